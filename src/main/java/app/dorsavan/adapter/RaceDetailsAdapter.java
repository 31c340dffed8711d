/*
 * Shows a list of RaceReadyResponse entries in a RecyclerView, one row_dorsavan_details row per
 * race, with the event type, event name, race date and race time. onCreateViewHolder inflates a
 * row and looks up its views once. onBindViewHolder then fills them from the race at that
 * position. Each row's click goes through a DorsaVanClickListener built from this adapter, the
 * holder and the bound position. The races list is held by reference, so getItemCount and every
 * bind read its current contents.
 */
package app.dorsavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.race_ready.star_line.beans.RaceReadyResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RaceDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final OnRaceClickListener listener;
    public final LayoutInflater inflater;
    /**
     * The only field not marked final; both the item count and every bind read whichever list it
     * points to at that moment.
     */
    public List<RaceReadyResponse> races;

    public interface OnRaceClickListener {
        /**
         * Gets the race and the adapter position the row was bound with.
         */
        void onRaceClick(RaceReadyResponse evraTroResponse, int position);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public RelativeLayout layout;
        public TextView subtitle;
        public TextView time;
        public TextView title;

        /**
         * Looks up the five row views once for each inflated row_dorsavan_details.
         */
        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "v");
            View titleView = view.findViewById(R.id.tv_race_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "v.findViewById(R.id.tv_race_title)");
            this.title = (TextView) titleView;
            View subtitleView = view.findViewById(R.id.tv_title_desc);
            Intrinsics.checkNotNullExpressionValue(subtitleView, "v.findViewById(R.id.tv_title_desc)");
            this.subtitle = (TextView) subtitleView;
            View dateView = view.findViewById(R.id.tv_race_date);
            Intrinsics.checkNotNullExpressionValue(dateView, "v.findViewById(R.id.tv_race_date)");
            this.date = (TextView) dateView;
            View timeView = view.findViewById(R.id.tv_race_time);
            Intrinsics.checkNotNullExpressionValue(timeView, "v.findViewById(R.id.tv_race_time)");
            this.time = (TextView) timeView;
            View layoutView = view.findViewById(R.id.rl_selector_main);
            Intrinsics.checkNotNullExpressionValue(layoutView, "v.findViewById(R.id.rl_selector_main)");
            this.layout = (RelativeLayout) layoutView;
        }
    }

    public RaceDetailsAdapter(Context mContext, List<RaceReadyResponse> mRaceList, OnRaceClickListener mListener) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(mRaceList, "mRaceList");
        Intrinsics.checkNotNullParameter(mListener, "mListener");
        this.context = mContext;
        this.races = mRaceList;
        this.listener = mListener;
        // The inflater is built once from the constructor's context and reused for every row this
        // adapter creates.
        LayoutInflater from = LayoutInflater.from(mContext);
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(mContext)");
        this.inflater = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Passing the parent with attachToRoot false lets the row's root layout params resolve
        // against the RecyclerView, while the RecyclerView attaches the row itself.
        View inflate = this.inflater.inflate(R.layout.row_dorsavan_details, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "v");
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        try {
            // When the list is empty the bind does nothing and the row keeps whatever it showed
            // before.
            if (!this.races.isEmpty()) {
                RaceReadyResponse evraTroResponse = this.races.get(position);
                // Each bind resets the background to the unselected drawable, so a recycled row
                // starts from that state whatever it showed before.
                viewHolder.layout.setBackgroundResource(R.drawable.tracking_selector_unselected);
                viewHolder.title.setText(evraTroResponse.getEventType());
                viewHolder.subtitle.setText(evraTroResponse.getEventName());
                viewHolder.date.setText(evraTroResponse.getRaceDate());
                viewHolder.time.setText(evraTroResponse.getRaceTime());
                // The position is stored both as the layout's Integer tag and inside the click
                // listener, so both hold the index from the time of binding.
                viewHolder.layout.setTag(Integer.valueOf(position));
                viewHolder.layout.setOnClickListener(new DorsaVanClickListener(this, viewHolder, position));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return this.races.size();
    }
}
