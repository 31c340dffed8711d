/*
 * View side of the watch-live screen: receives a loaded list of responses or an error message to
 * show.
 */
package app.watchlive.contract;

import com.tcs.marathonproduct.race_ready.watch_live.beans.WatchLiveResponse;

import app.base.BaseView;

import java.util.List;

public interface WatchLiveView extends BaseView{

    void onWatchLiveLoaded(List<WatchLiveResponse> watchliveList);

    void showError(String message);
}
