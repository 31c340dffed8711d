// Race-ready endpoints of the backend stand-in: the start-line races (getStartLine, by race type;
// "all" gives every race) and the watch-live items (getWatchLive, by race, event and module),
// from data/raceready.json.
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
}
