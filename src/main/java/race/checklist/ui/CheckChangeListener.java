/*
 * Handles a toggle of a checklist row's checkbox. It reports the new state, the holder's current
 * position and the title text to the adapter's listener. It then counts the checked flags across
 * the adapter's items and saves that count under "check_count" in encrypted shared preferences.
 * Those preferences are created on first use and cached in PreferenceStore.preferences for later
 * calls. When every item is flagged checked, the listener's onAllChecked also gets the count.
 */
package race.checklist.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.brimeria.marathon2014.common.utils.MarathonApplication;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import app.analytics.PreferenceStore;
import race.checklist.model.ChecklistItem;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ChecklistAdapter.ViewHolder holder;
    public final ChecklistAdapter adapter;

    public CheckChangeListener(ChecklistAdapter checklistAdapter, ChecklistAdapter.ViewHolder viewHolder) {
        this.adapter = checklistAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A holder with no position (the row is being removed or rebound) ignores the tap.
        if (this.holder.getAdapterPosition() < 0) {
            return;
        }
        try {
            if (isChecked) {
                // Setting the box to the state it already has fires no second callback, because
                // CompoundButton notifies only on an actual change.
                this.holder.checkBox.setChecked(true);
                this.adapter.listener.onItemChecked(true, this.holder.getAdapterPosition(), this.holder.title.getText().toString());
            } else {
                this.holder.checkBox.setChecked(false);
                this.adapter.listener.onItemChecked(false, this.holder.getAdapterPosition(), this.holder.title.getText().toString());
            }
            // The count comes from the items' checked flags, not from the checkboxes. For example,
            // with 3 of 4 flags set it stores 3 and skips onAllChecked; with 4 of 4 it stores 4
            // and calls onAllChecked(4).
            Iterator<ChecklistItem> it = this.adapter.items.iterator();
            int checkedCount = 0;
            while (it.hasNext()) {
                if (((ChecklistItem) it.next()).checked) {
                    checkedCount++;
                }
            }
            // Lazily create the shared encrypted preferences, then store the count.
            Context context = this.adapter.context;
            SharedPreferences preferences = PreferenceStore.preferences;
            if (preferences == null) {
                String packageName = context.getPackageName();
                // The master key alias is cached in MarathonApplication.deviceToken, and
                // MasterKeys.getOrCreate with the AES256-GCM spec only runs when nothing is cached
                // there yet.
                String masterKeyAlias = MarathonApplication.deviceToken;
                if (masterKeyAlias == null) {
                    masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                    MarathonApplication.deviceToken = masterKeyAlias;
                }
                Intrinsics.checkNotNull(masterKeyAlias);
                // The preferences file is named after the app's package; keys are encrypted with
                // AES256-SIV and values with AES256-GCM.
                preferences = EncryptedSharedPreferences.create(packageName, masterKeyAlias, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                PreferenceStore.preferences = preferences;
            }
            Intrinsics.checkNotNull(preferences);
            // apply writes the count in the background and does not report failure.
            preferences.edit().putInt("check_count", checkedCount).apply();
            if (checkedCount == this.adapter.items.size()) {
                this.adapter.listener.onAllChecked(checkedCount);
            }
        } catch (Throwable th) {
            // Anything thrown, including from creating the encrypted preferences, propagates out
            // of the callback unchanged.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
