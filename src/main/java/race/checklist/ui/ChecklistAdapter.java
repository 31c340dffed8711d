/*
 * Shows editable checklist rows, each with a title, a checkbox and a delete action revealed by
 * swiping. ViewBinderHelper keeps each row's swipe state keyed by position and lets only one row
 * stay open at a time. Each bind creates new delete, checkbox and editor listeners that share this
 * adapter and the holder. Those listeners read items and report through Listener at the time of
 * the event.
 */
package race.checklist.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.tcs.amsterdam.amsterdam2013.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import race.checklist.model.ChecklistItem;

public final class ChecklistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final Listener listener;
    public final LayoutInflater inflater;
    /**
     * Remembers which swipe layouts are open across recycling, keyed by the string passed to bind.
     */
    public final ViewBinderHelper lock;
    /**
     * Shared by reference with the row listeners, which index into it with the holder's position
     * when an event arrives.
     */
    public ArrayList<ChecklistItem> items;

    public ChecklistAdapter(Context mContext, ArrayList<ChecklistItem> mItemObj, Listener mListener) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(mItemObj, "mItemObj");
        Intrinsics.checkNotNullParameter(mListener, "mListener");
        this.context = mContext;
        this.items = mItemObj;
        this.listener = mListener;
        LayoutInflater from = LayoutInflater.from(mContext);
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(mContext)");
        this.inflater = from;
        this.lock = new ViewBinderHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = this.inflater.inflate(R.layout.row_dorsavan_checklist, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "v");
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The adapter position, as a string, is the key, so swipe state follows the position
        // rather than the item.
        this.lock.bind(viewHolder.swipeLayout, String.valueOf(viewHolder.getAdapterPosition()));
        // With this set, opening one row's swipe layout closes any other row that is open.
        this.lock.setOpenOnlyOne(true);
        try {
            if (!this.items.isEmpty()) {
                ChecklistItem checklistItem = this.items.get(position);
                Intrinsics.checkNotNullExpressionValue(checklistItem, "mItemObj[position]");
                ChecklistItem item = checklistItem;
                TextView title = viewHolder.title;
                String str = item.name;
                // A null name throws below; the catch drops that exception and the row is left
                // unbound.
                if (str != null) {
                    title.setText(str);
                    viewHolder.checkBox.setTag(Integer.valueOf(position));
                    viewHolder.deleteText.setTag(Integer.valueOf(position));
                    // The old listener is removed first, so restoring the saved checked state on a
                    // recycled row does not reach CheckChangeListener as if the user had tapped
                    // it.
                    viewHolder.checkBox.setOnCheckedChangeListener(null);
                    viewHolder.checkBox.setChecked(item.checked);
                    // The listeners take the holder, not the position, and read getAdapterPosition
                    // when fired, so they follow rows that move after binding.
                    viewHolder.deleteText.setOnClickListener(new DeleteClickListener(this, viewHolder));
                    viewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, viewHolder));
                    viewHolder.title.setOnEditorActionListener(new EditorActionListener(this, viewHolder));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("name");
                throw null;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * CheckChangeListener calls onItemChecked and onAllChecked, DeleteClickListener calls
     * onItemClicked, and EditorActionListener calls onItemEdited.
     */
    public interface Listener {
        void onAllChecked(int count);

        void onItemChecked(boolean checked, int position, String name);

        void onItemClicked(ChecklistItem checklistItem, int position);

        void onItemEdited(String name, int position, boolean checked);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView deleteText;
        public TextView title;
        public SwipeRevealLayout swipeLayout;

        /**
         * Looks up the four row views once for each inflated row_dorsavan_checklist.
         */
        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "v");
            View titleView = view.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "v.findViewById(R.id.tv_title)");
            this.title = (TextView) titleView;
            View checkBoxView = view.findViewById(R.id.cb_select);
            Intrinsics.checkNotNullExpressionValue(checkBoxView, "v.findViewById(R.id.cb_select)");
            this.checkBox = (CheckBox) checkBoxView;
            View swipeView = view.findViewById(R.id.swipe_reveal_layout);
            Intrinsics.checkNotNullExpressionValue(swipeView, "v.findViewById(R.id.swipe_reveal_layout)");
            this.swipeLayout = (SwipeRevealLayout) swipeView;
            View deleteView = view.findViewById(R.id.tv_delete);
            Intrinsics.checkNotNullExpressionValue(deleteView, "v.findViewById(R.id.tv_delete)");
            this.deleteText = (TextView) deleteView;
        }
    }
}
