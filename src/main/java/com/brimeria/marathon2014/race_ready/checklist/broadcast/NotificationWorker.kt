/*
 * Posts a checklist reminder notification each time WorkManager runs this worker. It makes sure
 * the notification channel exists on Android O and later, builds a tap intent that opens
 * MainActivityWithDrawer, and adds one to a stored reminder counter. It then posts the
 * notification with a fixed id and returns success along with a small output Data object.
 */
package com.brimeria.marathon2014.race_ready.checklist.broadcast

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer
import com.tcs.amsterdam.amsterdam2013.R
import app.analytics.PreferenceStore

class NotificationWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Every run posts under the fixed id 1, so a new reminder replaces any earlier one that is
     * still showing instead of stacking. The title and text come from string resources, and the
     * channel id and name come from two other string resources.
     */
    override fun doWork(): Result {
        val NOTIFICATION_CHANNEL_NAME =
            applicationContext.getString(R.string.checklist_remindertitle)
        val NOTIFICATION_CHANNEL_TEXT= applicationContext.getString(R.string.checklist_remindertitle_text)
        val notificationManager: NotificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChanelId =
            applicationContext.getString(R.string.marathonchecklistchannel)
        //CHANNEL_ID
        val notificationChanelName = applicationContext.getString(R.string.marathonchecklist)
        //CHANNEL_NAME
        // Create the NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On O and later this channel importance decides how the notification is shown. The
            // builder's PRIORITY_HIGH takes effect only below O.
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(
                notificationChanelId,
                notificationChanelName,
                importance
            )
            // Creating a channel whose id already exists does not reset the importance the user
            // chose for it, so running this on every run keeps the channel without changing it.
            notificationManager.createNotificationChannel(mChannel)
        }
        //   Intent to open Main Activity
        var notificationIntent = Intent(applicationContext, MainActivityWithDrawer::class.java)
        // With CLEAR_TOP and SINGLE_TOP set, an instance of MainActivityWithDrawer already in the
        // task is brought forward and receives this intent in onNewIntent, and any activities
        // above it are closed. Without these flags a new instance would be created.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        notificationIntent.putExtra("evratro_notifiaction",applicationContext.getString(
            R.string.checklist_notification))
        // Request code 0 with an equal intent yields the same PendingIntent on every run, because
        // extras are not part of intent equality. FLAG_IMMUTABLE is required when targeting
        // Android 12 or later.
        val pendingIntent: PendingIntent? =
            PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        // Create notification default intent.
        // Create notification builder.
        var builder2: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, notificationChanelId)
                .setContentTitle(
                    NOTIFICATION_CHANNEL_NAME
                )
                .setContentText(NOTIFICATION_CHANNEL_TEXT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.checklist_reminder_icon)
        // The stored count is read, incremented and written back. For example, a stored 4 becomes
        // 5.
        var latestCount =
            PreferenceStore.getInt(applicationContext, "NOTIFICATION_COUNT_CHECKLIST") + 1
        PreferenceStore.putInt2(
            applicationContext, "NOTIFICATION_COUNT_CHECKLIST",
            latestCount
        )

// Issue the notification.
        notificationManager.notify(1, builder2.build())

        // The output is attached to this work's WorkInfo, where observers can read "work_result"
        // once the work succeeds.
        val output = Data.Builder()
            .putString("work_result", "Jobs Finished")
            .build()
        return Result.success(output)
    }
}
