/*
 * Sits between a view and a push-registration implementation. The three PushRegistrationApi calls
 * go to whatever is stored in presenter, and PushStatusListener callbacks become calls on the
 * view. The view is held through a WeakReference, so each callback first checks that the view
 * still exists and drops the event if it does not. While presenter is null, every request is
 * silently ignored.
 */
package app.push.view;

import android.content.Context;

import com.brimeria.marathon2014.common.beans.push.UpdateFavoriteRequest;

import app.push.PushRegistrationApi;
import app.push.PushRegistrationListener;
import app.push.PushStatusListener;

import java.lang.ref.WeakReference;

public final class PushRegistrationViewPresenter implements PushRegistrationApi, PushStatusListener {


    /**
     * Public and null until set; requests do nothing before it is assigned.
     */
    public PushRegistrationApi presenter;

    /**
     * Weak so that this object does not keep the view alive. Once the view is collected, callbacks
     * are dropped.
     */
    public WeakReference<PushRegistrationListener> viewRef;

    public PushRegistrationViewPresenter(PushRegistrationListener mView) {

        viewRef = new WeakReference<>(mView);
    }

    @Override
    public void updateFavorite(Context context, UpdateFavoriteRequest requestBean) {

        PushRegistrationApi current = presenter;
        if (current != null) current.updateFavorite(context, requestBean);
    }

    /**
     * method to get the registration ID
     */
    @Override
    public void register(Context context) {

        PushRegistrationApi current = presenter;
        if (current != null) current.register(context);
    }


    /**
     * method to de-registration user
     */
    @Override
    public void deregister(Context context) {

        PushRegistrationApi current = presenter;
        if (current != null) current.deregister(context);
    }


    public final PushRegistrationListener getView() throws NullPointerException {
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public void onError(String errorMessage) {
        PushRegistrationListener view = getView();
        if (view != null) {
            view.onError(errorMessage);
        }
    }

    @Override
    public void onSuccess() {
        if (getView() != null) {
            getView().onSuccess();
        }
    }

    @Override
    public void onStart() {
        if (getView() != null) {
            getView().onFavoritesUpdated();
        }
    }

    @Override
    public void onCancel() {
        if (getView() != null) {
            getView().onUnregistered();
        }
    }

    /**
     * Favourite-update failures stop here and reach no view.
     */
    @Override
    public void onRetry() {

    }

    @Override
    public void onMessage(String message) {
        // The message text is not passed on; the view only learns that registration failed.
        PushRegistrationListener view = getView();
        if (view != null) {
            view.onRegistrationFailed();
        }
    }


}
