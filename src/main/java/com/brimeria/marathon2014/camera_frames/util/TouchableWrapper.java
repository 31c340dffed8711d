package com.brimeria.marathon2014.camera_frames.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The content layout's wrapper view (ContentBinding's interceptor); a plain frame. */
public class TouchableWrapper extends FrameLayout {
    public TouchableWrapper(Context context) {
        super(context);
    }

    public TouchableWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
