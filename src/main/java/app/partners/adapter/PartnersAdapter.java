/*
 * Binds a list of sponsor entries to rows that show a title and a logo image loaded through Glide.
 * The first featuredCount positions get a taller logo (150 sp) than the rest (75 sp). Each bound
 * logo gets a click listener built from the entry, this adapter, the position and the holder. The
 * full constructor supplies the context, the list and the featured count. The no-argument
 * constructor leaves the context null, so no image is loaded.
 */
package app.partners.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.sponsors.beans.SponsorsPartnersListData;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PartnersAdapter extends RecyclerView.Adapter<PartnersAdapter.PartnerViewHolder> {
    /**
     * Null when the no-argument constructor is used. Both the display metrics lookup and the Glide
     * load check it.
     */
    public Context context;
    /**
     * Positions below this count get the larger logo. A value of 0 gives every row the standard
     * size.
     */
    public int featuredCount;
    /**
     * Entries to show, indexed by adapter position.
     */
    public ArrayList<SponsorsPartnersListData> partners;

    public PartnersAdapter() {
        this.partners = new ArrayList<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PartnerViewHolder partnerViewHolder, int position) {
        Intrinsics.checkNotNullParameter(partnerViewHolder, "holder");
        try {
            // A null or empty list binds nothing and leaves the row as it is.
            if (this.partners == null || this.partners.size() <= 0) {
                return;
            }
            SponsorsPartnersListData partner = this.partners.get(position);
            partnerViewHolder.title.setText(partner.getTitle());
            Context context = this.context;
            DisplayMetrics displayMetrics = null;
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    displayMetrics = resources.getDisplayMetrics();
                }
            }
            // Example with featuredCount 2: positions 0 and 1 get a 150 sp logo, and position 2
            // onward gets 75 sp.
            if (position >= this.featuredCount) {
                // Sizing in sp makes the height follow the user's font scale as well as density.
                partnerViewHolder.logo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 75, displayMetrics)));
            } else {
                partnerViewHolder.logo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 150, displayMetrics)));
            }
            if (context != null) {
                // DiskCacheStrategy.ALL caches both the source and the transformed image. The same
                // default drawable is shown while loading and after a failed load, and fitCenter
                // scales the logo to fit without cropping.
                Glide.with(context).load(partner.getImageurl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ContextCompat.getDrawable(context, R.drawable.gallery_default_image)).error(ContextCompat.getDrawable(context, R.drawable.gallery_default_image))
                                .fitCenter())
                        .into(partnerViewHolder.logo);
            }
            // A new listener is set on each bind, so a reused holder does not keep the listener of
            // the entry it showed before.
            partnerViewHolder.logo.setOnClickListener(new PartnerClickListener(partner, this, position, partnerViewHolder));
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PartnerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot set to false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_partner_list_layout, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        return new PartnerViewHolder(view);
    }

    public PartnersAdapter(Context context, ArrayList<SponsorsPartnersListData> partnersList, int featuredCount) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(partnersList, "partnersList");
        this.context = context;
        this.partners = partnersList;
        this.featuredCount = featuredCount;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.partners != null ? this.partners.size() : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position it
        // was created for.
        return position;
    }

    /**
     * Looks up the title and logo views once per row, so binding does not have to search the view
     * tree.
     */
    public static final class PartnerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView title;

        public PartnerViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View titleView = view.findViewById(R.id.tv_partner_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.tv_partner_title)");
            this.title = (TextView) titleView;
            View logoView = view.findViewById(R.id.iv_view_partner);
            Intrinsics.checkNotNullExpressionValue(logoView, "view.findViewById(R.id.iv_view_partner)");
            this.logo = (ImageView) logoView;
        }
    }
}
