/*
 * Serializable holder for a conference. It keeps descriptive text (name, cover, url, address,
 * venue), begin and end times as strings and an int state. It also keeps application data through
 * applicationId and isApply, plus an isGeneralize flag.
 */
package com.meldavan.shiyebang.entity.conference;

import java.io.Serializable;

public class Conference implements Serializable {
    private String id;
    private String name;
    private String cover;
    private String url;
    private String address;
    private String venue;
    /**
     * beginTime and endTime are plain strings, so nothing here checks that the end comes after the
     * beginning.
     */
    private String beginTime;
    private String endTime;
    /**
     * state reads 0 until set; its values are not defined in this class.
     */
    private int state;
    private String applicationId;
    private boolean isApply;
    private boolean isGeneralize;

    public String getId() {
        return id;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * isApply() and setIsApply use different name forms for the same boolean, which stays false
     * until set.
     */
    public boolean isApply() {
        return isApply;
    }

    public void setIsApply(boolean isApply) {
        this.isApply = isApply;
    }

    public void setIsGeneralize(boolean isGeneralize) {
        this.isGeneralize = isGeneralize;
    }
}
