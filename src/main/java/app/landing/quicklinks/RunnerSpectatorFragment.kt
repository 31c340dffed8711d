/*
 * Offers a choice between runner and spectator and moves the hosting pager forward once a choice
 * is made. Tapping either background image shows it as selected and resets the other one. It
 * stores the choice in PreferenceStore under two keys and reveals the next arrow, while
 * hasSelection records that a choice happened. The next arrow advances LandingSelectionActivity's
 * viewPager by one page only when hasSelection is set, and otherwise shows a toast. Every
 * analytics call is made only when NetworkUtils reports an available network.
 */
package app.landing.quicklinks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.common.base.BaseFragment
import com.brimeria.marathon2014.landing.LandingSelectionActivity
import com.tcs.amsterdam.amsterdam2013.R

class RunnerSpectatorFragment : BaseFragment(), View.OnClickListener {

    lateinit var ivRunnerBg: ImageView
    lateinit var ivSpectatorBg: ImageView
    lateinit var ivNext: ImageView

    /**
     * Starts false for each new fragment instance and is set only by the two selection branches in
     * onClick; it is not read back from the stored preferences.
     */
    var hasSelection = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.runner_spectator, container, false)
        val ivRunner = root.findViewById<ImageView>(R.id.ivRunner)
        val ivSpectator = root.findViewById<ImageView>(R.id.ivSpectator)
        ivRunnerBg = root.findViewById(R.id.ivrunnerbg)
        ivSpectatorBg = root.findViewById(R.id.ivspectbg)
        ivNext = root.findViewById(R.id.ivNext)

        // The taps go to the background images, not to the ivRunner and ivSpectator icons; all
        // three listeners route to onClick, which dispatches on the view id.
        ivRunnerBg.setOnClickListener(this)
        ivSpectatorBg.setOnClickListener(this)
        ivNext.setOnClickListener(this)

        // Kept hidden until either selection branch makes it visible.
        ivNext.visibility = View.GONE

        return root
    }

    override fun onResume() {
        super.onResume()
        // When offline the screen view is simply not logged; nothing is kept to send later.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            AnalyticsLogger.logScreen(activity, ScreenName.AndroidLandingRunnerSpectatorScreen)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivNext -> {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.AndroidRunnerSpectatorNextButton)
                }
                if (hasSelection) {
                    // The popup flag is written before the page change, so it is stored even if
                    // the pager is already on its last page.
                    PreferenceStore.putBoolean2(requireActivity(),
                        "Runner_POPUP_DONE", true)
                    // The cast to LandingSelectionActivity throws ClassCastException under any
                    // other host; for example, from page 2 the pager moves to page 3.
                    var curItem = (activity as LandingSelectionActivity).viewPager.getCurrentItem()
                    curItem += 1
                    (activity as LandingSelectionActivity).viewPager.setCurrentItem(curItem)
                } else {
                    Toast.makeText(activity,
                        "Please select Runner or Spectator",
                        Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // "0" marks a runner, "1" a spectator
            R.id.ivrunnerbg -> {
                // Runner branch: only the runner image gets its selected drawable, and the
                // spectator image is reset to its plain one.
                hasSelection = true
                ivRunnerBg.setBackgroundResource(R.drawable.landing_runner_selected)
                ivSpectatorBg.setBackgroundResource(R.drawable.landing_spect)
                PreferenceStore.putString2(requireActivity(),
                    "IsRunnerParticipant", "0")
                ivNext.visibility = View.VISIBLE
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.AndroidRunnerButton)
                }
                // The runner_spectator_key stores the same choice as a boolean, which is true here
                // and false in the spectator branch.
                PreferenceStore.putBoolean2(requireActivity(), "runner_spectator_key", true)
            }

            // The spectator branch mirrors the runner one, with the drawables, the stored string
            // and the boolean inverted.
            R.id.ivspectbg -> {
                hasSelection = true
                ivRunnerBg.setBackgroundResource(R.drawable.landing_runner)
                ivSpectatorBg.setBackgroundResource(R.drawable.landing_spect_selected)
                PreferenceStore.putString2(requireActivity(),
                    "IsRunnerParticipant", "1")
                ivNext.visibility = View.VISIBLE
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    AnalyticsLogger.logEvent(activity, AnalyticsEvent.AndroidSpectatorButton)
                }
                PreferenceStore.putBoolean2(requireActivity(), "runner_spectator_key", false)
            }
        }
    }
}
