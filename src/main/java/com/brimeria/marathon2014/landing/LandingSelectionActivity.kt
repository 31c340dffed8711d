/*
 * Hosts the landing setup pages in a ViewPager, picked by the "Settings" extra: on first launch a
 * runner/spectator page plus quick links, or from settings a single quick-links or custom-widgets
 * page. onCreate fills the adapter, styles the tabs and toolbar, and shows a terms dialog the user
 * cannot cancel until "acceptance" is stored. onBackPressed reads the page now shown from the
 * adapter's fragment list, saves that page's choice to PreferenceStore, sets a result code and
 * restarts the drawer activity as a new task. The adapter's list must stay in step with the
 * pager's pages for back handling to find the right fragment.
 */
package com.brimeria.marathon2014.landing

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.brimeria.marathon2014.common.utils.MarathonApplication
import com.tcs.amsterdam.amsterdam2013.R

import app.config.AppConfig
import app.analytics.AppUiUtils
import app.analytics.PreferenceStore
import app.landing.AcceptPolicyClickListener
import app.landing.NoOpTouchListener
import app.landing.PrivacyPolicyClickListener
import app.landing.quicklinks.CustomWidgetsFragment
import app.landing.quicklinks.QuickLinksFragment
import app.landing.quicklinks.RunnerSpectatorFragment

import java.util.ArrayList

class LandingSelectionActivity : BaseActivity() {

  /**
   * Set during quick-link back handling from the stored widget value; the custom-widgets branch
   * declares a local of the same name instead.
   */
  private var widgetSelection = 0
    lateinit var viewPager: ViewPager
    private  lateinit var llToolbar: LinearLayout
    private  lateinit var toolbar: Toolbar
    private  lateinit var tabs: TabLayout
    private  lateinit var tvToolbarTitle: TextView
    /**
     * These two are set by the settings branches in onCreate and read later in onCreate when the
     * action bar is styled.
     */
    private var isDefaultToolbar = true
    private var toolbarTitleText = ""
    /**
     * Behavior value 1 is FragmentStatePagerAdapter's resume-only-current-fragment mode, passed as
     * a raw int.
     */
    inner class FragmentListAdapter @SuppressLint("WrongConstant") constructor(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, 1) {

        /**
         * Page position equals list index, so the order of addFragment calls is the page order.
         */
        val mFragmentList = ArrayList<Fragment>()

        override fun getItem(position: Int) = mFragmentList[position]

        override fun getCount() = mFragmentList.size

        // After a restore the pager shows the fragments the system made again, so the list keeps
        // those for the back handling below.
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { mFragmentList[position] = it as Fragment }

        /**
         * Called only in onCreate, before the adapter is set on the pager, so the page count never
         * changes after the pager reads it.
         */
        fun addFragment(fragment: Fragment) {
            mFragmentList.add(fragment)
        }
    }


