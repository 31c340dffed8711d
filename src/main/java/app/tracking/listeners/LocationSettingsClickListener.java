/*
 * Dialog handler that sends the user from the map tracking screen to the device's location source
 * settings.
 */
package app.tracking.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.brimeria.marathon2014.tracking_and_search.view.OnMapTrackingActivity;

/**
 * Opens the system location settings whichever dialog button was pressed.
 */
public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final OnMapTrackingActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Started with startActivity from the map activity rather than with
        // startActivityForResult, so no result comes back to the map screen.
        this.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public LocationSettingsClickListener(OnMapTrackingActivity onMapTrackingActivity) {
        this.activity = onMapTrackingActivity;
    }
}
