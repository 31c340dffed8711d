/*
 * Model contract for fetching a CMS page by id, module and language.
 */
package app.beltenex.model;

import app.base.BaseModel;

public interface CmsPagesModel  extends BaseModel {
    void getData(String pageId, String moduleName, String languageName);
}
