/*
 * Serializable holder for a response's int code and text message, both filled through setters.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

public class ResponseBean implements Serializable {
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
