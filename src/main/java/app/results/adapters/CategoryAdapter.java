/*
 * Shows categories as a row of labels and highlights one selected entry. selectedPosition is
 * shared with CategoryClickListener and starts at 0, so the first category is highlighted until a
 * tap moves it. The tap handler redraws the old and new rows and informs the optional
 * CategorySelectionListener. A null list counts as empty, and each label except the last is
 * followed by a visible separator.
 */
package app.results.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.common.beans.masterdata_events.CategoryDetail;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Index of the highlighted row. CategoryClickListener writes it and onBindViewHolder compares
     * against it, with no check against the list size.
     */
    public int selectedPosition;
    public List<CategoryDetail> categories;
    public final CategorySelectionListener listener;
    /**
     * Stays null with the no-argument constructor, and inflation and colour lookups need it, so it
     * must be set before any row is created.
     */
    public Context context;

    /**
     * Gives an empty list and no listener, so no rows are shown and no one is notified.
     */
    public CategoryAdapter() {
        categories = new ArrayList<>();
        listener = null;
    }

    public CategoryAdapter(Context context, List<CategoryDetail> categories, CategorySelectionListener categorySelectionListener) {
        this.context = context;
        this.categories = categories;
        this.listener = categorySelectionListener;
    }

    /**
     * Gets the tapped category and the adapter position read at the moment of the tap.
     */
    public interface CategorySelectionListener {
        void onCategorySelected(CategoryDetail category, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_currentresults_categories_horizontal_scroll_layout, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        List<CategoryDetail> categories = this.categories;
        return categories != null ? categories.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        List<CategoryDetail> categories = this.categories;
        // A null list or null entry returns early and leaves a recycled holder showing its earlier
        // text, styling and click listener.
        CategoryDetail category = categories != null ? categories.get(position) : null;
        if (category == null) {
            return;
        }
        holder.categoryName.setText(category.getName());

        int font;
        // Both branches set colour and font, because a recycled holder keeps the styling from its
        // last bind.
        if (position == selectedPosition) {
            holder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.tracking_category_list_selected_text));
            font = R.font.roboto_bold;
        } else {
            holder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.tracking_category_list_text));
            font = R.font.roboto_regular;
        }
        Typeface typeface = ResourcesCompat.getFont(context, font);
        holder.categoryName.setTypeface(typeface);

        // A new listener is created on each bind, and it reads the holder's current position when
        // clicked instead of using this bound position.
        holder.categoryName.setOnClickListener(new CategoryClickListener(category, this, holder, position));

        List<CategoryDetail> currentCategories = this.categories;
        if (currentCategories != null) {
            // Example: with 4 categories, rows 0 to 2 show the separator and row 3 hides it.
            if (position < currentCategories.size() - 1) {
                holder.separator.setVisibility(View.VISIBLE);
            } else {
                holder.separator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the label and separator once per inflated row so that binds can reuse them.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public View separator;

        public CategoryViewHolder(View view) {
            super(view);
            categoryName = (TextView) view.findViewById(R.id.tv_currentresults_horizontalscroll_category_name);
            separator = view.findViewById(R.id.view_separator);
        }
    }
}
