/*
 * Serializable holder for one comment: its text, a long time value, an int type, a url, and the
 * members creator and quoter, both held by reference.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

public class Comment implements Serializable {
    private String id;
    private String content;
    private long time;
    private int type;
    private String url;
    private Member creator;
    private Member quoter;

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    /**
     * time is a long, unlike the text times of other entities here, so it stays 0 when never set.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Member getCreator() {
        return creator;
    }

    public void setCreator(Member creator) {
        this.creator = creator;
    }

    public Member getQuoter() {
        return quoter;
    }

    public void setQuoter(Member quoter) {
        this.quoter = quoter;
    }
}
