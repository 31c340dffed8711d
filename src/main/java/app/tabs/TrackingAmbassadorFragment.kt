/*
 * Shows two tabs in a ViewPager, SearchRunnerFragment and SearchRunnerFragment2, titled from
 * string resources and linked to a TabLayout. Pages are added to TrackingPagerAdapter in a fixed
 * order, which sets their positions. Two one-shot preference flags can switch the pager to the
 * second tab when the view is created; each flag is cleared after use. Page-change and
 * tab-selection listeners receive this fragment. Each time a child page attaches, mContext is cast
 * to MainActivityCallback and stored in fragmentActivity.
 */
package app.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.common.MainActivityCallback
import app.analytics.PreferenceStore
import app.common.base.BaseFragment
import app.tracking.listeners.SearchRunnerFragment
import app.tracking.listeners.SearchRunnerFragment2
import com.google.android.material.tabs.TabLayout
import com.tcs.amsterdam.amsterdam2013.R

class TrackingAmbassadorFragment : BaseFragment() {
    private lateinit var viewPagerTrackingRaceAmbassador: ViewPager
    /**
     * Assigned in onAttachFragment from mContext.
     */
    var fragmentActivity: MainActivityCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            R.layout.fragment_tracking_raceambassador_main,
            container,
            false
        )

        val tabLayoutSocial: TabLayout
        tabLayoutSocial = view.findViewById<View>(R.id.tab_layout_social) as TabLayout

        // View pager to swipe views
        viewPagerTrackingRaceAmbassador =
            view.findViewById<View>(R.id.viewpager_trackingRaceAmbassador) as ViewPager
        // childFragmentManager makes the pages children of this fragment, which is what triggers
        // onAttachFragment.
        val vpAdapter = TrackingPagerAdapter(childFragmentManager)

        // Call order fixes positions: this page is 0 and the next one is 1.
        vpAdapter.addFragment(
            SearchRunnerFragment(),
            mContext.resources.getString(R.string.heading_tracking_following)
        )

        vpAdapter.addFragment(
            SearchRunnerFragment2(),
            mContext.resources.getString(R.string.heading_tracking_me)
        )

        viewPagerTrackingRaceAmbassador.adapter = vpAdapter
        // With only two pages and a limit of 1, both pages stay alive while either is shown.
        viewPagerTrackingRaceAmbassador.offscreenPageLimit = 1

        // open the second tab once when a preference flag asks for it
        if (PreferenceStore.getBoolean(mContext, "fromme")) {
            viewPagerTrackingRaceAmbassador.currentItem = 1
            PreferenceStore.putBoolean(mContext, "fromme", false)
        }

        // Same effect as the flag above; when both are set, both are cleared and page 1 is shown.
        if (PreferenceStore.getBoolean(mContext, "FROMDELETEDME")) {
            viewPagerTrackingRaceAmbassador.currentItem = 1
            PreferenceStore.putBoolean(mContext, "FROMDELETEDME", false)
        }

        viewPagerTrackingRaceAmbassador.addOnPageChangeListener(
            TabPageChangeListener(
                this
            )
        )
        // Tab labels come from TrackingPagerAdapter.getPageTitle.
        tabLayoutSocial.setupWithViewPager(viewPagerTrackingRaceAmbassador)
        val ps = TabSelectionListener(
            this
        )
        tabLayoutSocial.addOnTabSelectedListener(ps)

        return view
    }


    override fun onAttachFragment(childFragment: Fragment) {
        try {
            // A null mContext throws here and ends up rethrown as ClassCastException, as does a
            // host that is not a MainActivityCallback.
            val activity = mContext
                ?: throw NullPointerException("null cannot be cast to non-null type com.brimeria.marathon2014.common.FragmentMainActivityInterface")
            fragmentActivity = activity as MainActivityCallback?
        } catch (e: Exception) {
            throw ClassCastException("$this must implement FragMACtInt")
        }

    }

    internal class TrackingPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(
            manager, 0
        ) {
        /**
         * fragments and titles are parallel lists; addFragment keeps the same index in both.
         */
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // A position outside the added pages throws IndexOutOfBoundsException.
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
