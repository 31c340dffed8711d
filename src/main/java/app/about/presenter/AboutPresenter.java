/*
 * Connects an AboutView to an AboutModel that serves as the AboutNavigator, with the presenter
 * itself passed in as the callback. sendFeedback shows progress and asks the navigator for data.
 * When the model answers through onAboutLoaded, the presenter hides the progress and hands each
 * non-empty field of the about data to the matching view method. The view is held weakly, so every
 * method re-reads it and skips view work once it has been collected. The default feedback subject,
 * share prefix and no-data message come from string resources read through the view's context.
 */
package app.about.presenter;

import android.content.Context;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.about.beans.AboutData;
import com.tcs.marathonproduct.about.beans.AboutResponse;
import com.tcs.marathonproduct.about.model.AboutModel;

import app.about.navigation.AboutNavigator;
import app.about.view.AboutView;
import app.base.BaseView;
import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class AboutPresenter implements AboutCallback {
    public AboutNavigator navigator;

    /**
     * Weak, so the presenter does not keep a destroyed view alive; the referent can turn null at
     * any time.
     */
    public final WeakReference<AboutView> viewRef;


    public AboutPresenter(AboutView v) {

        Intrinsics.checkNotNullParameter(v, "view");
        this.viewRef = new WeakReference(v);
        this.navigator = new AboutModel(this);
        this.navigator = new AboutModel(this);
    }

    /**
     * viewRef is final and set in the constructor, so this returns the referent, which callers
     * still have to check for null.
     */
    public final AboutView getView() throws NullPointerException {
        Objects.requireNonNull(this.viewRef, "View unavailable");
        return this.viewRef.get();
    }

    @Override
    public void onAboutLoaded(AboutResponse aboutResponse) {
        // Any exception from the view or the beans is swallowed here, so updates already made stay
        // on screen and later ones are skipped.
        try {
            AboutView aboutView = getView();
            if (((aboutView != null) && (aboutResponse != null))) {
                AboutData aboutTheApp = aboutResponse.getAboutTheApp();
                // Progress is hidden only on this path; a null view, response or about section
                // leaves it showing.
                if (aboutTheApp != null) {
                    aboutView.hideProgress();
                    String contents = aboutTheApp.getContents();
                    if (CacheReader.isNotEmpty(contents)) {
                        aboutView.showContents(contents);
                    }
                    String playStoreLink = aboutTheApp.getPlayStoreLink();
                    if (CacheReader.isNotEmpty(playStoreLink)) {
                        aboutView.showPlayStoreLink(playStoreLink);
                    }
                    String feedbackEmailId = aboutTheApp.getFeedbackEmailId();
                    String mailSubject = aboutTheApp.getMailSubject();
                    // A feedback address without a subject takes the default-subject resource;
                    // without a context the subject stays null and the address is not shown.
                    if (CacheReader.isNotEmpty(feedbackEmailId)) {
                        if (CacheReader.isEmpty(mailSubject)) {
                            Context context = getContext();
                            mailSubject = (context != null) && (context.getResources() != null) ? context.getResources().getString(R.string.about_feedback_default_subject) : null;
                        }
                        if (mailSubject != null) {
                            aboutView.showFeedbackEmail(feedbackEmailId, mailSubject);
                        }
                    }
                    String shareMsg = aboutTheApp.getShareMsg();
                    Context applicationContext;
                    // A collected view gives a null application context, which is still passed to
                    // the cache lookup below.
                    try {
                        BaseView view = getView();
                        applicationContext = view != null ? view.getAppContext() : null;
                    } catch (NullPointerException e) {
                        e.getMessage();
                        applicationContext = null;
                    }
                    // Share text is offered only when the cached store URL passes isNotEmpty.
                    String storeURL = CacheWriter.getString(applicationContext, CacheReader.buildKey("combined_storeURL"));
                    if (CacheReader.isNotEmpty(storeURL)) {
                        String share;
                        if (CacheReader.isNotEmpty(shareMsg)) {
                            // With a share message "Join us" and URL "u" this gives "Join us u";
                            // the resource branch below joins prefix and URL with no space.
                            share = shareMsg + " " + storeURL;
                        } else {
                            Context context = getContext();
                            String defaultSubject = (context != null) && (context.getResources() != null) ? context.getResources().getString(R.string.about_share_default_subject) : null;
                            share = Intrinsics.stringPlus(defaultSubject, storeURL);
                        }
                        aboutView.showShareText(share);
                    }
                    String webPageLink = aboutTheApp.getWebPageLink();
                    if (CacheReader.isNotEmpty(webPageLink)) {
                        aboutView.showWebLink(webPageLink);
                    }
                }
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    @Override
    public void showContent(String shareContent) {
        // Unit.INSTANCE marks that the first view read delivered the message; the fallback below
        // runs only when it did not.
        Unit shown = null;
        AboutView view = getView();
        if (view != null) {
            view.showMessage(shareContent);
            shown = Unit.INSTANCE;
        }
        if (shown == null) {
            AboutView view1 = getView();
            if (view1 != null) {
                Context context = getContext();
                view1.showMessage((context != null) && (context.getResources() != null) ? context.getResources().getString(R.string.error_no_data_available) : null);
            }
        }
    }

    @Override
    public void sendFeedback(String emailId, String defaultTitle) {
        AboutView view = getView();
        if (view != null) {
            // Shown before the request so that hideProgress in onAboutLoaded closes it.
            view.showProgress();
        }
        // With no navigator the progress stays visible and no callback arrives.
        AboutNavigator aboutNavigator = this.navigator;
        if (aboutNavigator != null) {
            aboutNavigator.openAbout(emailId, this, defaultTitle);
        }
    }

    public Context getContext() {
        // Returns null instead of throwing when the view is gone, so resource lookups fall back to
        // null text.
        try {
            AboutView view = getView();
            return view != null ? view.getContext() : null;
        } catch ( NullPointerException e) {
            e.getMessage();
            return null;
        }
    }

}
