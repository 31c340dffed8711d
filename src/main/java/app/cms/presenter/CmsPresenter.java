/*
 * Presents a paged CMS event list. loadCms forwards the event, filter, page number and page size
 * to the CmsModel, whose results come back through onCmsLoaded or showError and are pushed to a
 * weakly held CmsView. The model field is assigned from outside; while it is null, loadCms does
 * nothing. A non-empty event list is shown as events; everything else becomes error text, which is
 * the no-data resource when no message is supplied.
 */
package app.cms.presenter;

import android.content.Context;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.cms.beans.CommonCmsResponse;
import com.tcs.marathonproduct.common.beans.CommonEventBean;

import app.cms.model.CmsModel;
import app.cms.view.CmsView;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Unlike the other presenters, getView throws NullPointerException when the view is gone. The
 * load callbacks check the view first and ignore a result that arrives after it is collected.
 */
public final class CmsPresenter implements CmsPresenterCallback {
    public WeakReference<CmsView> viewRef;
    public CmsModel model;

    public CmsPresenter(CmsView v) {
        Intrinsics.checkNotNullParameter(v, "view");
        this.viewRef = new WeakReference(v);
    }

    public final CmsView getView() throws NullPointerException {
        if (this.viewRef != null) {
            CmsView view = (CmsView) this.viewRef.get();
            if (view != null) {
                return view;
            }
        }
        throw new NullPointerException("View unavailable.");
    }

    @Override
    public void loadCms(String eventId, String locationId, String pageNo, String pageSize) {
        CmsModel cmsModel = this.model;
        if (cmsModel != null) {
            cmsModel.loadCms(eventId, locationId, pageNo, pageSize);
        }
    }

    @Override
    public void onCmsLoaded(CommonCmsResponse cmsResponse) {
        // Reads the reference directly rather than through getView, so a collected view ends the
        // call quietly instead of throwing.
        CmsView view = this.viewRef != null ? this.viewRef.get() : null;
        if (view == null) {
            return;
        }
        // cmsResponse itself must not be null. A list of five events goes to showEvents; a null or
        // empty list falls through to the no-data error.
        if (cmsResponse.getEventList() != null) {
            ArrayList<CommonEventBean> eventList = cmsResponse.getEventList();
            Intrinsics.checkNotNull(eventList);
            if (eventList.size() > 0) {
                view.showEvents(cmsResponse.getEventList());
                return;
            }
        }
        view.showError(getContext() != null && (getContext().getResources() != null) ? getContext().getResources().getString(R.string.error_no_data_available) : null);
    }

    @Override
    public void showError(String message) {
        CmsView view = this.viewRef != null ? this.viewRef.get() : null;
        if (view == null) {
            return;
        }
        if (message != null) {
            view.showError(message);
            return;
        }

        view.showError(getContext() != null && (getContext().getResources() != null) ? getContext().getResources().getString(R.string.error_no_data_available) : null);
    }

    @Override
    public Context getContext() {
        return getView().getContext();
    }
}
