/*
 * Serializable holder for one information item: id, title, source and time as text, a list of
 * cover image references, a url, and the int codes type and tag. Unset ints read 0 and unset
 * references read null, so a missing type or tag shows up as 0.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;
import java.util.List;

public class BaseInfo implements Serializable {
    private String id;
    private int type;
    private String title;
    private String source;
    private String time;
    private int tag;
    private List<String> coverList;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    /**
     * The list is stored as given, not copied, so later changes to it show through getCoverList.
     */
    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
