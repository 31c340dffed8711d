/*
 * Sets up the SOS screen: it hides the toolbar image, shows an info dialog while the
 * "sos_info_dialog" preference is false, and loads SosContactsFragment into rl_frag_container. The
 * fragment gets the stored "saveContactnumber" value as an argument when that value is not empty.
 * Permission results go on to that fragment. Back and the toolbar home button first pop the
 * fragment back stack, and only when it is empty call SosExitHandler.onExit and finish.
 */
package com.brimeria.marathon2014.sos.activity

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.amsterdam.amsterdam2013.R
import app.analytics.AppUiUtils
import app.analytics.PreferenceStore
import app.config.AppConfig
import app.sos.contacts.SosContactsFragment
import app.sos.dialog.SosDismissListener
import app.util.isStringEmptyOrNull

class SOSMainActivity : BaseActivity() {

    private lateinit var ivToolbarGif : ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUiUtils.hideKeyboard(this)
        setContentView(R.layout.activity_sos_features)

        ivToolbarGif = findViewById(R.id.iv_toolbar_gif)
        // The toolbar image that opens this screen from elsewhere has no use here, so it is
        // removed from the layout.
        ivToolbarGif.visibility = View.GONE

        // The info dialog is built and shown only while this stored flag is false.
        if (PreferenceStore.getBoolean(mContext,"sos_info_dialog")) {
        } else {
            val mDialog = Dialog(mContext)
            val display = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
            // The dialog is 6/7 of the display width in whole pixels; for example, a
            // 1080-pixel-wide display gives 1080 * 6 / 7 = 925.
            val width = display.width
            val view = View.inflate(mContext, R.layout.sos_info_dialog, null)
            mDialog.apply {
                // requestFeature must come before the dialog's setContentView, since Android
                // throws if a window feature is requested after content is set.
                mDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
                val ivCloseTnC : ImageView = view.findViewById(R.id.iv_close)
                ivCloseTnC.setOnClickListener(SosDismissListener(this@SOSMainActivity, mDialog))
                // With cancelling and outside touches both off, neither back nor a tap outside
                // closes the dialog; only the close icon's SosDismissListener does.
                this.setCancelable(false)
                this.setContentView(view)
                this.setCanceledOnTouchOutside(false)
                window?.setLayout(
                    width * 6 / 7,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (isShowing) {
                    dismiss()
                    PreferenceStore.putBoolean2(mContext,"sos_info_dialog", true)
                }
                show()
            }
        }

        val savedNumber = PreferenceStore.getStoredValue(mContext,"saveContactnumber")
        // An empty or null stored number goes through as "", and showSosFragment then leaves the
        // number argument out.
        when (savedNumber.isStringEmptyOrNull()) {
            true -> {
                val num: String = ""
                showSosFragment(num)
            }
            false -> {
                savedNumber?.let {
                    showSosFragment(it)
                }
            }
        }

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val constraintLayoutToolbar : ConstraintLayout = findViewById(R.id.cl_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            if (AppConfig.useCommonToolbar){
                AppUiUtils.setupTitleToolbar(applicationContext, resources.getString(R.string.heading_sos), it)
                toolbar.setBackgroundResource(R.color.common_toolbar_background)
            }
            else{
                AppUiUtils.setupToolbar(applicationContext, resources.getString(R.string.heading_sos), it, constraintLayoutToolbar, true)
            }
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }

        // Same tinting as the other toolbar screens, but with the common_hamburger color, applied
        // after home-as-up adds the navigation button.
        val color: Int = ContextCompat.getColor(
            mContext,
            R.color.common_hamburger
                )

        val porterDuffColorFilter = PorterDuffColorFilter(
            color,
            android.graphics.PorterDuff.Mode.SRC_ATOP
        )

        for (i in 0 until toolbar.childCount) {
            val view = toolbar.getChildAt(i)
            if (view is ImageButton) {
                view.colorFilter = porterDuffColorFilter
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through onBackPressed so it pops fragments the same way as back; returning
        // true marks every menu item as handled.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /** Permission answers go to the contacts screen, which asked for them through this activity. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (supportFragmentManager.findFragmentById(R.id.rl_frag_container) as? SosContactsFragment)
            ?.onPermissionResult(requestCode, grantResults)
    }

    fun showSosFragment(number: String) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val sosContactsFragment = SosContactsFragment()
        val args = Bundle()
        // The "SOS_EMERGENCY_NUMBER" key is set only for a non-empty number, so the fragment can
        // tell a missing number by the key's absence.
        if (number.isNotEmpty()) {
            args.putString("SOS_EMERGENCY_NUMBER", number)
        }
        sosContactsFragment.arguments = args
        // replace is not added to the back stack, so calling this again swaps the fragment without
        // leaving an entry for back to pop.
        fragmentManager.beginTransaction()
            .replace(R.id.rl_frag_container, sosContactsFragment)
            .commit()
    }

    override fun onBackPressed() {
        // Entries exist only if other code adds them; with none, back leaves the screen.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            // Leaving the SOS screen
            SosExitHandler.onExit()
            finish()
        }
    }
}
