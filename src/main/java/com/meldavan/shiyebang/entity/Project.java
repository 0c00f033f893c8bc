/*
 * Serializable holder for one project, plus the integer codes used with it. cooperation holds the
 * status code, and COOPERATION_FINISHED names one of its values. The MODE_ constants are the
 * values a CooperationMode carries for the filter.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

public class Project implements Serializable {
    /**
     * Values of cooperation (the server's projectStatus): 1 = 未对接, 2 = 已对接.
     */
    public static final int COOPERATION_FINISHED = 2;
    /**
     * Values of the cooperation-mode filter ("model"); 0 means unrestricted.
     */
    public static final int MODE_PPP = 1;
    /**
     * MODE_PPP and MODE_BUSINESS are both non-zero, so neither can be mistaken for the
     * unrestricted filter value 0.
     */
    public static final int MODE_BUSINESS = 2;

    private String id;
    private String name;
    private String cover;
    private String url;
    private String industry;
    private String contactName;
    private String phone;
    /**
     * cooperation is 0 until set, which matches neither 1 nor 2.
     */
    private int cooperation;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCooperation() {
        return cooperation;
    }

    public void setCooperation(int cooperation) {
        this.cooperation = cooperation;
    }
}
