/*
 * Presenter linking a gallery view to a GalleryModel. requestGallery hands a load to the model,
 * and onImagesLoaded or onImagesError either fill the view with images or show an error text.
 * Every view access goes through getView, which fails fast when no view was supplied. The error
 * text becomes null when no Context or Resources is available.
 */
package app.gallery.presenter;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.gallery.beans.MediaGalleryResponse;
import com.tcs.marathonproduct.gallery.model.GalleryModel;

import app.gallery.model.GalleryRequester;
import app.gallery.view2.GalleryView;

import java.util.Objects;

public final class GalleryPresenter implements GalleryPresenterContract {
    public final GalleryView view;
    public GalleryRequester model;

    public GalleryPresenter(GalleryView view) {
        this.view = view;
        // The model is built with this presenter as its argument. It stays public and non-final,
        // which is why requestGallery checks it for null again.
        this.model = new GalleryModel(this);
    }

    @Override
    public void onImagesLoaded(MediaGalleryResponse mediaGalleryResponse) {
        // Expects a non-null response. A null or empty image list is handled like a missing
        // result: it shows the no-data text and does not call hideProgress.
        if (mediaGalleryResponse.getImageList() != null && !mediaGalleryResponse.getImageList().isEmpty()) {
            getView().hideProgress();
            getView().showImages(mediaGalleryResponse.getImageList());

        } else {
            GalleryView galleryView = getView();
            Context context = getContext();
            Resources resources = context == null ? null : context.getResources();
            galleryView.showError(resources == null ? null : resources.getString(R.string.error_no_data_available));
        }
    }

    @Override
    public void onImagesError(String error) {
        if (error != null) {
            getView().showError(error);
        } else {
            GalleryView galleryView = getView();
            Context context = getContext();
            Resources resources = context == null ? null : context.getResources();
            galleryView.showError(resources == null ? null : resources.getString(R.string.error_no_data_available));
        }
    }

    @Override
    public Context getContext() {
        return getView().getContext();
    }

    @Override
    public void requestGallery(String galleryId, String moduleName, String language) {
        // A request with a null gallery id, or one made after model is set to null, is dropped and
        // no error is shown.
        if (galleryId != null && model != null)
            model.requestGallery(galleryId, moduleName, language);
    }

    public final GalleryView getView() {
        // Throws NullPointerException with the message "View unavailable" when the constructor
        // received no view.
        return (GalleryView) Objects.requireNonNull(view, "View unavailable");
    }
}
