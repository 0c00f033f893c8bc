package com.meldavan.shiyebang.entity.publication;

public class InvestmentPublication extends Publication {
    private String duty;

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }
}
