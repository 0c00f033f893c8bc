/*
 * Serializable holder for one banner entry; all six fields are strings and stay null until their
 * setters run.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

public class Banner implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String action;
    private String background;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * action is kept as free text; this class applies no check to its value.
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
