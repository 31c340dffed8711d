/*
 * Handles both toolbar buttons of RaceInfoActivity with one class, choosing the behavior from the
 * action code given at construction.
 */
package com.brimeria.marathon2014.race_info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brimeria.marathon2014.sos.activity.SOSMainActivity;

// Action 0 opens the SOS screen, action 1 closes the race info screen
public final class RaceInfoClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Stored as Object and cast to RaceInfoActivity on each click, so any other type fails with a
     * ClassCastException only when a button is clicked.
     */
    public final Object target;

    public RaceInfoClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((RaceInfoActivity) this.target).finish();
            } else {
                throw null;
            }
        } else {
            Activity activity = (RaceInfoActivity) this.target;
            activity.startActivity(new Intent(activity, SOSMainActivity.class));
        }
    }
}
