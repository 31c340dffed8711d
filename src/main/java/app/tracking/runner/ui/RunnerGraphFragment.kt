/*
 * Shows a TrackingGraph that is built in code and used as the whole view, filled from runnerInfo.
 * A runnerInfo set by the caller before onCreateView wins over the TRACKING_GRAPH_DATA argument.
 * refreshGraph can be called again after runnerInfo changes.
 */
package app.tracking.runner.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.base.BaseFragment
import com.brimeria.marathon2014.tracking_split_details.views.TrackingGraph
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo

/** The graph tab: the runner's pace at each split against the "me" runner's (TrackingGraph). Arg TRACKING_GRAPH_DATA. */
class RunnerGraphFragment : BaseFragment() {
    @JvmField var runnerInfo: RunnerInfo? = null
    private var graph: TrackingGraph? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (runnerInfo == null) runnerInfo = arguments?.getParcelable("TRACKING_GRAPH_DATA")
        graph = TrackingGraph(requireContext())
        refreshGraph()
        return graph!!
    }

    fun refreshGraph() {
        // This does nothing before onCreateView has created the graph or while runnerInfo is null.
        if (runnerInfo != null) graph?.updateChart(runnerInfo)
    }
}
