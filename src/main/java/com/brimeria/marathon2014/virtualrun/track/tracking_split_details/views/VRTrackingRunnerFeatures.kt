/*
 * Renders a row of runner feature buttons (map, share bib, cheer card, share results) and reports
 * taps to a host through FeaturesClickListener. init picks one of two layouts from the
 * RACE_TRACKING_ME_FLAG preference, finds the four text views and wires only share bib and share
 * results to this view's onClick. setFeatures later reads the same preference again and, per flag,
 * swaps each row's top icon and adds or removes its click handler through updateFeatureView.
 * onClick forwards the tapped view's id, so the host tells features apart by comparing it with
 * R.id values.
 */
package com.brimeria.marathon2014.virtualrun.track.tracking_split_details.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.PreferenceStore
import com.tcs.amsterdam.amsterdam2013.R

class VRTrackingRunnerFeatures : LinearLayout, View.OnClickListener {
    private var shareResultsView: TextView? = null
    private var solvoVelView: TextView? = null
    private var mapView: TextView? = null
    private var createCheerCardView: TextView? = null
    /**
     * Set by the host; while it is null, taps on wired rows are dropped.
     */
    var featuresClickListener: FeaturesClickListener? = null

    interface FeaturesClickListener {
        fun onFeatureClicked(featureId: Int)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The "RACE_TRACKING_ME_FLAG" preference picks the _me variant of the row.
        if (PreferenceStore.getBoolean(context, "RACE_TRACKING_ME_FLAG")) {
            inflater.inflate(R.layout.view_tracking_runner_features_vr_me, this, true)
        } else {
            inflater.inflate(R.layout.view_tracking_runner_features_vr, this, true)
        }
        mapView = findViewById<TextView>(R.id.tv_map)
        solvoVelView = findViewById<TextView>(R.id.tv_share_bib)
        createCheerCardView=findViewById<TextView>(R.id.tv_create_cheer_card)
        shareResultsView = findViewById<TextView>(R.id.tv_share_results)

        // Map and cheer card start with no handler and become clickable only once setFeatures
        // activates them. The two share rows are clickable from the start.
        mapView!!.setOnClickListener(null)
        createCheerCardView!!.setOnClickListener(null)
        solvoVelView!!.setOnClickListener(this)
        shareResultsView!!.setOnClickListener(this)
    }

    /**
     * An active row gets this view as its click handler and the active icon on top. An inactive
     * row loses the handler and shows the inactive icon. In both branches the text colour is set
     * to the same resource.
     */
    private fun updateFeatureView(
        context: Context,
        isActive: Boolean,
        view: TextView?,
        activeDrawable: Drawable,
        inactiveDrawable: Drawable
    ) {
        if (isActive) {
            view!!.setOnClickListener(this)
            view.setCompoundDrawablesWithIntrinsicBounds(
                null, activeDrawable, null, null
            )
        } else {
            view!!.setOnClickListener(null)
            view.setCompoundDrawablesWithIntrinsicBounds(
                null, inactiveDrawable, null, null
            )
        }
        view.setTextColor(
            context.resources.getColor(R.color.tracking_icon_text_inactive)
        )
    }

    override fun onClick(view: View) {
        featuresClickListener?.let {
            it.onFeatureClicked(view.getId())
        }
    }

    /**
     * context must not be null, because isMe would then be null and isMe!! throws before any row
     * is updated. The share-bib row is not touched here and keeps the handler set in init.
     */
    fun setFeatures(
        context: Context?, isMapActive: Boolean, isTimeMachineActive: Boolean,
        isSolvoVelActive: Boolean, isShareResultsActive: Boolean, isFanActive: Boolean, isInpirationSession: Boolean
    ) {
        val isMe = context?.let { PreferenceStore.getBoolean(it, "RACE_TRACKING_ME_FLAG") }
        // In the me variant the cheer card is hidden, although the update below still sets its
        // icon and handler.
        if (isMe!!) {
            createCheerCardView?.setVisibility(View.GONE)
        }
        context?.let {
            val activeMap = it.resources.getDrawable(R.drawable.split_details_map)
            val inactiveMap = it.resources.getDrawable(R.drawable.split_details_map_inactive)
            updateFeatureView(it, isMapActive, mapView, activeMap, inactiveMap)
            val mycheercard = it.resources.getDrawable(R.drawable.split_details_create_cheer_cards)
            val mycheercard_inactive = it.resources.getDrawable(R.drawable.split_details_create_cheer_cards_inactive)
            // The cheer card follows isShareResultsActive, so it and the share-results row switch
            // on and off together.
            updateFeatureView(it, isShareResultsActive, createCheerCardView, mycheercard, mycheercard_inactive)

            val sahteresult = it.resources.getDrawable(R.drawable.split_details_share_runner)
            val shareresult_inactive = it.resources.getDrawable(R.drawable.split_details_share_runner_inactive)
            updateFeatureView(it,  isShareResultsActive, shareResultsView, sahteresult, shareresult_inactive)
        }
    }

    /**
     * A disabled view does not deliver clicks, so false blocks the cheer card even when
     * setFeatures has given it a handler.
     */
    fun setInspiredBoothEnabled(isEnabled: Boolean){
        createCheerCardView!!.isEnabled = isEnabled
    }
}
