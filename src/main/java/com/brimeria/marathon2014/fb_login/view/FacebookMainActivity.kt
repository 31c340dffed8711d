/*
 * Hosts the Facebook login screen. onCreate initializes the SDK, builds a CallbackManager and
 * registers it with the LoginButton together with a FacebookLoginCallback. It also sizes the text
 * through DisplayDensity and sets up and tints the toolbar. Login results come back through
 * onActivityResult, which hands them to that same CallbackManager, so it must exist before any
 * result arrives. updateProfileViews reads the activity's accessToken, profilePictureView and
 * greetingView to show or clear the user's picture and greeting, while onResume and onPause
 * activate and flush the app-events logger. Exceptions in these steps are caught and dropped
 * instead of stopping the screen.
 */
package com.brimeria.marathon2014.fb_login.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.DisplayDensity
import app.facebook.login.FacebookLoginCallback
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.widget.LoginButton
import com.facebook.login.widget.ProfilePictureView
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.amsterdam.amsterdam2013.R

class FacebookMainActivity : BaseActivity() {

    /**
     * Created in onCreate as a CallbackManagerImpl. The cast in onActivityResult depends on it
     * keeping that type.
     */
    var callbackManager: CallbackManager?= null
    @JvmField var accessToken: AccessToken? = null
    /**
     * Overwritten by updateProfileViews from the stored "Facebook_User_name" value and used in the
     * greeting.
     */
    @JvmField var userName: String? = null
    /**
     * Stays null when the activity is already finishing during onCreate, or when the finishing
     * check throws.
     */
    var socialHelper: DisplayDensity? = null
    /**
     * Both views are assigned inside onCreate's try block and stay null if it fails earlier.
     * updateProfileViews checks for that before using them.
     */
    var profilePictureView: ProfilePictureView? = null
    var greetingView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // Runs before setContentView, so the SDK is set up by the time the layout's Facebook
        // widgets are inflated.
        FacebookSdk.sdkInitialize(applicationContext)
        setContentView(R.layout.activity_facebook)

