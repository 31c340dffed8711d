package com.tcs.marathonproduct.about.beans;

/**
 * The about reply: the about-the-app texts and links.
 */
public class AboutResponse {
    private AboutData aboutTheApp;

    public AboutData getAboutTheApp() {
        return aboutTheApp;
    }
}
