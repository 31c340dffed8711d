/*
 * Plain mutable holder with public fields and no logic; every field starts at Java's default of
 * null, 0 or false until something assigns it.
 */
package lib.marathon.core;

/**
 * The values MarathonApplication.configureSettings collects for AppConfig.
 */
public class AppSettings {
    /**
     * Each backend has its own base address: non-tracking, tracking, cheer cards, fitness,
     * ambassadors, past results and push.
     */
    public String nonTrackingBaseUrl;
    public String trackingBaseUrl;
    public String cheerCardsBaseUrl;
    public String fitnessBaseUrl;
    public String ambassadorsBaseUrl;
    public String pastResultWithSearchBaseUrl;
    public String eventDate;
    public String eventCode;
    public String trackedRunnersKey;
    public String trackedRunnersVrKey;
    public String trackedRunnersCheckpointKey;
    public String trackedRunnersCheckpointVrKey;
    /**
     * No bounds are enforced on limit here; it reads 0 until set.
     */
    public int limit;
    public String pushBaseUrl;
    public String pushSenderId;
    public boolean ambassadorsEnabled;
    public boolean cheerCardsEnabled;
    public boolean fitnessEnabled;
    public boolean analyticsEnabled;
    public boolean notificationsEnabled;
    public boolean debugMode;
    public boolean trackingEnabled;
    public boolean pastResultsEnabled;
    public boolean searchEnabled;
    public boolean photoEnabled;
    public boolean liveTrackingEnabled;
    public String language;
    public boolean offlineMode;
    public boolean resultsEnabled;
    public String region;
}
