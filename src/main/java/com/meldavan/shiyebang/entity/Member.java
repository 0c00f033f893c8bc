/*
 * Serializable holder for a member's profile, shared by attention lists, comments and chat
 * messages: identity and tokens, display and contact fields, and counters. Every field is written
 * through a setter, and most have a matching getter. Because the class is Serializable, the whole
 * profile, tokens included, travels with it whenever a Member is serialized, for example as an
 * Intent extra.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

public class Member implements Serializable {
    /**
     * id is what AttentionListActivity passes to the attention-list query when a Member is given.
     */
    private String id;
    private String qToken;
    private String accessToken;
    private String nickname;
    private String realName;
    private String mail;
    private String avatar;
    private String gender;
    private String address;
    private String company;
    private String department;
    private String job;
    /**
     * identity and attentionIndustries are free-text strings; this class does not parse or split
     * them.
     */
    private String identity;
    private String attentionIndustries;
    private String bindingPhone;
    /**
     * attentionPermission, certificationType and the two counts are ints that read 0 until set.
     */
    private int attentionPermission;
    private boolean isVip;
    private int certificationType;
    private int attentionCount;
    private int fansCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQToken() {
        return qToken;
    }

    public void setQToken(String qToken) {
        this.qToken = qToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getAttentionIndustries() {
        return attentionIndustries;
    }

    public void setAttentionIndustries(String attentionIndustries) {
        this.attentionIndustries = attentionIndustries;
    }

    public String getBindingPhone() {
        return bindingPhone;
    }

    public void setBindingPhone(String bindingPhone) {
        this.bindingPhone = bindingPhone;
    }

    public int getAttentionPermission() {
        return attentionPermission;
    }

    public void setAttentionPermission(int attentionPermission) {
        this.attentionPermission = attentionPermission;
    }

    /**
     * The boolean getter keeps the field's own name; it returns false until setIsVip(true) is
     * called.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getCertificationType() {
        return certificationType;
    }

    public void setCertificationType(int certificationType) {
        this.certificationType = certificationType;
    }

    /**
     * attentionCount and fansCount hold whatever was set; nothing here keeps them in step with
     * follow or unfollow events.
     */
    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }
}
