/*
 * Holds qID and optionKey strings; optionKey has a getter and setter, while qID has only a setter.
 */
package com.tcs.marathonproduct.poll.beans;

public final class Result {
    private String qID;

    private String optionKey;

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public void setqID(String qID) {
        this.qID = qID;
    }
}
