/*
 * Shows the details list of one RaceReadyResponse taken from the arguments, with the response's
 * eventType as the header text. It keeps the response's latitude and longitude so the directions
 * button can use them later. onClick handles that button: it logs an analytics event when online,
 * then opens a maps search through an ACTION_VIEW intent, or shows a no-data snackbar when either
 * coordinate is missing. showSnackbar serves both the empty-list case and the missing-coordinate
 * case. As in the details screen, onCreate hides the keyboard and onResume logs a screen view only
 * when a network is available.
 */
package app.dorsavan.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AppUiUtils
import app.analytics.NetworkUtils
import app.analytics.ScreenName
import app.common.MainActivityCallback
import app.common.base.BaseFragment
import app.dorsavan.adapter.RaceSelectionAdapter
import app.ui.binding.FlipperRecyclerBinding
import com.google.android.material.snackbar.Snackbar
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.race_ready.star_line.beans.RaceReadyDetails
import com.tcs.marathonproduct.race_ready.star_line.beans.RaceReadyResponse

/**
 * Shows the details of one race passed under "evratro_selection_data", plus a button that opens
 * its location in a maps app.
 */
class DorsaVanSelectionFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: FlipperRecyclerBinding

    /**
     * Filled from the response's details, and set to an empty list when those are null.
     */
    private lateinit var mRaceDetailsData: List<RaceReadyDetails>

    private lateinit var mDetailsSelectionAdapter: RaceSelectionAdapter
    private lateinit var rvRaceSelection: RecyclerView
    private lateinit var btnRaceGetDirection: Button
    private lateinit var tvMarathonName: TextView

    /**
     * Both coordinates must be non-null before onClick builds a maps intent.
     */
    private var latitude: String? = null
    private var longitude: String? = null
    private var mainActivity: MainActivityCallback? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FlipperRecyclerBinding.inflate(inflater, container, false)
        binding.also { mbinding ->

            btnRaceGetDirection = mbinding.root.findViewById<Button>(R.id.btn_racegetdirection)
            rvRaceSelection = mbinding.root.findViewById<RecyclerView>(R.id.rv_raceseelction)
            // The fragment itself is the listener, and onClick tells buttons apart by view id.
            btnRaceGetDirection.setOnClickListener(this)
            tvMarathonName = mbinding.root.findViewById<TextView>(R.id.tv_marathon_nm)

            val linearLayoutManager = LinearLayoutManager(
                    mContext
                )
                rvRaceSelection.setHasFixedSize(true)
                rvRaceSelection.layoutManager = linearLayoutManager

            val args = arguments
            var evraTroData: RaceReadyResponse? = null
            if (args != null) {
                evraTroData = args.getParcelable("evratro_selection_data")
            }

            if (evraTroData != null) {
                // A race with no details gets the no-data message below.
                mRaceDetailsData = evraTroData.details ?: emptyList()
                latitude = evraTroData.latitude
                longitude = evraTroData.longitude
                evraTroData.eventName
                // The header shows the event type.
                tvMarathonName.text = evraTroData.eventType
            }

            // If data available update the UI with data
            if (mRaceDetailsData.isNotEmpty()) {
                mDetailsSelectionAdapter = RaceSelectionAdapter(mContext, mRaceDetailsData)
                rvRaceSelection.adapter = mDetailsSelectionAdapter
                mDetailsSelectionAdapter.notifyDataSetChanged()
            } else {
                showSnackbar(mContext.getText(R.string.error_no_data_available))
            }

        }


        return binding.root

    }

    override fun onResume() {
        super.onResume()
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            AnalyticsLogger.logScreen(
                mContext,
                ScreenName.AEvraTroStarLineSelectionScreen
            )
        }

    }

    override fun onClick(v: View?) {

        // Only the directions button is handled, and clicks with any other id are ignored.
        if (v?.id == R.id.btn_racegetdirection) {
            if (NetworkUtils.isNetworkAvailable(mContext)) {

                AnalyticsLogger.logEvent(
                    mContext,
                    AnalyticsEvent.AndroidEvraTroStarLineGetDirections
                )
            }

            try {
                if (latitude != null && longitude != null) {
                    // The coordinates are placed into the query as they are. For example, latitude
                    // "52.37" and longitude "4.89" give query=52.37,4.89. ACTION_VIEW lets the
                    // system pick an app that can open the URL.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.com/maps/search/?api=1&query=$latitude,$longitude")
                    )
                    // startActivity throws if no app can handle the intent. The catch below
                    // swallows that, so nothing is shown to the user.
                    startActivity(intent)

                } else {
                    val error = mContext.getString(R.string.error_no_data_available)
                    showSnackbar(error)
                }
            } catch (e: Exception) {
                e.message
            }


        }
    }

    /**
     * The snackbar is attached to the activity's content view, so it appears whichever fragment is
     * showing, and it stays for the long duration.
     */
    fun showSnackbar(msg: CharSequence) {
        val snackBar = Snackbar.make(
            mContext.findViewById(android.R.id.content),
            msg,
            Snackbar.LENGTH_LONG
        )
        snackBar.setAction(
            mContext.getString(R.string.common_ok),
            DismissClickListener
        )
        snackBar.show()
    }

    /**
     * Has an empty body, because the Snackbar closes itself when its action is tapped, so the OK
     * button only dismisses it.
     */
    object DismissClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }


    /**
     * Casts mContext when a child fragment is attached. Any failure is rethrown as a
     * ClassCastException.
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
        // Runs before the view is created. It hides the keyboard and uses ADJUST_NOTHING so the
        // layout is not shifted if the keyboard opens.
        AppUiUtils.hideKeyboard(mContext)
        mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

    }
}
