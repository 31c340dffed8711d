package app.beltenex.view;

import com.tcs.marathonproduct.common.beans.CommonEventBean;

import app.base.BaseView;

import java.util.ArrayList;

/**
 * A screen that shows the content pages of a module, or a message when there are none.
 */
public interface CmsPagesView extends BaseView {
    void showPages(ArrayList<CommonEventBean> pages);

    void showMessage(String message);
}
