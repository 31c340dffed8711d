/*
 * Handles the camera choice in a dialog. It sets the camera_permission flag, prepares an output
 * Uri on the fragment and starts an image-capture activity. It then dismisses the dialog whether
 * or not a camera app was found.
 */
package app.tracking.runner.ui;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import app.analytics.PreferenceStore;

public final class CameraClickListener implements View.OnClickListener {

    public final TrackingSplitDetailsFragment fragment;

    public final Dialog dialog;

    public CameraClickListener(TrackingSplitDetailsFragment trackingSplitDetailsFragment, Dialog dialog) {
        this.fragment = trackingSplitDetailsFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PreferenceStore.putBoolean2(this.fragment.getActivityContext(), "camera_permission", true);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        TrackingSplitDetailsFragment trackingSplitDetailsFragment = this.fragment;
        // The Uri is created and stored before the resolver check, so it is replaced even when no
        // activity can take the capture intent.
        trackingSplitDetailsFragment.cameraImageUri = trackingSplitDetailsFragment.createCameraImageUri();
        if (intent.resolveActivity(this.fragment.getActivityContext().getPackageManager()) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.fragment.cameraImageUri);
            // The captured photo comes back to the fragment under request code 103, written to the
            // Uri set above.
            this.fragment.startActivityForResult(intent, 103);
        }
        this.dialog.dismiss();
    }
}
