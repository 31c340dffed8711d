/*
 * Model contract that fetches Instagram feeds and reports them to the given presenter.
 */
package app.instagram.model;

import app.base.BaseModel;
import app.instagram.presenter.InstagramPresenter;

public interface InstagramModel extends BaseModel {
    void fetchFeeds(String accessToken, InstagramPresenter listener);
}
