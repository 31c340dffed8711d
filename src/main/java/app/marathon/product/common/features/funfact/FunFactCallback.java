/*
 * Turns a fun fact reply into a notification. onResponse needs a 2xx reply, a body with fun fact
 * text and the service's static app context; otherwise, and on any failure, nothing is shown.
 */
package app.marathon.product.common.features.funfact;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.common.features.fun_fact.FunFactIntentService;
import com.tcs.marathonproduct.common.features.fun_fact.beans.Funfactresponse;

import app.analytics.EmailHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the fun fact from the backend as a notification.
 */
public final class FunFactCallback implements Callback<Funfactresponse> {
    /**
     * A fixed id, so each new fun fact replaces the one already shown instead of adding another.
     */
    static final int NOTIFICATION_ID = 2;

    @Override
    public void onResponse(Call<Funfactresponse> call, Response<Funfactresponse> response) {
        Funfactresponse body = response.body();
        Context context = FunFactIntentService.appContext;
        if (!response.isSuccessful() || body == null || context == null
                || !EmailHelper.Companion.hasContent(body.getFunFact())) {
            return;
        }
        String channel = context.getString(R.string.fun_fact_channel);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0; creating one again with the same id keeps a single
        // channel, so this runs on every reply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel,
                    context.getString(R.string.fun_fact_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // When hasContent rejects the title, fun_fact_title is used, the same text that names the
        // channel.
        String title = EmailHelper.Companion.hasContent(body.getTitle()) ? body.getTitle() : context.getString(R.string.fun_fact_title);
        // BigTextStyle lets a long fact expand past one line, and auto cancel removes the
        // notification when tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, channel)
                .setContentTitle(title)
                .setContentText(body.getFunFact())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body.getFunFact()))
                .setSmallIcon(R.drawable.checklist_reminder_icon)
                .setAutoCancel(true)
                .build());
    }

    @Override
    public void onFailure(Call<Funfactresponse> call, Throwable t) {
    }
}
