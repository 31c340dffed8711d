/*
 * Reads an activity's display density once, maps it to one of five bucket names, and lets callers
 * pick a per-density value from a five-element array such as largeSizes or smallSizes. The
 * constructor must get an Activity, because it casts the context to read the window's metrics; any
 * other context throws ClassCastException. getDimension then compares densityBucket and records
 * the chosen entry in selectedDimension.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DisplayDensity {
    public int selectedDimension;
    public String densityBucket;
    /**
     * Each array holds values from xxhdpi down to ldpi, in the order getDimension indexes them.
     * For example, an hdpi screen gets 25 from largeSizes and 17 from smallSizes.
     */
    public static final int[] largeSizes = {40,30,25, 20,15};
    public static final int[] smallSizes = {35,22,17, 12,8};
    public final DisplayMetrics metrics;


    public DisplayDensity(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        metrics = new DisplayMetrics();
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Intrinsics.checkNotNullExpressionValue(windowManager, "(context as Activity).windowManager");
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // Only the four exact densities match a named case. Every other dpi, such as 280 or 480,
        // falls to the default and uses index 0, the largest entry.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                densityBucket = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityBucket = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityBucket = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityBucket = "xhdpi";
                break;
            default:
                densityBucket = "xxhdpi";
        }
    }



    // Arrays are ordered from xxhdpi (index 0) down to ldpi (index 4).
    public final int getDimension(int[] dimension) {
        Intrinsics.checkNotNullParameter(dimension, "dimension");

                    // An array shorter than five elements throws ArrayIndexOutOfBoundsException
                    // for any bucket whose index it lacks.
                    if(StringsKt.equals(densityBucket, "ldpi", true)){
                        selectedDimension = dimension[4];
                        return selectedDimension;
                    }
                    else if(StringsKt.equals(densityBucket, "mdpi", true)){
                        selectedDimension = dimension[3];
                        return selectedDimension;
                    }
                    else if(StringsKt.equals(densityBucket, "hdpi", true)){
                        selectedDimension = dimension[2];
                        return selectedDimension;
                    }
                    else if(StringsKt.equals(densityBucket, "xhdpi", true)){
                        selectedDimension = dimension[1];
                        return selectedDimension;
                    }
                    else if(StringsKt.equals(densityBucket, "xxhdpi", true)){
                        selectedDimension = dimension[0];
                        return selectedDimension;
                    }

        // Reached only if densityBucket has been set to a name outside the five buckets. It then
        // returns the earlier selection, or 0 if none was made.
        return selectedDimension;
    }
}
