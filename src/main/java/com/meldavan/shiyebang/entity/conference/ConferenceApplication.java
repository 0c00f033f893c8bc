/*
 * Serializable record of an application to a conference. It holds the member who applied, the
 * conference by id and name, and the applicant's name, phone, company, duty and count.
 */
package com.meldavan.shiyebang.entity.conference;

import java.io.Serializable;

public class ConferenceApplication implements Serializable {
    private String id;
    private String memberId;
    private String conferenceId;
    /**
     * conferenceName is kept next to conferenceId, so the name can be shown without a Conference
     * object.
     */
    private String conferenceName;
    private String userName;
    private String phone;
    private String company;
    private String duty;
    /**
     * count is a String, not a number, so any numeric check or arithmetic has to parse it first.
     */
    private String count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getConferenceName() {
        return conferenceName;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
