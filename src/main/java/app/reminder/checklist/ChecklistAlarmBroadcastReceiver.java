/*
 * Turns the checklist alarm into background work. Each matching broadcast enqueues a new one-time
 * WorkManager request for NotificationWorker, and any other action is ignored.
 */
package app.reminder.checklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.brimeria.marathon2014.race_ready.checklist.broadcast.NotificationWorker;

/**
 * The checklist alarm ("NOTIFICATION_INTENT_ACTION"): runs the reminder worker.
 */
public final class ChecklistAlarmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the literal keeps a null action from throwing.
        if ("NOTIFICATION_INTENT_ACTION".equals(intent.getAction())) {
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(NotificationWorker.class));
        }
    }
}
