/*
 * Serializable bean for a response's code, message and current time, with plain getters and
 * setters.
 */
package com.selbevia.midunovel.common.beans;

import java.io.Serializable;

public class Common implements Serializable {

    /**
     * Starts at -1 until a code is set.
     */
    public int code = -1;
    /**
     * Held as an int, unlike the long currentTime in AbstractApiResult.
     */
    public int currentTime;
    public String message;

    public int getCode() {
        return code;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
