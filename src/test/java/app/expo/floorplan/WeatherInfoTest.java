/*
 * Robolectric tests cover the race-ready Info screen: its weather forecast and its lost-and-found
 * mail link. weather() opens Info from the drawer, taps the weather tile and commits the fragment
 * change so the forecast fragment can be checked. The stored city name picks which forecast case a
 * test gets: the default city gives hourly rows, atlantis an error message and rotterdam an empty
 * forecast.
 */
package app.expo.floorplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.race_ready.weather_Info.activity.WeatherInfoMainActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.analytics.PreferenceStore;
import app.config.AppConfig;
import testsupport.App;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class WeatherInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void onboarded() {
        App.onboarded();
    }

    /** Race-ready menu, Info tile, Weather: the forecast of the event's city. */
    private Activity weather() {
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        App.open(main, R.id.menu_race_ready);
        App.click(main.findViewById(R.id.rl_selector_info));
        Activity info = App.follow(main);
        assertTrue(info instanceof WeatherInfoMainActivity);
        App.click(info.findViewById(R.id.rl_sub_selectorweather));
        ((FragmentActivity) info).getSupportFragmentManager().executePendingTransactions();
        // The weather tap's transaction is committed just above, so the fragment is already in
        // rl_container here.
        assertTrue(((FragmentActivity) info).getSupportFragmentManager().findFragmentById(R.id.rl_container) instanceof WeatherDetailsFragment);
        return info;
    }

    private static List<String> rows(RecyclerView list) {
        // Exact 1080 by 1920 layout makes the RecyclerView create its rows so their texts can be
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return App.texts(list);
    }

    @Test
    public void weatherShowsTheCityForecastHourByHour() {
        Activity info = weather();
        TextView location = info.findViewById(R.id.weather_location);
        // The location stays empty until the forecast has been shown, so its first text marks the
        // load as done.
        App.waitFor(() -> location.getText().length() > 0);
        assertEquals("Amsterdam", location.getText().toString());
        assertEquals("9°C", ((TextView) info.findViewById(R.id.tv_mini_temp)).getText().toString());
        assertEquals("Söndag", ((TextView) info.findViewById(R.id.tv_weather_day)).getText().toString());
        // Three hourly entries, each a time followed by its temperature.
        assertEquals(List.of("08:00", "9°C", "11:00", "13°C", "14:00", "14°C"),
                rows(info.findViewById(R.id.rv_weatherview)));
    }

    @Test
    public void forecastErrorShowsTheServersMessage() {
        // With this city the forecast fails, and the snackbar must show the server's message
        // naming the city.
        PreferenceStore.putString2(context, AppConfig.KEY_CITY_NAME, "atlantis");
        Activity info = weather();
        // The snackbar text view, found by the Material library's id, only exists once a snackbar
        // has been shown.
        App.waitFor(() -> info.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("No forecast for atlantis",
                ((TextView) info.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void anEmptyForecastGivesTheScreenBackToTouch() {
        PreferenceStore.putString2(context, AppConfig.KEY_CITY_NAME, "rotterdam");
        Activity info = weather();
        App.waitFor(() -> info.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // Masking the window flags with FLAG_NOT_TOUCHABLE gives 0 only when that flag is clear,
        // so after the progress bar hides, the screen must accept touches again.
        assertEquals(0, info.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void lostAndFoundWritesToTheStoredAddress() {
        MainActivityWithDrawer main = (MainActivityWithDrawer) App.launch();
        // The subtitle below reads the stored lost-and-found address, so the test waits for that
        // value before opening Info.
        App.waitFor(() -> PreferenceStore.getStoredValue(context, "lost&found_enNew") != null);
        App.open(main, R.id.menu_race_ready);
        App.click(main.findViewById(R.id.rl_selector_info));
        Activity info = App.follow(main);
        assertEquals("Lost something? Write to lostfound@marathon.example",
                ((TextView) info.findViewById(R.id.tv_weathertsubtitle)).getText().toString());
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        // Registered before the tap so the mailto intent resolves to this single mail activity.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:lostfound@marathon.example")), mail);
        App.click(info.findViewById(R.id.rl_sub_selectorlostfound));
        Intent sent = shadowOf(info).getNextStartedActivity();
        assertEquals("mail.app.Compose", sent.getComponent().getClassName());
        // The array extra is wrapped in a List so equals compares its elements.
        assertEquals(List.of("lostfound@marathon.example"), List.of(sent.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }
}
