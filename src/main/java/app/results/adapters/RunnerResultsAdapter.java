/*
 * Shows runners one per row, with rank, name, gender, bib, nation and finish time. Taps on a row
 * reach an OnRunnerClickListener through RunnerClickListener. The displayed rank is the row's
 * place in the list, not a value taken from the runner. The runner list is kept as given, without
 * a null check, so it must be non-null, and the caller must notify the adapter after changing it.
 */
package app.results.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.List;

public final class RunnerResultsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<RunnerIndividual> runners;
    /**
     * Must be non-null, because RunnerClickListener calls it without a check.
     */
    public final OnRunnerClickListener listener;

    public RunnerResultsAdapter(Context context, List<RunnerIndividual> runners, OnRunnerClickListener runnerClickListener) {
        this.context = context;
        this.runners = runners;
        this.listener = runnerClickListener;
    }

    public interface OnRunnerClickListener {
        void onRunnerClick(RunnerIndividual runner, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_current_result_runner, parent, false);
        return new RunnerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list throws here; unlike the other adapters, there is no fallback to zero rows.
        return runners.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RunnerViewHolder holder = (RunnerViewHolder) viewHolder;
        RunnerIndividual runner = runners.get(position);
        // Rank is position plus one: the first row, position 0, shows 1, and position 9 shows 10.
        holder.rank.setText(String.valueOf(position + 1));
        holder.runnerName.setText(runner.getName());
        holder.gender.setText(runner.getGender());
        holder.bib.setText(runner.getBibNumber());
        holder.nationality.setText(runner.getNation());
        // The last-crossed column is filled from the finish time.
        holder.lastCrossedTime.setText(runner.getFinishTime());
        // Each bind puts a new listener on the whole row layout, replacing the one left from the
        // holder's previous runner.
        holder.mainLayout.setOnClickListener(new RunnerClickListener(this, runner, holder));
    }

    /**
     * Static, so holders keep no reference to an adapter; views are looked up once per inflated
     * row.
     */
    public static final class RunnerViewHolder extends RecyclerView.ViewHolder {
        public TextView rank;
        public TextView runnerName;
        public TextView gender;
        public TextView bib;
        public TextView nationality;
        public TextView lastCrossedTime;
        public LinearLayout mainLayout;

        public RunnerViewHolder(View view) {
            super(view);
            rank = (TextView) view.findViewById(R.id.tv_rank);
            runnerName = (TextView) view.findViewById(R.id.tv_runner_name);
            gender = (TextView) view.findViewById(R.id.tv_gender);
            bib = (TextView) view.findViewById(R.id.tv_bib);
            nationality = (TextView) view.findViewById(R.id.tv_nationality);
            lastCrossedTime = (TextView) view.findViewById(R.id.tv_last_crossed_time);
            mainLayout = (LinearLayout) view.findViewById(R.id.ll_result_main_layout);
        }
    }
}
