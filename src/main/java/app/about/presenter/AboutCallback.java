package app.about.presenter;

import com.tcs.marathonproduct.about.beans.AboutResponse;

/**
 * Implemented by AboutPresenter, which passes itself to the navigator as this callback.
 */
public interface AboutCallback {
    /**
     * Shows the given message on the view.
     *
     * @param shareContent Message.
     */
    void showContent(String shareContent);

    /**
     * Shows the progress and asks the model for the about data.
     */
    void sendFeedback(String emailId, String defaultTitle);

    /**
     * Show about us data.
     *
     * @param aboutResponse About us data.
     */
    void onAboutLoaded(AboutResponse aboutResponse);

}
