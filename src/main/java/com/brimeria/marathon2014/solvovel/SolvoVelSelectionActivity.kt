/*
 * Lets the user type a bib number and a name into fields inside the ll_share_bib container, then
 * shares that container as an image. onCreate binds the views, makes this activity the click
 * listener for the share button and the toolbar image, picks banner images from the
 * "sharebibtemplate" extra, and sets up the toolbar. onClick sends the share button through a
 * check that both fields are filled; the toolbar image opens SOSMainActivity instead. onResume
 * logs a screen view, and the share tap logs an event, but only while a network is available.
 */
package com.brimeria.marathon2014.solvovel

import com.brimeria.marathon2014.sos.activity.SOSMainActivity
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.amsterdam.amsterdam2013.R
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.ScreenName
import app.config.AppConfig

/**
 * Screen where the user enters a bib number and name, then shares the llSolvoVel layout as an
 * image.
 */
class SolvoVelSelectionActivity : BaseActivity(), View.OnClickListener {

    /**
     * All lateinit views are bound in onCreate right after setContentView; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var etBibNumber: EditText
    lateinit var etName: EditText
    lateinit var btnSolvovel: TextView
    lateinit var ivTopBanner: ImageView
    lateinit var ivBottomBanner: ImageView
    lateinit var llSolvoVel: LinearLayout
    lateinit var ivToolbarGif: ImageView
    /**
     * Stays null when the activity starts with no extras at all; otherwise it holds the extra, or
     * 0 when that key is missing.
     */
    var solvovelTemplate : Int? = null

    override fun onClick(v: View?) {
        // A null view gives a null id, so no branch matches and the click is ignored.
        when (v?.id) {
            R.id.ib_share_bib -> {
                // The analytics event is logged whenever the network is up, even if the share is
                // then refused because a field is empty.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    AnalyticsLogger.logEvent(mContext as Activity, AnalyticsEvent.AndroidMakeyourBibSharebutton)
                }
                // The image is shared only when EmailHelper.hasContent accepts both the bib number
                // and the name.
                if (EmailHelper.hasContent(etBibNumber.text.toString()) && EmailHelper.hasContent(etName.text.toString())) {
                    // Hiding the caret before llSolvoVel is captured keeps it out of the shared
                    // image.
                    etBibNumber.isCursorVisible = false
                    etName.isCursorVisible = false
                    AppUiUtils.shareViewAsImage(mContext, llSolvoVel, "")

                } else if (etBibNumber.text.toString() == "") {
                    Toast.makeText(mContext, R.string.share_bib_enter_bib_number_toast, Toast.LENGTH_SHORT).show()

                } else if (etName.text.toString() == "") {
                    Toast.makeText(mContext, R.string.share_bib_enter_name_toast, Toast.LENGTH_SHORT).show()
                }
            }

            R.id.iv_toolbar_gif -> {
                startActivity(Intent(this, SOSMainActivity::class.java))
            }
        }
    }

    /**
     * setContentView must run before the findViewById calls below, or they find nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUiUtils.hideKeyboard(this)
        setContentView(R.layout.fragment_selection_solvovel)

        etBibNumber = findViewById(R.id.et_bib_number)
        etName = findViewById(R.id.et_name)
        ivToolbarGif = findViewById(R.id.iv_toolbar_gif)
        btnSolvovel = findViewById(R.id.ib_share_bib)
        ivTopBanner = findViewById(R.id.iv_top_banner)
        ivBottomBanner = findViewById(R.id.iv_bottom_banner)
        llSolvoVel = findViewById(R.id.ll_share_bib)
        btnSolvovel.setOnClickListener(this)
        ivToolbarGif.setOnClickListener(this)
        // getIntExtra falls back to 0, so an intent with extras but no template key gets template
        // 0's banners.
        if (intent.extras != null){
            solvovelTemplate = intent.getIntExtra("sharebibtemplate",0)
            // A value outside 0 to 4 matches no branch and leaves the banners the layout already
            // shows.
            when(solvovelTemplate){
                0->{
                    ivTopBanner.setImageResource(R.drawable.tcs_bib_logo)
                    ivBottomBanner.setImageResource(R.drawable.share_bib_amsterdam_bottom)
                }
                1->{
                    ivTopBanner.setImageResource(R.drawable.tcs_bib_logo)
                    ivBottomBanner.setImageResource(R.drawable.share_bib_amsterdam_bottom)
                }
                2->{
                    ivTopBanner.setImageResource(R.drawable.tcs_bib_logo)
                    ivBottomBanner.setImageResource(R.drawable.share_bib_amsterdam_bottom)
                }
                3->{
                    ivTopBanner.setImageResource(R.drawable.tcs_bib_logo)
                    ivBottomBanner.setImageResource(R.drawable.share_bib_amsterdam_bottom)
                }
                4->{
                    ivTopBanner.setImageResource(R.drawable.tcs_bib_logo)
                    ivBottomBanner.setImageResource(R.drawable.share_bib_amsterdam_bottom)
                }
            }
        }

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val constraintLayoutToolbar: ConstraintLayout = findViewById(R.id.cl_toolbar)
        setSupportActionBar(toolbar)
        // supportActionBar is set by the setSupportActionBar call just above, so this block runs
        // only after that call.
        supportActionBar?.let {
            if (AppConfig.useCommonToolbar){
                AppUiUtils.setupTitleToolbar(applicationContext, resources.getString(R.string.heading_make_bib), it)
                toolbar.setBackgroundResource(R.color.common_toolbar_background)
            }
            else{
                AppUiUtils.setupToolbar(applicationContext, resources.getString(R.string.heading_make_bib), it, constraintLayoutToolbar, true)
            }
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }

        // This runs after home-as-up is enabled, so the navigation button added to the toolbar is
        // among the ImageButtons tinted; SRC_ATOP keeps each icon's shape but paints it white.
        val color = ContextCompat.getColor(applicationContext, R.color.white)
        val porterDuffColorFilter = PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP)
        for (i in 0 until toolbar.childCount) {
            val view = toolbar.getChildAt(i)
            if (view is ImageButton) {
                view.colorFilter = porterDuffColorFilter
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the screen, and the item is still passed to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back only finishes this activity and does not call super.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so each resume logs one more screen view when
        // online.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            AnalyticsLogger.logScreen(mContext as Activity, ScreenName.AndroidMakeyourBibShareScreen)
        }
    }
}
