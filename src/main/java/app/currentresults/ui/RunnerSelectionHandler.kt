/*
 * Handles a tap on a runner row in the gender-grouped results list. It first hides the soft
 * keyboard when a view in the host activity has focus. It then opens the split-details screen,
 * passing the whole runner list and the index of the tapped runner within that list.
 */
package app.currentresults.ui

import android.content.Context
import android.content.Intent
import com.brimeria.marathon2014.tracking_split_details.TrackingSplitDetailsMultipleRunnersActivity
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import app.results.adapters.GenderwiseRunnerAdapter
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual

class RunnerSelectionHandler(private val fragment: CurrentResultsFragment) :
    GenderwiseRunnerAdapter.RunnerSelectListener {


    override fun onRunnerSelected(runner: RunnerIndividual, position: Int) {

        val searchStringToFilterBib = CurrentResultsFragment.lastSearchText
        fragment.hostActivity.apply {
            val imm = getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager

            // Hiding the keyboard needs the window token of the focused view, so nothing is done
            // when no view has focus.
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
        }


        val intent = Intent(fragment.hostActivity, TrackingSplitDetailsMultipleRunnersActivity::class.java)
        // If the details activity is already running in this task, it is brought to the front
        // instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        val bundle = Bundle()
        bundle.putBoolean("Splits_from_tracking", false)
        // position is the runner's place within its gender group; the list sent below holds all
        // groups, so the runner's index in that list is sent.
        bundle.putInt("RunnerSelectedRunner", fragment.runnersList?.indexOfFirst { it === runner } ?: position)
        // The index above is found by identity (===) in this same list. A runner missing from a
        // non-null list gives -1. A null list falls back to the within-group position.
        bundle.putParcelableArrayList("LeaderboardRunnerDetails", fragment.runnersList)
        intent.putExtras(bundle)

        // The activity is started through the fragment, so the launch follows the fragment's
        // lifecycle.
        fragment.startActivity(intent)


    }


}
