/*
 * Shows a list of RaceReadyDetails as row_dorsavan_selection rows, each with a title, a
 * description and an icon. bindIcon picks the icon by comparing the title with localized string
 * resources. onBindViewHolder collapses any row whose description is null or fails
 * EmailHelper.Companion.hasContent; other rows are shown, filled in and given an icon. Collapsed
 * rows still count toward getItemCount, so positions keep matching list indexes.
 */
package app.dorsavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.race_ready.star_line.beans.RaceReadyDetails;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.EmailHelper;

import java.util.List;

public final class RaceSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Read by reference on every bind and count; hidden rows stay in this list.
     */
    public List<RaceReadyDetails> details;
    public final LayoutInflater inflater;

    public RaceSelectionAdapter(Context mContext, List<RaceReadyDetails> mRaceDetailList) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(mRaceDetailList, "mRaceDetailList");
        this.context = mContext;
        this.details = mRaceDetailList;
        LayoutInflater from = LayoutInflater.from(mContext);
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(mContext)");
        this.inflater = from;
    }

    /**
     * Tests the title against each string resource in turn, and the first match wins. For example,
     * a title equal to race_ready_distancetitle sets evratro_distance. Intrinsics.areEqual accepts
     * null, so a null title matches nothing and gets the calendar icon.
     */
    public final void bindIcon(ViewHolder viewHolder, String title) {
        ImageView icon;
        int iconRes;
        if (Intrinsics.areEqual(title, this.context.getString(R.string.race_ready_datetitle))) {
            icon = viewHolder.icon;
            iconRes = R.drawable.evratro_calendar;
        } else if (Intrinsics.areEqual(title, this.context.getString(R.string.race_ready_distancetitle))) {
            icon = viewHolder.icon;
            iconRes = R.drawable.evratro_distance;
        } else if (Intrinsics.areEqual(title, this.context.getString(R.string.race_ready_starttimetitle))) {
            icon = viewHolder.icon;
            iconRes = R.drawable.evratro_starttime;
        } else if (Intrinsics.areEqual(title, this.context.getString(R.string.race_ready_startpointtitle))) {
            icon = viewHolder.icon;
            iconRes = R.drawable.evratro_startpoint;
        } else if (Intrinsics.areEqual(title, this.context.getString(R.string.race_ready_endpointtitle))) {
            icon = viewHolder.icon;
            iconRes = R.drawable.evratro_endpoint;
        } else if (Intrinsics.areEqual(title, this.context.getString(R.string.race_ready_ageligibilitytitle))) {
            icon = viewHolder.icon;
            iconRes = R.drawable.evratro_age_eligibility;
        } else {
            // The baggage pickup and baggage drop titles share one icon, which is set here
            // directly; the early return skips the shared setImageResource at the end.
            if (Intrinsics.areEqual(title, this.context.getString(R.string.race_ready_baggagepickup_title))
                    || Intrinsics.areEqual(title, this.context.getString(R.string.race_ready_baggagedrop_title))) {
                viewHolder.icon.setImageResource(R.drawable.evratro_baggage);
                return;
            }
            // Any title not matched above, including null, falls back to the calendar icon.
            icon = viewHolder.icon;
            iconRes = R.drawable.evratro_calendar;
        }
        icon.setImageResource(iconRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // resolves the row's layout params.
        View inflate = this.inflater.inflate(R.layout.row_dorsavan_selection, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "v");
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this class's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        try {
            if (!this.details.isEmpty()) {
                RaceReadyDetails evraTroDetails = this.details.get(position);
                // The description is read once to decide visibility; the visible branch reads it
                // again to set the text.
                String desc = evraTroDetails.getDesc();
                // A null description or one rejected by EmailHelper.Companion.hasContent hides the
                // row.
                if (desc == null || !EmailHelper.Companion.hasContent(desc)) {
                    View view = viewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                    // Size 0 x 0 and a gone view take up no space while keeping the row's index.
                    view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    View rowView = viewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(rowView, "holder.itemView");
                    rowView.setVisibility(View.GONE);
                } else {
                    View view = viewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                    // Showing the row again at full width and wrapped height undoes the collapse,
                    // because this holder may have been hidden by an earlier bind.
                    view.setVisibility(View.VISIBLE);
                    View rowView = viewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(rowView, "holder.itemView");
                    rowView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    // The same title drives both the text shown and the icon chosen by bindIcon.
                    viewHolder.title.setText(evraTroDetails.getTitle());
                    viewHolder.description.setText(evraTroDetails.getDesc());
                    bindIcon(viewHolder, evraTroDetails.getTitle());
                }
                // Colors are set on every bind of a non-empty list, hidden rows included, so a
                // recycled holder never keeps colors from earlier use.
                viewHolder.title.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.tracking_text_color));
                viewHolder.description.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.common_dropdown_textcolor));
            }
        } catch (Exception e) {
            // Exceptions from binding are caught and dropped, and the row keeps whatever it held
            // before.
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        // Counts every detail, including those whose rows are collapsed to zero size.
        return this.details.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public ImageView icon;
        public TextView title;

        /**
         * Looks up the title, description and icon once for each inflated row_dorsavan_selection.
         */
        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "v");
            View titleView = view.findViewById(R.id.tv_raceselection_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "v.findViewById(R.id.tv_raceselection_title)");
            this.title = (TextView) titleView;
            View descriptionView = view.findViewById(R.id.tv_raceselection_description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "v.findViewById(R.id.tv_raceselection_description)");
            this.description = (TextView) descriptionView;
            View iconView = view.findViewById(R.id.iv_icon);
            Intrinsics.checkNotNullExpressionValue(iconView, "v.findViewById(R.id.iv_icon)");
            this.icon = (ImageView) iconView;
        }
    }
}
