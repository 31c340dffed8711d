/*
 * Binds a list of gallery images to a RecyclerView, one thumbnail row per image.
 * onCreateViewHolder inflates the row layout and wraps its thumbnail in ImageViewHolder.
 * onBindViewHolder loads each image's icon path with Glide and attaches a ThumbnailClickListener.
 * That listener reads this adapter's context and image list to open the full-screen gallery.
 * Because the list object is shared, replacing or changing it affects both the row count and the
 * images handed to the full-screen screen.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.gallery.beans.Images;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Starts empty, so an adapter built with only a context shows zero rows until this list is
     * replaced.
     */
    public ArrayList<Images> images = new ArrayList<>();

    /**
     * The constructor throws NullPointerException if the inflated row has no iv_thumbnail view, so
     * every created holder has a non-null thumbnail.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View thumbnailView = view.findViewById(R.id.iv_thumbnail);
            Intrinsics.checkNotNullExpressionValue(thumbnailView, "view.findViewById(R.id.iv_thumbnail)");
            this.thumbnail = (ImageView) thumbnailView;
        }
    }

    public GalleryAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public GalleryAdapter(ArrayList<Images> imageList, Context context) {
        Intrinsics.checkNotNullParameter(imageList, "imageList");
        Intrinsics.checkNotNullParameter(context, "context");
        this.images = imageList;
        this.context = context;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The list can only be null if the public field is set to null; the count is then 0 rather
        // than a crash.
        if (this.images != null) {
            return this.images.size();
        }
        return 0;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        try {
            if (this.context != null) {
                // A null list or a null entry gives Glide a null model; a position past the list
                // end throws and is handled by the catch below.
                RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load((this.images == null || this.images.get(position) == null) ? null : this.images.get(position).getIconPath());
                // Asks Glide to show a half-size version first while the full image loads.
                requestBuilder.thumbnail(0.5f);
                DrawableTransitionOptions transition = new DrawableTransitionOptions();
                // The image fades in over 300 ms; with cross-fade disabled, the placeholder is not
                // faded out during that time.
                transition.crossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
                requestBuilder.transition(transition);
                // The same default gallery drawable is the placeholder and the error image.
                RequestBuilder<Drawable> withOptions = requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ContextCompat.getDrawable(this.context, R.drawable.gallery_default_image)).error(ContextCompat.getDrawable(this.context, R.drawable.gallery_default_image)));
                // Disk caching is set to ALL, so later binds of the same path can be served from
                // cache.
                withOptions.into(imageViewHolder.thumbnail);
            }
            // The click listener is set even when the context is null; in that case the listener
            // itself skips starting the activity.
            imageViewHolder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, imageViewHolder));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing the parent with attach set to false gives the row the parent's layout params,
        // while leaving RecyclerView to attach the view itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.row_gallery_item_layout,
                parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new ImageViewHolder(itemView);
    }
}
