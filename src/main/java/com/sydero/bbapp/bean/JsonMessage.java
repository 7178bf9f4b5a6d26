package com.sydero.bbapp.bean;

/**
 * The whole reply envelope of a write call; screens show its message.
 */
public class JsonMessage {

    private int status_code;
    private String message;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
