/*
 * Dialog button listener whose onClick does nothing, shared as one INSTANCE, so a button using it
 * only closes its dialog.
 */
package com.brimeria.marathon2014.camera_frames;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }

    private NoOpClickListener() {
    }
}
