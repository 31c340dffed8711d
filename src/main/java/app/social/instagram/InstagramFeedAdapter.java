/*
 * Binds Instagram posts to rows showing the creation time, the caption and an optional picture
 * loaded with Glide. The no-argument constructor gives an empty list and leaves context null. The
 * two-argument one keeps the caller's list itself, without copying it. Each bind attaches a new
 * click listener that carries that row's post.
 */
package app.social.instagram;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.instagram.beans.InstagramFeedsData;

import java.util.ArrayList;

import app.analytics.EmailHelper;

/** Rows of the Instagram tab: date, caption and picture; a tap opens the post's link. */
public final class InstagramFeedAdapter extends RecyclerView.Adapter<InstagramFeedAdapter.FeedViewHolder> {
    /**
     * Glide.with(context) needs this to be set. With the no-argument constructor it stays null,
     * which works only because an empty list never binds a row.
     */
    public Context context;
    private final ArrayList<InstagramFeedsData> feeds;

    public InstagramFeedAdapter() {
        feeds = new ArrayList<>();
    }

    public InstagramFeedAdapter(Activity context, ArrayList<InstagramFeedsData> feeds) {
        this.context = context;
        // The caller's list is used directly, so changes to it show only after the adapter is
        // notified.
        this.feeds = feeds;
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_social_instagram_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        InstagramFeedsData feed = feeds.get(position);
        holder.date.setText(feed.getCreatedTime());
        holder.caption.setText(feed.getCaption());
        // Rows are recycled, so visibility is set in both branches. Without the GONE branch, a
        // reused row would keep an earlier post's picture.
        if (EmailHelper.Companion.hasContent(feed.getImageUrl())) {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(feed.getImageUrl()).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // The listener gets the adapter and the post bound now, so a tap on a recycled row opens
        // the post it currently shows.
        holder.content.setOnClickListener(new InstagramFeedClickListener(this, feed));
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }

    static final class FeedViewHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView caption;
        final ImageView image;
        final LinearLayout content;

        FeedViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.tv_date);
            caption = view.findViewById(R.id.tv_description);
            image = view.findViewById(R.id.iv_instagram_image);
            content = view.findViewById(R.id.ll_row_content_instagram);
        }
    }
}
