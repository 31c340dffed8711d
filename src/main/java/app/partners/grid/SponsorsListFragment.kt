/*
 * Displays sponsors and partners in a two-column grid, as the view side of a presenter that
 * fetches them from AppConfig.sponsorsUrl. A ViewFlipper switches between three children: the grid
 * is child 0, the child that showLoading and showContent display is child 1, and the error message
 * is child 2. onCreate builds the presenter and onViewCreated starts the first load through
 * showContent. The presenter then answers through showPartner or showError, and the refresh icon
 * reruns the load when the device is online.
 */
package app.partners.grid

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.analytics.NetworkUtils
import app.analytics.ScreenName
import app.config.AppConfig
import app.common.FragmentHost
import app.common.base.BaseFragment
import app.partners.adapter.PartnersAdapter
import app.sponsors.presenter.SponsorsPresenter
import app.sponsors.presenter.SponsorsPresenterImpl
import app.sponsors.view.SponsorsView
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.sponsors.beans.PartnersDataMainList
import com.tcs.marathonproduct.sponsors.beans.SponsorsPartnersListData

class SponsorsListFragment : BaseFragment(), SponsorsView, View.OnClickListener {

    private lateinit var partnersRecycler: RecyclerView
    private lateinit var flipper :ViewFlipper
    private lateinit var errorText : TextView
    private lateinit var refreshButton : ImageView
    private var host : FragmentHost? = null
    private var presenter : SponsorsPresenter? = null

    override fun showContent() {
        flipper.displayedChild = 1
        // The presenter is created in onCreate, which comes before onViewCreated, so the first
        // call here already has one.
        presenter?.loadSponsors(AppConfig.sponsorsUrl)
    }

    override fun showPartner(partnersDataMainList: PartnersDataMainList?) {
        // Sponsors are placed before partners in one list, so sponsorsCount marks where partners
        // start. With 3 sponsors and 4 partners, indices 0 to 2 are sponsors and 3 to 6 are
        // partners.
        val allData = ArrayList<SponsorsPartnersListData>()
        partnersDataMainList?.sponsorList?.let{ allData.addAll(it) }
        partnersDataMainList?.partnerList?.let{ allData.addAll(it) }
        // Either list may be null. A missing sponsor list counts as zero, and if both lists are
        // null or empty the error child shows instead.
        var sponsorsCount : Int = partnersDataMainList?.sponsorList?.size ?: 0
        if (allData.isNotEmpty()) {
            val it = currentActivity
            val layoutManager = GridLayoutManager(it, 2)
            // The span lookup and the adapter get the same combined list and the same
            // sponsorsCount, so they must stay in step if either changes.
            layoutManager.spanSizeLookup = PartnerSpanSizeLookup(allData, this, sponsorsCount)
            partnersRecycler.layoutManager = layoutManager
            partnersRecycler.adapter = PartnersAdapter(it, allData, sponsorsCount)
            partnersRecycler.itemAnimator = DefaultItemAnimator()
            flipper.displayedChild = 0
        }
        else showError(getString(R.string.error_no_data_available))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentActivity = activity as Activity
        presenter = SponsorsPresenterImpl(this)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?   {
        val view = inflater.inflate(R.layout.fragment_sponsors_single_list_layout, container, false)
        flipper = view.findViewById(R.id.view_flipper_sponsors)
        errorText = view.findViewById(R.id.tv_common_error_message)
        refreshButton = view.findViewById(R.id.iv_common_refresh)
        partnersRecycler = view.findViewById(R.id.rv_partners)
        // An empty adapter stays attached until showPartner replaces it with one that holds data.
        partnersRecycler.adapter = PartnersAdapter()
        refreshButton.setOnClickListener(this)
        return view
    }

    override fun onResume() {
        super.onResume()
        if (NetworkUtils.isConnected(currentActivity)) {
            AnalyticsLogger.logScreen(currentActivity, ScreenName.AndroidSponsorsPartnersListScreen)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showContent()
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.iv_common_refresh) {
            // The refresh is ignored while the activity is finishing. When offline, the error
            // child shows the no-connectivity text instead of a load starting.
            if (currentActivity?.isFinishing == false) {
                if (NetworkUtils.isConnected(currentActivity)) {
                    showContent()
                } else {
                    showError(currentActivity.getString(R.string.error_no_internet_connectivity))
                }
            }
        }
    }

    override fun showError(msg : String?){
        // A null message leaves the flipper on whatever child it was already showing.
        msg?.let {
            flipper.displayedChild = 2
            errorText.text = it
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The exception thrown for a context that is not a FragmentHost is caught by this same
            // try, so attaching continues with host null and setNavigationVisible is skipped.
            host = if (context is FragmentHost) context else {
                throw RuntimeException(context.toString() + context.resources?.getString(R.string.error_must_implement_fragmentActivityInterface))
            }
            host?.setNavigationVisible(true)
        }catch (e:RuntimeException){
            e.message
        }
    }

    override fun showLoading() {
        flipper.displayedChild = 1
    }

}
