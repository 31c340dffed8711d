package app.about.view;

import app.base.BaseView;

/**
 * AboutPresenter calls these only for non-empty values, so any section may never be set.
 */
public interface AboutView extends BaseView {
    void showContents(String contents);

    void showPlayStoreLink(String playStoreLink);

    void showShareText(String shareText);

    void showWebLink(String webLink);

    void showFeedbackEmail(String emailId, String subject);

    /** Called once the about data arrived: the content shows. */
    default void hideProgress() {
        showContent();
    }
}
