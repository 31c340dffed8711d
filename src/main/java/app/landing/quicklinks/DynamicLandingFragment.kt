/*
 * Runs a landing screen that shows a countdown widget in one of several layouts and fills three
 * quick-link slots from a stored JSON list. Taps and long presses lead to navigation, to the
 * selection activity and to analytics. Startup runs through onCreate (presenter and WorkManager),
 * onCreateView (language, binding and listeners) and onViewCreated. onViewCreated asks the
 * presenters for registration, a public key and possibly a login, then sets up the widget before
 * the quick links, because setupTimerWidget stores the skip flag that loadQuickLinks reads. Each
 * updateTimer call checks for an app upgrade, reschedules the checklist notification and, while
 * DOWNLOAD_COUNT_SUCCESS is false, starts the phone-state permission and push registration path
 * that onRequestPermissionsResult completes. showError may open an update dialog, and results 22
 * and 33 from other screens rebuild the widget or the quick links.
 */
package app.landing.quicklinks

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.gson.Gson
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.brimeria.marathon2014.landing.LandingSelectionActivity
import com.brimeria.marathon2014.landing.timer.TimerWidgetCustomLayout
import com.brimeria.marathon2014.race_ready.checklist.broadcast.NotificationWorker
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.common.features.fun_fact.FunFactIntentService

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.DeviceUtils
import app.analytics.LanguageUtils
import app.analytics.ListItemTypeToken
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.config.AppConfig
import app.config.ConfigPreferences
import app.landing.LandingOption
import app.landing.MenuElements
import app.landing.presenter.LandingPresenter
import app.landing.presenter.LandingPresenterContract
import app.landing.presenter.TimerPresenter
import app.landing.presenter.TimerPresenterContract
import app.landing.view.LandingView
import app.landing.view.TimerView
import app.reminder.checklist.ChecklistAlarmBroadcastReceiver
import app.common.base.BaseFragment
import app.ui.binding.TimerBinding
import app.ui.dialog.CancelClickListener
import app.ui.dialog.UpdateClickListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Landing screen with a configurable countdown timer widget and three quick links.
 */
