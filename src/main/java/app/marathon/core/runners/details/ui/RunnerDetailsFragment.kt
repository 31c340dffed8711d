package app.marathon.core.runners.details.ui

import android.view.View
import app.tracking.runner.ui.TrackingSplitDetailsFragment
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo
import unnamed.ShareResultsFragmentClickListener

/**
 * One runner's split details on its own screen (SplitDetailsActivity, where the live map's back
 * leads): the split details page for the "runnerBundle" arguments.
 */
class RunnerDetailsFragment : TrackingSplitDetailsFragment() {
    /** The runner whose results the share dialog shows. */
    @JvmField var runnerDetails: RunnerInfo? = null

    override fun shareResultsListener(): View.OnClickListener {
        runnerDetails = runnerInfo
        return ShareResultsFragmentClickListener(1, this)
    }

    /** Shares the results card with the given runner's name and time. */
    fun shareRunnerDetails(details: RunnerInfo?) {
        shareImage(ivShareResults, getString(R.string.tracking_results_share_text, details?.name, details?.elapsedTime ?: ""))
    }
}
