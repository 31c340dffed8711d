/*
 * Captures List<? extends LandingOption> so Gson can deserialize such lists from JSON.
 */
package app.analytics;

import com.google.gson.reflect.TypeToken;

import app.landing.LandingOption;

import java.util.List;

public final class ListItemTypeToken extends TypeToken<List<? extends LandingOption>> {
}