    /**
     * The saving and relaunch below run only once FIRST_LAUNCH_DONE_2022 is stored as true; in
     * every case back handling then continues through the dispatcher.
     */
    override fun onBackPressed() {
      if(PreferenceStore.getBoolean(mContext,"FIRST_LAUNCH_DONE_2022")){
          try {
              // This takes the fragment of the page now shown. With no pages this throws,
              // and the catch below absorbs it, so no result is set and back handling still
              // continues at the end.
              val currentFragment = (viewPager.adapter as FragmentListAdapter).mFragmentList[viewPager.currentItem]

              // The branch follows the type of the visible page; any other type saves nothing and
              // goes straight to the relaunch.
              when (currentFragment) {
                  is QuickLinksFragment -> {
                      // Exactly three links must be picked: with two or four nothing is saved and
                      // no result is set, yet the drawer activity is still started.
                      if (currentFragment.quickLinks.size == 3) {

                          // Stores the picked links, marks quick links as selected and clears the
                          // skipped flags for quick links and widgets.
                          PreferenceStore.putList(this,"LandingQuickLinksSelectedOptions",currentFragment.quickLinks)
                          PreferenceStore.putBoolean2(mContext,"LandingQuickLinksSkipped",false)
                          PreferenceStore.putBoolean2(mContext.applicationContext,"LandingQuickLinksSelected",true)
                          PreferenceStore.putBoolean2(mContext,"LandingWidgetSkipped",false)
                          PreferenceStore.putBoolean2(mContext,"LandingQuickLinksSkipped",false)
                          PreferenceStore.putBoolean2(mContext.applicationContext,
                              "LandingQuickLinksSelected", true)


                          // A stored 0 means no widget was chosen, so it becomes 1; a stored 3 is
                          // written back as 3.
                          widgetSelection = PreferenceStore.getInt(mContext, "LandingWidgetSelected")
                          if (widgetSelection == 0)
                          PreferenceStore.putInt2(mContext,"LandingWidgetSelected",1)
                          else
                          PreferenceStore.putInt2(mContext, "LandingWidgetSelected", widgetSelection)

                          // Result 33 marks the quick-link save, apart from 22 in the widget
                          // branch.
                          setResult(33,Intent())
                      }
                  }
                  is CustomWidgetsFragment -> {
                      // A selection of 0 or less saves nothing and sets no result.
                      if (currentFragment.selection > 0) {
                        val context =  applicationContext
                          val widgetSelection = currentFragment.selection
                          // Written through the editor with apply, so the write finishes in the
                          // background.
                          PreferenceStore.getPreferences(context)
                              .edit()
                              .putInt("LandingWidgetSelected",widgetSelection )
                              .apply()

                          setResult(22,Intent())
                      }
                  }
                  is RunnerSpectatorFragment -> {
                      // The runner/spectator page finishes this activity here, and the drawer
                      // activity is still started just after.
                      finish()
                  }
              }

              // CLEAR_TASK with NEW_TASK removes the current task and makes the drawer activity
              // its root, so back from there does not return to this screen.
              startActivity(
                  Intent(mContext, MainActivityWithDrawer::class.java).addFlags(
                      Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                  )
              )
          } catch (e: java.lang.Exception) {
              // The message is read and discarded; the failure has no other effect.
              e.message
          }
      }
        onBackPressedDispatcher.onBackPressed()
    }
    companion object {
        /**
         * Value used when no "Settings" extra is present, which selects the first-launch flow.
         */
        const val SETTINGS_NONE = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tablayout_circular_indicator)

        // The widget selection starts at 1 when none is stored; a stored choice stays.
        if (PreferenceStore.getInt(mContext, "LandingWidgetSelected") == 0)
        PreferenceStore.getPreferences(mContext)
            .edit()
            .putInt("LandingWidgetSelected",1 )
            .apply()



