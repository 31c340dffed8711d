/*
 * Model-side entry point for loading a gallery by id, module and language.
 */
package app.gallery.model;

import app.base.BaseModel;

public interface GalleryRequester extends BaseModel {
    void requestGallery(String galleryId, String moduleName, String language);
}
