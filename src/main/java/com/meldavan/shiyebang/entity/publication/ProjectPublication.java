package com.meldavan.shiyebang.entity.publication;

public class ProjectPublication extends Publication {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
