/*
 * Shows a grid of tappable text entries and turns each tap into a menu item id that the hosting
 * activity receives through SelectionListener. onAttach takes the host context as both the
 * selection listener and the FragmentHost. onCreateView binds thirteen labels and registers the
 * fragment as the click handler for every one of them, and onClick maps the tapped view's id to
 * the matching menu id. onResume logs a screen view only when a network is available, and a denied
 * permission result shows a toast.
 */
package app.spectator

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.analytics.AnalyticsLogger
import app.analytics.NetworkUtils
import app.analytics.ScreenName
import app.common.FragmentHost
import app.common.base.BaseFragment
import com.tcs.amsterdam.amsterdam2013.R
import app.config.AppConfig

class SpectatorCornerFragment : BaseFragment(), View.OnClickListener {

    /**
     * Stays null when the host is not a FragmentHost. It is only used in onAttach, to show the
     * navigation.
     */
    private var activityCallback: FragmentHost? = null
    private lateinit var tvSpectCornerbegin: TextView
    private lateinit var tvSpectCornerSelfie: TextView
    private lateinit var tvSpectCornerCheercard: TextView
    private lateinit var tvSpectCornerPlayRun: TextView
    private lateinit var tvSpectCornerTwitter: TextView
    private lateinit var tvSpectCornerpoll: TextView
    private lateinit var tvSpectCornerar: TextView
    private lateinit var tvSpectCornerGallery: TextView
    private lateinit var tvSpectCornerCheercardNative: TextView
    private lateinit var tvSpectCornerEmoji: TextView
    private lateinit var tvSpectCorneARMedal: TextView
    private lateinit var tvSpectCornerCheerSign: TextView
    private lateinit var tvSpectCornerSolvoVel: TextView
    /**
     * Assigned in onAttach from the host context. onClick reads it, so a click before a successful
     * assignment would fail on this lateinit property.
     */
    private lateinit var clickListener: SelectionListener

    /**
     * Inflates with attachToRoot false because the framework attaches the returned view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_spectator_corner, container, false).apply {
            tvSpectCornerbegin = findViewById(R.id.tv_begin_finish)
            tvSpectCornerSelfie = findViewById(R.id.tv_spect_corner_selfie)
            tvSpectCornerCheercard = findViewById(R.id.tv_spect_corner_cheercard)
            tvSpectCornerPlayRun = findViewById(R.id.tv_spect_corner_play_run)
            tvSpectCornerTwitter = findViewById(R.id.tv_spect_corner_twitter)
            tvSpectCornerpoll = findViewById(R.id.tv_opinion_poll)
            tvSpectCornerar = findViewById(R.id.tv_ar)
            tvSpectCornerGallery = findViewById(R.id.tv_spect_corner_gallery)
            tvSpectCornerCheercardNative = findViewById(R.id.tv_spect_corner_cheercard_native)
            tvSpectCornerEmoji = findViewById(R.id.tv_spect_corner_emoji)
            tvSpectCorneARMedal = findViewById(R.id.tv_spect_corner_ar_medal)
            tvSpectCornerCheerSign = findViewById(R.id.tv_spect_corner_cheer_sign)
            tvSpectCornerSolvoVel = findViewById(R.id.tv_spect_corner_share_bib)

            // The emoji entry is hidden when the config flag is off. It still gets a listener
            // below, but a GONE view cannot receive taps.
            if (!AppConfig.isEmojiEnabled) tvSpectCornerEmoji.visibility = View.GONE
            // Every label shares this fragment as its listener, so onClick tells them apart only
            // by view id.
            tvSpectCornerbegin.setOnClickListener(this@SpectatorCornerFragment)
            tvSpectCornerSelfie.setOnClickListener(this@SpectatorCornerFragment)
            tvSpectCornerCheercard.setOnClickListener(this@SpectatorCornerFragment)
            tvSpectCornerPlayRun.setOnClickListener(this@SpectatorCornerFragment)
            tvSpectCornerTwitter.setOnClickListener(this@SpectatorCornerFragment)
            tvSpectCornerpoll.setOnClickListener(this@SpectatorCornerFragment)
            tvSpectCornerar.setOnClickListener(this@SpectatorCornerFragment)
            tvSpectCornerGallery.setOnClickListener(this@SpectatorCornerFragment)
            tvSpectCornerCheercardNative.setOnClickListener(this@SpectatorCornerFragment)
            tvSpectCornerEmoji.setOnClickListener(this@SpectatorCornerFragment)
            tvSpectCorneARMedal.setOnClickListener(this@SpectatorCornerFragment)
            tvSpectCornerCheerSign.setOnClickListener(this@SpectatorCornerFragment)
            tvSpectCornerSolvoVel.setOnClickListener(this@SpectatorCornerFragment)
        }
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException when the host lacks SelectionListener. That
            // exception is caught below and clickListener stays unassigned.
            clickListener = context as SelectionListener
        } catch (e: ClassCastException) {
            // The host may not implement SelectionListener
        }
        try {
            // A host that is not a FragmentHost triggers a RuntimeException whose message joins
            // the context text with an error string. The catch absorbs it, so setNavigationVisible
            // is skipped.
            if (context !is FragmentHost) {
                throw RuntimeException(context.toString() + context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface))
            }
            activityCallback = context
            // Runs on every attach, so the host shows its navigation whenever this screen is
            // added.
            activityCallback?.setNavigationVisible(true)
        } catch (e: RuntimeException) {
            e.message
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWithActivity(activity as Activity)
    }

    override fun onResume() {
        super.onResume()
        // The screen view is dropped rather than queued when offline.
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            AnalyticsLogger.logScreen(requireActivity(), ScreenName.AndroidSpectatorCornerScreen)
        }
    }

    /**
     * Only the first grant result is examined. Neither requestCode nor the permission names are
     * checked, so a denial of any request routed here shows the same camera/write message.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(requireActivity(), requireActivity().getString(R.string.camera_no_write_permission),
                    Toast.LENGTH_SHORT).show()
        }
    }

    override fun onClick(view: View?) {
        if (view != null) {
            // The -1 default never reaches onSelect, because unknown view ids return early through
            // the else branch.
            var id = -1
            // Each label maps one-to-one to a menu id. For example, tapping tv_spect_corner_selfie
            // sends R.id.menu_framecam, and tapping tv_spect_corner_share_bib sends
            // R.id.menu_makeyour_bib.
            when (view.id) {
                R.id.tv_begin_finish -> id = R.id.menu_audio
                R.id.tv_spect_corner_selfie -> id = R.id.menu_framecam
                R.id.tv_spect_corner_cheercard -> id = R.id.menu_cheer_cards
                R.id.tv_spect_corner_play_run -> id = R.id.menu_play_run
                R.id.tv_spect_corner_twitter -> id = R.id.menu_social_chicago_new
                R.id.tv_opinion_poll -> id = R.id.menu_poll
                R.id.tv_ar -> id = R.id.menu_ar
                R.id.tv_spect_corner_gallery -> id = R.id.menu_media
                R.id.tv_spect_corner_cheercard_native -> id = R.id.menu_cheer_cards_native
                R.id.tv_spect_corner_emoji -> id = R.id.menu_emoji
                R.id.tv_spect_corner_ar_medal -> id = R.id.menu_ar_medal
                R.id.tv_spect_corner_cheer_sign -> id = R.id.menu_spectator_pack
                R.id.tv_spect_corner_share_bib -> id = R.id.menu_makeyour_bib
                else -> return
            }
            // Reached only for the thirteen known label ids, and it hands the host a menu id
            // rather than a view id.
            clickListener.onSelect(id)
        }
    }
}
