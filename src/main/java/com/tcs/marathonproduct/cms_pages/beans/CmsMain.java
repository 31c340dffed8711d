package com.tcs.marathonproduct.cms_pages.beans;

import com.tcs.marathonproduct.common.beans.CommonEventBean;

import java.util.ArrayList;

/**
 * The content pages of one module in one language.
 */
public class CmsMain {
    private ArrayList<CommonEventBean> eventList;

    public ArrayList<CommonEventBean> getEventList() {
        return eventList;
    }
}
