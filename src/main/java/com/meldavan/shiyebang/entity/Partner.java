/*
 * Serializable holder for a partner record that links a member, by memberId and memberName, to
 * contact details and an int approvalStatus.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

public class Partner implements Serializable {
    private String id;
    /**
     * memberId is a String, the same type as Member.getId, so the two can be compared with equals.
     */
    private String memberId;
    private String memberName;
    private String mail;
    private String phone;
    private String company;
    private String duty;
    /**
     * approvalStatus reads 0 until set; the values it can take are not defined in this class.
     */
    private int approvalStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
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

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }
}
