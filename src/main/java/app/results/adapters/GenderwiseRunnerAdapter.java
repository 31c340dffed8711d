/*
 * Shows a list of Result groups. Each row hosts its own nested RecyclerView of runners, built with
 * RunnerResultsAdapter. A runner tap in any nested list goes through a RunnerSelectForwarder back
 * to this adapter's listener field. The three-argument constructor stores the context, the list
 * and the listener as given. The no-argument constructor sets only an empty list.
 */
package app.results.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.results.current.beans.Result;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.ArrayList;
import java.util.List;

public final class GenderwiseRunnerAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports 0 rows and no row is bound.
     */
    public List<Result> results;
    public Context context;
    /**
     * RunnerSelectForwarder reads this field on each tap instead of capturing it, so a replaced or
     * null listener takes effect for rows that are already bound.
     */
    public RunnerSelectListener listener;

    public interface RunnerSelectListener {

        /**
         * eventPosition receives the dataPosition that the nested adapter passes to
         * RunnerSelectForwarder.
         */
        void onRunnerSelected(RunnerIndividual runner, int eventPosition);

    }

    public static final class GenderViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RecyclerView runnersList;

        public GenderViewHolder(Context context, View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tv_gender_title);
            this.runnersList = itemView.findViewById(R.id.rv_runners_list);
            // A one-column grid lays the runners out as a single vertical list.
            this.runnersList.setLayoutManager(new GridLayoutManager(context, 1));
        }
    }

    public GenderwiseRunnerAdapter() {
        this.results = new ArrayList<>();
    }

    public GenderwiseRunnerAdapter(Context context, List<Result> result, RunnerSelectListener runnerSelectListener) {
        this.context = context;
        this.results = result;
        this.listener = runnerSelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.row_genderwise_runner_list, parent, false);
        return new GenderViewHolder(this.context, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenderViewHolder genderViewHolder = (GenderViewHolder) holder;
        List<Result> list = this.results;
        Result result = list != null ? list.get(position) : null;
        // A missing Result, or one with no runners, hides the whole row instead of showing an
        // empty block.
        if (result == null || result.getList().isEmpty()) {
            genderViewHolder.title.setVisibility(View.GONE);
            genderViewHolder.runnersList.setVisibility(View.GONE);
            return;
        }
        // The title is hidden in this branch as well, so a row with runners shows only the nested
        // list.
        genderViewHolder.title.setVisibility(View.GONE);
        genderViewHolder.runnersList.setVisibility(View.VISIBLE);
        RecyclerView runnersList = genderViewHolder.runnersList;
        Context context = this.context;
        // A new inner adapter and forwarder are created on every bind, so a recycled holder shows
        // the current group's runners, not the previous group's.
        runnersList.setAdapter(new RunnerResultsAdapter(context, result.getList(), new RunnerSelectForwarder(this)));
    }

    @Override
    public int getItemCount() {
        List<Result> list = this.results;
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
