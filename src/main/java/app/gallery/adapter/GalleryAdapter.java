package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.gallery.beans.Images;

import d0.s.c.h;

import e.d.a.j;
import e.d.a.m.m.k;
import e.d.a.q.f;

import java.util.ArrayList;

/**
 * RecyclerView adapter for gallery thumbnails. Tapping one opens the full-screen gallery at that
 * position.
 */
public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<Images> images = new ArrayList<>();

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            h.e(view, "view");
            View findViewById = view.findViewById(R.id.iv_thumbnail);
            h.d(findViewById, "view.findViewById(R.id.iv_thumbnail)");
            this.thumbnail = (ImageView) findViewById;
        }
    }

    public GalleryAdapter(Context context) {
        h.e(context, "context");
        this.context = context;
    }

    public GalleryAdapter(ArrayList<Images> imageList, Context context) {
        h.e(imageList, "imageList");
        h.e(context, "context");
        this.images = imageList;
        this.context = context;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // images is a public field that can be set to null; a null list counts as empty.
        if (this.images != null) {
            return this.images.size();
        }
        return 0;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        h.e(viewHolder, "holder");
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        try {
            // Without a context no image is loaded, but the click listener is still attached.
            if (this.context != null) {
                // A null list or null entry passes null as the path instead of throwing.
                e.d.a.h requestBuilder = e.d.a.c.f(this.context).r((this.images == null || this.images.get(position) == null) ? null : this.images.get(position).getIconPath());
                requestBuilder.D(0.5f);
                j transition = new e.d.a.m.o.d.c();
                transition.m = new e.d.a.q.k.a(300, false);
                requestBuilder.Q = transition;
                requestBuilder.U = false;
                Context ctx = this.context;
                Object compatLock = z.h.c.a.a_4;
                // The same default gallery drawable is passed to both the l and g options.
                e.d.a.h withOptions = requestBuilder.a(((f) new f().d(k.a_4).l(z.h.c.a.c.b(ctx, R.drawable.gallery_default_image))).g(z.h.c.a.c.b(ctx, R.drawable.gallery_default_image)));
                withOptions.A(imageViewHolder.thumbnail);
            }
            // A new listener is attached on every bind, replacing the one from a recycled holder.
            imageViewHolder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, imageViewHolder));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        h.e(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.row_gallery_item_layout,
                parent, false);
        h.d(inflate, "itemView");
        return new ImageViewHolder(inflate);
    }
}
