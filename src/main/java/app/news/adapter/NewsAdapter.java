/*
 * Shows a list of NewsList items as RecyclerView rows, each with a title-cased title and a publish
 * date, and highlights at most one selected row. Every bound row gets a RowClickListener. A tap
 * stores the clicked adapter position in selectedPosition and asks for a full rebind.
 * onBindViewHolder then compares each position with that field to choose the selected or
 * unselected background, while the OnItemClickListener receives the item and its position.
 */
package app.news.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.news.beans.NewsList;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    /**
     * Null is allowed: getItemCount then reports 0 and onBindViewHolder binds nothing.
     */
    public List<NewsList> items;
    /**
     * Index of the highlighted row, or -1 for none; RowClickListener writes it on each tap.
     */
    public int selectedPosition;
    public final OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(NewsList item, int position);
    }

    public NewsAdapter(List<NewsList> items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.selectedPosition = -1;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, but the parent is still
        // passed so the row's XML layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_layout_item, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // Any exception thrown while binding, such as an index past the end of the list, is caught
        // here, and the row keeps whatever was set before the throw.
        try {
            if (this.items != null) {
                NewsList item = this.items.get(position);
                if (item != null) {
                    // When the title is null the title view is cleared so a recycled row shows no
                    // stale text; the same holds for the date below.
                    if (item.getTitle() != null) {
                        String title = item.getTitle();
                        Intrinsics.checkNotNull(title);
                        StringBuilder sb = new StringBuilder();
                        char[] charArray = title.toCharArray();
                        int length = charArray.length;
                        // Upper-case the first letter of every word, lower-case the rest
                        int capitalizeNext = 1;
                        // For "NEW ROUTE-map" the loop gives "New Route-Map": N stays upper, "EW"
                        // becomes "ew", the space sets the flag so R is upper-cased, and the
                        // hyphen does the same for m.
                        for (int index = 0; index < length; index++) {
                            char c = charArray[index];
                            if (capitalizeNext != 0) {
                                c = Character.toUpperCase(c);
                            } else {
                                c = Character.toLowerCase(c);
                            }
                            sb.append(c);
                            // The next character is upper-cased only when c is one of " '-/()".
                            capitalizeNext = " '-/()".indexOf(c) >= 0 ? 1 : 0;
                        }
                        String result = sb.toString();
                        // Html.fromHtml with flag 0 (legacy mode) renders any markup or entities
                        // in the cased string instead of showing them as literal text.
                        holder.titleView.setText(Html.fromHtml(result, 0));
                    } else {
                        holder.titleView.setText("");
                    }
                    if (item.getPublishDate() != null) {
                        holder.timeView.setText(item.getPublishDate());
                    } else {
                        holder.timeView.setText("");
                    }

                    // The tag is rewritten on every bind because a recycled holder may now
                    // represent a different position.
                    holder.container.setTag(position);
                    // A fresh listener is attached on each bind, and it reads the holder's adapter
                    // position when the tap happens.
                    holder.container.setOnClickListener(new RowClickListener(this, holder, position));

                    // Both branches set a background, so a recycled row never keeps the highlight
                    // it had at its previous position.
                    if (selectedPosition == position) {
                        holder.container.setBackgroundResource(R.drawable.tracking_selector_selected);
                    }
                    else {
                        holder.container.setBackgroundResource(R.drawable.tracking_selector_unselected);
                    }
                }
            }

        }
        catch (Exception e)
        {
            e.getMessage();
        }


    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Looks up the three row views once per inflated row, so binding does no findViewById calls.
     */
    public static final class NewsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public RelativeLayout container;

        public NewsViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_news_title);
            this.timeView = view.findViewById(R.id.tv_news_time);
            this.container = view.findViewById(R.id.rl_news_container);
        }
    }

}
