// Stand-in for the backend's tracking endpoints: runner search (SearchRunner) by bib, chip code or
// name, and tracked runners' progress (FavouriteRunnerInfo) computed from checkpoint passings and
// distances in km or mi, over the runners of results_runners.json and tracking.json; the digital
// certificate of a finished runner (getDigitalCertificate).
package stubs.backend;

import static stubs.backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers the SearchRunner, FavouriteRunnerInfo and getDigitalCertificate requests of
 * BackendServer over one list of runners, with the results runners ahead of the tracking runners,
 * so a bib or chip lookup takes the first match in that order. Progress first gets elapsed seconds
 * per checkpoint. For a finisher, the finish time is spread over the checkpoints in proportion to
 * their km. Otherwise the seconds come from the tracking passings under the runner's chip code.
 * Checkpoints not yet passed are estimated at the average seconds per km so far. With unit "mi",
 * distances and paces are shown per mile.
 */
final class TrackingEndpoints {
    private static final double KM_PER_MI = 1.609344;

    private TrackingEndpoints() {
    }

    static void register(BackendServer s) {
        s.register("SearchRunner", r -> search(s, r));
        s.register("FavouriteRunnerInfo", r -> progress(s, r));
        s.register("getDigitalCertificate", r -> certificate(s, r));
    }

