/*
 * Displays past race results as cards and filters them by a typed query. allRunners keeps the full
 * list from the constructor. filteredRunners is what the RecyclerView shows, and it starts as that
 * same list. Per the Filter contract, performFiltering builds the matching list on a worker
 * thread. publishResults then swaps filteredRunners and redraws every row. Each bound field falls
 * back to the NA string when hasContent rejects its value.
 */
package app.results.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EmailHelper;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.results.past_with_search.beans.VentureResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PastSearchAdapter extends RecyclerView.Adapter implements Filterable {

    public final Context context;
    public final List<VentureResult> allRunners;
    /**
     * Only ever replaced by reassignment, so allRunners stays intact as the source for every later
     * query.
     */
    public List<VentureResult> filteredRunners;

    public PastSearchAdapter(Context context, List<VentureResult> mRunnersList) {
        this.context = context;
        this.allRunners = mRunnersList;
        this.filteredRunners = mRunnersList;
    }

    /**
     * Both sides are lower-cased in the default locale before contains is called. The query must
     * be non-null, while a null value simply yields false.
     */
    private static boolean containsIgnoreCase(String value, String query) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<VentureResult> chosenList;
                // An empty query restores allRunners itself rather than a copy.
                if (charString.length() == 0) {
                    chosenList = allRunners;
                } else {
                    List<VentureResult> filteredList = new ArrayList<>();
                    for (VentureResult runner : allRunners) {
                        // Case-insensitive substring match in the default locale against first
                        // name, last name or bib. For example, "an" matches both "Anna" and
                        // "Jordan", and "23" matches bib "1234". A null first name, last name or
                        // bib never matches.
                        if (containsIgnoreCase(runner.getFirstName(), charString) || containsIgnoreCase(runner.getLastName(), charString) || containsIgnoreCase(runner.getBibNumber(), charString)) {
                            filteredList.add(runner);
                        }
                    }

                    chosenList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = chosenList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Unchecked cast that relies on values holding the List set in performFiltering.
                filteredRunners = (List<VentureResult>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_past_result_search_runner, parent, false);

        return new RunnerRowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RunnerRowViewHolder viewHolder = (RunnerRowViewHolder) holder;

        // A null list gives a null result, and the row is then left unbound.
        VentureResult result = (filteredRunners != null) ? filteredRunners.get(position) : null;

        if (result != null) {

            // Both name parts must pass hasContent. For example, a runner with a first name but no
            // last name shows NA instead of just the first name.
            if (EmailHelper.Companion.hasContent(result.getFirstName()) && EmailHelper.Companion.hasContent(result.getLastName())) {
                String name = result.getFirstName() + " " + result.getLastName();
                viewHolder.nameView.setText(name);
            } else {
                viewHolder.nameView.setText(R.string.NA);
            }

            if (EmailHelper.Companion.hasContent(result.getPlaceFinish())) {
                viewHolder.rankView.setText(result.getPlaceFinish());
            } else {
                viewHolder.rankView.setText(R.string.NA);
            }

            if (EmailHelper.Companion.hasContent(result.getTimeFinish())) {
                viewHolder.timeView.setText(result.getTimeFinish());
            } else {
                viewHolder.timeView.setText(R.string.NA);
            }

            if (EmailHelper.Companion.hasContent(result.getBibNumber())) {
                viewHolder.bibView.setText(result.getBibNumber());
            } else {
                viewHolder.bibView.setText(R.string.NA);
            }

            if (EmailHelper.Companion.hasContent(result.getClub())) {
                // The club value goes into the view named nationalityView.
                viewHolder.nationalityView.setText(result.getClub());
            } else {
                viewHolder.nationalityView.setText(R.string.NA);
            }

            if (EmailHelper.Companion.hasContent(result.getClassName())) {
                // className fills the event value view.
                viewHolder.eventValueView.setText(result.getClassName());
            } else {
                viewHolder.eventValueView.setText(R.string.NA);
            }
        }


    }

    @Override
    public int getItemCount() {
        // Counts only the filtered list, so the row count follows the most recently published
        // filter.
        return (filteredRunners != null) ? filteredRunners.size() : 0;
    }

    public static final class RunnerRowViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView rankView;
        public TextView timeView;
        public TextView bibView;
        public TextView nationalityView;
        public TextView eventValueView;
        public CardView cardView;

        public RunnerRowViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tv_name);
            this.rankView = view.findViewById(R.id.tv_rank);
            this.bibView = view.findViewById(R.id.tv_bib);
            this.nationalityView = view.findViewById(R.id.tv_nationality);
            this.timeView = view.findViewById(R.id.tv_time);
            this.eventValueView = view.findViewById(R.id.tv_event_value);
            this.cardView = view.findViewById(R.id.card_view_current_search_result);
            Drawable background = this.cardView.getBackground();
            // An alpha of 40 out of 255 makes the card background about 16% opaque.
            background.setAlpha(40);
        }
    }
}
