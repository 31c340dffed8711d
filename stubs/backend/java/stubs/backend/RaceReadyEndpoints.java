// Race-ready endpoints of the backend stand-in: the start-line races (getStartLine, by race type;
// "all" gives every race) and the watch-live items (getWatchLive, by race, event and module),
// from data/raceready.json; the weather forecast (getForecastWeather, by marathon name and language)
// from data/weather.json.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RaceReadyEndpoints {
    private RaceReadyEndpoints() {
    }

    static void register(BackendServer s) {
        s.register("getStartLine", r -> startLine(s, r));
        s.register("getWatchLive", r -> watchLive(s, r));
        s.register("getForecastWeather", r -> forecast(s, r));
    }

    /** The races of the requested race type (ignoring case), in file order; "all" lists every race. */
    private static Object startLine(BackendServer s, BackendServer.Request r) {
        String type = r.param("raceType");
        if (type == null || type.isEmpty()) return BackendServer.Reply.json(400, BackendServer.status("1", "Missing raceType"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("raceready").getAsJsonObject().getAsJsonArray("startLine")) {
            JsonObject race = e.getAsJsonObject().deepCopy();
            if (!type.equalsIgnoreCase("all") && !type.equalsIgnoreCase(BackendServer.str(race, "raceType"))) continue;
            race.remove("raceType");
            out.add(race);
        }
        return out;
    }

    /** The watch-live items of the requested race, event and module, in file order. */
    private static Object watchLive(BackendServer s, BackendServer.Request r) {
        String[] keys = {"raceId", "eventId", "module"};
        for (String k : keys) {
            if (r.param(k) == null || r.param(k).isEmpty()) return BackendServer.Reply.json(400, BackendServer.status("1", "Missing " + k));
        }
        JsonArray out = new JsonArray();
        items:
        for (JsonElement e : s.data("raceready").getAsJsonObject().getAsJsonArray("watchLive")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            for (String k : keys) {
                if (!r.param(k).equals(BackendServer.str(item, k))) continue items;
                item.remove(k);
            }
            out.add(item);
        }
        return out;
    }

    /**
     * The forecast of the marathon named (ignoring case), day and month in the asked language (English
     * otherwise); each hour gets a marker colour from its temperature (blue below 10, green below 15, else
     * orange). An unknown marathon gives status "1"; one listed with no "hourly" yet gives status "0" and no
     * forecast.
     */
    private static Object forecast(BackendServer s, BackendServer.Request r) {
        String name = r.param("marathonName");
        String lang = r.param("lang");
        JsonObject reply = new JsonObject();
        JsonArray weather = new JsonArray();
        boolean known = false;
        for (JsonElement e : s.data("weather").getAsJsonObject().getAsJsonArray("forecast")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            if (name == null || !name.equalsIgnoreCase(BackendServer.str(f, "marathonName"))) continue;
            known = true;
            if (!f.has("hourly")) continue;
            f.remove("marathonName");
            for (String k : new String[]{"day", "month"}) {
                JsonObject texts = f.getAsJsonObject(k);
                f.addProperty(k, BackendServer.str(texts, texts.has(lang) ? lang : "en"));
            }
            for (JsonElement h : f.getAsJsonArray("hourly")) {
                double t = Double.parseDouble(BackendServer.str(h.getAsJsonObject(), "temperature"));
                h.getAsJsonObject().addProperty("color", t < 10 ? "#2979FF" : t < 15 ? "#43A047" : "#FB8C00");
            }
            weather.add(f);
        }
        reply.add("status", !known ? BackendServer.status("1", "No forecast for " + name) : BackendServer.status("0", "OK"));
        reply.add("weather", weather);
        return reply;
    }
}
