/*
 * Turns the gap between two dates into a relative "time ago" label by picking the largest whole
 * unit the gap reaches, from years down to seconds. The constructor divides the millisecond gap by
 * each unit's length and truncates the result. It moves to the next smaller unit only when the
 * larger one comes out as zero. The chosen count goes into its matching public field and the label
 * into text, while every other count stays zero. When olddate is later than curdate nothing is
 * set, so text stays null.
 */
package app.analytics;

import android.content.Context;

import com.tcs.amsterdam.amsterdam2013.R;

import java.util.Date;

public final class TimeAgo {
    public String text;
    public int seconds;
    public int minutes;
    public int hours;
    public int days;
    public int months;
    public int years;

    public TimeAgo(Date curdate, Date olddate, Context context) {
        // The gap in milliseconds, held as a float so each division below keeps its fraction until
        // it is truncated.
        float timeago = curdate.getTime() - olddate.getTime();

        // A negative gap skips every branch, which leaves text null and all counts at zero.
        if (timeago >= 0) {
            // 365 days
            float y = timeago / 3.1536E10F;
            // 30 days
            float mo = timeago / 2.592E9F;
            // The divisors are integer products, 86,400,000 ms for a day, but float division keeps
            // the fraction: a 36-hour gap gives d = 1.5.
            float d = timeago / (24 * 60 * 60 * 1000);
            float h = timeago / (60 * 60 * 1000);
            float m = timeago / 60000;
            float s = timeago / 1000;

            // A value under 1 becomes 0 so the following test drops to the smaller unit; a larger
            // value is truncated toward zero, so 1.9 years becomes 1.
            if (y < 1) {
                y = 0;
            } else {
                y = kotlin.math.MathKt.truncate(y);
            }
            if (y > 0) {
                years = (int) y;
                // A count of exactly 1 uses the singular string; any other count is written as the
                // number, a space and the plural string, for example "3 " followed by
                // time_years_ago.
                this.text = years == 1 ? context.getString(R.string.time_a_year_ago) : String.valueOf(years) + " " + context.getString(R.string.time_years_ago);
            } else {
                if (mo < 1) {
                    mo = 0;
                } else {
                    mo = kotlin.math.MathKt.truncate(mo);
                }
                if (mo > 0) {
                    // Months are only reached for gaps under 365 days, and the count is capped at
                    // 11: a 362-day gap gives mo = 12.07, truncated to 12 and then shown as 11.
                    months = (mo > 11) ? 11 : (int) mo;
                    this.text = months == 1 ? context.getString(R.string.time_a_month_ago) : String.valueOf(months) + " " + context.getString(R.string.time_months_ago);
                } else {
                    if (d < 1) {
                        d = 0;
                    } else {
                        d = kotlin.math.MathKt.truncate(d);
                    }
                    if (d > 0) {
                        // Days are only reached when the month value is under 1, that is for gaps
                        // under 30 days; a truncated value of 30 is shown as 29.
                        days = (d == 30) ? 29 : (int) d;
                        this.text = days == 1 ? context.getString(R.string.time_a_day_ago) : String.valueOf(days) + " " + context.getString(R.string.time_days_ago);
                    } else {
                        if (h < 1) {
                            h = 0;
                        } else {
                            h = kotlin.math.MathKt.truncate(h);
                        }
                        if (h > 0) {
                            hours = (int) h;
                            this.text = hours == 1 ? context.getString(R.string.time_an_hour_ago) : String.valueOf(hours) + " " + context.getString(R.string.time_hours_ago);
                        } else {
                            if (m < 1) {
                                m = 0;
                            } else {
                                m = kotlin.math.MathKt.truncate(m);
                            }
                            if (m > 0) {
                                minutes = (int) m;
                                this.text = minutes == 1 ? context.getString(R.string.time_a_minute_ago) : String.valueOf(minutes) + " " + context.getString(R.string.time_minutes_ago);
                            } else {
                                if (s < 1) {
                                    s = 0;
                                } else {
                                    s = kotlin.math.MathKt.truncate(s);
                                }
                                // A gap under one second, including zero, is reported as 1 second.
                                if (s <= 0) s = 1;
                                seconds = (int) s;
                                // Both branches use time_seconds_ago; for a count of 1 the string
                                // is shown alone, without the number.
                                this.text = seconds == 1 ? context.getString(R.string.time_seconds_ago) : String.valueOf(seconds) + " " + context.getString(R.string.time_seconds_ago);
                            }
                        }
                    }
                }
            }
        }
    }
}
