package com.brimeria.marathon2014.camera_frames;

import android.net.Uri;

/** The photo the victory card is made from, held while the card's screens are up; cleared when they close. */
public final class PhotoFilterImageHolder {
    private static Uri photo;

    private PhotoFilterImageHolder() {
    }

    public static void set(Uri uri) {
        photo = uri;
    }

    public static Uri get() {
        return photo;
    }

    public static void clear() {
        photo = null;
    }
}
