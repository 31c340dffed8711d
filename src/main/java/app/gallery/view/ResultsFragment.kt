/*
 * Hosts a two-tab pager: a photo page holding a GalleryFragment and a video page holding a
 * FenveVikFragment, with the tab strip bound to the pager. The page shown first comes from the
 * stored "tabPosition" value, and a tab listener is attached after the strip is bound. Because the
 * pager adapter resumes only the visible page, each child fragment runs onResume only while its
 * tab is shown. The options menu gets a watch-video entry only when the cached config has that
 * video, and picking it opens the video player activity.
 */
package app.gallery.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.EmailHelper
import app.analytics.PreferenceStore
import app.marathon.product.common.util.CacheReader
import app.marathon.product.common.util.CacheWriter
import com.brimeria.marathon2014.common.utils.VideoPlayerActivity
import app.common.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.tcs.amsterdam.amsterdam2013.R
import race.highlight.ui.FenveVikFragment

class ResultsFragment: BaseFragment() {
    lateinit var galleryMainViewPagerAdapter: ResultsPagerAdapter
    /**
     * Not read or written elsewhere in this class; as a JvmField it is a plain public field that
     * other code can set directly.
     */
    @JvmField var selectedTab: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_results_main, container, false)
        val tabLayout = rootView.findViewById<TabLayout>(R.id.tl_results_main)

        // Built on the child fragment manager, so both pages belong to this fragment and go away
        // with it.
        galleryMainViewPagerAdapter = ResultsPagerAdapter(childFragmentManager)
        galleryMainViewPagerAdapter.add(GalleryFragment(), getString(R.string.heading_gallery_photo))
        val videoFragment: Fragment = FenveVikFragment()
        // An empty Bundle is set so the video fragment's arguments are never null.
        videoFragment.arguments = Bundle()
        galleryMainViewPagerAdapter.add(videoFragment, getString(R.string.heading_gallery_video))

        val viewPager = rootView.findViewById<ViewPager>(R.id.view_pager_results_main)
        viewPager.adapter = galleryMainViewPagerAdapter
        // With only two pages, a limit of 1 keeps both pages created as the user swipes between
        // them.
        viewPager.offscreenPageLimit = 1

        // Any value other than 1 leaves the pager on the photo page at index 0.
        var storedVersion = PreferenceStore.getInt(getHostActivity(),"tabPosition")

        // A stored 1 asks for the video tab (index 1). This must happen before setupWithViewPager
        // so the tab strip picks up that page.
        if(storedVersion==1)
            viewPager.currentItem = 1

        tabLayout.setupWithViewPager(viewPager)
        // Keeps the selected tab and stores it under "tabPosition" for the next visit.
        tabLayout.addOnTabSelectedListener(TabSelectedListener(this))

        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHostActivity(activity as Activity)
        // Without this call, the framework would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The config's "watchThisvideo" video, when the app has one, plays full screen from here.
        if (EmailHelper.hasContent(CacheWriter.getValue(requireContext(), CacheReader.key("watchThisvideo"))))
            menu.add(Menu.NONE, R.id.menu_watch_video, Menu.NONE, R.string.media_watch_video)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_watch_video) {
            startActivity(Intent(requireContext(), VideoPlayerActivity::class.java))
            return true
        }
        // Returning false leaves any other menu item to the normal handling of the host activity.
        return false
    }

    @SuppressLint("WrongConstant")
    inner class ResultsPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * fragments and titles are parallel lists: add appends to both, so position n in one
         * matches position n in the other.
         */
        val fragments: MutableList<Fragment> = ArrayList()
        val titles: MutableList<String> = ArrayList()

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            // Returns the same instance that was added; a position past the added count throws
            // IndexOutOfBoundsException.
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        internal fun add(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
    }
}
