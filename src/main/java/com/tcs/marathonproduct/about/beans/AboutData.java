package com.tcs.marathonproduct.about.beans;

/**
 * About the app: its text, store and web links, feedback address and subject, share message.
 */
public class AboutData {
    private String contents;
    private String playStoreLink;
    private String feedbackEmailId;
    private String mailSubject;
    private String shareMsg;
    private String webPageLink;

    public String getContents() {
        return contents;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public String getFeedbackEmailId() {
        return feedbackEmailId;
    }

    public String getMailSubject() {
        return mailSubject;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public String getWebPageLink() {
        return webPageLink;
    }
}
