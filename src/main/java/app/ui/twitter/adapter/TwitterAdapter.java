/*
 * Shows a list of tweets as RecyclerView rows. onCreateViewHolder inflates each row, and
 * TwitterViewHolder looks up its views once. onBindViewHolder fills the media image, a relative or
 * raw date, the text and the favorite and retweet counts, then attaches a
 * TwitterItemClickListener. Glide, the display lookup and TimeAgo all use the activity field. The
 * no-argument constructor leaves that field null, so it must be assigned before rows are bound.
 */
package app.ui.twitter.adapter;

import android.app.Activity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

import app.analytics.EmailHelper;
import app.analytics.TimeAgo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Adapter for displaying Twitter feed items in a RecyclerView.
 */
public final class TwitterAdapter
  extends RecyclerView.Adapter<TwitterAdapter.TwitterViewHolder> {

  public Activity activity;
  /**
   * The two-argument constructor keeps the caller's list itself, not a copy, so the adapter sees
   * later changes made to that list.
   */
  public ArrayList<TwitterResponse> tweets;

  public TwitterAdapter() {
    tweets = new ArrayList<>();
  }

  public TwitterAdapter(
    final Activity context,
    final ArrayList<TwitterResponse> tweetBeanList) {
    activity = context;
    tweets = tweetBeanList;
  }

  @NonNull
  @Override
  public TwitterViewHolder onCreateViewHolder(
    @NonNull final ViewGroup parent,
    final int viewType) {
    final var itemView = LayoutInflater
      .from(parent.getContext())
      .inflate(R.layout.row_social_twitter_layout, parent, false);
    return new TwitterViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(
    @NonNull final TwitterViewHolder holder,
    final int position) {

    // This guards the get call when the list is empty; getItemCount reports 0 then, so no rows are
    // requested.
    if (tweets.size() > 0) {
      final var tweet = tweets.get(position);
      var noDate = true;

      // A missing entities or media object throws and is caught here. The image is then hidden.
      try {
        // The image is shown only when the media list has at least one entry and the first entry's
        // URL is not an empty string.
        if (
          !(tweet.getEntities().getMedia().isEmpty())
          && !"".equals(tweet.getEntities().getMedia().get(0).getMedia_url())
        ) {
          Glide
            .with(activity)
            .load(tweet.getEntities().getMedia().get(0).getMedia_url())
            .into(holder.detailImage);

          final DisplayMetrics metrics = new DisplayMetrics();
          activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
          // FIT_XY stretches the loaded image to fill the view's bounds, without keeping its
          // aspect ratio.
          holder.detailImage.setScaleType(ImageView.ScaleType.FIT_XY);
          holder.detailImage.setVisibility(View.VISIBLE);
        } else {
          holder.detailImage.setVisibility(View.GONE);
        }
      } catch (final Exception exception) {
        exception.getMessage();
        holder.detailImage.setVisibility(View.GONE);
      }

      // Date handling runs only for a non-null, non-empty createdAt; otherwise the date view is
      // hidden.
      if (
        tweet.getCreatedAt() != null
        && !tweet.getCreatedAt().equals("")
      ) {
        try {
          // The English locale lets the day and month names in Twitter's timestamp format parse
          // whatever the device locale is.
          final Date datetime = new SimpleDateFormat(
            "EEE MMM dd HH:mm:ss Z yyyy",
            Locale.ENGLISH
          ).parse(String.valueOf(tweet.getCreatedAt()));
          final Date curdate = Calendar.getInstance().getTime();
          final long diffInMillies =
            (curdate.getTime()) - (datetime.getTime());
          // A positive difference means the tweet lies in the past, so TimeAgo builds relative
          // text. For example, 10 minutes ago gives diffInMillies 600000. Zero or negative goes to
          // the GMT reformat branch.
          if (diffInMillies > 0) {
            final TimeAgo times = new TimeAgo(curdate, datetime, activity);

            if (times.text != null) {
              holder.date.setText(times.text);
              noDate = false;
            }
          } else {
            try {
              final SimpleDateFormat format1 = new SimpleDateFormat(
                "EEE MMM dd HH:mm:ss Z yyyy",
                Locale.ENGLISH
              );
              format1.setTimeZone(TimeZone.getTimeZone("GMT"));
              // This writes Date.toString() back into the tweet model, so createdAt is changed in
              // the shared list, not only on screen.
              tweet.setCreatedAt(
                (format1.parse(tweet.getCreatedAt())).toString());
              holder.date.setText(tweet.getCreatedAt());
              noDate = false;
            } catch (final Exception exception) {
              exception.getMessage();
            }
          }
        } catch (final Exception e) {
          e.printStackTrace();
        }

        // noDate stays true when parsing throws or TimeAgo returns null text, so the raw createdAt
        // string is shown as a fallback.
        if (noDate) {
          holder.date.setText(tweet.getCreatedAt());
        }

        holder.date.setVisibility(View.VISIBLE);
      } else {
        holder.date.setVisibility(View.GONE);
      }

      if (tweet.getText() != null) {
        // Html.fromHtml renders HTML entities and tags in the tweet text instead of showing them
        // literally.
        holder.description.setText(Html.fromHtml(tweet.getText()));
        holder.description.setVisibility(View.VISIBLE);
      } else {
        holder.description.setVisibility(View.GONE);
      }

      // An empty favorite count hides the favorite layout, while the count view itself is set
      // visible in both branches.
      if (EmailHelper.Companion.hasContent(tweet.getFavorite_count())) {
        holder.favoriteCount.setText(tweet.getFavorite_count());
        holder.favoriteCount.setVisibility(View.VISIBLE);
        holder.favoriteLayout.setVisibility(View.VISIBLE);
      } else {
        holder.favoriteCount.setVisibility(View.VISIBLE);
        holder.favoriteLayout.setVisibility(View.GONE);
      }

      // A null count clears any previous tweet's text on a recycled holder.
      if (tweet.getRetweet_count() != null) {
        holder.retweetCount.setText(tweet.getRetweet_count());
      } else {
        holder.retweetCount.setText("");
      }

      // A new listener on each bind ties clicks to this position's tweet and replaces the listener
      // from the holder's earlier use.
      holder
        .contentLayout
        .setOnClickListener(new TwitterItemClickListener(this, tweet));
    }
  }

  @Override
  public int getItemCount() {
    return !tweets.isEmpty() ? tweets.size() : 0;
  }

  /**
   * View holder for individual Twitter feed item.
   */
  public static final class TwitterViewHolder extends RecyclerView.ViewHolder {

    public ImageView detailImage;
    public TextView retweetCount;
    public LinearLayout contentLayout;
    public LinearLayout favoriteLayout;
    public TextView description;
    public TextView favoriteCount;
    public TextView date;

    /**
     * Each row view is looked up once when the holder is created, so every later bind reuses these
     * references without searching the layout again.
     */
    public TwitterViewHolder(final View view) {
      super(view);
      retweetCount = view.findViewById(R.id.tv_retweeted_count);
      date = view.findViewById(R.id.tv_date);
      description = view.findViewById(R.id.tv_description);
      detailImage = view.findViewById(R.id.iv_detail_image);
      favoriteCount = view.findViewById(R.id.tv_favroite_count);
      favoriteLayout = view.findViewById(R.id.ll_favroite);
      contentLayout = view.findViewById(R.id.ll_row_content_twitter);
    }
  }
}
