/*
 * Serializable holder for an association entry: a name, a cover image reference and a url, each
 * read and written through plain getters and setters.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

public class Association implements Serializable {
    private String name;
    private String cover;
    private String url;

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
}
