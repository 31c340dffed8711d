/*
 * Shows a list of RaceHighLightResponse items in a RecyclerView, with one row_race_highlight row
 * per item holding a Glide-loaded thumbnail and a title. The adapter keeps the list, a
 * LayoutInflater built once from the context, and the caller's OnItemClickListener.
 * onCreateViewHolder inflates a row and wraps it in FenveVikViewHolder, which finds the two views,
 * and onBindViewHolder fills them. A tap on the thumbnail goes through a FenveVikClickListener,
 * which passes the bound item and its position back to the adapter's listener. A null list counts
 * as empty.
 */
package app.fenvevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.race_highlight.beans.RaceHighLightResponse;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FenveVikAdapter extends RecyclerView.Adapter {
    
    public final Context context;
    /**
     * Built once in the constructor from context and reused for every row.
     */
    public final LayoutInflater inflater;
    /**
     * May be null, and every method treats null as an empty list. The field is public and not
     * final, so callers can replace it, but RecyclerView only shows the change after it is
     * notified.
     */
    public List<RaceHighLightResponse> items;
    /**
     * Read by FenveVikClickListener on each tap. The constructor rejects null.
     */
    public final FenveVikAdapter.OnItemClickListener listener;

    @Override
    public int getItemCount() {
        // A null list gives 0, so no rows are created or bound.
        List<RaceHighLightResponse> items = this.items;
        int count;
        if (items != null) {
            count = items.size();
        } else {
            count = 0;
        }

        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so that the row's layout params come from it.
        View v = this.inflater.inflate(R.layout.row_race_highlight, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new FenveVikAdapter.FenveVikViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast holds because onCreateViewHolder only ever returns FenveVikViewHolder.
        final FenveVikAdapter.FenveVikViewHolder viewHolder = (FenveVikAdapter.FenveVikViewHolder)holder;
        List<RaceHighLightResponse> items = this.items;
        // With a null list or a null item nothing is set, so a reused holder keeps whatever it
        // showed last.
        if (items != null) {
            RaceHighLightResponse response = items.get(position);
            if (response != null) {
                // Glide loads the thumbnail asynchronously into the image view, tied to the
                // adapter's context.
                Glide.with(this.context).load(response.getThumbnail()).into(viewHolder.thumbnailView);
                viewHolder.titleView.setText(response.getTitle());
                // The listener captures the item and the position at bind time. Each bind replaces
                // the listener left on the reused view.
                FenveVikClickListener clickListener = new FenveVikClickListener(response, this, viewHolder, position);
                viewHolder.thumbnailView.setOnClickListener(clickListener);
            }
        }

    }

    public FenveVikAdapter(Context context, List<RaceHighLightResponse> items, FenveVikAdapter.OnItemClickListener listener) {
        super();
        // context and listener must be non-null; items may be null.
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(listener, "mListener");
        this.context = context;
        this.items = items;
        this.listener = listener;
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "LayoutInflater.from(mContext)");
        this.inflater = layoutInflater;
    }

    public interface OnItemClickListener {
        void onItemClick(RaceHighLightResponse response, int position);
    }

    public final class FenveVikViewHolder extends RecyclerView.ViewHolder {
        
        public TextView titleView;
        public ImageView thumbnailView;
        

        public FenveVikViewHolder(View v) {
            super(v);
            Intrinsics.checkNotNullParameter(v, "v");
            
            // The title id comes from jp.wasabeef.recyclerview.R and the thumbnail id from the
            // app's R. A missing view fails the null check, and a view of another type fails the
            // cast.
            View found = v.findViewById(jp.wasabeef.recyclerview.R.id.title);
            Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.title)");
            this.titleView = (TextView)found;
            found = v.findViewById(R.id.video_thumbnail);
            Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.video_thumbnail)");
            this.thumbnailView = (ImageView)found;
        }
    }
}
