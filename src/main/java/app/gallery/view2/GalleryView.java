package app.gallery.view2;

import com.tcs.marathonproduct.gallery.beans.Images;

import app.base.BaseView;

import java.util.ArrayList;

public interface GalleryView extends BaseView {
    /**
     * GalleryPresenter calls this only with a non-null, non-empty list.
     */
    void showImages(ArrayList<Images> imagesArrayList);

    /** Ends the loading state: the grid shows. */
    default void hideProgress() {
        showContent();
    }
}
