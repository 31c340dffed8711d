/*
 * Fills a vertical RecyclerView with RaceReadyResponse entries. A StarLineSelectionHandler is
 * bound to this fragment to handle clicks on them. onCreate hides the keyboard and fixes the
 * soft-input mode before any view exists. onCreateView sets up the list and its spacing, then
 * either attaches the adapter or shows a no-data snackbar. onResume logs a screen view only when a
 * network is available. mContext comes from BaseFragment and is used as the activity, for example
 * for findViewById and window.
 */
package app.dorsavan.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.NetworkUtils
import app.analytics.ScreenName
import app.common.MainActivityCallback
import app.common.base.BaseFragment
import app.dorsavan.adapter.RaceDetailsAdapter
import app.ui.binding.RecyclerBinding
import com.google.android.material.snackbar.Snackbar
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.race_ready.star_line.beans.RaceReadyResponse

/**
 * Shows the race-ready entries passed in the arguments under "evratro_data".
 */
class DorsaVanDetailsFragment : BaseFragment(){

    private lateinit var rvDorsaVanDetails: RecyclerView
    private var binding: RecyclerBinding? = null
    private lateinit var mRaceDetailsAdapter: RaceDetailsAdapter
    /**
     * Stays null when the arguments carry no "evratro_data" list.
     */
    private var raceDetailsData: ArrayList<RaceReadyResponse>? = null
    /**
     * Assigned in onAttachFragment by casting mContext.
     */
    private var mainActivity: MainActivityCallback? = null


    companion object {

        /**
         * Adapter position of the first row, which SpacingDecoration compares against.
         */
        const val DEFAULT_ZERO: Int = 0


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerBinding.inflate(inflater, container, false)
        binding!!.also{mbinding ->
            rvDorsaVanDetails = mbinding.root.findViewById<RecyclerView>(R.id.rv_racedaydetails)
            val tvMarathonName = mbinding.root.findViewById<TextView>(R.id.tv_marathonnm)
            val linearLayoutManager = LinearLayoutManager(
                mContext
            )
            // Tells RecyclerView that its own size does not depend on the adapter's contents, so
            // changes to the data do not resize the view.
            rvDorsaVanDetails.setHasFixedSize(true)
            rvDorsaVanDetails.layoutManager = linearLayoutManager
            // getDimension returns pixels as a float, and toInt truncates it, so 12.6 becomes 12.
            rvDorsaVanDetails.addItemDecoration(SpacingDecoration(resources.getDimension(R.dimen.text_size_lap).toInt()))
            val bundle = arguments
            raceDetailsData = bundle?.getParcelableArrayList("evratro_data")
            // Three outcomes: a non-empty list gets the adapter, an empty list gets a snackbar,
            // and a missing list shows nothing and leaves the RecyclerView without an adapter.
            if (raceDetailsData != null && raceDetailsData?.isEmpty() == false) {
                mRaceDetailsAdapter = RaceDetailsAdapter(
                    mContext,
                    raceDetailsData!!, StarLineSelectionHandler(this)
                )
                rvDorsaVanDetails.adapter = mRaceDetailsAdapter
                mRaceDetailsAdapter.notifyDataSetChanged()
            } else if (raceDetailsData != null) {
                val snackBar = Snackbar.make(
                    mContext.findViewById(android.R.id.content), mContext.getText(
                        R.string.error_no_data_available
                    ), Snackbar.LENGTH_LONG
                )
                snackBar.setAction(
                    mContext.getString(
                        R.string.common_ok
                    )
                ) { }
                snackBar.show()
            }
        }


        // binding was assigned at the top of this method, so the non-null assertion holds.
        return this.binding!!.root
    }

    /**
     * Every row gets spacing on the left, right and bottom, but only the first row gets it on top.
     * Because of this, the gap between rows is one spacing rather than two. With a spacing of 16,
     * the first row sits 16 below the top and each later row sits 16 below the one before it.
     */
    inner class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Views being removed report NO_POSITION (-1), so they never receive the top margin.
            val pos = parent.getChildAdapterPosition(view)
            // Add top margin only for the first item
            if (pos == DEFAULT_ZERO)
                outRect.top = spacing
            outRect.left = spacing
            outRect.right = spacing
            outRect.bottom = spacing
        }
    }

    override fun onResume() {
        super.onResume()
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            AnalyticsLogger.logScreen(
                mContext,
                ScreenName.AndroidEvraTroStarLineDetailScreen
            )
        }

    }




    /**
     * Runs when a child fragment is attached. Any failure of the cast or of the non-null assertion
     * is rethrown as a ClassCastException carrying this message.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        try {
            mainActivity =
                (mContext as MainActivityCallback?)!!
        } catch (e: Exception) {
            throw java.lang.ClassCastException("$this must implement FragMACtInt")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard is hidden, and with ADJUST_NOTHING the window is neither resized nor panned
        // if the keyboard opens.
        AppUiUtils.hideKeyboard(mContext)
        mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

    }



}
