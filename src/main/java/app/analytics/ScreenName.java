/*
 * Lists the app's screens for analytics. Each constant carries the text that
 * AnalyticsLogger.logScreen sends as item_id and, with spaces removed, as the Firebase event and
 * current-screen name. The reported string is the constructor argument, not the constant's name().
 * For most constants the two match, but several differ, so searches in analytics must use the
 * value rather than the constant name. No value contains a space, so the stripping in logScreen
 * leaves each one unchanged.
 */
package app.analytics;

public enum ScreenName {

    /**
     * Changing a value changes the name under which that screen is reported, so earlier analytics
     * records stay under the old string.
     */
    AndroidCheerCardScreen("AndroidCheerCardScreen"),
    AndroidViewCheerCardScreen("AndroidViewCheerCardScreen"),
    AndroidCreateCheerCardScreen("AndroidCreateCheerCardScreen"),
    AndroidCreateCheerCardSearchScreen("AndroidCreateCheerCardSearchScreen"),
    AndroidCreatedCheerCardFullScreen("AndroidCreatedCheerCardFullScreen"),
    AndroidCheerCardNativeScreen("AndroidCheerCardNativeScreen"),
    AndroidCreateCheerCardNativeScreen("AndroidCreateCheerCardNativeScreen"),
    AndroidSearchRunnerScreen("AndroidSearchRunnerScreen"),
    AndroidSearchRunnerMeScreen("AndroidSearchRunnerMeScreen"),
    AndroidTrackingSplitDetailsScreen("AndroidTrackingSplitDetailsScreen"),
    AndroidSplitDetailsSplitsListScreen("AndroidSplitDetailsSplitsListScreen"),
    AndroidMotivationalMessageScreen("AndroidMotivationalMessageScreen"),
    /**
     * This and AndroidProfileVictoryClick are separate values, so the two are reported under
     * different names.
     */
    AndroidVictoryClickScreen("AndroidVictoryClickScreen"),
    AndroidSplitsDetailsScreen("AndroidSplitsDetailsScreen"),
    AndroidTrackingEstimationMapScreen("AndroidTrackingEstimationMapScreen"),
    AndroidCurrentResultsScreen("AndroidCurrentResultsScreen"),
    AndroidCurrentResultsSearchScreen("AndroidCurrentResultsSearchScreen"),
    /**
     * Reported as A_CurrentResultsSearchDetailsScreen, with A_ in place of Android, so the value
     * differs from the constant name.
     */
    AndroidCurrentResultsSearchDetailsScreen("A_CurrentResultsSearchDetailsScreen"),
    AndroidPastResultsScreen("AndroidPastResultsScreen"),
    AndroidLeaderboardScreen("AndroidLeaderboardScreen"),
    AndroidRecordsScreen("AndroidRecordsScreen"),
    AndroidSelfieFramesScreen("AndroidSelfieFramesScreen"),
    AndroidCameraPreviewScreen("AndroidCameraPreviewScreen"),
    AndroidCameraFinalScreen("AndroidCameraFinalScreen"),
    AndroidSelfieScreen("AndroidSelfieScreen"),
    AndroidLandingRunnerSpectatorScreen("AndroidLandingRunnerSpectatorScreen"),
    AndroidLandingCountdownWidgetsScreen("AndroidLandingCountdownWidgetsScreen"),
    AndroidLandingQuickLinksScreen("AndroidLandingQuickLinksScreen"),
    AndroidLandingInformationScreen("AndroidLandingInformationScreen"),
    AndroidLandingScreen("AndroidLandingScreen"),
    AndroidSocialMainScreen("AndroidSocialMainScreen"),
    AndroidSocialInstagramScreen("AndroidSocialInstagramScreen"),
    AndroidSocialFacebookScreen("AndroidSocialFacebookScreen"),
    AndroidSocialTwitterScreen("AndroidSocialTwitterScreen"),
    AndroidSocialFacebookLoginScreen("AndroidSocialFacebookLoginScreen"),
    AndroidARBibScreen("AndroidARBibScreen"),
    AndroidARErrorScreen("AndroidARErrorScreen"),
    AndroidARBibVideoScreen("AndroidARBibVideoScreen"),
    AndroidARMedalScreen("AndroidARMedalScreen"),
    AndroidGalleryScreen("AndroidGalleryScreen"),
    AndroidGalleryFullScreen("AndroidGalleryFullScreen"),
    /**
     * The value adds Module, so this screen is reported as AndroidFenveVikModuleScreen.
     */
    AndroidFenveVikScreen("AndroidFenveVikModuleScreen"),
    AndroidEvraTroPostRaceScreen("AndroidEvraTroPostRaceScreen"),
    AndroidEvraTroMainScreen("AndroidEvraTroMainScreen"),
    AndroidEvraTroStarLineDetailScreen("AndroidEvraTroStarLineDetailScreen"),
    /**
     * The constant itself starts with AEvraTro, and its value matches it.
     */
    AEvraTroStarLineSelectionScreen("AEvraTroStarLineSelectionScreen"),
    AndroidEvraTroCheckListMainScreen("AndroidEvraTroCheckListMainScreen"),
    AndroidEvraTroWatchLiveMainScreen("AndroidEvraTroWatchLiveMainScreen"),
    AndroidEvraTroInfoMainScreen("AndroidEvraTroInfoMainScreen"),
    AndroidEvraTroWeatherScreen("AndroidEvraTroWeatherScreen"),
    AndroidDorsaVanSoundsScreen("AndroidDorsaVanSoundsScreen"),
    AndroidCourseMapsScreen("AndroidCourseMapsScreen"),
    AndroidBroadcastInformationScreen("AndroidBroadcastInformationScreen"),
    AndroidLiveBroadcastScreen("AndroidLiveBroadcastScreen"),
    AndroidPlacesOfInterestScreen("AndroidPlacesOfInterestScreen"),
    AndroidAboutScreen("AndroidAboutScreen"),
    AndroidSOSContactScreen("AndroidSOSContactScreen"),
    AndroidCharityScreen("AndroidCharityScreen"),
    AndroidSolvoVelScreen("AndroidSolvoVelScreen"),
    AndroidMakeyourBibTemplateScreen("AndroidMakeyourBibTemplateScreen"),
    AndroidMakeyourBibShareScreen("AndroidMakeyourBibShareScreen"),
    AndroidPollScreen("AndroidPollScreen"),
    AndroidChatBotScreen("AndroidChatBotScreen"),
    AndroidNewsScreen("AndroidNewsScreen"),
    /**
     * Reported with the A_ prefix, as A_MyRaceDetailsVRPRSelectionScreen.
     */
    AndroidMyRaceDetailsVRPRSelectionScreen("A_MyRaceDetailsVRPRSelectionScreen"),
    AndroidMyVirtualRunLoginScreen("AndroidMyVirtualRunLoginScreen"),
    AndroidMyVirtualRunStravaScreen("AndroidMyVirtualRunStravaScreen"),
    AndroidMyVirtualRunProfileScreen("AndroidMyVirtualRunProfileScreen"),
    AndroidSponsorsMainScreen("AndroidSponsorsMainScreen"),
    AndroidSponsorsSponsorsListScreen("AndroidSponsorsSponsorsListScreen"),
    AndroidSponsorsPartnersListScreen("AndroidSponsorsPartnersListScreen"),
    AndroidPlayYourRunFramesScreen("AndroidPlayYourRunFramesScreen"),
    AndroidPlayYourRunGalleryScreen("AndroidPlayYourRunGalleryScreen"),
    AndroidPlayYourRunShareScreen("AndroidPlayYourRunShareScreen"),
    AndroidSettingScreen("AndroidSettingScreen"),
    AndroidRaceAmbassadorScreen("AndroidRaceAmbassadorScreen"),
    AndroidSpectatorCornerScreen("AndroidSpectatorCornerScreen"),
    AndroidEmojiScreen("AndroidEmojiScreen"),
    AndroidVirtualRunScreen("AndroidVirtualRunScreen"),
    AndroidLoginScreen("AndroidLoginScreen"),
    AndroidClearRunScreen("AndroidClearRunScreen"),
    AndroidVRProfileScreen("AndroidVRProfileScreen"),
    AndroidVRProfileMedalScreen("AndroidVRProfileMedalScreen"),
    /**
     * Reported as A_VRProfileDigitalCertificateScreen rather than the constant name.
     */
    AndroidVRProfileDigitalCertificateScreen("A_VRProfileDigitalCertificateScreen"),
    /**
     * Both the name and the value lack the Screen suffix that every other constant carries.
     */
    AndroidProfileVictoryClick("AndroidProfileVictoryClick"),
    /**
     * Reported as A_VirtualRunHalfwaySelfieScreen.
     */
    AndroidVirtualRunHalfwaySelfieScreen("A_VirtualRunHalfwaySelfieScreen"),
    AndroidTrackingDigitalCertificateScreen("AndroidTrackingDigitalCertificateScreen"),
    AndroidTrackingDigitalMedalClickScreen("AndroidTrackingDigitalMedalClickScreen"),
    AndroidPracticeRunScreen("AndroidPracticeRunScreen"),
    AndroidPracticeProfileScreen("AndroidPracticeProfileScreen"),
    AndroidPracticeRunSelfieScreen("AndroidPracticeRunSelfieScreen"),
    AndroidSpectatorPackScreen("AndroidSpectatorPackScreen"),
    /**
     * Nothing here checks that values are unique; two constants given the same string would be
     * reported as one screen.
     */
    AndroidTcsMarathonScreen("AndroidTcsMarathonScreen"),
    AndroidMizunohalfMarathonScreen("AndroidMizunohalfMarathonScreen"),
    AndroidTCS8kScreen("AndroidTCS8kScreen"),
    AndroidKidsRunScreen("AndroidKidsRunScreen"),
    AndroidTransportationScreen("AndroidTransportationScreen"),
    AndroidSpectatorsScreen("AndroidSpectatorsScreen"),
    AndroidRaceInfoScreen("AndroidRaceInfoScreen"),
    AndroidSupporterLoginScreen("AndroidSupporterLoginScreen"),
    AndroidSupporterMessageScreen("AndroidSupporterMessageScreen"),
    /**
     * The semicolon ends the constant list, so new constants go before it, each with its own
     * reported string.
     */
    AndroidSupporterSelectionScreen("AndroidSupporterSelectionScreen");


    /**
     * Set only by the constructor and read through getScreenName; the enum has no setter.
     */
    private String screenName;

    /**
     * Each constant passes its own string here, and the enum keeps it as the reported name.
     */
    ScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Returns the reported text. On AndroidFenveVikScreen this gives AndroidFenveVikModuleScreen,
     * while name() gives AndroidFenveVikScreen.
     */
    public final String getScreenName() {
        return screenName;
    }

}
