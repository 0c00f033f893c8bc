/*
 * Serializable news item whose display time comes from one of two sources. It is either a preset
 * time string, or updateTime turned into a time-difference text by MyDateFormat each time getTime
 * is read.
 */
package com.meldavan.shiyebang.entity.news;

import com.meldavan.shiyebang.util.MyDateFormat;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class News implements Serializable {
    private String id;
    private String title;
    private String source;
    private String time;
    private String url;
    private String cover;
    /**
     * cover holds a single image reference and coverList several; the getters return both as
     * stored.
     */
    private List<String> coverList;
    private Date updateTime;
    private String mark;
    private String trait;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Favorites carry the time as text; the news list only sets updateTime, shown as a time
     * difference such as "3小时前".
     */
    public String getTime() {
        // time wins whenever it is set, even if updateTime is also set; with both null the method
        // returns null.
        if (time == null && updateTime != null) {
            // Only the millisecond value of updateTime is passed on.
            return MyDateFormat.formatDateToDiffTime(updateTime.getTime());
        }
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    /**
     * The Date is stored by reference, not copied.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setTrait(String trait) {
        this.trait = trait;
    }
}
