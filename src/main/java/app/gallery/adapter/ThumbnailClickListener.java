/*
 * Opens GalleryFullScreenActivity when a gallery thumbnail is tapped. It passes the tapped row's
 * adapter position as imagePosition, and the adapter's whole image list inside a bundle under
 * galleryImages, passed as galleryBundle. Nothing starts if the adapter has no context, and any
 * exception while building or starting the intent is swallowed.
 */
package app.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brimeria.marathon2014.gallery.GalleryFullScreenActivity;

public final class ThumbnailClickListener implements View.OnClickListener {

    public final GalleryAdapter adapter;

    public final GalleryAdapter.ImageViewHolder holder;

    @Override  // android.view.View.OnClickListener
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(this.adapter.context, GalleryFullScreenActivity.class);
            Bundle bundle = new Bundle();
            // The position is read at click time, so it reflects where the row sits now rather
            // than where it was bound; it is RecyclerView.NO_POSITION (-1) if the row is being
            // removed.
            intent.putExtra("imagePosition", this.holder.getAdapterPosition());
            bundle.putParcelableArrayList("galleryImages", this.adapter.images);
            intent.putExtra("galleryBundle", bundle);
            Context context = this.adapter.context;
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public ThumbnailClickListener(GalleryAdapter adapter, GalleryAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
