package com.brimeria.marathon2014.camera_frames;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import gun0912.tedimagepicker.builder.TedImagePicker;

/**
 * Opens the victory card for a finisher: the runner's camera button picks a photo (TedImagePicker)
 * and the card shows it with the runner's name, bib, distance and time.
 */
public final class VictoryClickLauncher {
    private VictoryClickLauncher() {
    }

    /** Lets the user pick a photo, then shows the card. */
    public static void pickPhotoAndShow(Context context, String name, String bib, String eventInKm, String time) {
        TedImagePicker.with(context).start(uri -> {
            show(context, uri, name, bib, eventInKm, time);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The card's screen with its extras: imageUri, name, bib, eventinkm (without "km"), time. */
    public static Intent intent(Context context, Uri photo, String name, String bib, String eventInKm, String time) {
        PhotoFilterImageHolder.set(photo);
        return new Intent(context, VictoryClickActivity.class)
                .putExtra("imageUri", String.valueOf(photo))
                .putExtra("name", name)
                .putExtra("bib", bib)
                .putExtra("eventinkm", eventInKm)
                .putExtra("time", time);
    }

    public static void show(Context context, Uri photo, String name, String bib, String eventInKm, String time) {
        context.startActivity(intent(context, photo, name, bib, eventInKm, time));
    }
}
