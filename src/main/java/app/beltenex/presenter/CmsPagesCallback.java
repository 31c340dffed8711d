/*
 * Presenter contract for loading CMS pages and receiving the loaded pages or an error message.
 */
package app.beltenex.presenter;

import com.tcs.marathonproduct.cms_pages.beans.CmsMain;

import app.base.BasePresenter;

public interface CmsPagesCallback extends BasePresenter {
    void onPagesLoaded(CmsMain res);

    void loadPages(String id, String moduleName, String languageName);

    void showError(String error);
}
