package app.config

import lib.marathon.core.AppSettings
import lib.marathon.core.RuntimeSettings
import java.net.URI

/**
 * The app's configuration: URLs, keys and feature flags. MarathonApplication fills it at process
 * start from the string resources and AppSettings; refresh() derives the values that depend on them.
 */
class AppConfig {
    /** The marathon the app is for, as the backend names it. */
    object Constants {
        @JvmField var cityName = "amsterdam"

        // Runner tracking, "following" tab: the tracked runners and their last progress
        @JvmStatic fun marathonName(): String = cityName
        @JvmStatic val trackedRunnersKey: String get() = TRACKED_RUNNERS_KEY ?: "tracked_runners_2022"
        @JvmStatic val savedRunnerInfosKey: String get() = TRACKED_RUNNERS_CHECKPOINT_KEY ?: "tracked_runners_checkpoint_2022"
        const val languagePrefKey = languageKey
        @JvmStatic val defaultLanguage: String get() = Companion.defaultLanguage
    }

    companion object {
        @JvmField val instance = AppConfig()
        @JvmField val constants = Constants

        /** Marathons whose backend wants a login token (GenerateToken) first. */
        @JvmField val cityList: List<String> = listOf("amsterdam")
        /** The companion under the name Java model code uses (AppConfig.INSTANCE.getBaseUrl()). */
        @JvmField val INSTANCE = this

        @JvmField var settings: AppSettings? = null
        @JvmField var runtime: RuntimeSettings? = null

        // Base URLs (MarathonApplication.configureSettings)
        @JvmField var BASE_URL_PAST_RESULT_WITH_SEARCH: String? = null
        @JvmField var SOCIAL_SUPPORT_URL: String? = null
        @JvmField var ROUTE_URL: String? = null
        @JvmField var COMMON_URL: String? = null
        @JvmField var TRACKING_GENERIC_URL: String? = null
        @JvmField var SOCIAL_SUPPORT_GENERIC_URL: String? = null
        @JvmField var PUSH_URL: String? = null
        @JvmField var TRACKING_URL: String? = null
        @JvmField var BASE_URL_CHEER_CARDS: String? = null
        @JvmField var NON_TRACKING_COMMON_URL: String? = null
        @JvmField var CHEER_CARDS_URL: String? = null
        @JvmField var DIGITAL_CERTIFICATE_URL: String? = null
        @JvmField var PUSH_BASE_URL: String? = null
        @JvmField var NON_TRACKING_HOST: String? = null
        @JvmField var TRACKING_HOST: String? = null
        @JvmField var CHEER_CARDS_HOST: String? = null
        @JvmField var PUSH_HOST: String? = null
        // Derived by refresh() from COMMON_URL
        @JvmField var BASE_URL_MASTERDATA: String? = null
        @JvmField var BASE_URL_PUBLIC_KEY: String? = null
        @JvmField var BASE_URL_FUN_FACT: String? = null
        var AUTH_URL: String? = null
        /** Content pages (getModuleURL) and the about texts. */
        @JvmField var BASE_URL_CMS: String? = null

        // Event constants and preference keys
        @JvmField var EVENT_DATE: String? = null
        @JvmField var EVENT_CODE: String? = null
        @JvmField var TRACKED_RUNNERS_KEY: String? = null
        @JvmField var TRACKED_RUNNERS_VR_KEY: String? = null
        @JvmField var TRACKED_RUNNERS_CHECKPOINT_KEY: String? = null
        @JvmField var TRACKED_RUNNERS_CHECKPOINT_VR_KEY: String? = null
        var LIMIT: Int = 0

        // Feature flags
        @JvmField var AMBASSADORS_ENABLED = false
        @JvmField var CHEER_CARDS_ENABLED = false
        @JvmField var ANALYTICS_ENABLED = true
        @JvmField var PAST_RESULTS_ENABLED = false
        @JvmField var SEARCH_ENABLED = false
        @JvmField var PHOTO_ENABLED = false
        @JvmField var RUNTIME_ENABLED = false
        @JvmField var OFFLINE_MODE = false
        @JvmField var RESULTS_ENABLED = false

        /** The home screen offers four countdown widgets (LandingWidgetSelected 1 to 4). */
        @JvmField var timerVariantEnabled = true
        /** Ask home users again whether they run (IsRunnerParticipant "2"). */
        @JvmField var runnerPopupEnabled = false

        /** Runtime settings are on: the screens apply their configured toolbars. Set by refresh(). */
        @JvmField var isEnabled = false
        /** The screens show the plain title toolbar (the SOS screen's name for isEnabled). */
        @JvmStatic val useCommonToolbar: Boolean get() = isEnabled
        /** The spectator corner offers the emoji tile: set by refresh() from emojiEnabled. */
        @JvmField var isEmojiEnabled = false

        // Runner tracking. The "me" tab keeps its runner and progress under the second pair of keys.
        @JvmStatic val marathonName: String get() = Constants.cityName
        /** Marathons whose tracking requests carry the login token. */
        @JvmField val tokenMarathons: Collection<String> = cityList
        @JvmField val tokenRequiredMarathons: Collection<String> = cityList
        @JvmStatic val trackedRunnersKey: String get() = TRACKED_RUNNERS_VR_KEY ?: "tracked_runners_vr_2022"
        @JvmStatic val runnerInfoKey: String get() = TRACKED_RUNNERS_CHECKPOINT_VR_KEY ?: "tracked_runners_checkpoint_vr_2022"
        @JvmStatic fun getRunnerKey(): String = trackedRunnersKey
        @JvmStatic fun getRunnerDataKey(): String = runnerInfoKey
        /** The graph's keys: the paces of the runners split details showed last, and the "me" runner's progress. */
        object Keys {
            @JvmStatic fun pacesKey(): String = "tracking_paces"
            @JvmStatic fun splitsKey(): String = runnerInfoKey
        }
        @JvmField val keys = Keys
        /** The live map and split details screens take the plain title toolbar like the others. */
        @JvmStatic val useCustomToolbar: Boolean get() = isEnabled
        @JvmStatic val isSinglePane: Boolean get() = isEnabled
        /** The live map: the runners it shows (the "following" tab's, then the "me" tab's), and the map
         *  region (pref regionKey; the default one is the map_android module itself). Regions in
         *  trackingRegions take chip:colour:P lists in the query, others bare chip codes. */
        @JvmStatic fun followingRunnersKey(): String = Constants.trackedRunnersKey
        @JvmStatic fun runnersKey(): String = trackedRunnersKey
        const val regionKey = "map_region"
        const val defaultRegion = ""
        @JvmField val trackingRegions: Collection<String> = listOf(defaultRegion)
        @JvmStatic fun currentRegion(): String =
            lib.marathon.core.common.utils.BaseApplication.instance?.let { app.analytics.PreferenceStore.getStoredValue(it, regionKey) } ?: defaultRegion
        /** The runner emoji (row button, emoji screen) is offered. */
        @JvmField var emojiEnabled = true
        /** The same flag under the names the emoji, victory-card and bib screens read. Set by refresh(). */
        @JvmField var useTitleToolbar = false
        @JvmStatic val isUseTitleToolbar: Boolean get() = useTitleToolbar

        // Language: one preference key under every name the screens use
        const val languageKey = "language"
        const val languagePrefKey = languageKey
        const val PREF_APP_LANGUAGE = languageKey
        @JvmField var defaultLanguage = "en"
        /** The two languages the settings switch between; set by refresh() from defaultLanguage. */
        @JvmField var DEFAULT_LANGUAGE = "en"
        @JvmField var ALTERNATE_LANGUAGE = "sv"

        // Settings rows the build offers (both rows stay hidden in the settings screen either way)
        @JvmField var isDistanceEnabled = false
        @JvmField var isLanguageEnabled = false

        // The API key preference and the two values it may hold
        const val API_KEY = "api_key"
        const val PRIMARY_API_KEY_VALUE = "primary"
        const val SECONDARY_API_KEY_VALUE = "secondary"

        // Media screens (gallery, race highlights, sponsors); all served from the common URL
        @JvmStatic val BASE_URL: String? get() = COMMON_URL
        @JvmStatic val baseUrl: String? get() = COMMON_URL
        @JvmStatic val sponsorsUrl: String? get() = COMMON_URL
        /** The language preference the gallery and the highlights ask for, and its default. */
        const val requestParamKey = languageKey
        @JvmStatic val defaultRequestParam: String get() = defaultLanguage
        const val PREF_SELECTED_KEY = languageKey
        @JvmStatic val DEFAULT_SELECTED_KEY: String get() = defaultLanguage

        /** The race the highlights are asked for: the event code. */
        @JvmStatic
        fun getRaceKey(): String? = EVENT_CODE
        // Results: the pref holding the default event id, its fallback, and the client id sent
        const val DEFAULT_EVENT_ID_KEY = "default_event_id"
        const val DEFAULT_EVENT_ID = "1"
        @JvmStatic fun getClientId(): String? = EVENT_CODE
        /** Base URL of the past-results endpoints. */
        @JvmStatic fun getResultsUrl(): String? = BASE_URL_PAST_RESULT_WITH_SEARCH
        // News and social feeds: the models reach these through AppConfig.INSTANCE / instance
        const val LANGUAGE_KEY = languageKey
        @JvmStatic val socialFeedsUrl: String? get() = SOCIAL_SUPPORT_GENERIC_URL
        /** The Twitter account whose feed is asked for: the handle from the master data. */
        const val TWITTER_USER_NAME_KEY = "twitterHandleNew"
        const val DEFAULT_TWITTER_USER_NAME = ""

        @JvmStatic
        fun getFeedRequestParam(): String? = marathonName

        /** Number of analytics events logged in this process. */
        @JvmStatic var eventsLogged = 0
            private set

        /** Derives the values that depend on the flags and settings assigned before the call. */
        @JvmStatic
        fun refresh() {
            isEnabled = RUNTIME_ENABLED
            useTitleToolbar = isEnabled
            isEmojiEnabled = emojiEnabled
            BASE_URL_MASTERDATA = COMMON_URL
            BASE_URL_PUBLIC_KEY = COMMON_URL
            BASE_URL_FUN_FACT = COMMON_URL
            AUTH_URL = COMMON_URL
            defaultLanguage = settings?.language ?: runtime?.language ?: defaultLanguage
            DEFAULT_LANGUAGE = defaultLanguage
            ALTERNATE_LANGUAGE = if (defaultLanguage == "en") "sv" else "en"
        }

        @JvmStatic fun getDefaultLanguageCode(): String = DEFAULT_LANGUAGE

        @JvmStatic fun getAlternateLanguageCode(): String = ALTERNATE_LANGUAGE

        /** The host whose certificates the push client pins: the production push host. */
        @JvmStatic fun getPinnedHost(): String = hostOf(PUSH_URL) ?: "push.invalid"

        /** The host of a URL, or null when it has none. */
        @JvmStatic
        fun hostOf(url: String?): String? = try {
            if (url == null) null else URI(url).host
        } catch (e: Exception) {
            null
        }

        // Race ready: the start-line race type (pref and fallback), the runner's mobile number sent
        // with it, the weather city (pref and fallback) and forecast interval, the watch-live race
        @JvmField var KEY_RACE_TYPE = "race_type"
        @JvmField var DEFAULT_RACE_TYPE = "all"
        @JvmField var mobileNumber = ""
        @JvmStatic fun getMobileNumber(): String = mobileNumber
        @JvmField var KEY_CITY_NAME = "city_name"
        @JvmStatic val DEFAULT_CITY_NAME: String get() = Constants.cityName
        @JvmField var weatherInterval = "3"
        @JvmStatic fun getWeatherInterval(): String = weatherInterval
        @JvmStatic val BASE_URL_COMMON_WEATHER: String? get() = COMMON_URL
        @JvmField var SELECTED_RACE_ID = "selected_race_id"
        @JvmStatic val DEFAULT_RACE_ID: String? get() = EVENT_CODE
        @JvmStatic val eventId: String get() = DEFAULT_EVENT_ID
        /** The race-ready screens use the plain title toolbar when runtime settings are on. */
        @JvmStatic val isOverrideDynamicToolbarColorConfig: Boolean get() = isEnabled
        @JvmStatic val evraTroEnabled: Boolean get() = isEnabled

        @JvmStatic
        fun onEventLogged() {
            eventsLogged++
        }
    }
}
