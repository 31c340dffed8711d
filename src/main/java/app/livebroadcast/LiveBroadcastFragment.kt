/*
 * Builds a live stream panel with a heading, a description and a watch button. Clicks on that
 * button go to LiveBroadcastLinkListener, which opens the stored broadcast address. The whole view
 * setup runs in one try block, and any exception there calls showError with a could-not-connect
 * message. Two ViewFlipper fields choose what is visible: the outer one is set to child 0 and the
 * inner one to child 1 after a successful setup. onAttach expects the host to be a FragmentHost
 * and asks it to show loading. Analytics events are sent only when a network is available.
 */
package app.livebroadcast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore
import app.analytics.ScreenName
import app.common.FragmentHost
import app.common.base.BaseFragment
import com.tcs.amsterdam.amsterdam2013.R

/**
 * Covers the deprecated defaultDisplay and getMetrics calls used to read the screen size.
 */
@Suppress("DEPRECATION")
class LiveBroadcastFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in onAttach only when the context implements FragmentHost; otherwise it stays null.
     */
    var callback: FragmentHost? = null

    lateinit var viewFlipperOuter: ViewFlipper
    lateinit var viewFlipperInner: ViewFlipper
    lateinit var btnLearnMore: Button
    lateinit var tvErrorMessage:TextView
    lateinit var rlOutsidelink:RelativeLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_live_broadcast, container, false)

        try {
            var lWidth = ""
            var lHeight: String

            val metrics = DisplayMetrics()
            // Without an attached activity the metrics keep their zero defaults. The
            // requireActivity calls further down are unguarded, so they throw
            // IllegalStateException into the catch below.
            if (activity != null) {
                requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            }
            lWidth = metrics.widthPixels.toString()
            lHeight = metrics.heightPixels.toString()

            val webView = v.findViewById<WebView>(R.id.webview_live_broad)

            viewFlipperOuter = v.findViewById(R.id.view_flipper_outer)
            rlOutsidelink =v.findViewById(R.id.rl_outsidelink)
            // The outer flipper is always pinned to its first child; only the inner flipper
            // switches between content and error.
            viewFlipperOuter.displayedChild = 0

            val tvHead: TextView = v.findViewById(R.id.tv_head)
            tvHead.text = requireActivity().getResources().getString(R.string.broadcast_txt_head_live_stream)

            val tvDescription: TextView = v.findViewById(R.id.tv_description)
            tvDescription.text =
                requireActivity().getResources().getString(R.string.broadcast_txt_desc_lorem_ipsum)

            btnLearnMore = v.findViewById(R.id.btn_learn_more)
            // Watch-button clicks go to the separate listener, not to this fragment's own onClick.
            btnLearnMore.setOnClickListener(LiveBroadcastLinkListener(this))
            btnLearnMore.text = requireActivity().getResources().getString(R.string.media_watch_now)

            tvErrorMessage = v.findViewById(R.id.tv_common_error_message)

            viewFlipperInner = v.findViewById(R.id.view_flipper_inner)
            // Child 1 is the success state; showError moves the inner flipper to child 2.
            viewFlipperInner.displayedChild = 1
            rlOutsidelink.setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.common_cell_bg
                )
            )

            return v


        } catch (ee: Exception) {

            // The inflated view is still returned after a failure, so the fragment keeps its
            // layout and shows the error child.
            showError(resources.getString(R.string.broadcast_could_not_connect))
            ee.message
            return v
        }
    }


    override fun onResume() {
        super.onResume()
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            AnalyticsLogger.logScreen(
                requireActivity(), ScreenName.AndroidLiveBroadcastScreen
            )
        }
    }

    /**
     * Reads the same livebroadcastNew preference as LiveBroadcastLinkListener, but applies no
     * fallback address. An absent value or a failed read leaves webAddress null.
     */
    override fun onClick(v: View) {

        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            AnalyticsLogger.logEvent(
                requireActivity(),
                AnalyticsEvent.AndroidBroadcastWatchHereCLick
            )
        }

        var webAddress: String? = null

        try {
            webAddress = PreferenceStore.getStoredValue(requireActivity(), "livebroadcast" + "New")
        } catch (e: Exception) {
        }
        val uri = Uri.parse(webAddress)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        launchIntent(intent)
    }

    /**
     * Always switches to the error child. The message text is replaced only when
     * EmailHelper.hasContent accepts it, so otherwise the previous text stays.
     */
    override fun showError(message: String?) {
        viewFlipperInner.displayedChild = 2
        if (EmailHelper.hasContent(message)) {
            tvErrorMessage.text = message
        }
    }

    /**
     * A host that is not a FragmentHost makes this code throw. The catch below absorbs that
     * exception, so attachment carries on with callback still null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (context is FragmentHost) {
                callback = context
                // Asks the host to show its loading state as soon as the fragment attaches.
                callback?.setLoading(true)
            } else {
                throw RuntimeException(
                    context.toString() + context.resources?.getString(
                        R.string.error_must_implement_fragmentActivityInterface
                    )
                )
            }
        } catch (e: RuntimeException) {
            e.message
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the host activity to initActivity before onCreateView runs.
        initActivity(activity as Activity)
    }
}
