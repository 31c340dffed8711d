/*
 * Lists the runners a search returned and lets a tap follow one. Each row shows the name, bib and
 * nation, plus a follow label that depends on whether RunnerStore already holds that chip code
 * under the adapter's key. A tap stores the runner through RunnerStore.addRunner and flags the
 * push list for an update when the runner was new. It then rebinds the row so the label changes,
 * and reports the tap to the optional listener.
 */
package app.tracking.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PreferenceStore
import app.config.AppConfig
import app.runner.RunnerStore
import com.tcs.amsterdam.amsterdam2013.R
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual

/**
 * The runners a search found. Tapping one follows it: the "following" tab (no listener) adds it to
 * its tracked list, the "me" tab (with a listener) to its own list, then tells the listener.
 */
class SearchRunnerAdapter @JvmOverloads constructor(
    private val runners: ArrayList<RunnerIndividual>,
    private val activity: Activity,
    private val search: Boolean,
    private val listener: SearchRunnerClickListener? = null
) : RecyclerView.Adapter<SearchRunnerAdapter.Holder>() {

    interface SearchRunnerClickListener {
        fun onRunnerSelected(runner: RunnerIndividual?, position: Int)
    }

    /**
     * This is a getter, so the key is chosen on every bind and every tap, and it depends only on
     * whether a listener was given.
     */
    private val key: String get() = if (listener == null) AppConfig.constants.trackedRunnersKey else AppConfig.trackedRunnersKey

    class Holder(v: View) : RecyclerView.ViewHolder(v) {
        val name: TextView = v.findViewById(R.id.tv_runner_name)
        val bib: TextView = v.findViewById(R.id.tv_bib)
        val nation: TextView = v.findViewById(R.id.tv_nationality)
        val follow: TextView = v.findViewById(R.id.tv_follow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_search_runner, parent, false))

    override fun getItemCount() = runners.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val runner = runners[position]
        holder.name.text = runner.name
        holder.bib.text = runner.bibNumber
        // A null nation shows as blank, so a recycled row does not keep another runner's nation.
        holder.nation.text = runner.nation ?: ""
        // The store is read for every bind, so the label reflects changes other screens made.
        val followed = RunnerStore.canRemove(runner, activity, key)
        holder.follow.setText(if (followed) R.string.tracking_followed else R.string.tracking_follow)
        holder.itemView.setOnClickListener {
            // A null virtual-run flag is stored as false.
            if (runner.isVirtualRun == null) runner.isVirtualRun = false
            // addRunner returns false for a chip code already in the list, so the push update flag
            // is set only when the list really changed.
            if (RunnerStore.addRunner(activity, runner, key)) {
                PreferenceStore.putBoolean2(activity, "update_push_runner", true)
            }
            // adapterPosition is used instead of the bound position because the row may have moved
            // since it was bound.
            notifyItemChanged(holder.adapterPosition)
            listener?.onRunnerSelected(runner, holder.adapterPosition)
        }
    }
}
