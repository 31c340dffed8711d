/*
 * Presenter contract that starts a CMS load and receives either the loaded response or an error
 * message.
 */
package app.cms.presenter;

import com.tcs.marathonproduct.cms.beans.CommonCmsResponse;

import app.base.BasePresenter;

public interface CmsPresenterCallback extends BasePresenter {
    void loadCms(String eventId, String SportType, String pageNo, String pageSize);

    void onCmsLoaded(CommonCmsResponse cmsResponse);

    void showError(String error);
}
