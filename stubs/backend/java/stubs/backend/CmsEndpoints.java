// Stand-in endpoints for the about texts and the content (CMS) pages, computed from data/cms.json:
// pages by module and language, cheer-card pages by audience, and the pages themselves as HTML.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class CmsEndpoints {
    private CmsEndpoints() {
    }

    static void register(BackendServer s) {
        s.register("getAboutUs", r -> about(s, r));
        s.register("getModuleURL", r -> pages(s, r, r.param("module"), null));
        s.register("public/index", r -> pages(s, r, "cheercards", audience(r.param("runner"))));
        s.register("cmsPage", r -> page(s, r));
    }

    /** The about texts of the marathon in the requested language. */
    private static Object about(BackendServer s, BackendServer.Request r) {
        if (!knownMarathon(s, r)) return BackendServer.Reply.error(404, "Unknown marathonName: " + r.param("marathonName"));
        String lang = r.param("lang");
        JsonObject about = cms(s).getAsJsonObject("about"), out = new JsonObject();
        for (String key : about.keySet()) out.addProperty(key, text(about.get(key), lang));
        JsonObject reply = new JsonObject();
        reply.add("aboutTheApp", out);
        return reply;
    }

    /** The pages of a module (for an audience, when given): id, title and address; none for an unknown module. */
    private static Object pages(BackendServer s, BackendServer.Request r, String module, String audience) {
        if (!knownMarathon(s, r)) return BackendServer.Reply.error(404, "Unknown marathonName: " + r.param("marathonName"));
        String lang = r.param("lang") == null ? "en" : r.param("lang");
        JsonArray list = new JsonArray();
        JsonArray pages = module == null ? null : cms(s).getAsJsonObject("modules").getAsJsonArray(module);
        if (pages != null) for (JsonElement e : pages) {
            JsonObject p = e.getAsJsonObject();
            String target = BackendServer.str(p, "for");
            if (audience != null && target != null && !target.equals("all") && !target.equals(audience)) continue;
            JsonObject bean = new JsonObject();
            bean.addProperty("eventId", BackendServer.str(p, "id"));
            bean.addProperty("title", text(p.get("title"), lang));
            bean.addProperty("url", s.baseUrl() + "cmsPage?module=" + module + "&page=" + BackendServer.str(p, "id") + "&lang=" + lang);
            list.add(bean);
        }
        JsonObject reply = new JsonObject();
        reply.add("eventList", list);
        return reply;
    }

    /** One page as HTML: its title and text in the requested language. */
    private static Object page(BackendServer s, BackendServer.Request r) {
        JsonArray pages = cms(s).getAsJsonObject("modules").getAsJsonArray(String.valueOf(r.param("module")));
        if (pages != null) for (JsonElement e : pages) {
            JsonObject p = e.getAsJsonObject();
            if (!BackendServer.str(p, "id").equals(r.param("page"))) continue;
            String lang = r.param("lang");
            String html = "<html><body><h1>" + text(p.get("title"), lang) + "</h1><p>" + text(p.get("body"), lang) + "</p></body></html>";
            return new BackendServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return BackendServer.Reply.error(404, "No page " + r.param("page") + " in module " + r.param("module"));
    }

    /** "0" is a runner, "1" a spectator (the app's IsRunnerParticipant); anything else sees every page. */
    private static String audience(String runner) {
        return "0".equals(runner) ? "runner" : "1".equals(runner) ? "spectator" : null;
    }

    private static boolean knownMarathon(BackendServer s, BackendServer.Request r) {
        String name = r.param("marathonName");
        JsonObject event = s.data("event").getAsJsonObject();
        if (name == null) return false;
        if (name.equalsIgnoreCase(BackendServer.str(event, "marathonName"))) return true;
        for (JsonElement a : event.getAsJsonArray("aliases")) if (name.equalsIgnoreCase(a.getAsString())) return true;
        return false;
    }

    private static JsonObject cms(BackendServer s) {
        return s.data("cms").getAsJsonObject();
    }

    /** A plain string, or {lang: text} picked by language, falling back to English. */
    private static String text(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonObject()) return e.getAsString();
        JsonObject o = e.getAsJsonObject();
        return (o.has(String.valueOf(lang)) ? o.get(lang) : o.get("en")).getAsString();
    }
}
