/*
 * Handles a tap on a partner item by opening the partner's link through an ACTION_VIEW intent. The
 * adapter's context is used both for the network check and to start the activity. Nothing happens
 * when there is no connection or when EmailHelper.isValidUrl rejects the link.
 */
package app.partners.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.EmailHelper
import app.analytics.NetworkUtils
import com.tcs.marathonproduct.sponsors.beans.SponsorsPartnersListData

class PartnerClickListener(
    private val partner: SponsorsPartnersListData,
    private val host: PartnersAdapter,
    position: Int,
    holder: PartnersAdapter.PartnerViewHolder?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (NetworkUtils.isConnected(host.context)) {
            if (EmailHelper.isValidUrl(partner.link)) {
                if (NetworkUtils.isConnected(host.context)) {
                    AnalyticsLogger.logEvent(host.context as Activity, AnalyticsEvent.AndroidPartnersItemClick)
                }
                // Open the partner's link in an external browser
                val browserIntent =
                    Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(partner.link)
                partner.link
                // With a null adapter context the intent is not started and the tap has no effect.
                host.context?.startActivity(browserIntent)
            }
        }
    }
}
