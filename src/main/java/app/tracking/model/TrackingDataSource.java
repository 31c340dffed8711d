/*
 * Tracking model contract: fetches checkpoints for a CheckpointInput and searches runners by bib,
 * race, year and refresh flag.
 */
package app.tracking.model;

import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointInput;

import app.base.BaseModel;

public interface TrackingDataSource extends BaseModel {

    void fetchCheckpoint(CheckpointInput checkpointInput);
    void searchRunner(String authKey,String apiVersion,String bib,boolean refresh,String raceId,String yearString);
}
