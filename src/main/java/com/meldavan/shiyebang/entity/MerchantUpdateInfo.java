/*
 * Plain Serializable holder for an update notice: its message content, a minimum version number, a
 * specified version string and a flag saying whether the update is forced.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

public class MerchantUpdateInfo implements Serializable {
    private String content;
    /**
     * minVersion is an int while specifiedVersion is a String, so the two cannot be compared
     * without first parsing the string.
     */
    private int minVersion;
    private String specifiedVersion;
    /**
     * The flag stays false until setIsNeedForceUpdate is called.
     */
    private boolean isNeedForceUpdate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public String getSpecifiedVersion() {
        return specifiedVersion;
    }

    public void setSpecifiedVersion(String specifiedVersion) {
        this.specifiedVersion = specifiedVersion;
    }

    public boolean isNeedForceUpdate() {
        return isNeedForceUpdate;
    }

    public void setIsNeedForceUpdate(boolean isNeedForceUpdate) {
        this.isNeedForceUpdate = isNeedForceUpdate;
    }
}
