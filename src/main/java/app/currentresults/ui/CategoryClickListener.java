/*
 * Handles a tap on a category in the current-results screen. It reloads results through the
 * fragment, passing the tapped category's id and the tag given at construction. It then scrolls
 * the fragment's category list to the clicked position.
 */
package app.currentresults.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.results.adapters.CategoryAdapter;

import com.tcs.marathonproduct.common.beans.masterdata_events.CategoryDetail;

public final class CategoryClickListener implements CategoryAdapter.CategorySelectionListener {
    public final CurrentResultsFragment fragment;
    /**
     * Passed unchanged as the second argument to loadCurrentResults on every selection.
     */
    public final String tag;

    public CategoryClickListener(CurrentResultsFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onCategorySelected(CategoryDetail categoryDetail, int clickedPosition) {
        CurrentResultsFragment currentResultsFragment = this.fragment;
        String id = categoryDetail.getId();
        currentResultsFragment.loadCurrentResults(id, tag);
        RecyclerView rvCurrentResultsEventCategories = this.fragment.rvCurrentResultsEventCategories;
        rvCurrentResultsEventCategories.scrollToPosition(clickedPosition);
    }
}
