// Emoji endpoints of the backend stand-in: the runner search the emoji screen uses (SearchRunner,
// from data/results_runners.json), and the avatar builder, a server that can't be had: its two pages
// (public/avatar.html for a runner, public/index.html for a spectator) hand back the finished emoji
// as a link "<storage prefix>?<image address>", the image being one of data/emoji/avatar_*.png.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

final class EmojiEndpoints {
    static final String LINK_PREFIX = "https://s3-eu-west-1.amazonaws.com/emoji";

    private EmojiEndpoints() {
    }

    static void register(BackendServer s, Path dataDir) {
        s.register("SearchRunner", r -> searchRunner(s, r));
        s.register("public/avatar.html", r -> page(s, r, "male".equals(r.param("sex")) ? "male" : "female".equals(r.param("sex")) ? "female" : null));
        s.register("public/index.html", r -> page(s, r, "spectator"));
        for (String a : new String[] {"male", "female", "spectator"}) {
            s.register("emoji/avatar_" + a + ".png", r -> BackendServer.Reply.file("image/png", dataDir.resolve("emoji/avatar_" + a + ".png")));
        }
    }

    /** The runners whose bib or chip code is the search key, or whose name contains it (any case). */
    private static Object searchRunner(BackendServer s, BackendServer.Request r) {
        String key = r.param("searchKey");
        JsonArray found = new JsonArray();
        if (key != null && !key.isBlank()) {
            String k = key.trim().toLowerCase();
            for (JsonElement e : s.data("results_runners").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                String name = BackendServer.str(p, "first") + " " + BackendServer.str(p, "last");
                if (k.equals(BackendServer.str(p, "bib")) || k.equals(BackendServer.str(p, "chipcode")) || name.toLowerCase().contains(k)) {
                    JsonObject runner = new JsonObject();
                    runner.addProperty("chipcode", BackendServer.str(p, "chipcode"));
                    runner.addProperty("bibNumber", BackendServer.str(p, "bib"));
                    runner.addProperty("name", name);
                    runner.addProperty("shortName", BackendServer.str(p, "first").charAt(0) + "" + BackendServer.str(p, "last").charAt(0));
                    runner.addProperty("gender", BackendServer.str(p, "gender"));
                    runner.addProperty("nation", BackendServer.str(p, "nation"));
                    runner.addProperty("event", BackendServer.str(p, "eventId"));
                    runner.addProperty("finishTime", BackendServer.str(p, "finishTime"));
                    runner.addProperty("color", BackendServer.str(p, "color"));
                    runner.addProperty("isVirtualRun", false);
                    found.add(runner);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", found.size() > 0);
        reply.addProperty("message", found.size() > 0 ? found.size() + " runners found" : "No runner found");
        if (found.size() > 0) reply.add("runnerIndividual", found);
        return reply;
    }

    /** The builder page: for a runner it needs the chip code and sex, then offers the finished emoji's link. */
    private static Object page(BackendServer s, BackendServer.Request r, String avatar) {
        String runner = r.param("runnerid");
        if (avatar == null || (!"spectator".equals(avatar) && (runner == null || "null".equals(runner)))) {
            return page("<p>Unknown runner or sex</p>");
        }
        String link = LINK_PREFIX + "?" + s.baseUrl() + "emoji/avatar_" + avatar + ".png";
        return page("<h1>Your emoji</h1><a id=\"done\" href=\"" + link + "\">Done</a>");
    }

    private static BackendServer.Reply page(String body) {
        return new BackendServer.Reply(200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
