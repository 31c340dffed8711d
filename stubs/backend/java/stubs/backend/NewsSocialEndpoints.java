// News and social feeds of the backend stand-in: NewsFeed and getFeeds?type=..., computed from
// data/news.json and data/social_feeds.json.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class NewsSocialEndpoints {
    private NewsSocialEndpoints() {
    }

    static void register(BackendServer s) {
        s.register("NewsFeed", r -> news(s, r));
        s.register("getFeeds", r -> feeds(s, r));
    }

    /** L10: the news of the event in the asked language, newest first; none gives a status message. */
    private static Object news(BackendServer s, BackendServer.Request r) {
        String event = eventName(s, r.param("marathonName")), lang = r.param("lang");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.data("news").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (BackendServer.str(o, "marathonName").equals(event) && BackendServer.str(o, "lang").equalsIgnoreCase(String.valueOf(lang))) {
                JsonObject item = new JsonObject();
                for (String f : new String[] {"title", "link", "description", "publishDate"}) item.add(f, o.get(f));
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> BackendServer.str(o, "publishDate")).reversed());
        JsonObject reply = new JsonObject();
        reply.add("status", items.isEmpty() ? BackendServer.status("1", "No news yet") : BackendServer.status("0", "Success"));
        JsonArray news = new JsonArray();
        items.forEach(news::add);
        reply.add("news", news);
        return reply;
    }

    /** L11-13: the stored feed of the type, newest first (Facebook in the asked language when it has posts in it). */
    private static Object feeds(BackendServer s, BackendServer.Request r) {
        String type = String.valueOf(r.param("type"));
        JsonObject all = s.data("social_feeds").getAsJsonObject();
        if (!all.has(type)) return BackendServer.Reply.error(400, "Unknown feed type: " + type);
        boolean known = eventName(s, r.param("marathonName")) != null;
        String lang = r.param("lang");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : all.getAsJsonArray(type)) {
            JsonObject o = e.getAsJsonObject();
            if (known && (!type.equals("facebook") || lang == null || lang.equalsIgnoreCase(BackendServer.str(o, "lang")))) posts.add(o);
        }
        String timeField = type.equals("twitter") ? "createdAt" : "createdTime";
        String pattern = type.equals("twitter") ? "EEE MMM dd HH:mm:ss Z yyyy" : "yyyy-MM-dd'T'HH:mm:ssZ";
        posts.sort(Comparator.comparingLong((JsonObject o) -> time(BackendServer.str(o, timeField), pattern)).reversed());
        JsonArray list = new JsonArray();
        posts.forEach(list::add);
        if (type.equals("twitter")) return list;
        JsonObject reply = new JsonObject();
        reply.add(type.equals("facebook") ? "data" : "feeds", list);
        return reply;
    }

    /** The event's own name when the name or an alias matches (ignoring case), else null. */
    private static String eventName(BackendServer s, String name) {
        JsonObject event = s.data("event").getAsJsonObject();
        if (name == null) return null;
        if (name.equalsIgnoreCase(BackendServer.str(event, "marathonName"))) return BackendServer.str(event, "marathonName");
        for (JsonElement a : event.getAsJsonArray("aliases")) if (name.equalsIgnoreCase(a.getAsString())) return BackendServer.str(event, "marathonName");
        return null;
    }

    private static long time(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }
}
