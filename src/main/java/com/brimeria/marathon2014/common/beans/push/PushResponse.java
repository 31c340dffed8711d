package com.brimeria.marathon2014.common.beans.push;

/** The push backend's reply: status "true" on success, else a message telling why not. */
public class PushResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
