/*
 * Handles the Done action from a checklist row's title. Empty text only shows a short toast. Any
 * other text is reported to onItemEdited with the holder's current position and the checkbox
 * state.
 */
package race.checklist.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final ChecklistAdapter.ViewHolder holder;
    public final ChecklistAdapter adapter;

    public EditorActionListener(ChecklistAdapter checklistAdapter, ChecklistAdapter.ViewHolder viewHolder) {
        this.adapter = checklistAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false for any action other than Done leaves it to the default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        StringBuilder message = new StringBuilder("Item Update");
        message.append(this.holder.title);
        message.toString();
        this.holder.checkBox.isChecked();
        // Only a zero-length title is rejected; text made only of spaces is still reported.
        if (this.holder.title.getText().toString().length() == 0) {
            Toast.makeText(this.adapter.context, "Items can not be empty", Toast.LENGTH_SHORT).show();
        } else {
            this.adapter.listener.onItemEdited(this.holder.title.getText().toString(), this.holder.getAdapterPosition(), this.holder.checkBox.isChecked());
        }
        // Done is marked as handled even when the title was empty and nothing was reported.
        return true;
    }
}
