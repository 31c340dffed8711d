/*
 * Hosts a runner's details screen. onCreate sets up the toolbar for single-pane or multi-pane
 * layouts, tints its buttons, and places a RunnerDetailsFragment built from the "runnerBundle"
 * intent extra. Both the system back action and the toolbar home item end in onBackPressed, which
 * either pops a fragment back stack entry or returns to MainActivityWithDrawer. The fields
 * toolbarLayout and actionBar are filled in onCreate and read again in onBackPressed.
 * onBackPressed therefore relies on onCreate having run with a layout that contains those toolbar
 * views.
 */
package com.brimeria.marathon2014.tracking_and_search_swipe_remove.view.split_details

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.common.MainActivityCallback
import app.analytics.AppUiUtils
import com.brimeria.marathon2014.common.activity.BaseActivity
import app.config.AppConfig
import app.marathon.core.runners.details.ui.RunnerDetailsFragment
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.tcs.amsterdam.amsterdam2013.R

class SplitDetailsActivity : BaseActivity(), MainActivityCallback {

    /**
     * Holds the cl_toolbar view found in onCreate; the multi-pane paths dereference it with !!, so
     * that layout must contain it.
     */
    var toolbarLayout: ConstraintLayout? = null
    private var runnerBundle: Bundle? = null
    private var actionBar: ActionBar? = null

    fun getHostContext(): Context {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_participant_details)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbarLayout = findViewById(R.id.cl_toolbar)
        setSupportActionBar(toolbar)
        actionBar = supportActionBar

        val participantActivityLayout =
            findViewById<RelativeLayout>(R.id.rl_participant_activity)
        // A local copy of the property lets the null check below smart-cast, which a mutable
        // property does not allow.
        val actionBar = actionBar
        if (actionBar != null) {
            // Single pane only gets a title toolbar; otherwise the toolbar layout is styled as
            // well and the bar's background is made transparent.
            if (AppConfig.isSinglePane) {
                AppUiUtils.setupTitleToolbar(
                    applicationContext,
                    "",
                    actionBar
                )
            } else {
                AppUiUtils.setupToolbar(
                    applicationContext,
                    "",
                    actionBar,
                    toolbarLayout!!,
                    true
                )
                actionBar.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }
        // Every ImageButton child of the toolbar, such as the home-as-up button enabled above, is
        // drawn in the common_hamburger color; SRC_ATOP keeps the icon's shape and replaces its
        // color.
        val colorFilter = PorterDuffColorFilter(
            resources.getColor(R.color.common_hamburger), PorterDuff.Mode.SRC_ATOP
        )
        var i = 0
        while (i < toolbar.childCount) {
            val view = toolbar.getChildAt(i)
            if (view is ImageButton) {
                view.setColorFilter(colorFilter)
            }
            i++
        }
        runnerBundle = intent.getBundleExtra("runnerBundle")
        // On recreation the fragment manager restores the existing fragment, so adding one only
        // when savedInstanceState is null avoids a second copy; with no bundle the container stays
        // empty.
        if (runnerBundle != null && savedInstanceState == null) {
            val fragment = RunnerDetailsFragment()
            fragment.arguments = runnerBundle
                val fragment1 = supportFragmentManager.beginTransaction()
                fragment1.replace(R.id.ll_main_layout, fragment)
                fragment1.commit()

        }
    }

    fun onParticipantSelected(position: Int, bib_no: String, name: String) {
    }

    override fun onBackPressed() {
        // In single pane, the drawer activity is brought forward, reusing a running instance, and
        // this one finishes without touching any fragment back stack.
        if (AppConfig.isSinglePane) {
            val intent = Intent(this, MainActivityWithDrawer::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
            finish()
        } else {
            val manager: FragmentManager = supportFragmentManager
            // The toolbar is set back to its multi-pane styling before the pop; actionBar must be
            // non-null here.
            if (manager.backStackEntryCount > 0) {
                AppUiUtils.setupToolbar(
                    applicationContext,
                    "", actionBar!!,
                    toolbarLayout!!, true
                )
                manager.popBackStack()
            } else {
                val intent = Intent(this, MainActivityWithDrawer::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * The home item is routed through onBackPressed; every item, including unhandled ones and
     * those whose handling threw, is reported as handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return try {
            if (item.itemId == android.R.id.home) {
                onBackPressed()
            }
            true
        } catch (e: Exception) {
            e.message
            true
        }
    }
}
