/*
 * Generic envelope for server replies: a success flag, a message and data typed by the caller,
 * with toString giving the envelope as JSON.
 */
package com.alranex.powerpms.entity;

import com.google.gson.Gson;

/**
 * The server's reply envelope: success flag, message and the typed data.
 */
public class BaseEntity<T> {
    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Uses a fresh Gson each call, so data is written with whatever fields its runtime class
     * holds.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
