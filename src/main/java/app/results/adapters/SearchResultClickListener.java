/*
 * Opens the runner details activity when a current search result row is tapped. The result is put
 * into the intent as an extra under CURRENT_RESULT_SINGLE_RUNNER, and the activity is started from
 * the adapter's context.
 */
package app.results.adapters;

import android.content.Intent;
import android.view.View;

import com.brimeria.marathon2014.results.current.CurrentSearchResultRunnerDetailsActivity;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResult;

public final class SearchResultClickListener implements View.OnClickListener {
    public final CurrentSearchResult result;
    public final SearchResultsAdapter adapter;

    public SearchResultClickListener(CurrentSearchResult result, SearchResultsAdapter adapter, SearchResultsAdapter.SearchResultViewHolder holder) {
        this.result = result;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the adapter's context is expected to be an
        // activity.
        Intent intent = new Intent(adapter.context, CurrentSearchResultRunnerDetailsActivity.class);
        intent.putExtra("CURRENT_RESULT_SINGLE_RUNNER", result);
        adapter.context.startActivity(intent);
    }
}
