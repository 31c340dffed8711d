// Stand-in for the backend's results endpoints: current results (Results, searchResult) computed
// from the runners in results_runners.json, past results by year (getcategories, lidingoloppet,
// search) from results_past.json.
package stubs.backend;

import static stubs.backend.BackendServer.status;
import static stubs.backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class ResultsEndpoints {
    private ResultsEndpoints() {
    }

    static void register(BackendServer s) {
        s.register("Results", r -> currentResults(s, r));
        s.register("searchResult", r -> searchResult(s, r));
        s.register("getcategories", r -> {
            JsonObject year = year(s, r.param("templateId"));
            return data(year == null ? new JsonArray() : year.getAsJsonArray("categories"));
        });
        s.register("lidingoloppet", r -> pastResults(s, r));
        s.register("search", r -> pastSearch(s, r));
    }

    /** L3: finished runners of the event and category ("" = all), by time, one group per gender. */
    private static Object currentResults(BackendServer s, BackendServer.Request r) {
        String eventId = r.param("eventId"), category = r.param("categoryId");
        List<JsonObject> finished = finished(s, eventId, x -> category == null || category.isEmpty() || category.equals(str(x, "categoryId")));
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject x : finished) groups.computeIfAbsent(str(x, "gender"), g -> new JsonArray()).add(runner(s, x));
        JsonArray result = new JsonArray();
        for (JsonArray list : groups.values()) {
            JsonObject group = new JsonObject();
            group.add("list", list);
            result.add(group);
        }
        JsonObject reply = new JsonObject();
        reply.add("status", status("0", finished.size() + " runners"));
        reply.add("result", result);
        return reply;
    }

    /** L4: finished runners of the event whose bib is the text or whose name contains it; rank within gender. */
    private static Object searchResult(BackendServer s, BackendServer.Request r) {
        String text = r.param("searchText") == null ? "" : r.param("searchText").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> finished = finished(s, r.param("eventId"), x -> true);
        JsonArray hits = new JsonArray();
        for (JsonObject x : finished) {
            if (text.isEmpty() || !(text.equals(str(x, "bib")) || name(x).toLowerCase(Locale.ROOT).contains(text))) continue;
            long rank = finished.stream().filter(o -> str(o, "eventId").equals(str(x, "eventId"))
                    && str(o, "gender").equals(str(x, "gender")) && str(o, "finishTime").compareTo(str(x, "finishTime")) <= 0).count();
            JsonObject hit = new JsonObject();
            hit.addProperty("bibNumber", str(x, "bib"));
            hit.addProperty("name", name(x));
            hit.addProperty("gender", str(x, "gender"));
            hit.addProperty("nation", str(x, "nation"));
            hit.addProperty("rank", String.valueOf(rank));
            hit.addProperty("netTime", str(x, "finishTime"));
            hit.addProperty("event", eventName(s, str(x, "eventId")));
            hits.add(hit);
        }
        JsonObject reply = new JsonObject();
        reply.add("status", hits.isEmpty() ? status("1", "No runner found for \"" + r.param("searchText") + "\"") : status("0", hits.size() + " runners"));
        reply.add("result", hits);
        return reply;
    }

    /** L17: the year's (next_id) results of one category, by rank. */
    private static Object pastResults(BackendServer s, BackendServer.Request r) {
        String category = r.param("category");
        JsonArray out = new JsonArray();
        for (JsonObject x : pastOfYear(s, r.param("next_id"))) {
            if (!str(x, "shortName").equals(category)) continue;
            JsonObject d = copy(x, "firstName", "lastName", "rank", "timeFinish", "bibNumber", "club");
            d.addProperty("eventName", className(s, r.param("next_id"), category));
            out.add(d);
        }
        return data(out);
    }

    /** L18: the year's results whose first name contains category and last name contains searchTerm. */
    private static Object pastSearch(BackendServer s, BackendServer.Request r) {
        String first = lower(r.param("category")), last = lower(r.param("searchTerm"));
        JsonArray out = new JsonArray();
        for (JsonObject x : pastOfYear(s, r.param("next_id"))) {
            if (!lower(str(x, "firstName")).contains(first) || !lower(str(x, "lastName")).contains(last)) continue;
            JsonObject v = copy(x, "firstName", "lastName", "timeFinish", "bibNumber", "club");
            v.addProperty("placeFinish", str(x, "rank"));
            v.addProperty("className", className(s, r.param("next_id"), str(x, "shortName")));
            out.add(v);
        }
        JsonObject found = new JsonObject();
        found.add("ventureResult", out);
        JsonObject reply = new JsonObject();
        reply.add("data", found);
        return reply;
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> finished(BackendServer s, String eventId, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data("results_runners").getAsJsonArray()) {
            JsonObject x = e.getAsJsonObject();
            if (str(x, "finishTime") != null && (eventId == null || eventId.equals(str(x, "eventId"))) && filter.test(x)) out.add(x);
        }
        out.sort(Comparator.comparing(x -> str(x, "finishTime")));
        return out;
    }

    static JsonObject runner(BackendServer s, JsonObject x) {
        JsonObject o = new JsonObject();
        o.addProperty("chipcode", str(x, "chipcode"));
        o.addProperty("bibNumber", str(x, "bib"));
        o.addProperty("name", name(x));
        o.addProperty("shortName", str(x, "first").substring(0, 1) + str(x, "last").substring(0, 1));
        o.addProperty("gender", str(x, "gender"));
        o.addProperty("nation", str(x, "nation"));
        o.addProperty("event", eventName(s, str(x, "eventId")));
        o.addProperty("finishTime", str(x, "finishTime"));
        o.addProperty("color", str(x, "color"));
        o.addProperty("percentCompleted", "100");
        o.addProperty("isVirtualRun", false);
        return o;
    }

    static String name(JsonObject x) {
        return str(x, "first") + " " + str(x, "last");
    }

    static String eventName(BackendServer s, String eventId) {
        for (JsonElement e : s.data("event").getAsJsonObject().getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.get("eventId").getAsString().equals(eventId)) return ev.getAsJsonObject("eventName").get("en").getAsString();
        }
        return null;
    }

    private static JsonObject year(BackendServer s, String year) {
        JsonElement y = year == null ? null : s.data("results_past").getAsJsonObject().get(year);
        return y == null ? null : y.getAsJsonObject();
    }

    private static List<JsonObject> pastOfYear(BackendServer s, String year) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject y = year(s, year);
        if (y != null) for (JsonElement e : y.getAsJsonArray("results")) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparingInt(x -> Integer.parseInt(str(x, "rank"))));
        return out;
    }

    private static String className(BackendServer s, String year, String shortName) {
        for (JsonElement c : year(s, year).getAsJsonArray("categories")) {
            if (shortName.equals(str(c.getAsJsonObject(), "shortName"))) return str(c.getAsJsonObject(), "className");
        }
        return shortName;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, str(from, k));
        return o;
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    private static JsonObject data(JsonElement list) {
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return reply;
    }
}
