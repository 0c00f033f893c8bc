package com.meldavan.shiyebang.entity.publication;

import java.io.Serializable;

/**
 * type 1 is a ProjectPublication, 2 an InvestmentPublication. cooperationStatus 1 = 未对接,
 * 2 = 已对接; approvalStatus 1 verifying, 2 approved, 3 refused.
 */
public class Publication implements Serializable {
    private String id;
    private String memberId;
    private int type;
    private String projectName;
    private String projectIndustryIds;
    private String projectIndustries;
    private String projectArea;
    private int provinceId;
    private int cityId;
    private int districtId;
    private String company;
    private String contact;
    private String phone;
    private String remark;
    private int cooperationStatus;
    private int approvalStatus;
    private String refusedReason;
    private String cover;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectIndustryIds() {
        return projectIndustryIds;
    }

    public void setProjectIndustryIds(String projectIndustryIds) {
        this.projectIndustryIds = projectIndustryIds;
    }

    public String getProjectIndustries() {
        return projectIndustries;
    }

    public void setProjectIndustries(String projectIndustries) {
        this.projectIndustries = projectIndustries;
    }

    public String getProjectArea() {
        return projectArea;
    }

    public void setProjectArea(String projectArea) {
        this.projectArea = projectArea;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCooperationStatus() {
        return cooperationStatus;
    }

    public void setCooperationStatus(int cooperationStatus) {
        this.cooperationStatus = cooperationStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getRefusedReason() {
        return refusedReason;
    }

    public void setRefusedReason(String refusedReason) {
        this.refusedReason = refusedReason;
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
}
