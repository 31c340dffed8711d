/*
 * View contract for showing a list of CMS events or an error text.
 */
package app.cms.view;

import com.tcs.marathonproduct.common.beans.CommonEventBean;

import app.base.BaseView;

import java.util.ArrayList;

public interface CmsView extends BaseView {
    void showEvents(ArrayList<CommonEventBean> arrayList);
    void showError(String error);
}
