/*
 * Shows the results screen as a ViewPager of child fragments. The current-results page is always
 * present; a past-results page and the tab strip are added only when the config flag is on. The
 * inner pager adapter keeps pages and titles in two lists that match by index. onAttach stores the
 * host as a FragmentHost and re-enables navigation. Visibility changes then hide the keyboard or
 * re-enable navigation, and onDestroyView removes the child fragments when the host activity is
 * not finishing.
 */
package app.results.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.analytics.AppUiUtils
import app.common.FragmentHost
import app.common.base.BaseFragment
import app.config.AppConfig
import app.currentresults.ui.CurrentResultsFragment
import app.search.listeners.PastResultWithSearchFragment
import com.tcs.amsterdam.amsterdam2013.R

class ResultsFragment : BaseFragment()
{


    /**
     * Set only in onAttach, when the context implements FragmentHost. Otherwise it stays null and
     * every call made through it is skipped.
     */
    private var listener: FragmentHost? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_results_main, container, false)

        val tabLayout = rootView.findViewById<TabLayout>(R.id.tl_results_main)
        // Hidden while there is only one page. setupWithViewPager below still fills it from
        // getPageTitle.
        tabLayout.visibility = View.GONE

        // The pages are this fragment's children.
        val pagerAdapter = ResultsPagerAdapter(childFragmentManager)
        // Added first, so this page is index 0 and is the page shown at start. Its arguments
        // bundle is empty.
        pagerAdapter.fragments.add(CurrentResultsFragment().apply {
            arguments = Bundle().apply {

            }
        })
        pagerAdapter.titles.add("Current Result")
        // Each title is added right after its fragment, so both lists stay the same length.
        // getPageTitle and getItem read them with the same position.
        if (AppConfig.PAST_RESULTS_ENABLED) {
            pagerAdapter.fragments.add(PastResultWithSearchFragment())
            pagerAdapter.titles.add("Past Results")
            tabLayout.visibility = View.VISIBLE
        }

        val viewPagerResultsMain: ViewPager = rootView.findViewById(R.id.view_pager_results_main)
        viewPagerResultsMain.adapter = pagerAdapter
        // There are at most two pages, so a limit of 3 keeps both pages alive while the user
        // swipes.
        viewPagerResultsMain.offscreenPageLimit = 3

        tabLayout.setupWithViewPager(viewPagerResultsMain)

        return rootView
    }

    override fun onDestroyView() {
        // Set to true only when the host activity exists and is not finishing. Only then are the
        // child fragments removed below.
        var finishing = false
        super.onDestroyView()

        try {
            hostActivity?.let {
                try {
                    if (!it.isFinishing) {
                        finishing = true
                    }
                } catch (e: Exception) {
                    e.message
                }
            }

            if (finishing) {
                // Each child fragment is removed in its own transaction. commit() is asynchronous,
                // so fm.fragments keeps its size while the loop runs.
                childFragmentManager.also { fm ->
                    for (i in 0 until fm.fragments.size) {
                        if (fm.fragments[i] != null) {
                            fm.beginTransaction().also {


                                it.remove(fm.fragments[i]).run {
                                    commit()
                                }

                            }
                        }
                    }
                }
                super.onDestroyView()

            }
        } catch (e: Exception) {
            // Any exception thrown during the cleanup is swallowed, so the view teardown never
            // crashes here.
            e.message
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        try {
            if (isVisibleToUser) {
                // Becoming visible hides the keyboard; becoming hidden re-enables host navigation.
                // Exceptions from either branch are ignored.
                AppUiUtils.hideKeyboard(hostActivity)
            } else {
                listener?.setNavigationEnabled(true)
            }
        } catch (e: Exception) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            if (context is FragmentHost) {
                listener = context
                listener?.setNavigationEnabled(true)
            } else {
                // The exception is caught just below. A host that is not a FragmentHost therefore
                // leaves listener null instead of crashing.
                throw RuntimeException(context.toString() + context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface))
            }
        } catch (e: RuntimeException) {
            e.message
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is attached by the time onCreate runs, so activity is non-null here and the
        // cast holds.
        hostActivity = activity as Activity
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false leaves every menu item to other handlers.
        return false
    }

    /**
     * BEHAVIOR_SET_USER_VISIBLE_HINT makes the adapter call setUserVisibleHint on its pages as the
     * current page changes. fm!! throws if no manager is passed.
     */
    inner class ResultsPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
        val fragments = mutableListOf<Fragment>()
        val titles = mutableListOf<String>()
        override fun getCount(): Int = fragments.size
        override fun getPageTitle(position: Int): CharSequence = titles[position]
        override fun getItem(position: Int): Fragment = fragments[position]
    }
}
