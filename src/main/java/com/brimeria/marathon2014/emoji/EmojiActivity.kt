/*
 * Routes an emoji request from its launching intent: onCreate reads the "Module",
 * "runner_chipcode" and "runner_gender" extras. It then opens EmojiWebActivity with a built URL,
 * places a SearchFragment in rl_emoji_container, or opens nothing when no module is given. The
 * toolbar is set up in one of two styles chosen by AppConfig.isEnabled, and its image buttons are
 * tinted. Back presses from the device or from the toolbar's home item both go through
 * onBackPressed, which hides the keyboard and then finishes with a slide-out animation.
 */
package com.brimeria.marathon2014.emoji

import android.app.Activity
import android.content.Intent
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.EmailHelper
import app.core.main.emoji.EmojiClickListener
import app.emoji2.SearchFragment
import com.brimeria.marathon2014.common.activity.BaseActivity
import com.tcs.amsterdam.amsterdam2013.R
import java.io.File

class EmojiActivity : BaseActivity() {

    /**
     * Set once in onCreate from the "Module" extra. It is null when the extra is missing, which
     * selects the branch that opens nothing.
     */
    var module :String?= null

    override fun onBackPressed() {
        val currentContext = mContext as Activity
        val imm = currentContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when a view has focus, because the call needs that view's
        // window token.
        if (currentContext.currentFocus != null) {
            imm.hideSoftInputFromWindow(currentContext.currentFocus?.windowToken, 0)
        }
        // Calls finish() instead of super.onBackPressed(), so one press closes the activity even
        // while a fragment back-stack entry exists.
        finish()
        // The transition is applied right after finish(), so the closing screen slides out to the
        // right.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emoji)
        mContext = this
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val cl_toolbar =
            findViewById<ConstraintLayout>(R.id.cl_toolbar)
        val rl_emoji_main = findViewById<RelativeLayout>(R.id.rl_emoji_main)
        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar
        val screenName = getString(R.string.heading_emoji)
        if (actionBar != null) {
            // AppConfig.isEnabled picks the title-only toolbar with a fixed background. Otherwise
            // the common toolbar is built into cl_toolbar, but only when the layout has one.
            if (app.config.AppConfig.isEnabled) {
                app.analytics.AppUiUtils.setupTitleToolbar(this, screenName, actionBar)
                toolbar.setBackgroundResource(R.color.common_toolbar_background)
            } else {
                // Show Common Toolbar
                if (cl_toolbar != null) {
                    app.analytics.AppUiUtils.setupToolbar(
                        this,
                        screenName,
                        actionBar,
                        cl_toolbar,
                        true
                    )
                }
            }
            // Enable Back Button on Action Bar
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        val color = ContextCompat.getColor(this, R.color.common_hamburger)
        val filter: ColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        // Only direct children are scanned. The loop runs after home-as-up is enabled, so the
        // navigation button is already an ImageButton child and gets the SRC_ATOP tint.
        for (i in 0 until toolbar.childCount) {
            val v = toolbar.getChildAt(i)
            if (v is ImageButton) {
                (v as ImageButton).colorFilter = filter
            }
        }

        val bundle = intent
        module = bundle?.extras?.getString("Module")
        val runner_chipcode = bundle?.extras?.getString("runner_chipcode")
        val gender = bundle?.extras?.getString("runner_gender")
        when (module) {
            "emoji_web" -> {
                val i:Intent = Intent(mContext,EmojiWebActivity::class.java)
                var gonder:String = "male"
                // The chip code is concatenated as is, so a missing extra puts the text "null"
                // into runnerid. The sex= value stays empty when the gender matches neither branch
                // below. Example: gender "Male" fails all three female tests, matches "M", and the
                // URL ends with sex=male.
                var emjoiUrl:String=getString(R.string.BASE_URL_EMOJI)+"avatar.html?uuid=null&runnerid="+runner_chipcode+"&sex="
                // These are substring tests and the female tests run first, so a value that matches
                // both branches is sent as female.
                if(gender.orEmpty().contains("F") || gender.orEmpty().contains("female") || gender.orEmpty().contains("Female")) {
                    gonder="female"
                    emjoiUrl+=gonder
                }else if(gender.orEmpty().contains("M") || gender.orEmpty().contains("male") || gender.orEmpty().contains("Male")) {
                    gonder="male"
                    emjoiUrl+=gonder
                }
                i.putExtra("emoji_url",emjoiUrl)
                i.putExtra("runner_chipcode",runner_chipcode)
                startActivity(i)
            }
            "emoji_spectator" -> {
                val i:Intent = Intent(mContext,EmojiWebActivity::class.java)
                val path = mContext!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val filePath = File(path, "emoji")?.absolutePath
                // The path is <external pictures dir>/emoji/useremoji.png. emoji_user_exist is
                // true only when the file exists and EmailHelper.isFileValid accepts its path.
                val file = File(filePath+"/useremoji.png")
                var userexist:Boolean=false
                if(file!=null && file.exists() && EmailHelper.isFileValid(filePath+"/useremoji.png")) {
                    userexist=true
                }
                i.putExtra("emoji_url",getString(R.string.BASE_URL_EMOJI)+"index.html?")
                i.putExtra("emoji_user_exist",userexist)
                startActivity(i)
            }
            null -> {
                // No module given: nothing is opened
            }
            else -> {
                // Any other non-null module shows SearchFragment in place of the container's
                // current fragment, recorded on the back stack under "emoji_runner".
                val fm = supportFragmentManager
                val ft = fm.beginTransaction()
                val emojiRunner = SearchFragment()
                ft.replace(R.id.rl_emoji_container, emojiRunner)
                ft.addToBackStack("emoji_runner")
                ft.commit()
            }
        }

        val mToolbarGif = findViewById<ImageView>(R.id.iv_toolbar_gif)
        mToolbarGif.visibility = View.VISIBLE
        // The toolbar GIF is made visible whatever the module is, and its clicks go to an
        // EmojiClickListener bound to this activity.
        mToolbarGif.setOnClickListener(EmojiClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item goes through onBackPressed, so it also hides the keyboard and plays the
        // same slide animation as the device back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
