package com.alranex.powerpms.DataAnalysis;

/**
 * Base of the server's replies: the success flag and the message.
 */
public class Analysis {
    /**
     * Field names must match the reply's JSON keys. An absent success reads as false.
     */
    private boolean success;
    private String message;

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
}
