/*
 * Moves the adapter's selection to the tapped row and reports it. The old row is redrawn to drop
 * its highlight before selectedPosition changes, and then the new row is redrawn with it. The
 * listener, if there is one, then gets the category and the new position.
 */
package app.results.adapters;

import android.view.View;

import com.tcs.marathonproduct.common.beans.masterdata_events.CategoryDetail;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryDetail category;
    public final CategoryAdapter adapter;
    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryClickListener(CategoryDetail category, CategoryAdapter adapter, CategoryAdapter.CategoryViewHolder holder, int position) {
        this.category = category;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter.notifyItemChanged(adapter.selectedPosition);
        // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the row has no
        // current position, and that value is then stored and passed on.
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.notifyItemChanged(adapter.selectedPosition);
        CategoryAdapter.CategorySelectionListener listener = adapter.listener;
        if (listener != null) {
            listener.onCategorySelected(category, adapter.selectedPosition);
        }
    }
}
