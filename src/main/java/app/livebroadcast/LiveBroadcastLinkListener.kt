/*
 * Handles clicks on the live broadcast watch button. It logs an analytics event when online, then
 * reads the stored broadcast address and opens it through the owning fragment's launchIntent.
 */
package app.livebroadcast

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.NetworkUtils
import app.analytics.PreferenceStore

class LiveBroadcastLinkListener(broadcastFragment: LiveBroadcastFragment) : View.OnClickListener {

    val broadcastFragment: LiveBroadcastFragment = broadcastFragment

    override fun onClick(v: View) {
        // Starts empty; a failed read leaves it that way, and both an empty and a null value lead
        // to the fallback below.
        var webAddress: String? = ""

        if (NetworkUtils.isNetworkAvailable(broadcastFragment.requireActivity())) {
            AnalyticsLogger.logEvent(
                broadcastFragment.requireActivity(),
                AnalyticsEvent.AndroidLiveBroacastMenu
            )
        }

        // Exceptions from the read are swallowed, so a failed lookup falls through to the fallback
        // address.
        try {
            webAddress = PreferenceStore.getStoredValue(
                broadcastFragment.requireActivity(),
                "livebroadcast" + "New"
            )
        } catch (e: Exception) {
        }

        // falls back to the public broadcast page when no address is stored
        val finalWebAddress = if (webAddress.isNullOrEmpty()) {
            "https://nos.nl/uitzendingen"
        } else {
            webAddress
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalWebAddress))


        broadcastFragment.launchIntent(intent)
    }
}
