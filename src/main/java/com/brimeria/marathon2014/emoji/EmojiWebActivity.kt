/*
 * Hosts a web page for building an emoji and later swaps it for a preview of the finished image,
 * which the user can share or delete. onCreate reads the launch extras, may show a popup when the
 * user already has an emoji, sets up the toolbar and WebView, and loads the emoji URL only when it
 * has content and the device is online. loadEmojiPreview is a static entry point that takes the
 * activity, shows the preview area, and loads the image with Picasso, passing an EmojiImageSaver
 * built on the activity as the callback. Share and delete both work on the file
 * Pictures/emoji/<chipCode>.png under the app's external files directory, so they depend on
 * chipCode set in onCreate. showError, showWebView and showProgress each make exactly one of the
 * WebView, progress layout and error layout visible.
 */
package com.brimeria.marathon2014.emoji

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.brimeria.marathon2014.common.activity.BaseActivity
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.tcs.amsterdam.amsterdam2013.R

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.core.base.emoji.BackClickListener
import app.emoji.EmojiImageSaver
import app.core.base.emoji.EmojiWebViewClient
import app.config.AppConfig
import com.squareup.picasso.Picasso
import unnamed.DismissOrBackClickListener

import java.io.File
import java.io.IOException

/**
 * All lateinit views below are assigned in onCreate, so they must not be touched before it runs;
 * loadEmojiPreview reaches into several of them from outside the instance.
 */
class EmojiWebActivity : BaseActivity(), View.OnClickListener {

    lateinit var webViewEmoji: WebView

    lateinit var rlEmojiPreviewParent: RelativeLayout

    lateinit var ivEmojiPreview: ImageView

    lateinit var rlProgress: RelativeLayout

    lateinit var llError: LinearLayout

    lateinit var ivToolbarGif: ImageView

    lateinit var llShareEmoji: LinearLayout

    lateinit var llHomeEmoji: LinearLayout

    lateinit var llDeleteEmoji: LinearLayout

    lateinit var ivToolbarTitle: TextView

    /**
     * Set only when the launch extras contain "emoji_url"; it stays null otherwise, so nothing is
     * loaded.
     */
    private  var emojiUrl: String? = null
    /**
     * Names the saved PNG; onCreate replaces a missing value with "useremoji", so chip code A123
     * maps to emoji/A123.png and no code maps to emoji/useremoji.png.
     */
    var chipCode: String? = null
    /**
     * Bundle.getBoolean returns false when the key is absent, so the popup only appears when the
     * extra is explicitly true.
     */
    private var userExists: Boolean?=false
    /**
     * Clears SessionHelper, then starts MainActivityWithDrawer; the home, done, delete and
     * toolbar-up actions all route through here.
     */
    override fun onBackPressed() {
        SessionHelper.clear()
        val i = Intent(this, MainActivityWithDrawer::class.java)
        startActivity(i)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_emoji_share -> {
                try {

                    // The share branch assumes the PNG already exists at the same path that delete
                    // uses.
                    val context = mContext
                    val localFilePath =
                        File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "emoji")
                    val localFile = File(localFilePath, "$chipCode.png")
                    // The authority is the package name plus ".provider", so it must match the
                    // FileProvider declared for the app.
                    val localUri = FileProvider.getUriForFile(
                        context,
                        packageName + ".provider",
                        localFile
                    )

                    // Read permission is granted so the receiving app can open the content URI;
                    // the MIME type comes from the content resolver for that URI.
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        action = Intent.ACTION_SEND
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        type = context.contentResolver.getType(localUri)
                    }

                    // Store URL saved under the key "combined_storeURLNew"; it is appended after a
                    // space to the default share text.
                    val strURL = PreferenceStore.getStoredValue(
                        mContext,
                        "combined_storeURL" + "New"
                    )
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        resources?.getString(R.string.emoji_share_default_text) + " " + strURL
                    )
                    shareIntent.putExtra(Intent.EXTRA_STREAM, localUri)