        viewPager = findViewById(R.id.viewPager)
        val mainLayout = findViewById<RelativeLayout>(R.id.rl_main)
        llToolbar = findViewById(R.id.ll_toolbar)
        toolbar = findViewById(R.id.toolbar)
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title)
        tabs = findViewById(R.id.tabs)
        // Three placeholder tabs are added before setupWithViewPager below fills the tabs from the
        // adapter's pages.
        tabs.addTab(tabs.newTab().setText("1"))
        tabs.addTab(tabs.newTab().setText("2"))
        tabs.addTab(tabs.newTab().setText("3"))
        // The cast relies on the TabLayout's first child being a LinearLayout holding the tab
        // views; it throws otherwise.
        val scrM = tabs.getChildAt(0)
        val slL = scrM as LinearLayout

        for (i in (0 until slL.childCount)) {
            slL.getChildAt(i).setOnTouchListener(NoOpTouchListener.INSTANCE)
        }
        val frgA = FragmentListAdapter(supportFragmentManager)

        // "Settings" extra: 0 = first launch flow, 1 = quick links, 2 = custom widgets
        var settingsType: Int? = SETTINGS_NONE

        // settingsType is nullable because of the extras chain; a value other than 0, 1 or 2 adds
        // no page, leaving the pager empty.
        if (intent.hasExtra("Settings")) {
            settingsType = intent?.extras?.getInt("Settings")
        }



        // First launch: two pages with visible tabs, a transparent bar with no title and no up
        // arrow.
        if (settingsType == SETTINGS_NONE) {
            PreferenceStore.putBoolean2(this,"fun-fact-on-off",true)
            frgA.addFragment(RunnerSpectatorFragment())
            frgA.addFragment(QuickLinksFragment(settingsType))
            tabs.visibility = View.VISIBLE
            llToolbar.setBackgroundColor(ContextCompat.getColor(this,android.R.color.transparent))
            tvToolbarTitle.text = ""
            isDefaultToolbar = false

        } else if (settingsType == 1) {
            frgA.addFragment(QuickLinksFragment(settingsType))
            tabs.visibility = View.GONE
            llToolbar.setBackgroundColor(ContextCompat.getColor(this,com.tcs.amsterdam.amsterdam2013.R.color.black))
            toolbarTitleText = getString(R.string.settings_quick_links)
            isDefaultToolbar = true

        } else if (settingsType == 2) {
            frgA.addFragment(CustomWidgetsFragment(settingsType))
            tabs.visibility = View.GONE
            llToolbar.setBackgroundColor(ContextCompat.getColor(this,com.tcs.amsterdam.amsterdam2013.R.color.black))
            toolbarTitleText = getString(R.string.settings_custom_widgets)
            isDefaultToolbar = true

        }


        viewPager.adapter = frgA
        // Asks the pager's parents not to intercept its touch events.
        viewPager.requestDisallowInterceptTouchEvent(true)
        tabs.setupWithViewPager(viewPager)

        var imageView = findViewById<ImageView>(R.id.iv_toolbar_gif)


        // The toolbar animation view stays hidden on these screens.
        imageView.visibility = View.GONE


        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            // Title and toolbar background are applied only when an action bar exists and
            // AppConfig.isEnabled is true.
            if (AppConfig.isEnabled) {
                AppUiUtils.setupTitleToolbar(
                    applicationContext,
                    toolbarTitleText,
                    actionBar
                )

                (toolbar as ViewGroup).setBackgroundResource(if (isDefaultToolbar) R.color.common_toolbar_background else android.R.color.transparent)
                // The up arrow shows only in the settings modes; pressing it goes to
                // onOptionsItemSelected and from there to onBackPressed.
                actionBar.setDisplayHomeAsUpEnabled(isDefaultToolbar)
            }
        }

        val toolbar = toolbar as ViewGroup
        val color = ContextCompat.getColor(this, R.color.common_hamburger)
        val colorFilter: ColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        // Each ImageButton in the toolbar, such as the up arrow, is tinted with common_hamburger
        // via SRC_ATOP.
        for (x in 0 until toolbar.childCount) {
            (toolbar.getChildAt(x) as? ImageButton)?.colorFilter = colorFilter
        }

        val termsetted =PreferenceStore.getBoolean(this,"acceptance")

        // The terms dialog appears only while "acceptance" is not stored as true.
        if(!termsetted) {
             val dialog = Dialog(mContext)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val width = wm.defaultDisplay.width
            val view = View.inflate(mContext, R.layout.vr_termsp, null)
            val policy = view.findViewById<TextView>(R.id.tv_race)
            val dismiss = view.findViewById<TextView>(R.id.tv_positive)
            dismiss.setOnClickListener(AcceptPolicyClickListener(this,dialog))
            policy.setOnClickListener(PrivacyPolicyClickListener(this))
            // Back and outside taps cannot close the dialog, so only the accept listener on
            // tv_positive can.
            dialog.setCancelable(false)
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Six sevenths of the display width by integer math, e.g. 6 * 1080 / 7 = 925 pixels
            // wide, with height following the content.
            dialog.window?.setLayout(6 * width / 7, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.show()
        }


    }

    /**
     * Home runs the same save-and-relaunch logic as back; true is returned for every item, so none
     * reaches the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
