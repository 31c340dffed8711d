package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app as a user does: from its launcher, through the activities it starts. */
public final class App {
    private App() {
    }

    /**
     * What a user has after the onboarding: terms accepted, a runner, three quick links (Results,
     * News, Race Info), and the phone-state permission granted on the first home visit.
     */
    public static void onboarded() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        app.analytics.PreferenceStore.putBoolean2(context, "acceptance", true);
        app.analytics.PreferenceStore.putBoolean2(context, "FIRST_LAUNCH_DONE_2022", true);
        app.analytics.PreferenceStore.putBoolean2(context, "LandingQuickLinksSelected", true);
        app.analytics.PreferenceStore.putString2(context, "IsRunnerParticipant", "0");
        app.analytics.PreferenceStore.putList(context, "LandingQuickLinksSelectedOptions", java.util.Arrays.asList(
                app.landing.MenuElements.findByType(503), app.landing.MenuElements.findByType(530), app.landing.MenuElements.findByType(505)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    /** Opens a drawer entry as a user taps it. */
    public static void open(com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer main, int menuId) {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(menuId));
        main.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity that the app's LAUNCHER intent resolves to. */
    public static Activity launch() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(intent);
    }

    /** Starts the activity that `from` started last, as the system would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next == null ? null : start(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits with the clock running, so that frames (layout, Picasso's fit and batches) happen. */
    public static void waitWithClock(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper until the condition holds (replies from the backend arrive on it); fails after 10 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static View dialogView(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }
}
