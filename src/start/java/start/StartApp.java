/*
 * Walks the chain of activities that App.launch and App.follow produce, numbering each one so the
 * screenshots sort in visit order. Finished activities are logged but not captured. After each
 * screen, the latest dialog is captured too if it is still showing.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.App;
import testsupport.AppTestRunner;

/**
 * The start command (mvn -Pstart test): launches the app from its LAUNCHER intent under
 * Robolectric, with the backend stand-in running, follows the activities it starts, and prints
 * each screen's texts with a screenshot under target/start/. It asserts nothing.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final File OUT = new File("target/start");

    @Test
    public void start() throws IOException {
        // mkdirs returns false when the directory already exists; its result is ignored either
        // way.
        OUT.mkdirs();
        int n = 0;
        for (Activity activity = App.launch(); activity != null; activity = App.follow(activity)) {
            n++;
            System.out.println("Activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            if (activity.isFinishing()) continue;
            View screen = activity.getWindow().getDecorView();
            System.out.println("  texts: " + App.texts(screen));
            System.out.println("  screenshot: " + save(screen, n + "-" + activity.getClass().getSimpleName()));
            // ShadowDialog keeps the most recent dialog across activities, so isShowing filters
            // out one that an earlier screen left behind or dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View view = App.dialogView(dialog);
                System.out.println("  dialog texts: " + App.texts(view));
                System.out.println("  dialog screenshot: " + save(view, n + "-dialog"));
            }
        }
    }

    private static String save(View view, String name) throws IOException {
        // A view never laid out has width 0, and createBitmap rejects a zero size, so the view is
        // first measured at exactly 1080 wide and at most 1920 tall.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(OUT, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The relative path under target/start, for the printed log line.
        return file.getPath();
    }
}
