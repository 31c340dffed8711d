package com.brimeria.marathon2014.landing.timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.analytics.PreferenceStore;

/**
 * The home countdown. It holds one of the timer layouts (the host inflates it and sets the text
 * views) and counts down, second by second, to the race time that the Time call stored under
 * "raceTime" (yyyy-MM-dd HH:mm:ss, GMT). Once the race has started every figure shows 00.
 */
public class TimerWidgetCustomLayout extends RelativeLayout {
    public TextView tvDay;
    public TextView tvHour;
    public TextView tvMin;
    public TextView tvSec;
    public TextView tvTimerDays;
    public View timerContainerInner;
    private CountDownTimer countDown;
    private long endAt;

    public TimerWidgetCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the countdown from the given server time (same format as the race time), or from
     * the device clock when it is empty.
     */
    public void setTimer(String serverTime) {
        if (countDown != null) countDown.cancel();
        Long now = parse(serverTime);
        Long race = parse(PreferenceStore.getStoredValue(getContext(), "raceTime"));
        long left = race == null ? 0 : race - (now != null ? now : System.currentTimeMillis());
        show(left);
        endAt = SystemClock.elapsedRealtime() + left;
        if (left > 0) startCountDown(left);
    }

    private void startCountDown(long left) {
        countDown = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        long remaining = endAt - SystemClock.elapsedRealtime();
        if (countDown == null && remaining > 0) startCountDown(remaining);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDown != null) countDown.cancel();
        countDown = null;
        super.onDetachedFromWindow();
    }

    private void show(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        set(tvDay, seconds / 86400);
        set(tvHour, seconds / 3600 % 24);
        set(tvMin, seconds / 60 % 60);
        set(tvSec, seconds % 60);
    }

    private static void set(TextView view, long value) {
        if (view != null) view.setText(String.format(Locale.ENGLISH, "%02d", value));
    }

    private static Long parse(String time) {
        if (time == null || time.isEmpty()) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