                    startActivity(
                        Intent.createChooser(
                            shareIntent,
                            context.resources.getString(R.string.common_choose_an_app)
                        )
                    )
                } catch (e: IOException) {
                    e.message
                }
                // The share event is logged only when online; the chooser opens either way.
                if (NetworkUtils.isConnected(mContext)) {
                    AnalyticsLogger.logEvent(
                        (mContext as Activity),
                        AnalyticsEvent.AndroidEmojiShareClickButton
                    )
                }
            }

            R.id.ll_emoji_home -> {
                AnalyticsLogger.logEvent(
                    (mContext as Activity),
                    AnalyticsEvent.AndroidEmojiDoneButton
                )
                onBackPressed()
            }

            R.id.btn_home -> {
                onBackPressed()
            }

            // The delete event is logged only when online, whereas the done event is logged
            // unconditionally.
            R.id.ll_emoji_delete -> {
                if(NetworkUtils.isConnected(mContext)) {
                    AnalyticsLogger.logEvent(
                        (mContext as Activity), AnalyticsEvent.AndroidEmojiDeleteBUtton
                    )
                }

                val  mainEmojiDir  = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "emoji")
                val file = File(mainEmojiDir,"${chipCode}.png")
                // The activity navigates back only when a file was found; with no file the tap
                // leaves the screen unchanged.
                if(file.exists()) {
                    file.delete()
                    onBackPressed()
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emoji_web)
        mContext = this
        // All four emoji extras are read only when the bundle contains "emoji_url".
        if(intent?.extras != null){
            if (intent?.extras!!.containsKey("emoji_url")){
                emojiUrl = intent?.extras?.getString("emoji_url")
                chipCode = intent?.extras?.getString("runner_chipcode")
                userExists = intent?.extras?.getBoolean("emoji_user_exist")
                if(chipCode==null){
                    chipCode ="useremoji"
                }

                if(userExists==true){
                    try{
                        val noInternetDialog = Dialog(mContext)

                        // The screen width sizes the popup, for example 1080 px gives 1080 * 6 / 7
                        // = 925 px after integer division.
                        val displaymetrics = DisplayMetrics()
                        (mContext as Activity).windowManager?.defaultDisplay?.getMetrics(displaymetrics)
                        val width = displaymetrics.widthPixels
                        val msgTextView =
                                View.inflate(mContext, R.layout.emoji_exist_popup, null)

                        val btnCreateNewEmoji: Button = msgTextView.findViewById(R.id.btn_create_emoji)
                        val btnCancelDialog: Button = msgTextView.findViewById(R.id.btn_cancel_emoji)
                        // The cancel button gets mode 0 with the activity, and the create button
                        // gets mode 1 with the dialog.
                        btnCancelDialog.setOnClickListener(DismissOrBackClickListener(0,this))

                        btnCreateNewEmoji.setOnClickListener(DismissOrBackClickListener(1,noInternetDialog))
                        // requestFeature has to be called before setContentView on the dialog.
                        noInternetDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
                        noInternetDialog.setContentView(msgTextView)
                        // Touches outside the popup do not dismiss it, so the user has to choose
                        // one of its two buttons.
                        noInternetDialog.setCanceledOnTouchOutside(false)
                        noInternetDialog.window?.setLayout(width * 6 / 7, LinearLayout.LayoutParams.WRAP_CONTENT)

                        noInternetDialog.show()
                    }catch (e:Exception){
                        e.message
                    }

                }
            }
        }

       // These lookups come after the popup code but before showWebView/showError below, which
       // need rlProgress, llError and webViewEmoji assigned.
       rlProgress = findViewById(R.id.ic_layout_progress)
        llError = findViewById(R.id.ic_layout_error)
        webViewEmoji = findViewById(R.id.webview_emoji)
        webViewEmoji.visibility=View.VISIBLE
        rlEmojiPreviewParent = findViewById(R.id.rl_emoji_preview_parent)
       llShareEmoji = findViewById(R.id.ll_emoji_share)
        llHomeEmoji = findViewById(R.id.ll_emoji_home)
        llDeleteEmoji = findViewById(R.id.ll_emoji_delete)
        ivEmojiPreview = findViewById(R.id.iv_emoji_preview)
        // Share starts disabled and the preview is hidden until a finished emoji is shown.
        llShareEmoji.isEnabled = false
        val tvMessage: TextView = findViewById(R.id.tv_common_error_message)
        rlEmojiPreviewParent.visibility = View.GONE
        ivToolbarGif = findViewById(R.id.iv_toolbar_gif)
        ivToolbarGif.visibility = View.VISIBLE
        // The toolbar GIF acts as a back button through BackClickListener.
        ivToolbarGif.setOnClickListener(BackClickListener(this))

        val toolbar =
            findViewById<View>(R.id.toolbar) as Toolbar
        val clToolbar =
            findViewById<View>(R.id.cl_toolbar) as ConstraintLayout?
        val rlParent =
            findViewById<View>(R.id.rl_parent) as RelativeLayout?
        setSupportActionBar(toolbar)
        val ab =
            supportActionBar
        val title = getString(R.string.heading_emoji)
        // Either the title toolbar or the custom ConstraintLayout toolbar is set up, chosen by
        // AppConfig.isUseTitleToolbar; the up arrow is enabled in both cases.
        if (ab != null) {
            if (AppConfig.isUseTitleToolbar) {
                AppUiUtils.setupTitleToolbar(this, title, ab)
                toolbar.setBackgroundResource(R.color.common_toolbar_background)
            } else if (clToolbar != null) {
                AppUiUtils.setupToolbar(this, title, ab, clToolbar, true)
            }
            ab.setDisplayHomeAsUpEnabled(true)
        }

        // Each ImageButton in the toolbar, such as the up arrow, is tinted with the hamburger
        // colour using SRC_ATOP.
        val interval = ContextCompat.getColor(this, R.color.common_hamburger)
        val mColorFilter = PorterDuffColorFilter(interval, PorterDuff.Mode.SRC_ATOP)
        for (i in 0 until toolbar.childCount) {
            val view = toolbar.getChildAt(i)
            if (view is ImageButton) {
                view!!.colorFilter = mColorFilter
            }
        }

        ivToolbarTitle = findViewById(R.id.tv_toolbar_title)
        // The asset path for the bold font is read from a string resource.
        val typeface = Typeface.createFromAsset(mContext.assets, mContext.resources.getString(R.string.font_bold))
        ivToolbarTitle.typeface = typeface

        llShareEmoji.setOnClickListener(this)
        llHomeEmoji.setOnClickListener(this)
        llDeleteEmoji.setOnClickListener(this)

        val context = mContext
        // The initial view state depends on connectivity; offline, the error layout shows the
        // no-internet message.
        if (NetworkUtils.isConnected(context)) {
            showWebView()
        } else {
            showError()
            tvMessage.text = context.resources.getString(R.string.error_no_internet_connectivity)
        }

        webViewEmoji.webViewClient = SslErrorWebViewClient()
        webViewEmoji.webChromeClient =  WebChromeClient()

        // JavaScript and DOM storage are enabled for the emoji page, while file URLs are denied
        // access to other file and universal origins.
        webViewEmoji.settings.allowFileAccessFromFileURLs = false
        webViewEmoji.settings.allowUniversalAccessFromFileURLs = false
        webViewEmoji.settings.allowContentAccess = true
        webViewEmoji.settings.domStorageEnabled = true
        webViewEmoji.settings.javaScriptEnabled = true
        webViewEmoji.settings.builtInZoomControls = true
        webViewEmoji.settings.setSupportZoom(true)
        webViewEmoji.settings.loadWithOverviewMode = true
        webViewEmoji.settings.useWideViewPort = true
        webViewEmoji.settings.builtInZoomControls = true
        webViewEmoji.settings.displayZoomControls = false
        webViewEmoji.setBackgroundColor(0x00000000)
        // The WebView is drawn with a software layer on a transparent background.
        webViewEmoji.setLayerType(
            View.LAYER_TYPE_SOFTWARE,
            null
        )
        webViewEmoji.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        webViewEmoji.isScrollbarFadingEnabled = false

        webViewEmoji.webViewClient = EmojiWebViewClient(this)

        // Nothing is loaded unless emojiUrl passes EmailHelper.hasContent; connectivity is checked
        // again just before loading.
        if(EmailHelper.hasContent(emojiUrl)) {
            // Connectivity is checked again right before loading, so a page is requested only when
            // online at this moment.
            if (NetworkUtils.isConnected((mContext))) {
                webViewEmoji.loadUrl(emojiUrl.toString())
            } else {
                showError()
            }
        }
    }

    companion object {
    const val NONE =0
        /** A finished emoji's link starts with this; the image address follows its "?". */
        const val EMOJI_LINK_PREFIX = "https://s3-eu-west-1.amazonaws.com/emoji"

        // The image address of a finished emoji follows the "?" of its link
        fun loadEmojiPreview(emojiWebActivity: EmojiWebActivity, url: String) {
            // showProgress runs before the prefix test, so a URL without the prefix leaves the
            // progress layout showing and the WebView hidden.
            emojiWebActivity.showProgress()
            if(url.startsWith(EMOJI_LINK_PREFIX)) {
                emojiWebActivity.rlEmojiPreviewParent.visibility = View.VISIBLE
                emojiWebActivity.webViewEmoji.visibility = View.GONE
                val urlArray = url?.split("?")

                // With no "?" or nothing after it, a toast reports that the card was not created
                // and the placeholder stays unchanged.
                if(urlArray!!.size > 1 && EmailHelper.hasContent(urlArray[1])) {
                    // The image is centre-cropped to fit ivEmojiPreview, with the gallery default
                    // image used as both placeholder and error image.
                    Picasso.get()
                            .load(urlArray[1])
                            .centerCrop()
                            .fit()
                            .placeholder(R.drawable.gallery_default_image)
                            .error(R.drawable.gallery_default_image)
                            .into(
                                    emojiWebActivity.ivEmojiPreview,
                                    EmojiImageSaver(emojiWebActivity)
                            )
                }else{
                    Toast.makeText(
                            emojiWebActivity.mContext,
                            emojiWebActivity.mContext.resources.getString(R.string.cheer_card_not_created),
                            Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard avoids an UninitializedPropertyAccessException if the activity is destroyed
        // before the WebView was assigned.
        if (::webViewEmoji.isInitialized) webViewEmoji.destroy()
    }

    /**
     * Like the other two show methods, this needs the views assigned in onCreate.
     */
    fun showError() {
        webViewEmoji.visibility = View.GONE
        rlProgress.visibility = View.GONE
        llError.visibility = View.VISIBLE
    }

    fun showWebView() {
        webViewEmoji.visibility = View.VISIBLE
        rlProgress.visibility = View.GONE
        llError.visibility = View.GONE
    }

    fun showProgress() {
        webViewEmoji.visibility = View.GONE
        rlProgress.visibility = View.VISIBLE
        llError.visibility = View.GONE
    }



    /**
     * The toolbar up button goes through onBackPressed; all other items fall through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    inner class SslErrorWebViewClient : WebViewClient() {

        /**
         * Builds an OK/Cancel dialog; each primaryError code from 0 to 3 picks its own message,
         * and other codes keep the generic certificate error text.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            val builder = AlertDialog.Builder(mContext).create()
            var message = mContext.resources.getString(R.string.cms_ssl_certificate_error)
            when (error?.primaryError) {
                3 -> {
                    message = mContext.resources.getString(R.string.cms_cert_not_trusted)
                }
                1 -> {
                    message = mContext.resources.getString(R.string.cms_cert_expired)
                }
                2 -> {
                    message = mContext.resources.getString(R.string.cms_cert_mismatch)
                }
                0 -> {
                    message = mContext.resources.getString(R.string.cms_cert_not_valid)
                }
            }
            // The message is followed by the "do you want to continue" text, with no separator
            // added between the two.
            var sslMessage =
                StringBuilder().apply {
                    append(message)
                    append(mContext.resources.getString(R.string.cms_do_you_want_to_continue))
                }.toString()

            builder.setTitle(mContext.resources.getString(R.string.cms_ssl_certificate_error))
            builder.setMessage(sslMessage)
            // OK gets mode 0, which proceeds with the load, and Cancel gets mode 1, which cancels
            // it, both on the handler passed to this callback.
            builder.setButton(
                DialogInterface.BUTTON_POSITIVE,
                mContext.resources.getString(R.string.common_ok),
                SslDialogClickListener(0,handler)
            )
            builder.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                mContext.resources.getString(R.string.common_cancel),
                SslDialogClickListener(1,handler)
            )
            builder.show()
        }

        // Mode 0 proceeds with the page load, mode 1 cancels it
        internal inner class SslDialogClickListener(private val mode: Int, private val handler:SslErrorHandler?) : DialogInterface.OnClickListener {
            @Throws(NullPointerException::class)
            override fun onClick(di: DialogInterface?, i: Int) {
                // A null handler makes both modes do nothing because of the safe calls.
                when (mode) {
                    0 -> handler?.proceed()
                    1 -> handler?.cancel()
                    else -> throw NullPointerException()
                }
            }
        }
    }
}
