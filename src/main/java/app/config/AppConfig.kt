package app.config

import lib.marathon.core.AppSettings
import lib.marathon.core.RuntimeSettings
import java.net.URI

/**
 * The app's configuration: URLs, keys and feature flags. MarathonApplication fills it at process
 * start from the string resources and AppSettings; refresh() derives the values that depend on them.
 */
class AppConfig {
    companion object {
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

        /** Runtime settings are on: the screens apply their configured toolbars. Set by refresh(). */
        @JvmField var isEnabled = false

        // Language: one preference key under every name the screens use
        const val languageKey = "language"
        @JvmField var defaultLanguage = "en"

        // The API key preference and the two values it may hold
        const val API_KEY = "api_key"
        const val PRIMARY_API_KEY_VALUE = "primary"
        const val SECONDARY_API_KEY_VALUE = "secondary"

        // News and social feeds: the models reach these through AppConfig.INSTANCE / instance
        @JvmField val INSTANCE = Companion
        @JvmField val instance = Companion
        @JvmStatic val marathonName: String? get() = EVENT_CODE
        const val LANGUAGE_KEY = languageKey
        @JvmStatic val DEFAULT_LANGUAGE: String get() = defaultLanguage
        @JvmStatic val baseUrl: String? get() = COMMON_URL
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
            defaultLanguage = settings?.language ?: runtime?.language ?: defaultLanguage
        }

        /** The host of a URL, or null when it has none. */
        @JvmStatic
        fun hostOf(url: String?): String? = try {
            if (url == null) null else URI(url).host
        } catch (e: Exception) {
            null
        }

        @JvmStatic
        fun onEventLogged() {
            eventsLogged++
        }
    }
}
