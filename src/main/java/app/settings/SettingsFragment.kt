/*
 * Fragment for the settings screen: it binds the layout's switches and rows, restores their states
 * from PreferenceStore and hands clicks to SettingsClickListener, the language and quick-link
 * listeners, or its own onClick. Push registration goes through a PushRegistrationViewPresenter
 * built in onCreateView, and its outcome arrives through the PushRegistrationListener callbacks
 * overridden here, which hide the progress container, show the switch again and update
 * "PUSH_DONE". Order matters: onCreate sets mContext, onCreateView binds views and the presenter,
 * and onViewCreated restores the theme and fun-fact states before attaching the listeners. The
 * theme switch persists "isthemeChange", sets the night mode and relaunches the drawer activity.
 */
package app.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.brimeria.marathon2014.landing.LandingSelectionActivity
import com.tcs.amsterdam.amsterdam2013.R

import app.common.FragmentHost
import app.common.base.BaseFragment
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.push.PushRegistrationApi
import app.push.PushRegistrationListener
import app.push.registration.PushRegistrationPresenter
import app.push.view.PushRegistrationViewPresenter
import app.analytics.DeviceUtils
import app.config.AppConfig

class SettingsFragment : BaseFragment(), PushRegistrationListener, View.OnClickListener {

    /**
     * These are the values stored under "Distance_Unit"; a missing or empty stored value is
     * treated as miles.
     */
    val milesUnit = "mi"
    val kmUnit = "km"
    /**
     * Set in onAttach only when the context implements FragmentHost; otherwise it stays null.
     */
    private var hostCallback: FragmentHost? = null
    lateinit var pushSwitch: SwitchCompat

    lateinit var pushMile: SwitchCompat
    lateinit var switchLang: SwitchCompat
    /**
     * Written by SettingsClickListener case 0 as milesUnit or kmUnit, just before being persisted.
     */
    var distanceUnit: String? = null
    /**
     * Progress container shown in place of pushSwitch while a push request runs; every
     * registration callback hides it again.
     */
    lateinit var rlPushProg: RelativeLayout
    lateinit var themeSwitch: SwitchCompat
    private var isThemeChanged: Boolean = false
    lateinit var llQuickLinks: LinearLayout
    lateinit var llCountdownWidgets: LinearLayout
    lateinit var switchFunfact: SwitchCompat
    /**
     * Null until onCreateView builds it, so callers use safe calls.
     */
    var pushPresenter: PushRegistrationApi? = null

    lateinit var ivLanguage: ImageView
    lateinit var languageDescription: TextView
    lateinit var tvTextTheme: TextView
    lateinit var rlLanguageSettings: LinearLayout
    lateinit var llsupportersLogin: LinearLayout
    lateinit var ivSupporterLoginArrow: ImageView
    lateinit var incDistanceLayout: View

