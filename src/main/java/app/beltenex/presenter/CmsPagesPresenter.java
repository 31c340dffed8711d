/*
 * Presents CMS pages. loadPages forwards a page request to the CmsPagesModel, and the model's
 * results come back through onPagesLoaded or showError, which push them to a weakly held
 * CmsPagesView. The model field is not set here, so it must be assigned from outside before
 * loadPages, or the request is silently skipped. A missing or empty page list and a null error
 * both become the no-data string resource.
 */
package app.beltenex.presenter;

import android.content.Context;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.cms_pages.beans.CmsMain;
import com.tcs.marathonproduct.common.beans.CommonEventBean;

import app.base.BaseView;
import app.beltenex.model.CmsPagesModel;
import app.beltenex.view.CmsPagesView;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class CmsPagesPresenter implements CmsPagesCallback {
    public WeakReference<CmsPagesView> viewRef;
    public CmsPagesModel model;

    public CmsPagesPresenter(CmsPagesView v) {
        Intrinsics.checkNotNullParameter(v, "view");
        this.viewRef = new WeakReference(v);
    }

    @Override
    public Context getContext() {
        BaseView view = this.getView();
        return view != null ? view.getContext() : null;
    }

    @Override
    public void loadPages(String id, String moduleName, String selectedLanguage) {
        // moduleName and selectedLanguage must be non-null or this throws; a null id only skips
        // the request.
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        Intrinsics.checkNotNullParameter(selectedLanguage, "selectedLanguage");
        if (id != null) {
            CmsPagesModel cmsPagesModel = this.model;
            if (cmsPagesModel != null) {
                cmsPagesModel.getData(id, moduleName, selectedLanguage);
            }
        }
    }

    @Override
    public void onPagesLoaded(CmsMain res) {
        CmsPagesView view = this.getView();
        if (view != null) {
            ArrayList<CommonEventBean> eventList;
            String text;
            if (res != null && (eventList = res.getEventList()) != null) {
                // For example, a list of two events goes to showPages; an empty list falls through
                // to the no-data message.
                if (eventList.size() > 0) {
                    view.showPages(eventList);
                    return;
                }

                // Without a context no message is shown at all, not even a null one.
                if (this.getContext() == null) {
                    return;
                }

                text = this.getContext() != null && (this.getContext().getResources() != null) ? this.getContext().getResources().getString(
                                        R.string.error_no_data_available):null;
                view.showMessage(text);
            } else {
                if (this.getContext() == null) {
                    return;
                }

                text = this.getContext() != null && (this.getContext().getResources() != null) ?this.getContext().getResources().getString(
                                        R.string.error_no_data_available):null;
                view.showMessage(text);
            }
        }
    }

    /**
     * Returns null rather than throwing once the view is collected, so each caller checks the
     * result.
     */
    public final CmsPagesView getView() {
        WeakReference<CmsPagesView> ref = this.viewRef;
        return ref != null ? ref.get() : null;
    }

    @Override
    public void showError(String error) {
        BaseView view = this.getView();
        if (view != null) {
            String value = error;
            // A message supplied by the caller is shown unchanged; only null is replaced.
            if (error == null) {
                value = (this.getContext() != null && (this.getContext().getResources() != null)) ? this.getContext().getResources().getString(R.string.error_no_data_available): null;
            }

            view.showMessage(value);
        }
    }
}
