/*
 * Shows current search results as rows of bib, name, gender, nation, rank and net time, and each
 * row tap opens the details screen through SearchResultClickListener. The result list is set from
 * outside through the public results field and starts null, which counts as zero rows. Each text
 * field goes through EmailHelper's hasContent, and the NA string replaces it when that returns
 * false.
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
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResult;

import app.analytics.EmailHelper;

import java.util.ArrayList;

public final class SearchResultsAdapter extends RecyclerView.Adapter {
    /**
     * Null until a caller assigns it. After a new list is assigned, the adapter must be notified
     * before the rows redraw.
     */
    public ArrayList<CurrentSearchResult> results;
    public final Context context;

    /**
     * The context supplies the NA string and starts the details activity, while inflation uses the
     * parent's context.
     */
    public SearchResultsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_current_search_runner, parent, false);
        return new SearchResultViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchResultViewHolder holder = (SearchResultViewHolder) viewHolder;
        ArrayList<CurrentSearchResult> results = this.results;
        // A null list or null entry returns early, leaving a recycled holder with its earlier text
        // and click listener.
        if (results == null) {
            return;
        }
        CurrentSearchResult it = results.get(position);
        if (it == null) {
            return;
        }
        EmailHelper.Companion companion = EmailHelper.Companion;

        // Example: if hasContent rejects the bib, the bib column shows NA; the other five fields
        // follow the same pattern, each on its own.
        if (companion.hasContent(it.getBibNumber())) {
            holder.bib.setText(it.getBibNumber());
        } else {
            holder.bib.setText(context.getString(R.string.NA));
        }

        if (companion.hasContent(it.getName())) {
            holder.runnerName.setText(it.getName());
        } else {
            holder.runnerName.setText(context.getString(R.string.NA));
        }

        if (companion.hasContent(it.getGender())) {
            holder.gender.setText(it.getGender());
        } else {
            holder.gender.setText(context.getString(R.string.NA));
        }

        if (companion.hasContent(it.getNation())) {
            holder.nationality.setText(it.getNation());
        } else {
            holder.nationality.setText(context.getString(R.string.NA));
        }

        // Rank comes from the result itself, unlike RunnerResultsAdapter, which numbers rows by
        // position.
        if (companion.hasContent(it.getRank())) {
            holder.rank.setText(it.getRank());
        } else {
            holder.rank.setText(context.getString(R.string.NA));
        }

        // The last-crossed column holds the net time in this adapter.
        if (companion.hasContent(it.getNetTime())) {
            holder.lastCrossedTime.setText(it.getNetTime());
        } else {
            holder.lastCrossedTime.setText(context.getString(R.string.NA));
        }

        // The listener keeps the result bound at this moment, so a tap opens that entry even if
        // the list changes later without a rebind.
        holder.mainLayout.setOnClickListener(new SearchResultClickListener(it, this, holder));
    }

    @Override
    public int getItemCount() {
        ArrayList<CurrentSearchResult> results = this.results;
        return results != null ? results.size() : 0;
    }

    /**
     * An inner class, not static, so each holder keeps a reference to its adapter.
     */
    public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public TextView runnerName;
        public TextView bib;
        public TextView gender;
        public TextView rank;
        public TextView nationality;
        public TextView lastCrossedTime;
        public LinearLayout mainLayout;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            runnerName = (TextView) itemView.findViewById(R.id.tv_runner_name);
            bib = (TextView) itemView.findViewById(R.id.tv_bib);
            gender = (TextView) itemView.findViewById(R.id.tv_gender);
            rank = (TextView) itemView.findViewById(R.id.tv_rank);
            nationality = (TextView) itemView.findViewById(R.id.tv_nationality);
            lastCrossedTime = (TextView) itemView.findViewById(R.id.tv_last_crossed_time);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_result_main_layout);
        }
    }
}
