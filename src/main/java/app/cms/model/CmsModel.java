/*
 * Model contract for loading a page of CMS items for an event.
 */
package app.cms.model;

import app.base.BaseModel;

public interface CmsModel extends BaseModel {
    void loadCms(String eventId, String filterType, String pageNo, String itemsCount);
}
