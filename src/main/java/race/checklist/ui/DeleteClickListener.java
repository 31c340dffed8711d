/*
 * When a row's delete text is tapped, looks up the item at the holder's current position and
 * passes it, with that position, to the adapter listener's onItemClicked.
 */
package race.checklist.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import race.checklist.model.ChecklistItem;

public final class DeleteClickListener implements View.OnClickListener {
    public final ChecklistAdapter.ViewHolder holder;
    public final ChecklistAdapter adapter;

    public DeleteClickListener(ChecklistAdapter checklistAdapter, ChecklistAdapter.ViewHolder viewHolder) {
        this.adapter = checklistAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ChecklistAdapter.Listener listener = this.adapter.listener;
        // A holder with no position gives -1 here, so the tap is ignored.
        int position = this.holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        // The index comes from the time of the tap, not the time of binding, so it matches the
        // item the row currently shows.
        ChecklistItem checklistItem = this.adapter.items.get(position);
        Intrinsics.checkNotNullExpressionValue(checklistItem, "mItemObj[holder.adapterPosition]");
        listener.onItemClicked(checklistItem, position);
    }
}
