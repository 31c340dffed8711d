/*
 * Forwards a tap on a highlight thumbnail to the adapter's OnItemClickListener, passing the item
 * and position given when FenveVikAdapter bound the row; the clicked view itself is not used.
 */
package app.fenvevik.adapter;

import android.view.View;

import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse;

public final class FenveVikClickListener implements View.OnClickListener {
    
    public final RaceHighLightResponse response;
    public final FenveVikAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        adapter.listener.onItemClick(this.response, this.position);
    }

    public FenveVikClickListener(RaceHighLightResponse response, FenveVikAdapter adapter, FenveVikAdapter.FenveVikViewHolder holder, int position) {
        this.response = response;
        this.adapter = adapter;
        this.position = position;
    }
}
