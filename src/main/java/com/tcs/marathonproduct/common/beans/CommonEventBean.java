package com.tcs.marathonproduct.common.beans;

import com.tcs.marathonproduct.common.beans.masterdata_events.CategoryDetail;

import java.util.List;

/**
 * An event or page as lists show it: its id and title, the results API name and categories of an
 * event, and the address of a content page.
 */
public class CommonEventBean {
    private String eventId;
    private String title;
    private String apiName;
    private List<CategoryDetail> categoryDetailList;
    private String url;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public List<CategoryDetail> getCategoryDetailList() {
        return categoryDetailList;
    }

    public void setCategoryDetailList(List<CategoryDetail> categoryDetailList) {
        this.categoryDetailList = categoryDetailList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
