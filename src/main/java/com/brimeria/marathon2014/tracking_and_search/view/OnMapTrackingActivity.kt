/*
 * Shows a runner-tracking map inside a WebView and switches a ViewFlipper between the page, a
 * loading view and an error message. On creation it reads launch extras, styles the toolbar and
 * configures the WebView. It then takes the map URL for the current region from stored preferences
 * and loads it. Runners come from two stored JSON lists, which loadRunnerList merges into
 * runnerList. loadRunnerMap or loadChipcodeUrl then turns that list into text appended to mapUrl,
 * the choice depending on whether the current region is a configured tracking region. onNewIntent
 * repeats the read-and-load path without rebuilding the WebView, and back navigation starts one of
 * three destinations chosen from the launch flags.
 */
package com.brimeria.marathon2014.tracking_and_search.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.LocationManager
import android.net.http.SslError
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import app.tracking.runner.ui.RunnerIndividualListToken
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.brimeria.marathon2014.sos.activity.SOSMainActivity
import com.brimeria.marathon2014.tracking_and_search_swipe_remove.view.split_details.SplitDetailsActivity
import com.brimeria.marathon2014.tracking_split_details.TrackingSplitDetailsMultipleRunnersActivity
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual

import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.config.AppConfig
import app.marathon.product.common.util.CacheReader
import app.tracking.listeners.GeolocationDenyListener
import app.tracking.listeners.LocationSettingsClickListener

import java.util.stream.Collectors
import java.util.stream.Stream

/**
 * Listens for clicks itself so the toolbar image can open the SOS screen; all views are bound in
 * onCreate, so the lateinit fields below must not be touched before it runs.
 */
class OnMapTrackingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Merged runner list from loadRunnerList; stays null until a stored list is found, and keeps
     * its previous contents when a later reload finds both stored lists empty.
     */
    private var runnerList: MutableList<RunnerIndividual>? = null
    /**
     * Sent as the clicked parameter of the map URL; loadRunnerMap only builds the runner URL when
     * this is non-empty.
     */
    private var runnerData: String? = null
    /**
     * Base map address. readIntent may set it from the RunnerMapUrl extra, but onCreate overwrites
     * it from preferences whenever the network is available.
     */
    private var mapUrl: String? = null
    /**
     * Launch flags that choose the back destination; fromSplitDetails is checked first, so it wins
     * when both are true.
     */
    private var fromSplitDetails = false
    private var fromSplitDetailsNew = false
    /**
     * Sent as clickedEvent, with spaces encoded as %20 just before use.
     */
    private var runnerEvent: String? = null
    /**
     * Child 0 holds the WebView, child 1 is shown while a page loads and child 2 holds tvMessage
     * for errors.
     */
    private lateinit var viewFlipperMap: ViewFlipper
    private lateinit var webViewMap: WebView
    private lateinit var ivToolbarGif: ImageView
    private lateinit var tvMessage: TextView

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_on_map_tracking)
        clearCookies()
        webViewMap = findViewById(R.id.webview_maps)
        tvMessage = findViewById(R.id.tv_message)
        viewFlipperMap = findViewById(R.id.map_flipper)
        ivToolbarGif = findViewById(R.id.iv_toolbar_gif)
        ivToolbarGif.visibility = View.VISIBLE
        ivToolbarGif.setOnClickListener(this)

        // Extras are read before toolbar and WebView setup, but any map URL they carry is replaced
        // further down once the stored URL is looked up.
        readIntent(intent)

        val rl_parent = findViewById<RelativeLayout>(R.id.rl_parent)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Only set a custom background if flag is on
        if (AppConfig.useCustomToolbar) {
            toolbar.setBackgroundResource(R.color.common_toolbar_background)
            setupToolbar()
        }

        // Change the color of buttons in toolbar
        val color2 = ContextCompat.getColor(this, R.color.common_hamburger)
        // SRC_ATOP keeps each icon's shape and replaces its colour with the hamburger colour.
        val colorFilter = PorterDuffColorFilter(color2, PorterDuff.Mode.SRC_ATOP)
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is ImageButton) {
                child.colorFilter = colorFilter
            }
        }

        // Runs in every case, so with the custom toolbar flag on it runs twice; it only has an
        // effect once setSupportActionBar above has supplied an action bar.
        setupToolbar()
        // Change the color of buttons in toolbar
        val color = ContextCompat.getColor(mContext, R.color.white)
        val colorFilterWhite = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        // This pass runs after the loop above over the same ImageButtons, so the white filter is
        // the one that stays.
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is ImageButton) {
                child.colorFilter = colorFilterWhite
            }
        }

        webViewMap.webViewClient = SslErrorClient()
        webViewMap.webViewClient = PageLoadClient()
        clearCookies()
        webViewMap.settings.useWideViewPort = true
        webViewMap.isVerticalScrollBarEnabled = false
        webViewMap.isHorizontalScrollBarEnabled = false
        webViewMap.settings.javaScriptEnabled = true
        webViewMap.setLayerType(View.LAYER_TYPE_HARDWARE, null) // for HARDWARE ACCELERATION instead of software
        webViewMap.settings.databaseEnabled = true
        webViewMap.settings.domStorageEnabled = true
        webViewMap.settings.loadsImagesAutomatically = true
        webViewMap.settings.loadWithOverviewMode = true
        webViewMap.settings.javaScriptCanOpenWindowsAutomatically = true
        webViewMap.settings.setGeolocationEnabled(true)
        webViewMap.settings.displayZoomControls = false
        webViewMap.settings.allowFileAccess = true
        webViewMap.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // LOAD_NO_CACHE makes pages come from the network rather than the HTTP cache.
        webViewMap.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        val appCachePath = mContext.applicationContext.cacheDir.absolutePath
        webViewMap.settings.setAppCachePath(appCachePath)
        webViewMap.setBackgroundColor(0x000000)
        // Handles the page's location requests, checking the GPS provider before granting them.
        webViewMap.webChromeClient = GeolocationChromeClient()
        webViewMap.addJavascriptInterface(NativeBridge(this), "native")
        webViewMap.touchDelegate = null
        // Together with clearCookies, deleting all WebStorage data and saved form data means each
        // visit starts without state left by earlier pages.
        CookieManager.getInstance().setAcceptCookie(true)
        webViewMap.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webViewMap.clearFormData()
        webViewMap.settings.savePassword = false
        webViewMap.settings.saveFormData = false
        WebStorage.getInstance().deleteAllData()


        // Without a network nothing is loaded and the error child shows the no-connectivity text.
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            // The loading child stays until PageLoadClient reports a page start or finish, or an
            // error is shown.
            viewFlipperMap.displayedChild = 1

            val key = "map_android"
            // The region falls back to the configured default when the helper finds the stored
            // value empty. The fixed key and region are then combined, and the URL is read from
            // that key with New appended.
            var region: String? = PreferenceStore.getStoredValue(mContext, AppConfig.regionKey)
            if (!EmailHelper.isNotEmpty(region)) {
                region = AppConfig.defaultRegion
            }
            val mapWithRegion = CacheReader.mapKey(key, region)
            mapUrl = PreferenceStore.getStoredValue(
                mContext,
                "${mapWithRegion}New"
            )

            var isMapUrlEmpty = false
            // Null, empty or whitespace-only values all count as missing, e.g. a value of two
            // spaces trims to empty, so the fallback address below is used.
            if (mapUrl == null || mapUrl.toString() == "" || mapUrl.toString().trim().isEmpty()) {
                isMapUrlEmpty = true
            }
            if (isMapUrlEmpty) {
                mapUrl = "https://maps.example/tracking"
            }

            // Tracking regions load the bare map first and let loadRunnerMap replace it with the
            // runner URL; other regions go straight to the chipcode URL.
            if (AppConfig.trackingRegions.contains(AppConfig.currentRegion())) {
                try {
                    webViewMap.loadUrl(mapUrl.toString())
                    showWebView()
                } catch (e: Exception) {
                    e.message
                }
                loadRunnerMap()
            } else {
                loadChipcodeUrl()
            }
        } else {
            showError3(mContext.resources.getString(R.string.error_no_internet_connectivity))
        }
    }

    /**
     * Removes all cookies with both the synchronous call and the callback form, then flush writes
     * the change to storage; it runs twice during onCreate and after every WebView resource error.
     */
    fun clearCookies() {
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.removeAllCookies { }
        cookieManager.flush()
    }

    /**
     * Only extras that are present overwrite a field, so on a repeated call from onNewIntent,
     * missing extras keep the values from the earlier intent; a null intent changes nothing.
     */
    fun readIntent(intent: Intent?) {
        if (intent != null) {
            if (intent.hasExtra("runner_data")) {
                runnerData = intent.getStringExtra("runner_data")
            }
            if (intent.hasExtra("from_split_details")) {
                fromSplitDetails = intent.getBooleanExtra("from_split_details", false)
            }
            if (intent.hasExtra("from_split_details_new")) {
                fromSplitDetailsNew = intent.getBooleanExtra("from_split_details_new", false)
            }
            if (intent.hasExtra("TITLE")) {
                intent.getStringExtra("TITLE")
            }
            if (intent.hasExtra("RunnerMapUrl")) {
                mapUrl = intent.getStringExtra("RunnerMapUrl")
            }
            if (intent.hasExtra("is_virtual")) {
                intent.getBooleanExtra("is_virtual", false)
            }
            if (intent.hasExtra("FROM_FOLLOWING")) {
                intent.getBooleanExtra("FROM_FOLLOWING", false)
            }
            if (intent.hasExtra("runner_event")) {
                runnerEvent = intent.getStringExtra("runner_event")
            }
        }
    }

    /**
     * setIntent must come before readIntent so getIntent returns the new intent. The stored map
     * URL is not looked up again here, so mapUrl keeps its earlier value unless the new intent
     * carries RunnerMapUrl.
     */
    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            setIntent(intent)
            readIntent(getIntent())
            setupToolbar()
            if (AppConfig.trackingRegions.contains(AppConfig.currentRegion())) {
                loadRunnerMap()
            } else {
                loadChipcodeUrl()
            }
        } else {
            showError3(mContext.resources.getString(R.string.error_no_internet_connectivity))
        }
    }
    /**
     * Does nothing when no action bar is set; otherwise the helper chosen by the custom toolbar
     * flag sets the map title, and the home button is enabled so onOptionsItemSelected receives
     * android.R.id.home.
     */
    fun setupToolbar() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            if (AppConfig.useCustomToolbar) {
                AppUiUtils.setupTitleToolbar(applicationContext, resources.getString(R.string.heading_map), actionBar)
            } else {
                AppUiUtils.setupToolbar(applicationContext, resources.getString(R.string.heading_map), actionBar, findViewById<ConstraintLayout>(R.id.cl_toolbar), true)
            }
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }
    }

    /**
     * Each runner becomes chipcode:colour:P, with the leading # removed and a fixed fallback
     * colour when none is given, and entries are joined by commas. Runner A1 with #FF0000 and B2
     * without colour give A1:FF0000:P,B2:2fc1ae:P. The URL is only loaded when runnerData is
     * non-empty; otherwise the page loaded before stays. Any exception is caught and leaves the
     * screen as it is.
     */
    fun loadRunnerMap() {
        try {
            loadRunnerList()
            var sb = StringBuilder()
            if (runnerList != null) {
                for (i in runnerList!!.indices) {
                    var color = runnerList!![i].color
                    color = if (color != null) color.replace("#", "") else color
                    if (color == null || color.isEmpty()) {
                        sb.append(runnerList!![i].chipcode).append(":").append("2fc1ae")
                            .append(":").append("P")
                    } else {
                        sb.append(runnerList!![i].chipcode).append(":").append(color).append(":")
                            .append("P")
                    }
                    sb.append(",")
                }
            }
            // Drops the trailing comma left by the loop; skipped when nothing was appended, so
            // substring never gets a negative end.
            if (sb.isNotEmpty()) {
                sb = StringBuilder(sb.substring(0, sb.length - 1))
            }
            if(EmailHelper.isNotEmpty(runnerData)) {
                // For event Full Marathon this gives Full%20Marathon; no other characters are
                // encoded.
                runnerEvent = runnerEvent?.replace(" ", "%20")
                // runnerData fills both sides of the clicked pair, e.g. clicked=123:123.
                val mapUrlWithChipCode =
                    "$mapUrl?idParticipant=$sb&clicked=$runnerData:$runnerData&unit=km&clickedEvent=$runnerEvent"
                webViewMap.loadUrl(mapUrlWithChipCode)
                "$sb','$runnerData"

                showWebView()
            }else {
                showWebView()
            }
        } catch (e: Exception) {

            e.message
        }
    }

    /**
     * Unlike loadRunnerMap, chipcodes are appended directly after mapUrl with no ? or colour, and
     * runners whose chipcode the helper finds empty are skipped. Chipcodes A1 and B2 give mapUrl
     * followed by A1,B2&clicked= and runnerData. With no runners the bare mapUrl is loaded. With
     * runners but no usable chipcode the URL is null, and the empty-URL error is shown.
     */
    fun loadChipcodeUrl() {
        loadRunnerList()
        var sb = StringBuilder()
        val mapUrlWithChipCode: String?
        if (runnerList != null && runnerList!!.isNotEmpty()) {
            for (i in runnerList!!.indices) {
                val chipcode = runnerList!![i].chipcode
                if (EmailHelper.isNotEmpty(chipcode)) {
                    sb = sb.append(chipcode)
                    sb = sb.append(",")
                }
            }
            if (sb.isNotEmpty()) {
                sb = StringBuilder(sb.substring(0, sb.length - 1))
            }
            val bundle = intent?.extras
            bundle?.getString("RaceAmbassador")
            mapUrlWithChipCode = if (EmailHelper.isNotEmpty(sb)) {
                "$mapUrl$sb&clicked=$runnerData"
            } else {
                null
            }
        } else {
            mapUrlWithChipCode = mapUrl
        }
        mapUrlWithChipCode.toString()
        if (EmailHelper.isNotEmpty(mapUrlWithChipCode)) {
            webViewMap.loadUrl(mapUrlWithChipCode.toString())
            showWebView()
        } else {
            showError3(mContext.resources.getString(R.string.error_empty_url))
        }
    }

    /**
     * Reads two JSON arrays from preferences, followed runners and local runners, and parses each
     * with Gson only when non-empty; a NullPointerException while reading counts as no value.
     */
    fun loadRunnerList() {
        var runnerJson: String? = null
        var localRunner: String? = null
        try {
            runnerJson  = PreferenceStore.getStoredValue(mContext, AppConfig.followingRunnersKey())
        } catch (e: NullPointerException) {
        }

        var followingList: MutableList<RunnerIndividual>? = null

        if (runnerJson != null) {
            if (runnerJson.isNotEmpty()) {
                followingList = Gson().fromJson(runnerJson, RunnerIndividualListToken().type)
            }
        }
        try {
            localRunner = PreferenceStore.getStoredValue(mContext, AppConfig.runnersKey())
        } catch (e: NullPointerException) {
        }

        var buddyList: MutableList<RunnerIndividual>? = null
        if (localRunner != null) {
            if (localRunner.isNotEmpty()) {
                buddyList = Gson().fromJson(localRunner, RunnerIndividualListToken().type)
            }
        }
        // When both lists are present, followed runners come first and local ones follow, with
        // duplicates kept. When only one is present, that one is used. When neither is, runnerList
        // is left unchanged.
        if (followingList != null && followingList.isNotEmpty() && buddyList != null && buddyList.isNotEmpty()) {

            buddyList = Stream.concat(followingList.stream(), buddyList.stream()).collect(Collectors.toList())
            "RunnerList:" + buddyList + " "


            runnerList = buddyList
        } else if (followingList != null && followingList.isNotEmpty() && (buddyList == null || buddyList.isEmpty())) {

            runnerList = followingList
        } else if (buddyList != null && buddyList.isNotEmpty() && (followingList == null || followingList.isEmpty())) {

            runnerList = buddyList
        }
        StringBuilder("runnerList:").append(runnerList).append(' ').toString()
    }

    /**
     * Switches to the error child and shows the given text.
     */
    fun showError3(message: String) {
        viewFlipperMap.displayedChild = 2
        tvMessage.text = message
    }

    fun showWebView() {
        viewFlipperMap.displayedChild = 0
    }

    /**
     * Home goes through onBackPressed so the up arrow follows the same destination rules; super
     * still runs afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreen(this, ScreenName.AndroidTrackingEstimationMapScreen)
    }

    /**
     * Loading an empty URL stops the current page before the WebView is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        webViewMap.loadUrl("")
        webViewMap.destroy()
    }

    /**
     * super is not called, so this screen is not finished here. Each branch starts its destination
     * with SINGLE_TOP and REORDER_TO_FRONT, which brings an existing instance forward instead of
     * creating another.
     */
    override fun onBackPressed() {
        if (fromSplitDetails) {
            val intent1 = Intent(this@OnMapTrackingActivity, SplitDetailsActivity::class.java)
            // Passes on the runnerBundle extra received at launch, or null if there was none.
            intent1.putExtra("runnerBundle", intent.getBundleExtra("runnerBundle"))
            intent1.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            )
            startActivity(intent1)
        } else if (fromSplitDetailsNew) {
            try {
                // The stored RACE_TRACKING_ME_FLAG picks either the drawer activity with the
                // fromme extra or the multiple-runners split screen; an exception here means no
                // navigation happens.
                val trackingMeFlag = PreferenceStore.getBoolean(mContext, "RACE_TRACKING_ME_FLAG")
                if (trackingMeFlag) {
                    val intent1 =
                        Intent(this@OnMapTrackingActivity, MainActivityWithDrawer::class.java)
                    intent1.putExtra("fromme", "fromme")
                    intent1.addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                                or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                    startActivity(intent1)
                } else {
                    val intent1 = Intent(
                        this@OnMapTrackingActivity,
                        TrackingSplitDetailsMultipleRunnersActivity::class.java
                    )
                    intent1.addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                                or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                    startActivity(intent1)
                }
            } catch (e: Exception) {
                e.message
            }
        } else {
            // Default destination when neither launch flag is set.
            val intent1 = Intent(this@OnMapTrackingActivity, MainActivityWithDrawer::class.java)
            intent1.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            )
            startActivity(intent1)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    inner class NativeBridge(mContext: Context)

    inner class SslErrorClient : WebViewClient() {
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
            // The message starts as the generic certificate error and is replaced for the four
            // recognised primary errors. Any other error, or a null one, keeps the generic text,
            // and the continue question is appended in every case.
            val alertDialog = AlertDialog.Builder(mContext).create()
            var message = mContext.resources
                .getString(R.string.cms_ssl_certificate_error)
            when (e?.primaryError) {
                SslError.SSL_UNTRUSTED -> message = mContext.resources
                    .getString(R.string.cms_cert_not_trusted)

                SslError.SSL_EXPIRED -> message = mContext.resources
                    .getString(R.string.cms_cert_expired)

                SslError.SSL_IDMISMATCH -> message = mContext.resources
                    .getString(R.string.cms_cert_mismatch)

                SslError.SSL_NOTYETVALID -> message = mContext.resources
                    .getString(R.string.cms_cert_not_valid)
            }
            message += mContext.resources.getString(R.string.cms_do_you_want_to_continue)
            alertDialog.setTitle(mContext.resources.getString(R.string.cms_ssl_certificate_error))
            alertDialog.setMessage(message)
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, mContext.resources
                    .getString(R.string.common_ok), DialogInterface.OnClickListener { _, _ -> handler?.proceed() }
            )
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, mContext.resources
                    .getString(R.string.common_cancel), DialogInterface.OnClickListener { _, _ -> handler?.cancel() }
            )
            alertDialog.show()
        }
    }

    inner class PageLoadClient : WebViewClient() {
        /**
         * Returning false lets the WebView load every link itself instead of handing it to another
         * app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false
        }

        /**
         * In tracking regions, a connection lost by the time the page ends shows the error text
         * instead of the page; elsewhere the page is always shown.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (AppConfig.trackingRegions.contains(AppConfig.currentRegion())) {
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    showError3(mContext.resources.getString(R.string.error_no_internet_connectivity))
                    return
                }
            }
            showWebView()
        }

        /**
         * Every page start, including links followed inside the map, switches back to the loading
         * child.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            viewFlipperMap.displayedChild = 1
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            try {
                val builder = AlertDialog.Builder(mContext)
                builder.setMessage(R.string.cms_notification_error_ssl_cert_invalid)
                builder.setPositiveButton(
                    R.string.common_continue,
                    DialogInterface.OnClickListener { _, _ -> handler.proceed() }
                )
                builder.setNegativeButton(
                    R.string.common_cancel,
                    DialogInterface.OnClickListener { _, _ -> handler.cancel() }
                )
                val dialog = builder.create()
                dialog.show()
            } catch (e: Exception) {
                e.message
            }
        }

        /**
         * Called for failed requests, which can include subresources; it clears all cookies each
         * time and leaves the displayed child unchanged.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            clearCookies()
        }
    }

    inner class GeolocationChromeClient : WebChromeClient() {
        /**
         * When the GPS provider is off, a non-cancelable dialog asks the user: Yes goes to
         * LocationSettingsClickListener, and No passes callback and origin to
         * GeolocationDenyListener. If the activity is finishing, no dialog appears and callback is
         * not called here. With GPS on, access is granted for origin with retain false, so the
         * grant is not remembered.
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Only show the dialog while the activity is still running
                val isActive = try {
                    !isFinishing
                } catch (e: Exception) {
                    e.message
                    false
                }
                if (isActive) {
                    val builder = AlertDialog.Builder(this@OnMapTrackingActivity)
                    // Flag 0 is FROM_HTML_MODE_LEGACY, so markup in the string resource is
                    // rendered in the dialog.
                    builder.setMessage(
                        Html.fromHtml(
                            getString(R.string.map_enable_gps),
                            0
                        )
                    )
                        .setCancelable(false).setPositiveButton(
                            mContext.resources
                                .getString(R.string.common_yes), LocationSettingsClickListener(this@OnMapTrackingActivity)
                        ).setNegativeButton(
                            mContext.resources
                                .getString(R.string.common_no), GeolocationDenyListener(
                                callback,
                                origin
                            )
                        )
                    val dialog = builder.create()
                    dialog.show()
                }
            } else {
                callback?.invoke(origin, true, false)
            }
        }
    }

    /**
     * Only the toolbar image is handled; it opens the SOS screen on top of this one.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_toolbar_gif -> {
                val intent = Intent(this@OnMapTrackingActivity, SOSMainActivity::class.java)
                startActivity(intent)
            }
        }
    }
    }