class DynamicLandingFragment() : BaseFragment(), LandingView, TimerView,
    MenuItem.OnActionExpandListener, View.OnClickListener,
    View.OnLongClickListener {

    /**
     * Created in onCreate and detached in onDestroy; handles registration, login and the search
     * request sent during push registration.
     */
    var presenter: LandingPresenterContract? = null
    /**
     * Only assigned in onViewCreated, where the public key request is sent; it stays null before
     * that.
     */
    var presenter2: TimerPresenterContract? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! calls in loadQuickLinks
     * throw between those two points, and the catch there swallows the error.
     */
    var binding: TimerBinding? = null
    /**
     * Assigned in onCreateView; setupTimerWidget clears and re-inflates its children each time the
     * widget type may have changed.
     */
    lateinit var timerWidget: TimerWidgetCustomLayout
    lateinit var layoutBottomIcons: LinearLayout
    lateinit var layoutOne: LinearLayout
    lateinit var layoutTwo: LinearLayout
    lateinit var layoutThree: LinearLayout
    /**
     * Assigned in onCreateView and sent to the presenters in onViewCreated; reading it before
     * onCreateView runs throws, because it is lateinit.
     */
    lateinit var language: String
    var workManager: WorkManager? = null
    /**
     * Overwritten from the LandingWidgetSelected preference in setupTimerWidget; only the values 1
     * to 4 choose a variant layout.
     */
    var widgetType = 1

    /**
     * Slot order matches the click positions 0, 1 and 2 used in onClick; it is replaced wholesale
     * by each successful loadQuickLinks.
     */
    var quickLinks: ArrayList<LandingOption> = ArrayList()
    /**
     * Read by loadQuickLinks and refreshed by setupTimerWidget, so setupTimerWidget has to run
     * first for the current preference to apply.
     */
    var quickLinksSkipped = false

    /**
     * The presenter and WorkManager are created before super.onCreate, so both exist before any
     * later lifecycle callback can use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        attachBaseActivity(activity as Activity)
        presenter = LandingPresenter(this)
        workManager = WorkManager.getInstance(mContext)
        super.onCreate(savedInstanceState)
    }

    /**
     * Sends push registration directly when a device id and the permission are both present;
     * otherwise it requests READ_PHONE_STATE with code 100, which onRequestPermissionsResult
     * matches. Nothing happens while the host is finishing or offline, and any exception is caught
     * and dropped.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun checkPhonePermission() {

        try {
            if (mContext?.isFinishing == false) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    // A READ_PHONE_STATE grant is checked when no device id is available yet or the
                    // permission is missing; otherwise registration goes ahead directly.
                    if (DeviceUtils.getDeviceId(mContext) == null || !DeviceUtils.hasPhoneStatePermission(mContext)) {
                        if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(
                                arrayOf(Manifest.permission.READ_PHONE_STATE),
                                100
                            )
                        } else {
                            sendPushRegistration()
                        }
                    } else {
                        sendPushRegistration()
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }

    }

    /**
     * Converts the stored trigger time into a delay from now and queues one NotificationWorker
     * run, but only while NOTIFICATION_COUNT_CHECKLIST is below 1. Because the work is unique
     * under checklist_notification with REPLACE, each call from updateTimer swaps the pending
     * request for a new one rather than adding another.
     */
    fun scheduleChecklistNotification() {
        val dateStr =
            ConfigPreferences.getString(
                mContext,
                "trigger_time" + "New"
            )
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = Date()
        // The current time is formatted and parsed back in GMT, the same zone used to parse the
        // stored trigger string, so the two epoch values can be subtracted directly. The round
        // trip also drops milliseconds, so the delay is a whole number of seconds.
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        val timeZone = sdf.format(date)//get the current date

        try {
            // A stored value that does not match the yyyy-MM-dd HH:mm:ss pattern throws here, and
            // the catch below skips scheduling.
            val startDateTime = sdf.parse(dateStr)!!.time
            val timeZoneTime = sdf.parse(timeZone)!!.time

            // Example: a trigger two hours after now gives 2 × 3,600,000 = 7,200,000 ms of initial
            // delay.
            val startDateTime1: Long = startDateTime - timeZoneTime

            val pushCount = PreferenceStore.getInt(
                mContext,
                "NOTIFICATION_COUNT_CHECKLIST"
            )

            val alarmIntent = Intent(mContext, ChecklistAlarmBroadcastReceiver::class.java)
            alarmIntent.action = "NOTIFICATION_INTENT_ACTION"
            if (pushCount < 1) {
                val myWorkRequest = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
                    .setInitialDelay(startDateTime1, TimeUnit.MILLISECONDS).build()
                workManager?.enqueueUniqueWork(
                    "checklist_notification",
                    ExistingWorkPolicy.REPLACE,
                    myWorkRequest
                )
            }

        } catch (e: Exception) {
            e.message
        }

    }

    /**
     * Reads the saved selection JSON and sets the icon and title of each slot from MenuElements by
     * module code. It needs the binding from onCreateView and at least three stored entries.
     * Missing JSON, fewer than three entries or a null binding raise an exception that the empty
     * catch absorbs, so any slots not yet set keep their layout defaults.
     */
    fun loadQuickLinks() {
        try {
            if (!quickLinksSkipped) {
                val prefs = PreferenceStore.getPreferences(mContext)
                val json: String? =
                    prefs.getString("LandingQuickLinksSelectedOptions", "")
                val type = ListItemTypeToken().type
                // The type token supplies the generic ArrayList<LandingOption> type, which Gson
                // cannot infer from the Kotlin call alone.
                quickLinks = Gson().fromJson<ArrayList<LandingOption>>(json, type)
                binding!!.ivOne.setImageResource(MenuElements.findByType(quickLinks[0].moduleCode).iconRes)
                binding!!.ivTwo.setImageResource(MenuElements.findByType(quickLinks[1].moduleCode).iconRes)
                binding!!.ivThree.setImageResource(MenuElements.findByType(quickLinks[2].moduleCode).iconRes)
                if (language.startsWith("en")) {
                    binding!!.tvOne.setText(MenuElements.findByType(quickLinks[0].moduleCode).titleRes)
                    binding!!.tvTwo.setText(MenuElements.findByType(quickLinks[1].moduleCode).titleRes)
                    binding!!.tvThree.setText(MenuElements.findByType(quickLinks[2].moduleCode).titleRes)
                } else {
                    binding!!.tvOne.setText(MenuElements.findByType(quickLinks[0].moduleCode).titleRes)
                    binding!!.tvTwo.setText(MenuElements.findByType(quickLinks[1].moduleCode).titleRes)
                    binding!!.tvThree.setText(MenuElements.findByType(quickLinks[2].moduleCode).titleRes)
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Resolves the language and binds the layout, then routes every click and long press from the
     * three slots to this fragment's onClick and onLongClick. Quick-link content itself is filled
     * later, in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing or unrecognised stored language falls back to the default before it is sent
        // to the presenters.
        language = mContext?.let {
            PreferenceStore.getStoredValue(
                it,
                AppConfig.languageKey
            )
        } ?: ""
        if (!LanguageUtils.isValidLanguage(language)) {
            language = AppConfig.defaultLanguage
        }
        val view = inflater.inflate(R.layout.fragment_dynamic_landing, container, false)
        binding = TimerBinding.bind(view)
        // The shadowing local is a non-null view of the field, so the setup below needs no !! even
        // though the field is nullable.
        val binding = binding as TimerBinding
        // Init UI components
        layoutOne = binding.llOne
        layoutTwo = binding.llTwo
        layoutThree = binding.llThree
        timerWidget = binding.timer
        layoutBottomIcons = binding.llBottomIcons
        val titleText = binding.tvLandingTitle

        //Set onClick for Layout
        layoutOne.setOnClickListener(this)
        layoutTwo.setOnClickListener(this)
        layoutThree.setOnClickListener(this)

        //Set onClick for ImageView
        binding.ivOne.setOnClickListener(this)
        binding.ivTwo.setOnClickListener(this)
        binding.ivThree.setOnClickListener(this)

        //Set onClick for TextView
        binding.tvOne.setOnClickListener(this)
        binding.tvTwo.setOnClickListener(this)
        binding.tvThree.setOnClickListener(this)


        //Set onLongClick for ImageView
        with(binding) {
            // Inside with, this refers to the binding, so the labelled this is needed to pass the
            // fragment as the listener.
            ivOne.setOnLongClickListener(this@DynamicLandingFragment)
            ivTwo.setOnLongClickListener(this@DynamicLandingFragment)
            ivThree.setOnLongClickListener(this@DynamicLandingFragment)

            //Set onLongClick for TextView
            with(binding) {
                tvOne.setOnLongClickListener(this@DynamicLandingFragment)
                tvTwo.setOnLongClickListener(this@DynamicLandingFragment)
                tvThree.setOnLongClickListener(this@DynamicLandingFragment)

                //Set onLongClick for Layout
                layoutOne.setOnLongClickListener(this@DynamicLandingFragment)
                layoutTwo.setOnLongClickListener(this@DynamicLandingFragment)
                layoutThree.setOnLongClickListener(this@DynamicLandingFragment)

                //Set onLongClick for Layout Icons
                layoutBottomIcons.setOnLongClickListener(this@DynamicLandingFragment)

                //Top Icon Filter
                ivOne.setColorFilter(
                    mContext.getColor(android.R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
                ivTwo.setColorFilter(
                    mContext.getColor(android.R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
                ivThree.setColorFilter(
                    mContext.getColor(android.R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
        return binding.root
    }

    /**
     * isChangingConfigurations tells the presenter whether the destroy is a rotation-style
     * recreation; when the fragment has no activity, detach is not called at all.
     */
    override fun onDestroy() {

        super.onDestroy()

        // Manage presenter lifecycle
        activity?.isChangingConfigurations?.let { presenter?.detach(it) }
    }

    /**
     * Marks the first launch as done once the view is torn down, then drops the binding so it does
     * not outlive the view.
     */
    override fun onDestroyView() {

        super.onDestroyView()

        PreferenceStore.putBoolean(
            mContext,
            "FIRST_LAUNCH_DONE_2021",
            true
        )
        binding = null
    }

    /**
     * Takes a timer string (every call shown here passes an empty one) and runs, in order: the
     * upgrade check, checklist scheduling, the widget update and the push registration path. The
     * upgrade check goes first because it may reset DOWNLOAD_COUNT_SUCCESS, which is read just
     * after it. An exception at any step skips every step after it.
     */
    fun updateTimer(timer: String) {

        try {
            resetDownloadCountOnUpgrade()
            scheduleChecklistNotification()
            timerWidget.setTimer(timer)

            if (!PreferenceStore.getBoolean(
                    mContext,
                    "DOWNLOAD_COUNT_SUCCESS"
                )
            ) {
                // The runner popup flag is set once, when the feature is on and the popup is not
                // yet done; IsRunnerParticipant is then stored as 2.
                if (AppConfig.runnerPopupEnabled && PreferenceStore.getBoolean(
                        mContext,
                        "Runner_POPUP_DONE"
                    ) == false
                ) {
                    PreferenceStore.putBoolean(
                        mContext,
                        "Runner_POPUP_DONE",
                        true
                    )
                    PreferenceStore.putString(
                        mContext,
                        "IsRunnerParticipant",
                        "2"
                    )
                }
                // Runs on every updateTimer call until DOWNLOAD_COUNT_SUCCESS becomes true, so the
                // permission and registration path can repeat across visits.
                checkPhonePermission()
            }
        } catch (e: Exception) {
            e.message
        }

    }

    /**
     * Compares the installed versionName with the stored old version as decimals. When the
     * installed one is higher, DOWNLOAD_COUNT_SUCCESS is cleared so updateTimer starts
     * registration again; for example, 3.2 installed against 3.1 stored clears the flag.
     */
    fun resetDownloadCountOnUpgrade() {
        try {
            val pInfo: PackageInfo =
                mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            val versionName: String = pInfo.versionName
            // Only NameNotFoundException is caught here. A version string that is not a number
            // throws NumberFormatException up to updateTimer's catch, which ends that updateTimer
            // call early.
            if (versionName.toDouble() > PreferenceStore.getString(
                    mContext,
                    "APP_VERSION" + "Old"
                ).toDouble()
            ) {
                PreferenceStore.putBoolean(
                    mContext,
                    "DOWNLOAD_COUNT_SUCCESS",
                    false
                )
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.message
        }

    }

    /**
     * Presenter callbacks with no effect on this screen.
     */
    override fun showPublicKey(publicKey: String?) {}

    override fun showRegistration(message: String?) {}


    /**
     * Refreshes the timer first, then, when hosted by MainActivityWithDrawer and online, compares
     * the stored available version with the installed one as floats. If a newer one is stored and
     * update_available_popup_shown is false, it builds and shows the update dialog.
     */
    override fun showError(message: String?) {

        try {
            updateTimer("")
        } catch (e: Exception) {
        }

        if (activity is MainActivityWithDrawer) {
            val activity = activity as MainActivityWithDrawer
            val networkAvailable = NetworkUtils.isNetworkAvailable(activity.mContext)
            var avilableVersionMenu = false
            try {
                if (networkAvailable) {
                    val androidVersionTemp = PreferenceStore.getString(
                        activity.mContext,
                        "android_version" + "New"
                    )
                    val pInfo = activity.mContext.packageManager.getPackageInfo(
                        activity.mContext.packageName,
                        0
                    )
                    val androidAppVersion: String = pInfo.versionName
                    // Example: a stored 4.1 against an installed 4.0 gives 4.1 > 4.0, so the menu
                    // flag is set. A value that is not a number throws and leaves the flag false.
                    if (androidVersionTemp.toFloat() > androidAppVersion.toFloat()) {
                        avilableVersionMenu = true
                    }
                }
            } catch (e: Exception) {
                e.message
            }

            if (networkAvailable && avilableVersionMenu) {
                if (PreferenceStore.getBoolean(
                        activity.mContext,
                        "update_available_popup_shown"
                    ) == false
                ) {
                    val dialog: Dialog
                    try {
                        dialog = Dialog(activity.mContext)
                        @SuppressLint("InflateParams") val layout: View = View.inflate(
                            activity.mContext, R.layout.app_version_popup, null
                        )
                        val tvMessage: TextView = layout.findViewById<TextView>(R.id.dialog_text_1)
                        val tvUpdate: TextView = layout.findViewById<TextView>(R.id.delete_yes)
                        val tvCancel: TextView = layout.findViewById<TextView>(R.id.btn_cancel)
                        val separator: View = layout.findViewById<View>(R.id.view_separator1)
                        val dialog_text: String = activity.mContext.resources
                            .getString(R.string.landing_dialog_new_version_string)
                        // The message format fills its placeholder with the same stored new
                        // version string that was compared above.
                        val aviab: String = java.lang.String.format(
                            dialog_text,
                            PreferenceStore.getString(
                                activity.mContext,
                                "android_version" + "New"
                            )
                        )
                        val forceUpdate: String? = PreferenceStore.getStoredValue(
                            activity.mContext,
                            "forceUpdate" + "New"
                        )
                        tvMessage.text = aviab

                        // A forceUpdate value of 1 hides both the cancel button and its separator,
                        // leaving only the update action, which gets forceUpdate as well.
                        if (forceUpdate == "1") {
                            tvCancel.visibility = View.GONE
                            separator.visibility = View.GONE
                        } else {
                            tvCancel.visibility = View.VISIBLE
                            separator.visibility = View.VISIBLE
                        }
                        tvUpdate.visibility = View.VISIBLE

                        // Common
                        val updateClickListener: View.OnClickListener = UpdateClickListener(
                            activity, dialog, forceUpdate
                        )
                        val cancelClickListener: View.OnClickListener =
                            CancelClickListener(
                                activity, dialog
                            )
                        tvUpdate.setOnClickListener(updateClickListener)
                        tvCancel.setOnClickListener(cancelClickListener)

                        dialog.window?.setBackgroundDrawable(
                            ColorDrawable(Color.TRANSPARENT)
                        )
                        // requestFeature has to run before setContentView, because the window
                        // rejects feature requests once content has been added.
                        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
                        // Neither the back key nor a touch outside closes this dialog, so it ends
                        // only through the update or cancel listeners.
                        dialog.setCancelable(false)
                        dialog.setContentView(layout)
                        dialog.setCanceledOnTouchOutside(false)
                        val window: WindowManager =
                            activity.mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val display: Display = window.defaultDisplay
                        val width = display.width
                        // The dialog is 6/7 of the screen width with integer division; for
                        // example, 1080 px gives 6480 / 7 = 925 px.
                        dialog.window?.setLayout((6 * width) / 7, ViewGroup.LayoutParams.WRAP_CONTENT)

                        if (dialog.isShowing) {
                            dialog.dismiss()
                            PreferenceStore.putBoolean(
                                activity.mContext,
                                "sos_info_dialog",
                                true
                            )
                        }
                    } catch (e: Exception) {
                        // Any failure while building the dialog returns before show, so a
                        // half-built dialog is never displayed.
                        e.message
                        return
                    }

                    try {
                        dialog.show()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Handles request code 100 from checkPhonePermission. A grant runs the registration steps at
     * once, while a denial shows an explanation dialog, but only the first time.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A cancelled request comes back with no results.
        if (requestCode == 100 && grantResults.isNotEmpty()) {
            // Check if the only required permission has been granted
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (DeviceUtils.hasPhoneStatePermission(
                        mContext
                    )
                ) {
                    // Same steps as sendPushRegistration, except that push is enabled regardless
                    // of PUSH_DONE. Both read the device id stored under IMEI_NO, so it is read
                    // (and stored) first.
                    DeviceUtils.getDeviceId(mContext)
                    presenter?.requestSearch(AppConfig.constants.cityName)
                    val activity: MainActivityWithDrawer? = activity as MainActivityWithDrawer?
                    if (activity != null) {
                        activity.enablePushNotifications(mContext)
                    }
                }

            } else {
                // READ_PHONE_SATE_PERMISSION_FIRST_RUN limits the explanation dialog to the first
                // denial; the flag is written after the try, so it is set even when the dialog
                // fails or the host is finishing.
                if (!PreferenceStore.getBoolean(
                        mContext,
                        "READ_PHONE_SATE_PERMISSION_FIRST_RUN"
                    )
                ) {
                    try {
                        if (mContext?.isFinishing == false) {
                            val dialog = Dialog(
                                mContext
                            )
                            val dm = DisplayMetrics()
                            val windowManager = mContext.windowManager
                            // When no window manager is returned, the metrics keep their default
                            // zero width, so the dialog layout below gets a width of 0.
                            if (windowManager != null)
                                windowManager.defaultDisplay?.getMetrics(dm)

                            val width = dm.widthPixels
                            val layout =
                                View.inflate(mContext, R.layout.custom_dialog_delete, null)
                            val tvName =
                                layout.findViewById<TextView>(R.id.tvName)
                            tvName.visibility = View.GONE
                            val tvDelete =
                                layout.findViewById<TextView>(R.id.tvDelete)
                            tvDelete.text = getString(R.string.common_ok)
                            val tvCancel =
                                layout.findViewById<TextView>(R.id.tvCancel)
                            tvCancel.text = getString(R.string.common_cancel)
                            val tvDescription =
                                layout.findViewById<TextView>(R.id.tvDescription)
                            tvDescription.text = getString(R.string.push_permission_dialog)

                            val cancelClickListener =
                                DismissClickListener(dialog)
                            val okClickListener =
                                QuickLinkClickListener(
                                    this
                                    , dialog
                                )
                            // The dialog is not cancelable, so this listener is what lets the back
                            // key close it; returning true consumes the key, and any other key
                            // returns false and passes on.
                            val dismiss = DialogInterface.OnKeyListener { dialogInterface: DialogInterface, keyCode: Int, _: KeyEvent ->
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    // handle key pressed
                                    dialogInterface.dismiss()
                                    return@OnKeyListener true
                                }
                                false
                            }

                            tvCancel.setOnClickListener(cancelClickListener)
                            tvDelete.setOnClickListener(okClickListener)

                            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
                            dialog.setOnKeyListener(dismiss)
                            dialog.setCancelable(false)
                            dialog.setContentView(layout)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.window?.setLayout(6 * width / 7, ViewGroup.LayoutParams.WRAP_CONTENT)
                            dialog.show()

                        }
                    } catch (e: Exception) {
                        e.message
                    }

                    PreferenceStore.putBoolean(
                        mContext,
                        "READ_PHONE_SATE_PERMISSION_FIRST_RUN",
                        true
                    )
                }
            }
        }
    }

    /**
     * The screen view is logged on every resume, but only while a network is available.
     */
    override fun onResume() {

        super.onResume()

        if (NetworkUtils.isNetworkAvailable(activity)) {
            AnalyticsLogger.logScreen(
                activity,
                ScreenName.AndroidLandingScreen
            )
        }
    }

    /**
     * Maps each slot's row, icon and text ids to positions 0 to 2 and the matching analytics
     * event; any other id returns before anything is logged.
     */
    override fun onClick(item: View?) {

        val position: Int
        val optionCode: AnalyticsEvent
        when (item?.id) {
            R.id.ll_one, R.id.iv_one, R.id.tv_one -> {
                position = 0
                optionCode = AnalyticsEvent.AndroidLandingQuickLink1Button
            }

            R.id.ll_two, R.id.iv_two, R.id.tv_two -> {
                position = 1
                optionCode = AnalyticsEvent.AndroidLandingQuickLink2Button
            }

            R.id.ll_three, R.id.iv_three, R.id.tv_three -> {
                position = 2
                optionCode = AnalyticsEvent.AndroidLandingQuickLink3Button
            }

            else -> {
                return
            }
        }

        // getOrNull leaves a slot with no loaded entry, such as when quick links were skipped or
        // failed to load, without navigation, but the click is still logged below. Navigation uses
        // the option's own stored position, not the slot index.
        val option: LandingOption? = quickLinks.getOrNull(position)
        if (option != null) {
            (activity as MainActivityWithDrawer?)?.navigateToMenu(option.position)
        }

        // Log quick link click event.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            return
        }
        AnalyticsLogger.logEvent(activity, optionCode)
    }

    /**
     * The presenter requests go out before the widget is built; the second presenter is created
     * here, so it does not exist until this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateTimer("")
        presenter?.requestRegistration(
            AppConfig.constants.cityName,
            language
        )

        presenter2 = TimerPresenter(this)
        presenter2?.requestPublicKey(
            AppConfig.constants.cityName,
            language
        )
        // A login request is made only for cities in AppConfig.cityList that have no stored
        // token_id_2022 value.
        if (AppConfig.cityList.contains(AppConfig.constants.cityName)) {

            if (PreferenceStore.getStoredValue(
                    mContext,
                    "token_id_2022"
                ) == null
            ) {
                presenter?.requestLogin(
                    AppConfig.constants.cityName,
                    language
                )
            }
        }
        // This order is required: setupTimerWidget stores quickLinksSkipped, and loadQuickLinks
        // checks that flag first.
        setupTimerWidget()
        loadQuickLinks()
        val isFunOn =
            PreferenceStore.getBoolean(
                mContext,
                "fun-fact-on-off"
            )
        if (isFunOn) {
            // london schedules a fun fact on every view creation; every other city goes through
            // the once-a-day check below.
            if (AppConfig.constants.cityName == "london") {
                FunFactIntentService.scheduleFunFact(
                    mContext, AppConfig.constants.cityName
                )
            } else {
                val scheduledTime = PreferenceStore.getPreferences(mContext).getLong(
                    "fun-fact-shown-on",
                    0
                )
                val currentTime = System.currentTimeMillis()
                val diff = currentTime - scheduledTime
                val seconds =
                    diff / 1000
                val minutes =
                    diff / 60000
                val hours =
                    diff / 3600000
                // Whole days by integer division: shown 30 hours ago gives 108,000,000 /
                // 86,400,000 = 1, so a new one is scheduled, while 20 hours gives 0. The default
                // of 0 for a never-shown fact makes the difference the whole epoch time, so the
                // first run always schedules.
                val days =
                    diff / 86400000
                // Show a new fun fact at most once a day
                if (days >= 1) {
                    FunFactIntentService.scheduleFunFact(
                        mContext, AppConfig.constants.cityName
                    )
                    val sharedPreferences = PreferenceStore.getPreferences(mContext)
                    // The timestamp is written only when a fact is scheduled, so the one-day
                    // window is measured from the last scheduling.
                    sharedPreferences.edit().putLong(
                        "fun-fact-shown-on",
                        System.currentTimeMillis().toLong()
                    ).apply()
                }
            }
        }
    }

    override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
        return false
    }

    /**
     * Code 22 rebuilds the widget and code 33, sent by onLongClick, reloads the quick links. The
     * result code is not checked, so cancelling the other screen reloads as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        when (requestCode) {
            22 -> setupTimerWidget()
            33 -> loadQuickLinks()
        }
    }

    companion object {
        const val NO_VALUE = 0
    }

    /**
     * Needs the phone-state permission. It always sends the search request, but enables push on
     * the host only while PUSH_DONE is false and the host is a MainActivityWithDrawer.
     */
    fun sendPushRegistration() {
        try {

            if (DeviceUtils.hasPhoneStatePermission(mContext)) {
                presenter?.requestSearch(AppConfig.constants.cityName)
                val notificationKey = "PUSH_DONE"
                val isPushMessageShown = PreferenceStore.getBoolean(
                    mContext,
                    notificationKey
                )
                if (!isPushMessageShown) {
                    val activity: MainActivityWithDrawer? = activity as MainActivityWithDrawer?
                    if (activity != null) {
                        activity.enablePushNotifications(mContext)
                    }

                }
            }
        } catch (e: Exception) {
            e.message
        }

    }

    /**
     * Reloads the widget type and quick-link skip flag, clears the old timer views so a second
     * inflation does not add to them, and inflates the chosen layout. It then rebinds the widget's
     * view fields and refreshes the timer.
     */
    fun setupTimerWidget() {
        widgetType = PreferenceStore.getInt(
            mContext,
            "LandingWidgetSelected"
        )
        quickLinksSkipped =
            PreferenceStore.getBoolean(
                mContext,
                "LandingQuickLinksSkipped"
            )
        if (timerWidget.childCount > 0)
            timerWidget.removeAllViews()
        if (AppConfig.timerVariantEnabled) {
            // With variants on, types 1 to 4 pick a layout (the variant numbers differ from the
            // type numbers). Any other value inflates nothing, so the findViewById calls below
            // return null.
            when (widgetType) {
                1 -> View.inflate(mContext, R.layout.view_landing_page_timer_v5, timerWidget)
                2 -> View.inflate(mContext, R.layout.view_landing_page_timer_v2, timerWidget)
                3 -> View.inflate(mContext, R.layout.view_landing_page_timer_v4, timerWidget)
                4 -> View.inflate(mContext, R.layout.view_landing_page_timer_v3, timerWidget)
            }
        } else {
            View.inflate(mContext, R.layout.view_landing_page_timer, timerWidget)
        }
        // Lookups are scoped to timerWidget, so the ids must exist in whichever layout was just
        // inflated.
        timerWidget.tvDay = timerWidget.findViewById(R.id.tv_day)
        timerWidget.tvHour = timerWidget.findViewById(R.id.tv_hour)
        timerWidget.tvMin = timerWidget.findViewById(R.id.tv_min)
        timerWidget.tvSec = timerWidget.findViewById(R.id.tv_sec)
        timerWidget.tvTimerDays = timerWidget.findViewById(R.id.tv_timer_days)
        timerWidget.timerContainerInner = timerWidget.findViewById(R.id.rl_timer_container_inner)

        val timer_hours =
            timerWidget.findViewById<TextView>(
                R.id.tv_timer_hours
            )
        val timer_mins =
            timerWidget.findViewById<TextView>(
                R.id.tv_timer_mins
            )
        val timer_secs =
            timerWidget.findViewById<TextView>(
                R.id.tv_timer_secs
            )

        try {
            // The refresh runs after the views are rebound, so it fills the newly inflated layout
            // rather than the removed one.
            updateTimer("")
        } catch (e: Exception) {
        }

    }

    /**
     * A long press on timerWidget is only logged. Any other view is logged as a quick-link long
     * press and opens LandingSelectionActivity with Settings set to 1, and its result comes back
     * as code 33.
     */
    override fun onLongClick(view: View?): Boolean {

        if (view == timerWidget) {

            // Log timer long click event.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                AnalyticsLogger.logEvent(
                    activity,
                    AnalyticsEvent.AndroidLandingTimerLongClick
                )
            }
        } else {
            // Log quick links long click event.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                AnalyticsLogger.logEvent(
                    activity,
                    AnalyticsEvent.AndroidLandingQuickLinksLongClick
                )
            }
            val intent = Intent(mContext, LandingSelectionActivity::class.java)
            intent.putExtra("Settings", 1)
            startActivityForResult(intent, 33)
        }
        // Returning true consumes the long press, so the view does not also deliver a click to
        // onClick afterwards.
        return true
    }
}
