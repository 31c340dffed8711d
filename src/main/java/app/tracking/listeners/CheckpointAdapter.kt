/*
 * Binds a runner's checkpoints to rows, showing "-" for any missing split, pace or time. The
 * compare flag and the "me" runner's checkpoints are read from preferences only once, when the
 * adapter is built, so a new adapter is needed to pick up changes. The "me" checkpoints come from
 * the first RunnerInfo stored under AppConfig.runnerInfoKey, and each row is matched to one of
 * them by checkpoint name.
 */
package app.tracking.listeners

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
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerCheckpoint

/**
 * A runner's checkpoints: name and distance, split time, pace and time of day. With the compare
 * flag on, the time of day gives way to the "me" runner's split and pace at the same checkpoint.
 */
class CheckpointAdapter(private val checkpoints: MutableList<RunnerCheckpoint?>, private val activity: Activity) :
    RecyclerView.Adapter<CheckpointAdapter.Holder>() {
    private val compare = PreferenceStore.getBoolean(activity, "tracking_compare_flag")
    /**
     * This is empty when nothing is stored or the first info has no checkpoints, and then every
     * "you" cell shows "-".
     */
    private val mine = RunnerStore.infos(activity, AppConfig.runnerInfoKey).firstOrNull()?.checkPoint ?: emptyList()

    class Holder(v: View) : RecyclerView.ViewHolder(v) {
        val name: TextView = v.findViewById(R.id.tv_cp_name)
        val split: TextView = v.findViewById(R.id.tv_cp_split)
        val pace: TextView = v.findViewById(R.id.tv_cp_pace)
        val time: TextView = v.findViewById(R.id.tv_cp_time)
        val youSplit: TextView = v.findViewById(R.id.tv_cp_you_split)
        val youPace: TextView = v.findViewById(R.id.tv_cp_you_pace)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_checkpoint, parent, false))

    override fun getItemCount() = checkpoints.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null entry is not bound at all.
        val c = checkpoints[position] ?: return
        holder.name.text = "${c.name} (${c.distance})"
        holder.split.text = c.split ?: "-"
        holder.pace.text = c.pace ?: "-"
        holder.time.text = c.time ?: "-"
        // With compare on, the time of day is hidden and the two "you" columns take its place.
        holder.time.visibility = if (compare) View.GONE else View.VISIBLE
        // Matching is by name, not position. For example, rows 5K and 10K checked against a "me"
        // list holding only 10K give "-" for 5K.
        val me = mine.firstOrNull { it.name == c.name }
        holder.youSplit.text = me?.split ?: "-"
        holder.youPace.text = me?.pace ?: "-"
        holder.youSplit.visibility = if (compare) View.VISIBLE else View.GONE
        // This copies youSplit's visibility, so both "you" cells show or hide together.
        holder.youPace.visibility = holder.youSplit.visibility
    }
}
