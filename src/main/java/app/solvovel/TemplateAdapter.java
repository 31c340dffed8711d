/*
 * Feeds a RecyclerView with bib template previews. The constructor fills a fixed list of drawable
 * ids. Each bound row shows one of them and tags its icon layout with the row position before
 * attaching a TemplateClickListener built with this adapter. The TemplateSelectListener given to
 * the constructor is kept in listener.
 */
package app.solvovel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TemplateAdapter extends RecyclerView.Adapter {
    public final TemplateSelectListener listener;
    public final LayoutInflater inflater;
    /**
     * Drawable resource ids in display order. The list holds five entries, each
     * share_bib_template_1, so every row shows the same preview.
     */
    public final ArrayList<Integer> templates;

    public TemplateAdapter(Context context, TemplateSelectListener templateSelectListener) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(templateSelectListener, "mListener");
        listener = templateSelectListener;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "LayoutInflater.from(mContext)");
        inflater = layoutInflater;
        this.templates = new ArrayList<>();
        templates.add(R.drawable.share_bib_template_1);
        templates.add(R.drawable.share_bib_template_1);
        templates.add(R.drawable.share_bib_template_1);
        templates.add(R.drawable.share_bib_template_1);
        templates.add(R.drawable.share_bib_template_1);
    }

    @Override
    public int getItemCount() {
        // Always five, the size of the list filled in the constructor.
        return templates.size();
    }

    public final class TemplateViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage;
        public final RelativeLayout iconLayout;

        public TemplateViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "v");
            View previewView = view.findViewById(R.id.iv_template_preview);
            Intrinsics.checkNotNullExpressionValue(previewView, "v.findViewById(R.id.iv_template_preview)");
            previewImage = (ImageView) previewView;
            View iconView = view.findViewById(R.id.rl_icon);
            Intrinsics.checkNotNullExpressionValue(iconView, "v.findViewById(R.id.rl_icon)");
            iconLayout = (RelativeLayout) iconView;
        }
    }

    public interface TemplateSelectListener {
        void onTemplateSelected(int i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = inflater.inflate(R.layout.row_solvovel_template, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "v");
        return new TemplateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TemplateViewHolder templateViewHolder = (TemplateViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(templateViewHolder, "holder");
        try {
            Object drawableRes = this.templates.get(position);
            Intrinsics.checkNotNullExpressionValue(drawableRes, "mTemplates[position]");
            // The boxed Integer id is unboxed through Number.intValue().
            templateViewHolder.previewImage.setImageResource(((Number) drawableRes).intValue());
            // The tag carries the position at bind time, for example 2 for the third row, so it
            // can be read back on click.
            templateViewHolder.iconLayout.setTag(Integer.valueOf(position));
            // A new listener is created on every bind, including when a recycled row is bound
            // again.
            templateViewHolder.iconLayout.setOnClickListener(new TemplateClickListener(this));
        } catch (Exception e) {
            // Any binding exception is swallowed, which leaves that row as it was before the bind.
            e.getMessage();
        }
    }
}
