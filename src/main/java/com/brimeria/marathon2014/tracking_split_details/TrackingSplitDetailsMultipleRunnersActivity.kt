/*
 * On create and on each new intent, showRunners picks a runner list from the intent's flags. It
 * builds one TrackingSplitDetailsFragment per runner, whose arguments are the runner, its stored
 * checkpoint info and the "me" flag. It then sets a fresh pager adapter over those pages.
 */
package com.brimeria.marathon2014.tracking_split_details

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.PreferenceStore
import app.config.AppConfig
import app.runner.RunnerStore
import app.tracking.runner.PagePositionListener
import app.tracking.runner.ui.TrackingSplitDetailsFragment
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual

/**
 * Split details of several runners, one page each: the "following" tab's runners
 * (Splits_from_tracking), the "me" tab's (Splits_from_race_ambassador) or the results' list
 * (LeaderboardRunnerDetails). Opens at RunnerSelectedRunner, else at the page last shown
 * (PAGE_POSITION_SCROLL, written by PagePositionListener).
 */
class TrackingSplitDetailsMultipleRunnersActivity : BaseActivity() {
    private lateinit var pager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking_split_details_multiple)
        pager = findViewById(R.id.viewpager_split_runners)
        // The listener is added only here and not in showRunners, so new intents do not stack
        // extra listeners.
        pager.addOnPageChangeListener(PagePositionListener(this))
        showRunners()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // showRunners reads the activity's intent. Without setIntent, a new intent would redraw
        // the old runners.
        setIntent(intent)
        showRunners()
    }

    private fun showRunners() {
        // A missing extras bundle becomes an empty one. Every flag then reads false, and the
        // leaderboard branch yields no runners.
        val extras = intent.extras ?: Bundle()
        val fromMe = extras.getBoolean("Splits_from_race_ambassador")
        // The tracking flag wins when both flags are set. The two stored lists come from different
        // keys, one from AppConfig.constants and one from AppConfig.
        val runners: List<RunnerIndividual> = when {
            extras.getBoolean("Splits_from_tracking") -> RunnerStore.runners(this, AppConfig.constants.trackedRunnersKey)
            fromMe -> RunnerStore.runners(this, AppConfig.trackedRunnersKey)
            else -> extras.getParcelableArrayList<RunnerIndividual>("LeaderboardRunnerDetails") ?: ArrayList()
        }
        val pages = runners.map { runner ->
            TrackingSplitDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("RunnerSelectedRunnerDetails", runner)
                    // The this@ label is needed because inside the Bundle's apply, this is the
                    // Bundle.
                    putParcelable("RunnerSelectedRunnerCheckpointDetails", RunnerStore.getRunnerInfo(this@TrackingSplitDetailsMultipleRunnersActivity, runner))
                    // Every page carries fromMe as read from the intent, whichever branch chose
                    // the list.
                    putBoolean("Splits_from_race_ambassador", fromMe)
                }
            }
        }
        pager.adapter = Pages(supportFragmentManager, pages)
        // An explicit RunnerSelectedRunner extra wins, even when it is 0. Otherwise the stored
        // page is used. Example: with 3 runners and a stored position of 5, the range check fails
        // and currentItem is not set.
        val position = if (extras.containsKey("RunnerSelectedRunner")) extras.getInt("RunnerSelectedRunner")
        else PreferenceStore.getInt(this, "PAGE_POSITION_SCROLL")
        if (position in pages.indices) pager.currentItem = position
    }

    /**
     * Hands out the prebuilt fragments by index. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
     * the page on screen reaches the resumed state.
     */
    private class Pages(fm: FragmentManager, val pages: List<Fragment>) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = pages.size
        override fun getItem(position: Int) = pages[position]
    }
}
