/*
 * The getter hands out the stored list itself, not a copy, so changes made by callers reach this
 * response.
 */
package com.tcs.marathonproduct.cms.beans;

import com.tcs.marathonproduct.common.beans.CommonEventBean;

import java.util.ArrayList;

/**
 * The cheer-card content reply: its pages.
 */
public class CommonCmsResponse {
    private ArrayList<CommonEventBean> eventList;

    public ArrayList<CommonEventBean> getEventList() {
        return eventList;
    }
}
