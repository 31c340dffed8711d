/*
 * Presenter contract for galleries: one method starts a load, and two receive either the image
 * response or an error message.
 */
package app.gallery.presenter;

import com.tcs.marathonproduct.gallery.beans.MediaGalleryResponse;

import app.base.BasePresenter;

public interface GalleryPresenterContract extends BasePresenter {
    void onImagesLoaded(MediaGalleryResponse mediaGalleryResponse);

    void onImagesError(String error);

    void requestGallery(String galleryId,String moduleName, String language);
}
