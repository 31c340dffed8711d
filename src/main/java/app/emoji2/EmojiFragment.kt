/*
 * Shows two tappable tiles, runner and spectator, and opens EmojiActivity with a "Module" extra
 * naming the chosen one. onCreate stores the hosting activity in currentActivity, and onResume,
 * onClick and startModule all read it, so it must be set before any of them run. onCreateView
 * binds the views and registers this fragment as the click listener for both tiles. onClick tints
 * the tapped tile's label with colorPrimary and passes the view id to startModule. onResume sets
 * both labels back to textColorPrimary, so a tile highlighted before leaving shows plain again on
 * return.
 */
package app.emoji2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsLogger
import app.analytics.NetworkUtils
import app.analytics.ScreenName
import app.common.base.BaseFragment
import com.brimeria.marathon2014.emoji.EmojiActivity
import com.tcs.amsterdam.amsterdam2013.R

class EmojiFragment : BaseFragment(), View.OnClickListener {

    /**
     * These views are bound in onCreateView and are lateinit, so onResume and onClick depend on
     * onCreateView having run first.
     */
    private lateinit var rlEmojiRunner: RelativeLayout
    private lateinit var rlEmojiSpectator: RelativeLayout
    private lateinit var tvEmojiSpectator: TextView
    private lateinit var tvEmojiRunner: TextView
    private lateinit var ivSpectator: ImageView
    private lateinit var ivEmojiRunner: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_emoji, container, false)
        rlEmojiRunner = view.findViewById<View>(R.id.rl_emoji_runner) as RelativeLayout
        rlEmojiSpectator= view.findViewById<View>(R.id.rl_emoji_spectator) as RelativeLayout
        val rlSubLayout = view.findViewById<View>(R.id.rl_sub) as RelativeLayout
        val rlSubEmoji = view.findViewById<View>(R.id.rl_sub_emoji) as RelativeLayout
        tvEmojiSpectator = view.findViewById<View>(R.id.tv_emoji_spectator) as TextView
        tvEmojiRunner = view.findViewById<View>(R.id.tv_emoji_runner) as TextView
        ivSpectator = view.findViewById<View>(R.id.iv_spectator) as ImageView
        ivEmojiRunner = view.findViewById<View>(R.id.iv_emoji_runner) as ImageView
        rlEmojiRunner.setOnClickListener(this)
        rlEmojiSpectator.setOnClickListener(this)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged only when a network connection is present; the visual reset
        // below runs either way.
        if (NetworkUtils.isConnected(currentActivity)) {
            AnalyticsLogger.logScreen(currentActivity, ScreenName.AndroidEmojiScreen)
        }
        ivEmojiRunner.setImageResource(R.drawable.emoji_runner)
        tvEmojiSpectator.setTextColor(ContextCompat.getColor(currentActivity, R.color.textColorPrimary))
        ivSpectator.setImageResource(R.drawable.emoji_spectator)
        tvEmojiRunner.setTextColor(ContextCompat.getColor(currentActivity, R.color.textColorPrimary))
    }

    override fun onClick(view: View?) {
        if (view == null) return
        // A null view is ignored. Only the two tile ids have their own branch; any other id
        // launches the runner module without changing any colours.
        when (view.id) {
            R.id.rl_emoji_spectator -> {
                ivSpectator.setImageResource(R.drawable.emoji_spectator)
                tvEmojiSpectator.setTextColor(ContextCompat.getColor(currentActivity, R.color.colorPrimary))
                startModule(view.id)
            }

            R.id.rl_emoji_runner -> {
                ivEmojiRunner.setImageResource(R.drawable.emoji_runner)
                tvEmojiRunner.setTextColor(ContextCompat.getColor(currentActivity, R.color.colorPrimary))
                startModule(view.id)
            }

            else -> startModule(R.id.rl_emoji_runner)
        }

    }

    private fun startModule(moduleId: Int) {
        val emojiIntent = Intent(currentActivity, EmojiActivity::class.java)
        // The id is mapped to the extra's value: rl_emoji_spectator gives "emoji_spectator", and
        // every other id, including rl_emoji_runner, gives "emoji_runner".
        when (moduleId) {
            R.id.rl_emoji_spectator -> emojiIntent.putExtra("Module", "emoji_spectator")
            else -> emojiIntent.putExtra("Module", "emoji_runner")
        }
        currentActivity.startActivity(emojiIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is stored here because onCreate runs before onCreateView and onResume, which both
        // need currentActivity.
        currentActivity = activity as Activity
    }

}
