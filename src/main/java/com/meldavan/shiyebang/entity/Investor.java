/*
 * Serializable holder for an investor's details and a collected flag. Every field is filled
 * through a setter and starts at 0, null or false until that setter runs.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

public class Investor implements Serializable {
    private int id;
    private String name;
    private String phoneNumber;
    private String company;
    private String duty;
    private String industry;
    private boolean isCollect;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }
}
