/*
 * Serializable holder for a park entry: an int id, name, cover, url and leadingIndustry, all set
 * through setters and all read back except id.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

public class Park implements Serializable {
    private int id;
    private String name;
    private String cover;
    private String url;
    private String leadingIndustry;

    public void setId(int id) {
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

    /**
     * leadingIndustry is a single string, not a list.
     */
    public String getLeadingIndustry() {
        return leadingIndustry;
    }

    public void setLeadingIndustry(String leadingIndustry) {
        this.leadingIndustry = leadingIndustry;
    }
}
