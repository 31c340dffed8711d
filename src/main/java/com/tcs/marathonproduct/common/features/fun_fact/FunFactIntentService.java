/*
 * Fetches fun-fact data in the background. scheduleFunFact stores the given context and a server
 * time string in static fields, then starts this IntentService with the marathon name as an extra.
 * onHandleIntent builds a Retrofit service for the fun-fact base URL, posts a request body holding
 * that name, and leaves the reply to FunFactCallback.
 */
package com.tcs.marathonproduct.common.features.fun_fact;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import com.tcs.marathonproduct.common.features.fun_fact.beans.FunFactRequestBody;
import com.tcs.marathonproduct.common.features.fun_fact.beans.Funfactresponse;

import app.marathon.product.common.features.funfact.FunFactCallback;
import app.marathon.product.common.network.RetrofitClientFactory;
import app.config.AppConfig;
import app.marathon.product.common.util.CacheWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;

/**
 * IntentService that fetches fun-fact data from the server.
 */
public final class FunFactIntentService extends IntentService {

    /**
     * Set by scheduleFunFact. Being static, both fields outlive each call and are visible to other
     * classes.
     */
    public static String timeFromServer;
    public static Context appContext;

    public FunFactIntentService() {
        super("FunFactIntentService");
    }

    @SuppressLint("SimpleDateFormat")
    public static final void scheduleFunFact(Context receivedContext, String marathonName) {
        appContext = receivedContext;
        timeFromServer = CacheWriter.read(appContext, "time");
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
            String tomorrowDate = CacheWriter.read(appContext, "fun-fact-shown");
            Date date;
            // A cached time is parsed with the same dd-MM-yyyy hh:mm:ss pattern used for
            // formatting. If it cannot be parsed, the ParseException skips starting the service
            // entirely. Without a cached time, the current time is formatted and stored instead.
            if (timeFromServer != null) {
                date = inputFormat.parse(timeFromServer);
            } else {
                date = new Date();
                timeFromServer = DateFormat.format("dd-MM-yyyy hh:mm:ss", date).toString();
            }

            if (tomorrowDate == null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, -1);
            }

            Intent intent = new Intent(appContext, FunFactIntentService.class);
            intent.putExtra("marathon-name", marathonName);
            if (appContext != null) {
                appContext.startService(intent);
            }
        } catch (ParseException e) {
            e.getMessage();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // String.valueOf turns a missing extra into the text "null", so the request is still sent
        // with that value.
        String marathonName = String.valueOf(intent.getStringExtra("marathon-name"));
        try {
            FunFactService funfactService = RetrofitClientFactory
                    .getClient(AppConfig.BASE_URL_FUN_FACT)
                    .create(FunFactService.class);

            FunFactRequestBody funFactRequestBody = new FunFactRequestBody(marathonName);
            Call<Funfactresponse> call = null;
            // The call is enqueued asynchronously, so onHandleIntent returns at once and
            // FunFactCallback handles the reply. Any exception while building the client is caught
            // and ignored.
            if (funfactService != null) {
                call = funfactService.getFunFact(funFactRequestBody);
            }
            if (call != null) {
                call.enqueue(new FunFactCallback());
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
