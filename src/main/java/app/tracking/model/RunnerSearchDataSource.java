/*
 * Model contract fetching runner information for a year and bib number.
 */
package app.tracking.model;

import app.base.BaseModel;

public interface RunnerSearchDataSource extends BaseModel {

    void fetchRunnerInfo(String year, String bib, String authKey, String apiVersion);
}
