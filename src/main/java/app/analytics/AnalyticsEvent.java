/*
 * Fixes the closed set of analytics event names the app can log: one constant per tracked button
 * or action, each holding the literal name string that getEventName returns. Callers pick a
 * constant and send its string, so a new reportable event means a new constant here. The string is
 * stored once by the constructor and never changes afterwards.
 */
package app.analytics;

/**
 * Analytics names for each button or action. The string, not the constant name, is what gets sent
 * to Firebase.
 */
public enum AnalyticsEvent {

    /**
     * Constants are grouped by the screen word after the Android prefix (About, Emoji, EvraTro,
     * Landing, Settings, Tracking and so on), and in each one the string matches the constant name
     * character for character, so an event seen in analytics can be found here by searching for
     * its exact text.
     */
    AndroidAboutFeedBack("AndroidAboutFeedBack"),
    AndroidAboutMarathonPageLink("AndroidAboutMarathonPageLink"),
    AndroidAboutPrivacyPolicy("AndroidAboutPrivacyPolicy"),
    AndroidAboutRateAndReview("AndroidAboutRateAndReview"),
    AndroidAboutShareButton("AndroidAboutShareButton"),
    AndroidBroadcastWatchHereCLick("AndroidBroadcastWatchHereCLick"),
    AndroidEmojiDeleteBUtton("AndroidEmojiDeleteBUtton"),
    AndroidEmojiDoneButton("AndroidEmojiDoneButton"),
    AndroidEmojiShareClickButton("AndroidEmojiShareClickButton"),
    AndroidEvraTroCheckListAddButtonclick("AndroidEvraTroCheckListAddButtonclick"),
    AndroidEvraTroCheckListDeleteItem("AndroidEvraTroCheckListDeleteItem"),
    AndroidEvraTroCheckListSaveItem("AndroidEvraTroCheckListSaveItem"),
    AndroidEvraTroCheckListUpdateItem("AndroidEvraTroCheckListUpdateItem"),
    AndroidEvraTroOpenLostNFound("AndroidEvraTroOpenLostNFound"),
    AndroidEvraTroOpenPostRace("AndroidEvraTroOpenPostRace"),
    AndroidEvraTroOpenWeather("AndroidEvraTroOpenWeather"),
    AndroidEvraTroStarLineDetailsListItem("AndroidEvraTroStarLineDetailsListItem"),
    AndroidEvraTroStarLineGetDirections("AndroidEvraTroStarLineGetDirections"),
    AndroidGalleryVideoSelection("AndroidGalleryVideoSelection"),
    AndroidLandingPolicyAcceptButton("AndroidLandingPolicyAcceptButton"),
    AndroidLandingPolicyAcceptButtonLink("AndroidLandingPolicyAcceptButtonLink"),
    /**
     * Each quick-link slot is its own event, so the slot number travels in the event name rather
     * than as a parameter.
     */
    AndroidLandingQuickLink1Button("AndroidLandingQuickLink1Button"),
    AndroidLandingQuickLink2Button("AndroidLandingQuickLink2Button"),
    AndroidLandingQuickLink3Button("AndroidLandingQuickLink3Button"),
    /**
     * Long clicks are logged as events separate from the plain button taps.
     */
    AndroidLandingQuickLinksLongClick("AndroidLandingQuickLinksLongClick"),
    AndroidLandingTimerLongClick("AndroidLandingTimerLongClick"),
    AndroidLiveBroacastMenu("AndroidLiveBroacastMenu"),
    AndroidMakeyourBibSharebutton("AndroidMakeyourBibSharebutton"),
    AndroidNewsItemClick("AndroidNewsItemClick"),
    AndroidPartnersItemClick("AndroidPartnersItemClick"),
    AndroidQuickLinkNextButton("AndroidQuickLinkNextButton"),
    AndroidQuicklinkCustomiseLaterButton("AndroidQuicklinkCustomiseLaterButton"),
    AndroidQuicklinkSkipToHome("AndroidQuicklinkSkipToHome"),
    AndroidResultSearch("AndroidResultSearch"),
    AndroidResultVoiceSearch("AndroidResultVoiceSearch"),
    AndroidRunnerButton("AndroidRunnerButton"),
    AndroidRunnerSpectatorNextButton("AndroidRunnerSpectatorNextButton"),
    AndroidSettingsChangeLanguage("AndroidSettingsChangeLanguage"),
    AndroidSettingsChangeQuickLinks("AndroidSettingsChangeQuickLinks"),
    /**
     * Toggles log ON and OFF as two distinct events, so the caller must choose the constant from
     * the new state of the switch.
     */
    AndroidSettingsChangeThemeOFF("AndroidSettingsChangeThemeOFF"),
    AndroidSettingsChangeThemeON("AndroidSettingsChangeThemeON"),
    AndroidSettingsChangeTimer("AndroidSettingsChangeTimer"),
    AndroidSettingsFunFactOFFClick("AndroidSettingsFunFactOFFClick"),
    AndroidSettingsFunFactONClick("AndroidSettingsFunFactONClick"),
    /**
     * The distance unit works the same way: choosing kilometres and choosing miles are separate
     * events.
     */
    AndroidSettingsKm("AndroidSettingsKm"),
    AndroidSettingsMile("AndroidSettingsMile"),
    AndroidSettingsPushNotificationOFF("AndroidSettingsPushNotificationOFF"),
    AndroidSettingsPushNotificationON("AndroidSettingsPushNotificationON"),
    AndroidSocialChicagoFacebookButton("AndroidSocialChicagoFacebookButton"),
    AndroidSocialChicagoInstagramButton("AndroidSocialChicagoInstagramButton"),
    AndroidSocialChicagotwitterButton("AndroidSocialChicagotwitterButton"),
    AndroidSocialSolvoVelButton("AndroidSocialSolvoVelButton"),
    AndroidSpectatorButton("AndroidSpectatorButton"),
    AndroidTrackDigitalMedalGoToAppButton("AndroidTrackDigitalMedalGoToAppButton"),
    /**
     * The compare toggle is also split into separate ON and OFF events.
     */
    AndroidTrackingCompareToggleOFF("AndroidTrackingCompareToggleOFF"),
    AndroidTrackingCompareToggleON("AndroidTrackingCompareToggleON"),
    AndroidTrackingDigitalCertificateShare("AndroidTrackingDigitalCertificateShare"),
    AndroidTrackingDigitalMedalShareButton("AndroidTrackingDigitalMedalShareButton"),
    AndroidTrackingMeSearch("AndroidTrackingMeSearch"),
    AndroidTrackingMeVoiceButton("AndroidTrackingMeVoiceButton"),
    AndroidTrackingNotYouClick("AndroidTrackingNotYouClick"),
    AndroidTrackingSearch("AndroidTrackingSearch"),
    AndroidTrackingShareResultButton("AndroidTrackingShareResultButton"),
    AndroidTrackingVoiceButton("AndroidTrackingVoiceButton"),
    AndroidTrackingdoneClick("AndroidTrackingdoneClick"),
    AndroidVictoryClickDownloadButton("AndroidVictoryClickDownloadButton"),
    /**
     * The semicolon ends the constant list; the field and constructor below can only follow it.
     */
    AndroidVictoryClickShareButton("AndroidVictoryClickShareButton");

    /**
     * Final and assigned only in the constructor, so each constant's name is fixed for the life of
     * the process.
     */
    private final String eventName;

    /**
     * Called once per constant when the enum class initialises, with the string given in that
     * constant's declaration.
     */
    AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Returns the stored string, not name(); the two agree only because every declaration above
     * repeats its constant name.
     */
    public final String getEventName() {
        return eventName;
    }
}
