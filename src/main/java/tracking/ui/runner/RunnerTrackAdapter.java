/*
 * Binds a list of tracked runners to swipeable rows, merging each runner with details looked up
 * through RunnerStore. For each row, onBindViewHolder prefers a field from the looked-up
 * RunnerInfo, falls back to the RunnerIndividual's own value, and then falls back to a
 * not-available string or blank text. Row taps, the emoji area, the bring-to-top button and the
 * delete button all report to the RunnerActionListener given at construction; the adapter itself
 * never changes the list. ViewBinderHelper keeps swipe state keyed by position text, so the key
 * used when binding and the keys passed to closeLayout must agree.
 */
package tracking.ui.runner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import app.analytics.EmailHelper;

import app.runner.RunnerStore;
import app.config.AppConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * {@link RecyclerView.Adapter} that can display a {@link RunnerIndividual} and makes a call to the
 * specified {@link RunnerActionListener}.
 */
public final class RunnerTrackAdapter extends RecyclerView.Adapter<RunnerTrackAdapter.ViewHolder> {

    public final Context context;
    /**
     * May be null, in which case getItemCount reports zero and nothing is bound. It is public and
     * not final, so a caller that replaces or edits it must also notify the adapter for rows to
     * refresh.
     */
    public ArrayList<RunnerIndividual> runners;
    /**
     * Receives every user action from the rows; the adapter only reports actions and leaves list
     * changes to this listener.
     */
    public final RunnerActionListener listener;
    /**
     * Holds the open or closed state of each swipe row, keyed by position as a string.
     * ItemClickListener and the bring-to-top handler use it to close a row after acting on it.
     */
    public final ViewBinderHelper viewBinder;

