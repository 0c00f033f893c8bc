/*
 * Immutable after construction: all three fields are set once in the constructor, and only name
 * and mode have getters.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

/**
 * One row of the cooperation-mode filter. mode is the value sent as "model" (0 unrestricted,
 * Project.MODE_PPP, Project.MODE_BUSINESS).
 */
public class CooperationMode implements Serializable {
    private int id;
    private String name;
    private int mode;

    public CooperationMode(int id, String name, int mode) {
        this.id = id;
        this.name = name;
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }
}
