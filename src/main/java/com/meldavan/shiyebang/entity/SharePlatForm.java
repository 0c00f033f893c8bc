/*
 * Describes one entry of a share or action menu by an id, a display name and an int image
 * resource, and holds String constants for the Chinese labels of the actions and platforms
 * offered.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

public class SharePlatForm implements Serializable {
    // 平台名称
    public static final String ADD_FAVORITE = "收藏";
    /**
     * A name is compared with these labels by String content, so equals must be used rather than
     * ==.
     */
    public static final String REMOVE_FAVORITE = "取消收藏";
    public static final String LINK = "复制链接";
    public static final String WECHAT = "微信";
    public static final String CIRCLE = "朋友圈";
    public static final String ORGANIZATION = "机构朋友圈";
    public static final String QQ = "QQ";
    public static final String SINA = "微博";
    public static final String MESSAGE = "短信";

    /**
     * Nothing here ties id to the order or choice of the label constants.
     */
    private int id;
    private String name;
    private int imgRes;

    /**
     * The no-argument constructor leaves id and imgRes at 0 and name null until the setters fill
     * them.
     */
    public SharePlatForm() {
    }

    /**
     * Fills all three fields in one call.
     */
    public SharePlatForm(int id, String name, int imgRes) {
        this.id = id;
        this.name = name;
        this.imgRes = imgRes;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

}