        AppEventsLogger.activateApp(application, null)
        callbackManager = CallbackManagerImpl()
        try {
            var isContextValid = false
            if (mContext != null) {
                try {
                    isContextValid = !(mContext as Activity).isFinishing
                } catch (e: Exception) {
                    val exceptionMessage = e.message
                }
            }
            if (isContextValid) {
                socialHelper = DisplayDensity(this)
            }
            val loginButton: LoginButton = findViewById<LoginButton>(R.id.btn_login)
            // Requests the public_profile and user_friends read permissions. The results of this
            // button's login reach FacebookLoginCallback through callbackManager.
            loginButton.setReadPermissions(listOf("public_profile", "user_friends"))
            loginButton.registerCallback(callbackManager!!, FacebookLoginCallback(this))
            profilePictureView = findViewById<ProfilePictureView>(R.id.profile_picture)
            greetingView = findViewById<TextView>(R.id.tv_greeting)
            val tvMessage = findViewById<TextView>(R.id.tv_message)
            // If socialHelper is null, this !! throws and the outer catch absorbs it. Both text
            // sizes then keep their layout values, but the profile views are already assigned by
            // this point.
            val largeSize = socialHelper!!.getDimension(DisplayDensity.largeSizes).toFloat()
            greetingView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize)
            tvMessage.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                socialHelper!!.getDimension(DisplayDensity.smallSizes).toFloat()
            )
        } catch (e: Exception) {
            val exceptionMessage = e.message
        }

        // Get the Toolbar and change Icon Color
        val toolbar = findViewById<Toolbar>(R.id.toolbar);
        val cl_toolbar = findViewById<ConstraintLayout>(R.id.cl_toolbar);
        setSupportActionBar(toolbar);
        val actionBar: ActionBar? = supportActionBar;
        val screenName = getString(R.string.social_facebook_login)
        if (actionBar != null) {
            // AppConfig.isEnabled selects the title-only toolbar with a fixed background.
            // Otherwise the common toolbar fills cl_toolbar when the layout has one.
            if (app.config.AppConfig.isEnabled) {
                app.analytics.AppUiUtils.setupTitleToolbar(this, screenName, actionBar)
                toolbar.setBackgroundResource(R.color.common_toolbar_background)
            } else {
                // Show Common Toolbar
                if (cl_toolbar != null) {
                    app.analytics.AppUiUtils.setupToolbar(
                        this,
                        screenName,
                        actionBar,
                        cl_toolbar,
                        true
                    )
                }
            }
            // Enable Back Button on Action Bar
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        val color = ContextCompat.getColor(this, R.color.common_hamburger)
        val filter: ColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        // Tints only the toolbar's direct ImageButton children, which include the navigation
        // button enabled just above.
        for (i in 0 until toolbar.childCount) {
            val v = toolbar.getChildAt(i)
            if (v is ImageButton) {
                (v as ImageButton).colorFilter = filter
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            AppEventsLogger.activateApp(application);
            var isContextValid = false
            if (mContext != null) {
                try {
                    isContextValid = !(mContext as Activity).isFinishing
                } catch (e: Exception) {
                    val exceptionMessage = e.message
                }
            }
            // The keyboard is hidden only when the activity isn't finishing and the layout
            // contains ll_main_ui_container. HIDE_NOT_ALWAYS leaves it open if the user explicitly
            // opened it.
            if (isContextValid) {
                val ll_main_ui_container = findViewById<LinearLayout>(R.id.ll_main_ui_container)
                if(ll_main_ui_container!=null) {
                    val imm = mContext!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        ll_main_ui_container.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
            // The screen view is logged only while the network is connected.
            if(app.analytics.NetworkUtils.isConnected(mContext)){
                app.analytics.AnalyticsLogger.logScreen(mContext as Activity, app.analytics.ScreenName.AndroidSocialFacebookLoginScreen)
            }
        } catch (e: Exception) {
            val exceptionMessage = e.message
        }
    }

    override fun onPause() {
        super.onPause();
        try {
            // Flushes queued app events when the screen leaves the foreground. A failure here is
            // caught and ignored.
            AppEventsLogger.newLogger(this).flush();
        } catch (e: Exception) {
            val exceptionMessage = e.message
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards every result to the SDK's callback manager, which passes login results on
            // to the FacebookLoginCallback registered in onCreate.
            if (callbackManager != null) {
                (callbackManager as CallbackManagerImpl).onActivityResult(requestCode, resultCode, data);
            }
        } catch (e: Exception) {
            val exceptionMessage = e.message
        }
    }

    // Facebook's sign-in page can't be had here: its stand-in answers the SDK's login request.
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // super runs only when answer returns false. Otherwise the request counts as handled and
        // no activity is started.
        if (!stubs.facebook.FacebookSignInStandIn.answer(this, intent, requestCode)) super.startActivityForResult(intent, requestCode, options)
    }

    // This method handles the `Home` button click
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so super never sees a menu event. Only home acts, and it
        // finishes without a custom transition or keyboard hiding.
        if (item.itemId == android.R.id.home) {
            finish();
        }
        return true;
    }

    companion object {

        @JvmField val initialState: Int = 0;
        /**
         * Updates the profile picture and greeting from the current access token
         * @param fb_main the activity whose views are updated
         */
        @JvmStatic
        fun updateProfileViews(fb_main: FacebookMainActivity) {
            // The views are touched only when mContext is an Activity that isn't finishing. A
            // context that isn't an Activity fails the cast and leaves isContextValid false.
            var isContextValid = false;
            if (fb_main.mContext != null) {
                try {
                    isContextValid = !(fb_main.mContext as Activity).isFinishing;
                } catch (e: Exception) {
                    val exceptionMessage = e.message
                }
            }
            if (isContextValid) {
                try {
                    // Example: a token whose userId is "123" sets profileId to "123" and fills the
                    // greeting from social_hello_user with the stored name. A null token clears
                    // the picture id and sets the greeting to an empty string.
                    val isLoggedIn = fb_main.accessToken != null
                    if (isLoggedIn) {
                        // The name comes from stored preferences under "Facebook_User_name", not
                        // from the token, and may be null if nothing was stored.
                        fb_main.userName = (app.analytics.PreferenceStore.getStoredValue(fb_main.mContext, "Facebook_User_name"))
                        if (fb_main.profilePictureView != null) {
                            fb_main.profilePictureView?.profileId = fb_main.accessToken?.userId
                        }
                        if (fb_main.greetingView != null) {
                            fb_main.greetingView?.setText(fb_main.getString(R.string.social_hello_user, fb_main.userName))
                        }

                    } else {
                        if (fb_main.profilePictureView != null) {
                            fb_main.profilePictureView!!.profileId = null
                        }
                        if (fb_main.greetingView != null) {
                            fb_main.greetingView!!.setText("");
                        }
                    }
                } catch (e: Exception) {
                    val exceptionMessage = e.message
                }
            }
        }
    }




}
