package evraTro.watchLive.presenter;

/** Asks for the watch-live items of a race and a module. */
public interface WatchLivePresenter {
    void requestWatchLive(String raceId, String eventId, String module);
}
