/*
 * Builds a three-tab social screen: a ViewPager of Facebook, Twitter and Instagram feed fragments,
 * linked to a TabLayout whose tab row gets thin dividers. onAttach registers the host and onCreate
 * stores the hosting activity in mContext. onCreateView runs after both and reads every string and
 * color through that context. Buttons on the screen either open a links screen in the host's
 * container or start the Facebook and Twitter login activities.
 */
package app.social

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.content.Intent
import app.common.FragmentHost
import app.common.base.BaseFragment
import app.databinding.FragmentSocialMainBinding
import app.social.facebook2.FacebookFeedFragment
import app.ui.instagram.fragment.InstagramFragment
import app.social.feed.listeners.TwitterFeedFragment
import com.google.android.material.tabs.TabLayout
import com.tcs.amsterdam.amsterdam2013.R

@Suppress("UNREACHABLE_CODE")
class SocialFragment : BaseFragment() {
    private var _binding: FragmentSocialMainBinding? = null
    private var activityListener: FragmentHost? = null
    private lateinit var viewPagerSocial: ViewPager


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSocialMainBinding.inflate(inflater, container, false)
        val view: View = _binding!!.root

        val mTabLayout = view.findViewById<TabLayout>(R.id.tab_layout_social)
        viewPagerSocial = view.findViewById(R.id.viewpager_social)

        val facebookFragment1 = FacebookFeedFragment()
        val twitterFragment1 = TwitterFeedFragment()
        val instagramFragment = InstagramFragment()

        val adapter = TabPagerAdapter(
            childFragmentManager
        )

        // Insertion order sets the tab positions: Facebook is 0, Twitter 1, Instagram 2.
        adapter.addFragment(facebookFragment1, mContext.resources.getString(R.string.heading_facebook))

        adapter.addFragment(twitterFragment1, mContext.resources.getString(R.string.heading_twitter))
        adapter.addFragment(instagramFragment, mContext.resources.getString(R.string.heading_instagram))

        viewPagerSocial.adapter = adapter
        // With three pages, a limit of 2 keeps every page alive. From tab 0, tabs 1 and 2 are
        // within two pages, so switching tabs never destroys a feed.
        viewPagerSocial.offscreenPageLimit = 2
        mTabLayout.setupWithViewPager(viewPagerSocial)

        val dividerColor = mContext.resources.getColor(R.color.common_divider_dark)
        // Assumes the TabLayout's first child is the LinearLayout that holds the tab views; any
        // other child type makes this cast throw.
        val tabs = mTabLayout.getChildAt(0) as LinearLayout
        tabs.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val dividerDrawable: GradientDrawable = GradientDrawable()
        dividerDrawable.setColor(dividerColor)
        // Each divider is 1 pixel wide and 2 pixels tall, drawn only between tabs, with 1 pixel of
        // padding at its ends.
        dividerDrawable.setSize(1, 2)
        tabs.dividerPadding = 1
        tabs.dividerDrawable = dividerDrawable

        // The links screen and the two logins are reached from here.
        view.findViewById<View>(R.id.btn_social_links).setOnClickListener {
            // Puts the links screen, a different SocialFragment class, in the host's container and
            // adds the step to the back stack, so Back returns here.
            parentFragmentManager.beginTransaction().replace(R.id.container, app.social.fragment.SocialFragment())
                .addToBackStack(null).commit()
        }
        view.findViewById<View>(R.id.btn_facebook_login).setOnClickListener {
            startActivity(Intent(mContext, com.brimeria.marathon2014.fb_login.view.FacebookMainActivity::class.java))
        }
        view.findViewById<View>(R.id.btn_twitter_login).setOnClickListener {
            startActivity(Intent(mContext, com.brimeria.marathon2014.social_chicago.twitter_login.TwitterLoginActivity::class.java))
        }
        return view
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host is not a FragmentHost, the exception below is caught at once, so
            // attaching goes on with activityListener left null.
            if (context is FragmentHost) {
                activityListener = context as FragmentHost
                activityListener?.setFragmentAttached(true)

            } else {
                throw RuntimeException(context.toString() +
                        context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface))
            }
        } catch (e: RuntimeException) {
            e.message
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so the context is already set when the tabs and the divider
        // read resources.
        mContext = activity as Activity
    }

    private inner class TabPagerAdapter(
        fm: FragmentManager,
    ) : FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {
        /**
         * Parallel lists: addFragment appends to both, so index i of each belongs to tab i.
         */
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return  titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
    }

}
