/*
 * Chooses what to show in rl_container from the RaceReadyResponse list in the "evratro_data"
 * extra. A single item goes to DorsaVanSelectionFragment, several items go to
 * DorsaVanDetailsFragment, and an empty list shows a snackbar. The toolbar gets a race-ready
 * title, styled according to an AppConfig flag, and its image buttons are tinted. The toolbar GIF
 * opens SOSMainActivity. Back pops the fragment back stack, or finishes the activity when the
 * stack is empty.
 */
package com.brimeria.marathon2014.race_ready.star_line.activity

import com.brimeria.marathon2014.sos.activity.SOSMainActivity
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.race_ready.star_line.beans.RaceReadyResponse
import app.config.AppConfig
import app.analytics.AppUiUtils
import app.dorsavan.fragment.DorsaVanDetailsFragment
import app.dorsavan.fragment.DorsaVanSelectionFragment
import race.ui.listener.NoOpClickListener

/**
 * Description : Race Ready Main activity: shows list of evratro
 */
class EvraTroMainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Bound in onCreate. Like the list below, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivToolbarGif: ImageView
    /**
     * Assigned only when the launching intent carries extras, so it stays uninitialized when the
     * intent has no extras.
     */
    lateinit var raceTypeList: ArrayList<RaceReadyResponse>

    /**
     * Only the toolbar GIF is handled. A null view gives a null id, which matches nothing.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.iv_toolbar_gif) {
            val evraTro = Intent(this@EvraTroMainActivity, SOSMainActivity::class.java)
            startActivity(evraTro)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUiUtils.hideKeyboard(this)
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_evratro_main)
        ivToolbarGif = findViewById(R.id.iv_toolbar_gif)
        ivToolbarGif.visibility = View.VISIBLE
        ivToolbarGif.setOnClickListener(this)
        val intent = intent

        if (intent.extras != null) {
            // If extras are present, they must include "evratro_data". The !! throws when that
            // list is missing.
            raceTypeList =
                intent.getParcelableArrayListExtra<RaceReadyResponse>("evratro_data")!!

            // With exactly one item the loop body runs once. For example, a list of 1 shows
            // DorsaVanSelectionFragment for that item, and a list of 3 goes to the details branch.
            if (raceTypeList.size == 1) {
                for (mRaceObj in raceTypeList) {

                    val dorsaVanSelectionFragment = DorsaVanSelectionFragment()

                    val args = Bundle()
                    args.putParcelable("evratro_selection_data", mRaceObj)
                    dorsaVanSelectionFragment.arguments = args

                    val fragmentManager = supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    // The replace is not added to the back stack, so pressing back from here
                    // finishes the activity unless the fragment adds entries itself.
                    transaction.replace(R.id.rl_container, dorsaVanSelectionFragment)
                    transaction.commit()
                }

            } else if (!raceTypeList.isEmpty()) {

                val dorsaVanDetailsFragment = DorsaVanDetailsFragment()

                val args = Bundle()
                // The details fragment receives a new ArrayList built from raceTypeList under the
                // same "evratro_data" key.
                args.putParcelableArrayList("evratro_data", ArrayList(raceTypeList))
                dorsaVanDetailsFragment.arguments = args

                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.rl_container, dorsaVanDetailsFragment)
                transaction.commit()

            } else {
                // mContext comes from BaseActivity. It is cast to Activity so the snackbar can
                // attach to the content root.
                val noDataMessage = mContext.getText(R.string.error_no_data_available)
                //Show Alert.
                val snackBar = Snackbar.make(
                    (mContext as Activity).findViewById(android.R.id.content),
                    noDataMessage, Snackbar.LENGTH_LONG
                )
                // A Snackbar dismisses itself when its action is tapped, so the no-op listener
                // only gives the OK button its close behaviour.
                snackBar.setAction(mContext.getString(R.string.common_ok), NoOpClickListener.instance)
                snackBar.show()
            }
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val clToolbar = findViewById<ConstraintLayout>(R.id.cl_toolbar)

        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            // When the flag is set, the title is static on a fixed background colour. Otherwise
            // the title is set dynamically and the cl_toolbar layout is passed in as well.
            if (AppConfig.isOverrideDynamicToolbarColorConfig) {
                AppUiUtils.setToolbarTitle(
                    applicationContext,
                    resources.getString(R.string.heading_race_ready), actionBar
                )
                toolbar.setBackgroundResource(R.color.common_toolbar_background)
            } else {
                val heading = resources.getString(R.string.heading_race_ready)
                AppUiUtils.setDynamicToolbarTitle(
                    applicationContext,
                    heading, actionBar, clToolbar, true
                )
            }
            // Shows the up arrow. Tapping it reaches onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }
        // This runs after setDisplayHomeAsUpEnabled, which is when the toolbar gains its
        // navigation ImageButton. Each ImageButton child gets the common_hamburger colour through
        // SRC_ATOP, so the icon's shape is kept and its colour replaced.
        val colorFilter = ContextCompat.getColor(
            mContext,
            R.color.common_hamburger
        )
        val color = PorterDuffColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP)
        val count = toolbar.childCount
        for (i in 0 until count) {
            val child = toolbar.getChildAt(i)
            if (child is ImageButton) {
                child.setColorFilter(color)
            }
        }
    }

    /**
     * If one or more fragments are on the back stack, only the top one is removed. With an empty
     * stack the activity closes.
     */
    override fun onBackPressed() {

        val fragmentManager = supportFragmentManager
        val count = fragmentManager.backStackEntryCount

        if (count > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * Home is routed to onBackPressed. Every item is reported as handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }
}