    override fun onFavoritesUpdated() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_settings_layout, container, false)
        rlPushProg = view.findViewById<RelativeLayout>(R.id.rl_push_prog)
        val rlThemeProg = view.findViewById<RelativeLayout>(R.id.rl_theme_prog)
        rlLanguageSettings = view.findViewById<LinearLayout>(R.id.ll_language_settings)
        llQuickLinks = view.findViewById<LinearLayout>(R.id.ll_quick_links)
        llCountdownWidgets = view.findViewById<LinearLayout>(R.id.ll_customwidgets)
        pushSwitch = view.findViewById<SwitchCompat>(R.id.pushSwitch)
        pushMile = view.findViewById<SwitchCompat>(R.id.mileSwitch)
        themeSwitch = view.findViewById<SwitchCompat>(R.id.themeSwitch)
        val menuLanguage: TextView = view.findViewById(R.id.menu_language)
        switchLang = view.findViewById<SwitchCompat>(R.id.switch_language)
        switchFunfact = view.findViewById(R.id.switch_funfact)
        ivLanguage = view.findViewById<ImageView>(R.id.language_spanish)
        languageDescription = view.findViewById<TextView>(R.id.language_description)
        tvTextTheme = view.findViewById(R.id.tv_text_theme)
        llsupportersLogin = view.findViewById(R.id.ll_supporter_login)
        val tvSupportersLogin = view.findViewById<TextView>(R.id.heading_supporter_login)
        val tvSupportersLoginDescription = view.findViewById<TextView>(R.id.description_supporter_login)
        ivSupporterLoginArrow = view.findViewById(R.id.iv_supporter_links)
        incDistanceLayout = view.findViewById(R.id.inc_distance_layout)

        if (AppConfig.isDistanceEnabled) {
            incDistanceLayout.visibility = View.GONE
        } else {
            incDistanceLayout.visibility = View.GONE
        }

        // Custom widgets entry is hidden.
        llCountdownWidgets.visibility = View.GONE

        llCountdownWidgets.setOnClickListener(this)
        llQuickLinks.setOnClickListener(SettingsQuickLinksClickListener(this))
        llsupportersLogin.setOnClickListener(this)


        // When EmailHelper.hasContent rejects the stored value, AppConfig.defaultLanguage is used,
        // so the non-null assertion is only reached for a value that passed that check.
        val language: String? = PreferenceStore.getStoredValue(mContext, AppConfig.languagePrefKey)
        updateLanguageView(if (!EmailHelper.hasContent(language)) AppConfig.defaultLanguage else language!!)


        // Attached after updateLanguageView has set isChecked, so restoring the saved state does
        // not fire LanguageSwitchListener.
        switchLang.setOnCheckedChangeListener(LanguageSwitchListener(this))


        // The switch starts from the stored registration flag: true checks it and makes the
        // progress container invisible, false or absent leaves it unchecked.
        if (PreferenceStore.getBoolean(mContext, "PUSH_DONE")) {
            rlPushProg.visibility = View.INVISIBLE
            pushSwitch.isChecked = true

        } else {
            pushSwitch.isChecked = false
        }

        // Example: nothing stored gives "mi", a checked mile switch and "MILE_DONE" true; a stored
        // "km" gives an unchecked switch and "MILE_DONE" false.
        var selectedDistanceUnit: String? = PreferenceStore.getStoredValue(requireContext(), "Distance_Unit")

        if (selectedDistanceUnit == null || selectedDistanceUnit.isEmpty()) {
            selectedDistanceUnit = milesUnit
        }
        pushMile.isChecked = selectedDistanceUnit == milesUnit

        // Rewritten on every view creation so "MILE_DONE" always matches the resolved distance
        // unit.
        PreferenceStore.putBoolean2(mContext, "MILE_DONE", selectedDistanceUnit == milesUnit)

        llsupportersLogin.isClickable = true
        ivSupporterLoginArrow.setImageResource(R.drawable.ic_right_arrow)

        // The view presenter hands the actual registration work to its interactor
        val viewPresenter = PushRegistrationViewPresenter(this)
        // The inner presenter receives viewPresenter as its constructor argument, and
        // viewPresenter was given this fragment as its PushRegistrationListener.
        viewPresenter.presenter = PushRegistrationPresenter(viewPresenter)
        pushPresenter = viewPresenter
        return view
    }

    /**
     * Comparison ignores case; the default language shows the English flag, an unchecked switch
     * and the Spanish description string, and any other language shows the Spanish flag, a checked
     * switch and the English description string.
     */
    fun updateLanguageView(language: String) {
        if (AppConfig.isLanguageEnabled) {
            rlLanguageSettings.visibility = View.GONE
            if (language.equals(AppConfig.defaultLanguage, true)) {
                ivLanguage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.language_flag_english))
                switchLang.isChecked = false
                languageDescription.text = mContext.resources.getString(R.string.settings_language_description_spanish)
            } else {
                ivLanguage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.language_flag_spanish))
                switchLang.isChecked = true
                languageDescription.text = mContext.resources.getString(R.string.settings_language_description_english)
            }
        } else {
            rlLanguageSettings.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged on every resume, but only while a network is available.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            AnalyticsLogger.logScreen(mContext, ScreenName.AndroidSettingScreen)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both saved states are restored before their listeners are attached below, so restoring
        // the theme does not relaunch the activity and restoring fun facts logs no event.
        switchFunfact.isChecked = PreferenceStore.getBoolean(mContext, "fun-fact-on-off")

        isThemeChanged = PreferenceStore.getBoolean(mContext, "isthemeChange")
        if (isThemeChanged) {
            themeSwitch.isChecked = true
            tvTextTheme.text = getString(R.string.settings_light_theme_desc)
        }


        // When notifications are off at system level the push switch is shown unchecked whatever
        // "PUSH_DONE" says.
        if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            pushSwitch.isChecked = false
            showNotificationAccessDialog()
        }

        pushMile.setOnClickListener(SettingsClickListener(0, this))
        pushSwitch.setOnClickListener(SettingsClickListener(1, this))

        languageDescription.setOnClickListener(SettingsClickListener(2, this))

        // Offline, the toggle changes nothing but the switch itself: no preference, night mode,
        // analytics event or relaunch.
        themeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                val intent: Intent
                if (isChecked) {
                    PreferenceStore.putBoolean2(mContext, "isthemeChange", true)
                    AnalyticsLogger.logEvent(mContext, AnalyticsEvent.AndroidSettingsChangeThemeON)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    intent = Intent(mContext, MainActivityWithDrawer::class.java)
                } else {
                    PreferenceStore.putBoolean2(mContext, "isthemeChange", false)
                    AnalyticsLogger.logEvent(mContext, AnalyticsEvent.AndroidSettingsChangeThemeOFF)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    intent = Intent(mContext, MainActivityWithDrawer::class.java)
                }

                // Relaunching the drawer activity applies the newly set night mode.
                startActivity(intent)
            }
        }


        switchFunfact.setOnClickListener(SettingsClickListener(3, this))


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after onAttach and before onCreateView, so every view and dialog method
        // here can rely on mContext.
        mContext = activity as Activity
    }

    /**
     * System notification access is checked again before registering; the registration result
     * comes back through the listener callbacks, and analytics errors are swallowed.
     */
    fun enablePushNotification(context: Context) {
        if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            pushPresenter?.register(context)
            try {
                AnalyticsLogger.logEvent(mContext, AnalyticsEvent.AndroidSettingsPushNotificationON)
            } catch (e: Exception) {
                e.message
            }
        } else {
            showNotificationAccessDialog()
        }
    }

    /** The push switch asked for the phone state (101): on a grant it registers, else it restores. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the phone-state request made by the push switch is handled; other request codes
        // return here.
        if (requestCode != 101) return
        // The grant is not read from grantResults; a non-null device id together with push support
        // decides whether registration proceeds.
        if (DeviceUtils.getDeviceId(mContext) != null && DeviceUtils.isPushSupported(mContext)) {
            enablePushNotification(mContext)
        } else {
            onRegistrationFailed()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that does not implement FragmentHost leads to an exception that is caught at
        // once, so attachment continues with hostCallback left null.
        try {
            if (context is FragmentHost) {
                hostCallback = context as FragmentHost?
                hostCallback!!.setSettingsVisible(true)
            } else {
                throw RuntimeException(context.toString() + context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface))
            }
        } catch (e: RuntimeException) {
            e.message

        }

    }

    /**
     * The positive button opens this app's system details page in a new task that keeps no history
     * and stays out of recents; the negative button only dismisses.
     */
    fun showNotificationAccessDialog() {
        val builder = AlertDialog.Builder(mContext)
        builder.setMessage(resources.getString(R.string.pleaseenablenotifcationaccess))
        builder.setPositiveButton(R.string.Cont) { dialog, _ ->
            dialog.dismiss()
            val intent: Intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:" + mContext.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            mContext.startActivity(intent)
        }

        builder.setNegativeButton(R.string.cancel, DismissDialogListener.instance)

        val alert = builder.create()

        // The dialog is shown only when "PUSH_DONE" is true or absent, defaulting to true, so
        // after onUnregistered has stored false the prompt is suppressed.
        if (PreferenceStore.getBooleanWithDefault(mContext, "PUSH_DONE", true))

            alert.show()
    }

    /**
     * Registration succeeded: the switch returns, "PUSH_DONE" becomes true and the switch is
     * checked.
     */
    override fun onSuccess() {
        rlPushProg.visibility = View.GONE
        pushSwitch.visibility = View.VISIBLE
        PreferenceStore.putBoolean2(mContext, "PUSH_DONE", true)
        pushSwitch.isChecked = true
    }

    /**
     * On a service error a toast is shown and the switch is left checked, with "PUSH_DONE"
     * unchanged.
     */
    override fun onError(s: String?) {
        rlPushProg.visibility = View.GONE
        pushSwitch.visibility = View.VISIBLE
        Toast.makeText(mContext, getString(R.string.error_no_data_available), Toast.LENGTH_SHORT).show()
        pushSwitch.isChecked = true
    }

    /**
     * Registration could not start or failed: the switch is unchecked and "PUSH_DONE" is not
     * touched, so the next click tries registering again.
     */
    override fun onRegistrationFailed() {
        rlPushProg.visibility = View.GONE
        pushSwitch.visibility = View.VISIBLE
        Toast.makeText(mContext, getString(R.string.error_unable_to_register_push), Toast.LENGTH_SHORT).show()
        pushSwitch.isChecked = false

    }

    /**
     * Storing false here makes the next push click take the registration path in
     * SettingsClickListener.
     */
    override fun onUnregistered() {
        pushSwitch.visibility = View.VISIBLE
        rlPushProg.visibility = View.GONE
        PreferenceStore.putBoolean2(mContext, "PUSH_DONE", false)
        pushSwitch.isChecked = false

    }

    /**
     * Only the quick-links and custom-widget rows launch LandingSelectionActivity, with the
     * "Settings" extra set to 1 or 2; any other view id, such as the supporter-login row, returns
     * without action.
     */
    override fun onClick(view: View) {
        val intent: Intent
        when (view.id) {
            R.id.ll_quick_links -> {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.AndroidSettingsChangeQuickLinks)
                }
                intent = Intent(mContext, LandingSelectionActivity::class.java)
                intent.putExtra("Settings", 1)
            }
            R.id.ll_customwidgets -> {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.AndroidSettingsChangeTimer)
                }
                val context = mContext.applicationContext
                // The widget entry also sets "SettingSkipToHome" to true before the landing screen
                // is launched.
                PreferenceStore.putBoolean2(context, "SettingSkipToHome", true)
                intent = Intent(mContext, LandingSelectionActivity::class.java)
                intent.putExtra("Settings", 2)
            }
            else -> {
                return
            }
        }
        startActivity(intent)
    }


}
