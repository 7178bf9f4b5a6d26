package com.sydero.bbapp.bean;

/**
 * The whole reply envelope of a write call; screens show its message.
 */
public class JsonMessage {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