    private static List<JsonObject> runners(BackendServer s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.data("results_runners").getAsJsonArray()) all.add(e.getAsJsonObject());
        for (JsonElement e : s.data("tracking").getAsJsonObject().getAsJsonArray("runners")) all.add(e.getAsJsonObject());
        return all;
    }

    private static JsonObject find(BackendServer s, String chipOrBib) {
        for (JsonObject x : runners(s)) {
            if (chipOrBib != null && (chipOrBib.equals(str(x, "chipcode")) || chipOrBib.equals(str(x, "bib")))) return x;
        }
        return null;
    }

    /** L1: exact bib or chip code, else runners whose full name contains the text (any case). */
    private static Object search(BackendServer s, BackendServer.Request r) {
        String text = r.param("searchKey") == null ? "" : r.param("searchKey").trim();
        JsonArray hits = new JsonArray();
        JsonObject exact = text.isEmpty() ? null : find(s, text);
        for (JsonObject x : runners(s)) {
            boolean hit = exact != null ? x == exact
                    : !text.isEmpty() && ResultsEndpoints.name(x).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
            if (!hit) continue;
            JsonObject o = ResultsEndpoints.runner(s, x);
            o.addProperty("percentCompleted", String.format(Locale.ROOT, "%.1f", percent(s, x)));
            hits.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", hits.size() > 0);
        reply.addProperty("message", hits.size() > 0 ? hits.size() + " runners" : "No runner found for \"" + text + "\"");
        reply.add("runners", hits);
        return reply;
    }

    private static JsonObject event(BackendServer s, String eventId) {
        for (JsonElement e : s.data("event").getAsJsonObject().getAsJsonArray("events")) {
            if (eventId.equals(str(e.getAsJsonObject(), "eventId"))) return e.getAsJsonObject();
        }
        throw new IllegalStateException("no event " + eventId);
    }

    /** Elapsed seconds at each checkpoint passed, in course order. */
    private static List<Long> passings(BackendServer s, JsonObject x) {
        JsonArray checkpoints = event(s, str(x, "eventId")).getAsJsonArray("checkpoints");
        double total = event(s, str(x, "eventId")).get("totalKm").getAsDouble();
        List<Long> out = new ArrayList<>();
        if (str(x, "finishTime") != null) {
            long finish = seconds(str(x, "finishTime"));
            for (JsonElement c : checkpoints) out.add(Math.round(finish * c.getAsJsonObject().get("km").getAsDouble() / total));
            return out;
        }
        JsonElement p = s.data("tracking").getAsJsonObject().getAsJsonObject("passings").get(str(x, "chipcode"));
        if (p != null) for (JsonElement t : p.getAsJsonArray()) out.add(seconds(t.getAsString()));
        return out;
    }

    private static double percent(BackendServer s, JsonObject x) {
        JsonObject event = event(s, str(x, "eventId"));
        List<Long> passed = passings(s, x);
        if (passed.isEmpty()) return 0;
        double km = event.getAsJsonArray("checkpoints").get(passed.size() - 1).getAsJsonObject().get("km").getAsDouble();
        return 100 * km / event.get("totalKm").getAsDouble();
    }

    /** L2: for each searchKey's runner, last checkpoint, percent done, checkpoints (passed and estimated), paces. */
    private static Object progress(BackendServer s, BackendServer.Request r) {
        boolean miles = "mi".equalsIgnoreCase(r.param("unit"));
        double perUnit = miles ? KM_PER_MI : 1;
        LocalDateTime start = LocalDateTime.parse(str(s.data("event").getAsJsonObject(), "raceTime"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JsonArray infos = new JsonArray();
        JsonArray keys = r.body == null ? null : r.body.getAsJsonArray("searchKey");
        if (keys != null) for (JsonElement k : keys) {
            JsonObject x = find(s, str(k.getAsJsonObject(), "chipcode"));
            if (x == null) continue;
            JsonObject event = event(s, str(x, "eventId"));
            JsonArray checkpoints = event.getAsJsonArray("checkpoints");
            List<Long> passed = passings(s, x);
            JsonObject o = ResultsEndpoints.runner(s, x);
            o.remove("finishTime");
            o.remove("color");
            o.addProperty("percentCompleted", String.format(Locale.ROOT, "%.1f", percent(s, x)));
            double lastKm = passed.isEmpty() ? 0 : checkpoints.get(passed.size() - 1).getAsJsonObject().get("km").getAsDouble();
            double secPerKm = passed.isEmpty() ? 0 : passed.get(passed.size() - 1) / lastKm;
            JsonArray list = new JsonArray(), paces = new JsonArray(), splits = new JsonArray();
            double prevKm = 0;
            long prevSec = 0;
            for (int i = 0; i < checkpoints.size(); i++) {
                JsonObject c = checkpoints.get(i).getAsJsonObject();
                double km = c.get("km").getAsDouble();
                boolean done = i < passed.size();
                if (!done && passed.isEmpty()) {
                    list.add(checkpoint(c, km / perUnit, null, null, null, "true"));
                    continue;
                }
                long sec = done ? passed.get(i) : Math.round(secPerKm * km);
                String pace = pace((sec - prevSec) / (km - prevKm) * perUnit);
                list.add(checkpoint(c, km / perUnit, clock(start.plusSeconds(sec)), duration(sec), pace, done ? "false" : "true"));
                if (done) {
                    paces.add(pace);
                    splits.add(String.format(Locale.ROOT, "%.2f", km / perUnit));
                }
                prevKm = km;
                prevSec = sec;
            }
            boolean finished = str(x, "finishTime") != null;
            o.addProperty("lastCrossed", passed.isEmpty() ? "N/A" : str(checkpoints.get(passed.size() - 1).getAsJsonObject(), "name"));
            o.addProperty("time", passed.isEmpty() ? "N/A" : clock(start.plusSeconds(passed.get(passed.size() - 1))));
            o.add("checkPoint", list);
            o.add("paceValues", paces);
            o.add("splitValues", splits);
            o.addProperty("avgKMPace", passed.isEmpty() ? "NA" : pace(secPerKm));
            o.addProperty("startTime", passed.isEmpty() ? "NA" : start.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")));
            o.addProperty("endTime", finished ? start.plusSeconds(passed.get(passed.size() - 1)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")) : "NA");
            o.addProperty("statusCode", finished ? "F" : passed.isEmpty() ? "NS" : "S");
            o.addProperty("elapsedTime", passed.isEmpty() ? "NA" : duration(passed.get(passed.size() - 1)));
            infos.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", infos.size() > 0);
        reply.addProperty("message", infos.size() > 0 ? "" : "No runner found");
        reply.addProperty("currentTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")));
        reply.add("runnerInfo", infos);
        return reply;
    }

    private static JsonObject checkpoint(JsonObject c, double distance, String time, String split, String pace, String estimation) {
        JsonObject o = new JsonObject();
        o.addProperty("name", str(c, "name"));
        o.addProperty("distance", String.format(Locale.ROOT, "%.2f", distance));
        o.addProperty("time", time);
        o.addProperty("split", split);
        o.addProperty("pace", pace);
        o.addProperty("estimation", estimation);
        return o;
    }

    /** The certificate of a finished runner, found by bib number. */
    private static Object certificate(BackendServer s, BackendServer.Request r) {
        JsonObject x = find(s, r.param("bibNumber"));
        JsonObject reply = new JsonObject();
        if (x == null || str(x, "finishTime") == null) {
            reply.addProperty("code", "1");
            reply.addProperty("message", x == null ? "No runner with this bib" : "No certificate before the finish");
            return reply;
        }
        reply.addProperty("code", "0");
        reply.addProperty("name", ResultsEndpoints.name(x));
        reply.addProperty("bibNumber", str(x, "bib"));
        reply.addProperty("finishTime", str(x, "finishTime"));
        reply.addProperty("event", ResultsEndpoints.eventName(s, str(x, "eventId")));
        return reply;
    }

    private static long seconds(String hms) {
        String[] p = hms.split(":");
        return Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + Long.parseLong(p[2]);
    }

    private static String duration(long sec) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }

    private static String clock(LocalDateTime t) {
        return t.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    private static String pace(double secPerUnit) {
        long p = Math.round(secPerUnit);
        return String.format(Locale.ROOT, "%d:%02d", p / 60, p % 60);
    }
}
