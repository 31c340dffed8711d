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
        s.register("public/avatar.html", r -> page(s, r, "male".equals(r.param("sex")) ? "male" : "female".equals(r.param("sex")) ? "female" : null));
        s.register("public/index.html", r -> page(s, r, "spectator"));
        for (String a : new String[] {"male", "female", "spectator"}) {
            s.register("emoji/avatar_" + a + ".png", r -> BackendServer.Reply.file("image/png", dataDir.resolve("emoji/avatar_" + a + ".png")));
        }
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
