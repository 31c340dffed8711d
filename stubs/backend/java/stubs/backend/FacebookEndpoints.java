// Facebook endpoints of the backend stand-in (Facebook's sign-in and Graph services can't be had;
// stubs.facebook.FacebookGraphRoute brings the SDK's Graph requests here): the token endpoint that
// the sign-in stand-in signs the local user of data/facebook_users.json in at, and Graph "me",
// which answers with the requested fields of the user a token was issued to.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class FacebookEndpoints {
    private FacebookEndpoints() {
    }

    static void register(BackendServer s) {
        Map<String, JsonObject> users = new ConcurrentHashMap<>();
        s.register("oauth/access_token", r -> {
            JsonArray local = s.data("facebook_users").getAsJsonArray();
            if (r.param("client_id") == null || local.size() == 0) return graphError(400, "client_id and a local user are required", 100);
            JsonObject user = local.get(0).getAsJsonObject();
            String token = UUID.randomUUID().toString();
            users.put(token, user);
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", token);
            reply.addProperty("user_id", BackendServer.str(user, "id"));
            return reply;
        });
        s.register("me", r -> {
            JsonObject user = r.param("access_token") == null ? null : users.get(r.param("access_token"));
            if (user == null) return graphError(400, "Invalid OAuth access token.", 190);
            JsonObject reply = new JsonObject();
            String fields = r.param("fields") == null ? "id,name" : r.param("fields");
            for (String field : fields.split(",")) {
                JsonElement value = user.get(field.trim());
                if (value != null) reply.add(field.trim(), value);
            }
            return reply;
        });
    }

    /** A Graph error reply: {"error": {message, type, code}}. */
    private static BackendServer.Reply graphError(int status, String message, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        error.addProperty("code", code);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return BackendServer.Reply.json(status, reply);
    }
}
