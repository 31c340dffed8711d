/*
 * Handles a tap on a news row. It highlights the tapped row at once and passes the item and its
 * current adapter position to the adapter's listener. It then stores that position as selected and
 * rebinds every row, so only that row keeps the highlight.
 */
package app.news.adapter;

import android.view.View;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.news.beans.NewsList;

import java.util.List;

public final class RowClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final NewsAdapter.NewsViewHolder holder;

    public RowClickListener(NewsAdapter newsAdapter, NewsAdapter.NewsViewHolder newsViewHolder, int position) {
        this.adapter = newsAdapter;
        this.holder = newsViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getAdapterPosition();
        // getAdapterPosition returns a negative value (NO_POSITION) while the row is being removed
        // or before the layout settles, so such taps are ignored.
        if (position < 0) {
            return;
        }
        this.holder.container.setBackgroundResource(R.drawable.tracking_selector_selected);
        NewsAdapter newsAdapter = this.adapter;
        List<NewsList> listTemp2 = newsAdapter.items;
        if (listTemp2 != null) {
            NewsAdapter.OnItemClickListener listener = newsAdapter.itemClickListener;
            if (listener != null) {
                listener.onItemClick(listTemp2.get(position), position);
            }
        }
        this.adapter.selectedPosition = position;
        this.adapter.notifyDataSetChanged();
    }
}
