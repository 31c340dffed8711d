// Media endpoints of the backend stand-in: the gallery (Images), the race highlights
// (getHighlights), the sponsors and partners (getPartners), and the image and video files they name
// (media/<file>, from data/media). Lists come from data/media.json and data/partners.json.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MediaEndpoints {
    private MediaEndpoints() {
    }

    static void register(BackendServer s, Path dataDir) {
        s.register("Images", r -> images(s, r));
        s.register("getHighlights", r -> highlights(s, r));
        s.register("getPartners", r -> partners(s));
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataDir.resolve("media"))) {
            for (Path f : files) {
                String name = f.getFileName().toString();
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
                s.register("media/" + name, r -> BackendServer.Reply.file(type, f));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot list " + dataDir.resolve("media"), e);
        }
    }

    /** L9: the gallery, names in the requested language, oldest photo first. */
    private static Object images(BackendServer s, BackendServer.Request r) {
        List<JsonObject> photos = list(s.data("media"), "gallery");
        photos.sort(Comparator.comparing(p -> BackendServer.str(p, "taken")));
        JsonArray out = new JsonArray();
        for (JsonObject p : photos) {
            JsonObject image = new JsonObject();
            image.addProperty("imageName", text(p.get("imageName"), r.param("lang")));
            image.addProperty("imagePath", file(s, BackendServer.str(p, "image")));
            image.addProperty("iconPath", file(s, BackendServer.str(p, "thumb")));
            out.add(image);
        }
        JsonObject reply = new JsonObject();
        reply.add("status", BackendServer.status("0", out.size() + " images"));
        reply.add("imageList", out);
        return reply;
    }

    /** The highlights of the race named by marathonName (its name or an alias), newest first. */
    private static Object highlights(BackendServer s, BackendServer.Request r) {
        String race = eventName(s, r.param("marathonName"));
        JsonArray out = new JsonArray();
        List<JsonObject> all = list(s.data("media"), "highlights");
        all.sort(Comparator.comparing((JsonObject h) -> BackendServer.str(h, "year")).reversed());
        for (JsonObject h : all) {
            if (!BackendServer.str(h, "marathonName").equals(race)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("year", BackendServer.str(h, "year"));
            item.addProperty("title", text(h.get("title"), r.param("lang")));
            item.addProperty("views", BackendServer.str(h, "views"));
            item.addProperty("video_link", file(s, BackendServer.str(h, "video")));
            item.addProperty("thumbnail", file(s, BackendServer.str(h, "thumbnail")));
            out.add(item);
        }
        return out;
    }

    /** L14: sponsors and partners, each list by rank; the app sends a URL as its parameter. */
    private static Object partners(BackendServer s) {
        JsonObject data = s.data("partners").getAsJsonObject(), lists = new JsonObject();
        for (String name : new String[] {"sponsorList", "partnerList"}) {
            List<JsonObject> items = list(data, name);
            items.sort(Comparator.comparing(p -> p.get("rank").getAsInt()));
            JsonArray out = new JsonArray();
            for (JsonObject p : items) {
                JsonObject item = new JsonObject();
                item.addProperty("title", BackendServer.str(p, "title"));
                item.addProperty("imageurl", file(s, BackendServer.str(p, "image")));
                item.addProperty("link", BackendServer.str(p, "link"));
                out.add(item);
            }
            lists.add(name, out);
        }
        JsonArray partnerData = new JsonArray();
        partnerData.add(lists);
        JsonObject reply = new JsonObject();
        reply.add("status", BackendServer.status("0", "OK"));
        reply.add("partnerData", partnerData);
        return reply;
    }

    /** The event's marathonName when `name` is it or one of its aliases (ignoring case), else null. */
    private static String eventName(BackendServer s, String name) {
        JsonObject event = s.data("event").getAsJsonObject();
        String own = BackendServer.str(event, "marathonName");
        if (name == null) return null;
        if (name.equalsIgnoreCase(own)) return own;
        for (JsonElement a : event.getAsJsonArray("aliases")) if (name.equalsIgnoreCase(a.getAsString())) return own;
        return null;
    }

    private static String file(BackendServer s, String name) {
        return s.baseUrl() + "media/" + name;
    }

    private static List<JsonObject> list(JsonElement data, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject().getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    /** A plain string, or {lang: text} picked by language (falling back to "en"). */
    private static String text(JsonElement e, String lang) {
        if (!e.isJsonObject()) return e.getAsString();
        JsonObject o = e.getAsJsonObject();
        return (lang != null && o.has(lang) ? o.get(lang) : o.get("en")).getAsString();
    }
}
