package app.tracking.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.brimeria.marathon2014.tracking_and_search.view.OnMapTrackingActivity;

/**
 * Opens the system location settings (ACTION_LOCATION_SOURCE_SETTINGS) whichever dialog button was
 * pressed.
 */
public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final OnMapTrackingActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    public LocationSettingsClickListener(OnMapTrackingActivity onMapTrackingActivity) {
        this.activity = onMapTrackingActivity;
    }
}
