/*
 * Dialog button handler that refuses a web page's location request. It closes the dialog and
 * reports the denial for the stored origin to the WebView geolocation callback.
 */
package app.tracking.listeners;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import kotlin.jvm.internal.Intrinsics;

public final class GeolocationDenyListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationDenyListener(GeolocationPermissions.Callback callback, String str) {
        this.callback = callback;
        this.origin = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // The dialog is cancelled before the callback is checked, so it closes even when no
        // callback was given.
        dialogInterface.cancel();
        GeolocationPermissions.Callback callback = this.callback;
        if (callback != null) {
            // The final false means the denial is not retained, so the page can ask for location
            // again later.
            callback.invoke(this.origin, false, false);
        }
    }
}