    public RunnerTrackAdapter(ArrayList<RunnerIndividual> item, Context context, RunnerActionListener listener) {
        this.context = context;
        this.runners = item;
        this.listener = listener;
        this.viewBinder = new ViewBinderHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_track_runner, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception thrown during binding stops the rest of this row's setup. A recycled
        // holder then keeps whatever views, text and listeners its previous bind left.
        try {

            // The key is the holder's adapter position at bind time, while the close calls use the
            // position parameter. The two agree whenever the bind is current.
            viewBinder.bind(holder.swipeLayout, String.valueOf(holder.getAdapterPosition()));
            // Opening one row's swipe layout closes any other row that is open.
            viewBinder.setOpenOnlyOne(true);

            // The Ref holders let the click lambdas and ItemClickListener capture values that were
            // assigned after the holder was created.
            final Ref.ObjectRef<RunnerIndividual> runnerRef = new Ref.ObjectRef<>();
            runnerRef.element = null;
            if (runners != null) {
                runnerRef.element = runners.get(position);
            }


            final Ref.ObjectRef<RunnerInfo> runnerInfoRef = new Ref.ObjectRef<>();
            runnerInfoRef.element = null;
            if (runners != null) {
                RunnerIndividual runner = runners.get(position);
                // The lookup runs on every bind, so its cost repeats each time a row scrolls into
                // view.
                runnerInfoRef.element = RunnerStore.getRunnerInfo(context, runner);
            }

            // A runner with no stored info gets no visible row at all.
            if (runnerInfoRef.element == null) {
                holder.swipeLayout.setVisibility(View.GONE);
            } else {
                holder.swipeLayout.setVisibility(View.VISIBLE);
            }
            // unboxing fails without runner info, which ends the binding here
            Boolean virtualRun = runnerInfoRef.element != null ? runnerInfoRef.element.isVirtualRun() : null;
            if (virtualRun) {
                holder.selectorLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.tracking_selector_virtual_selected));
            } else {
                holder.selectorLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.tracking_selector_selected));
            }
            // Short name order: the info's value, then the runner's value, then a single space so
            // the text view keeps its height.
            if (EmailHelper.Companion.hasContent(runnerInfoRef.element != null ? runnerInfoRef.element.getShortName() : null)) {
                holder.shortName.setText(runnerInfoRef.element != null ? runnerInfoRef.element.getShortName() : null);
            } else {
                if (EmailHelper.Companion.hasContent((runnerRef.element != null ? runnerRef.element.getShortName() : null) + "")) {
                    holder.shortName.setText(runnerRef.element != null ? runnerRef.element.getShortName() : null);
                } else {
                    holder.shortName.setText(" ");
                }
            }
            // A non-null color only sets the short name's text color here. The same value is
            // needed again below to tint the progress bar.
            String color = null;
            if (runnerRef.element != null) {
                color = runnerRef.element.getColor();
                if (color != null) {
                    holder.shortName.setTextColor(ContextCompat.getColor(context, R.color.tracking_details_text_color));
                }
            }
            String progressText = null;
            if (EmailHelper.Companion.hasContent(runnerInfoRef.element != null ? runnerInfoRef.element.getPercentCompleted() : null)) {
                progressText = runnerInfoRef.element != null ? runnerInfoRef.element.getPercentCompleted() : null;
            } else if (EmailHelper.Companion.hasContent(runnerRef.element != null ? runnerRef.element.getPercentCompleted() : null)) {
                progressText = runnerRef.element != null ? runnerRef.element.getPercentCompleted() : null;
            }
            // The bar shows only when there is both a color and a percentage. For example, "42.7"
            // parses to 42.7f and the cast truncates it to 42, while "0.9" truncates to 0 and
            // hides the bar. Color.parseColor or Float.parseFloat throw on malformed text, and
            // that ends the bind through the catch below.
            if (color != null && progressText != null) {
                holder.progressBar.getProgressDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                int progress = (int) Float.parseFloat(progressText);
                if (progress != 0) {
                    holder.progressBar.setProgress(progress);
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
            // Bib order: the info's value, then the runner's value, then the NA string resource.
            if (EmailHelper.Companion.hasContent(runnerInfoRef.element != null ? runnerInfoRef.element.getBibNumber() : null)) {
                holder.bib.setText(runnerInfoRef.element != null ? runnerInfoRef.element.getBibNumber() : null);
            } else {
                if (!EmailHelper.Companion.hasContent((runnerRef.element != null ? runnerRef.element.getBibNumber() : null) + "")) {
                    holder.bib.setText(R.string.NA);
                } else {
                    holder.bib.setText(runnerRef.element != null ? runnerRef.element.getBibNumber() : null);
                }
            }

            // show the runner's emoji when one is stored for its chip code
            if (EmailHelper.Companion.hasContent(runnerRef.element != null ? runnerRef.element.getChipcode() : null)) {
                // The path is <app pictures dir>/emoji/<chipcode>.png. For example, chip code A1B2
                // maps to …/emoji/A1B2.png.
                String data = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "emoji").getAbsolutePath() + "/" + (runnerRef.element != null ? runnerRef.element.getChipcode() : null) + ".png";
                File file = new File(data);
                if (file.exists()) {
                    if (EmailHelper.Companion.hasContent(data)) {
                        holder.shortName.setVisibility(View.GONE);
                        holder.emojiImage.setVisibility(View.VISIBLE);
                        //load the image/emoji
                        Glide.with(context)
                                .load(data)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                        .placeholder(ContextCompat.getDrawable(context, R.drawable.emoji_sample))
                                        .error(ContextCompat.getDrawable(context, R.drawable.emoji_sample)).circleCrop())
                                .into(holder.emojiImage);
                    } else {
                        holder.shortName.setVisibility(View.VISIBLE);
                        holder.emojiImage.setVisibility(View.GONE);
                    }
                } else {
                    // In each branch where no emoji is shown, the short name is made visible
                    // again, because a recycled holder may have hidden it.
                    holder.shortName.setVisibility(View.VISIBLE);
                    holder.emojiImage.setVisibility(View.GONE);
                }
            } else {
                holder.shortName.setVisibility(View.VISIBLE);
                holder.emojiImage.setVisibility(View.GONE);
            }

            // Event uses the same order as bib: the info's value, then the runner's value, then
            // NA.
            if (EmailHelper.Companion.hasContent(runnerInfoRef.element != null ? runnerInfoRef.element.getEvent() : null)) {
                holder.event.setText(runnerInfoRef.element != null ? runnerInfoRef.element.getEvent() : null);
            } else {
                if (!EmailHelper.Companion.hasContent((runnerRef.element != null ? runnerRef.element.getEvent() : null) + "")) {
                    holder.event.setText(R.string.NA);
                } else {
                    holder.event.setText(runnerRef.element != null ? runnerRef.element.getEvent() : null);
                }
            }
            // Unlike the other fields, a missing nationality falls back to empty text instead of
            // NA.
            if (EmailHelper.Companion.hasContent(runnerInfoRef.element != null ? runnerInfoRef.element.getNation() : null)) {
                holder.nationality.setText(runnerInfoRef.element != null ? runnerInfoRef.element.getNation() : null);
            } else {
                if (!EmailHelper.Companion.hasContent(runnerRef.element != null ? runnerRef.element.getNation() : null)) {
                    holder.nationality.setText("");
                } else {
                    holder.nationality.setText(runnerRef.element != null ? runnerRef.element.getNation() : null);
                }
            }

            if (runnerInfoRef.element != null) {


                // All three views are reset to visible first, because a recycled holder may have
                // hidden them; the checks below then hide what does not apply.
                holder.lastCrossed.setVisibility(View.VISIBLE);
                holder.lastCrossedTime.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.VISIBLE);

                if (EmailHelper.Companion.hasContent(runnerInfoRef.element != null ? runnerInfoRef.element.getTime() : null)) {
                    // A time of "N/A", in any letter case, counts as no time, and the time view is
                    // hidden.
                    if (StringsKt.equals(runnerInfoRef.element != null ? runnerInfoRef.element.getTime() : null, "N/A", true)) {
                        holder.lastCrossedTime.setText(R.string.NA);
                        holder.lastCrossedTime.setVisibility(View.GONE);
                    } else {
                        holder.lastCrossedTime.setText(runnerInfoRef.element != null ? runnerInfoRef.element.getTime() : null);
                    }
                } else {
                    holder.lastCrossedTime.setText(R.string.NA);
                    holder.lastCrossedTime.setVisibility(View.GONE);
                }

                if (EmailHelper.Companion.hasContent(runnerInfoRef.element != null ? runnerInfoRef.element.getLastCrossed() : null)) {
                    holder.lastCrossed.setText(runnerInfoRef.element != null ? runnerInfoRef.element.getLastCrossed() : null);
                    // The last-crossed value is compared, ignoring case, with both the localized
                    // NA string and the literal "N/A". On either match, the checkpoint name,
                    // separator and time are all hidden.
                    if (StringsKt.equals(runnerInfoRef.element != null ? runnerInfoRef.element.getLastCrossed() : null, context.getResources().getString(R.string.NA), true)
                            || StringsKt.equals(runnerInfoRef.element != null ? runnerInfoRef.element.getLastCrossed() : null, "N/A", true)) {
                        holder.lastCrossed.setVisibility(View.GONE);
                        holder.separator.setVisibility(View.GONE);
                        holder.lastCrossedTime.setVisibility(View.GONE);
                    }
                } else {
                    holder.lastCrossed.setText(R.string.NA);
                    holder.separator.setVisibility(View.GONE);
                    holder.lastCrossedTime.setVisibility(View.GONE);
                    holder.lastCrossed.setVisibility(View.GONE);
                }
            } else {
                holder.lastCrossed.setText(R.string.NA);
                holder.lastCrossedTime.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
            }
            // Name and gender use the same info-then-runner-then-NA order as bib.
            if (EmailHelper.Companion.hasContent(runnerInfoRef.element != null ? runnerInfoRef.element.getName() : null)) {
                holder.name.setText(runnerInfoRef.element != null ? runnerInfoRef.element.getName() : null);
            } else {
                if (!EmailHelper.Companion.hasContent(runnerRef.element != null ? runnerRef.element.getName() : null)) {
                    holder.name.setText(R.string.NA);
                } else {
                    holder.name.setText(runnerRef.element != null ? runnerRef.element.getName() : null);
                }
            }
            if (EmailHelper.Companion.hasContent(runnerInfoRef.element != null ? runnerInfoRef.element.getGender() : null)) {
                holder.gender.setText(runnerInfoRef.element != null ? runnerInfoRef.element.getGender() : null);
            } else {
                if (!EmailHelper.Companion.hasContent(runnerRef.element != null ? runnerRef.element.getGender() : null)) {
                    holder.gender.setText(R.string.NA);
                } else {
                    holder.gender.setText(runnerRef.element != null ? runnerRef.element.getGender() : null);
                }
            }

            // A new listener is built on every bind, so it always carries the position and runner
            // from the latest bind.
            holder.mainLayout.setOnClickListener(new ItemClickListener(this, runnerRef, position));

            // The layout is only ever disabled here, never re-enabled, so a holder keeps whatever
            // enabled state it already had when the flag is on.
            if (!AppConfig.emojiEnabled) {
                holder.emojiLayout.setEnabled(false);
            }

            // The listener receives the RunnerInfo captured at this bind, which is null when the
            // lookup found nothing.
            holder.emojiLayout.setOnClickListener(v -> listener.onRunnerInfoChanged(runnerInfoRef.element));

            // The first row is already at the top, so its bring-to-top button is hidden.
            if (position == 0) {
                holder.bringTopButton.setVisibility(View.GONE);
            } else {
                holder.bringTopButton.setVisibility(View.VISIBLE);
            }

            holder.bringTopButton.setOnClickListener(v -> {
                // Asks the listener to move the bound position to index 0, then closes the swipe
                // row so it is not left open at its old key.
                listener.onRunnerMove(position, 0);
                viewBinder.closeLayout(String.valueOf(position));
            });

            // Both branches keep the icon hidden and apply the same orange backgrounds; only the
            // icon image differs.
            if (runners.get(position).isVirtualRun()) {
                holder.virtualRunIcon.setVisibility(View.GONE);
                holder.virtualRunIcon.setImageResource(R.drawable.tracking_gps_cell);
                holder.deleteButton.setBackground(ContextCompat.getDrawable(context, R.color.colororange));
                holder.bringTopButton.setBackground(ContextCompat.getDrawable(context, R.color.colororange));

            } else {
                holder.virtualRunIcon.setVisibility(View.GONE);
                holder.virtualRunIcon.setImageResource(R.drawable.tracking_physical_runner_cell);
                holder.deleteButton.setBackground(ContextCompat.getDrawable(context, R.color.colororange));
                holder.bringTopButton.setBackground(ContextCompat.getDrawable(context, R.color.colororange));
            }

            holder.deleteButton.setOnClickListener(view -> {
                // Reads the position at click time rather than the bound one, so the right runner
                // is reported even after rows above it were removed. NO_POSITION is returned while
                // the holder is being removed or a layout is pending, and the click is then
                // ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onRunnerDelete(runners.get(adapterPosition), adapterPosition);
                }
            });

        } catch (Exception exception) {
            exception.getMessage();
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        int itemCount = 0;
        if (runners != null) {
            itemCount = runners.size();
        }
        return itemCount;
    }


    /**
     * Looks up each row view once when the row is inflated, so binding does not have to search the
     * view tree again.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mainLayout;
        public RelativeLayout selectorLayout;
        public TextView name;
        public TextView shortName;
        public TextView nationality;
        public ImageView emojiImage;
        public TextView bib;
        public TextView lastCrossed;
        public TextView separator;
        public TextView lastCrossedTime;
        public TextView gender;
        public TextView event;
        public TextView deleteButton;
        public TextView bringTopButton;
        public SwipeRevealLayout swipeLayout;
        public ProgressBar progressBar;
        public RelativeLayout emojiLayout;
        public ImageView virtualRunIcon;


        /**
         * The casts must match the view types in row_track_runner; a mismatch throws
         * ClassCastException when the row is created.
         */
        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.tv_runner_name);
            nationality = (TextView) v.findViewById(R.id.tv_nationality);
            bib = (TextView) v.findViewById(R.id.tv_bib);
            lastCrossed = (TextView) v.findViewById(R.id.tv_last_crossed);
            lastCrossedTime = (TextView) v.findViewById(R.id.tv_last_crossed_time);
            gender = (TextView) v.findViewById(R.id.tv_gender);
            event = (TextView) v.findViewById(R.id.tv_event);
            mainLayout = (RelativeLayout) v.findViewById(R.id.rl_tracked_runnr_main_layout);
            selectorLayout = (RelativeLayout) v.findViewById(R.id.rl_selector);
            shortName = (TextView) v.findViewById(R.id.tv_short_name);
            emojiImage = (ImageView) v.findViewById(R.id.iv_runner_emoji);
            separator = (TextView) v.findViewById(R.id.tv_separator);
            deleteButton = (TextView) v.findViewById(R.id.tv_delete);
            bringTopButton = (TextView) v.findViewById(R.id.tv_bring_top);
            swipeLayout = (SwipeRevealLayout) v.findViewById(R.id.swipe_reveal_layout);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_bar_name);
            emojiLayout = (RelativeLayout) v.findViewById(R.id.rl_emoji);
            virtualRunIcon = (ImageView) v.findViewById(R.id.iv_virtualrun);
        }
    }

    /**
     * The adapter calls these methods but does not update runners itself. The implementer must
     * change the list and notify the adapter for rows to change.
     */
    public interface RunnerActionListener {
        /**
         * Called from ItemClickListener with the runner and position captured at bind time.
         */
        void onRunnerClick(RunnerIndividual runner, int pos);

        /**
         * pos is the live adapter position, and runner is the entry at that index.
         */
        void onRunnerDelete(RunnerIndividual runner, int pos);

        /**
         * item may be null when RunnerStore had no info for the row.
         */
        void onRunnerInfoChanged(RunnerInfo item);

        /**
         * Called with from set to the bound position and to always 0.
         */
        void onRunnerMove(int from, int to);
    }


}
