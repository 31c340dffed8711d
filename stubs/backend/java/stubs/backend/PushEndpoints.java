// Push endpoints of the backend stand-in: push/registerEncrypt and push/deregisterEncrypt (a
// PushPayload under a one-time AES key, the key wrapped with the RSA public key this server serves
// as "public_key") and push/updatefavourite (plain). Keeps the registered devices and their
// favourite runners; replies {status:"true"|"false", message}.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static stubs.backend.BackendServer.str;

public final class PushEndpoints {
    /** Registered devices by uuid: the decrypted registration. */
    private static final Map<String, JsonObject> DEVICES = new ConcurrentHashMap<>();
    /** Favourite runners' chip codes by device uuid. */
    private static final Map<String, List<String>> FAVOURITES = new ConcurrentHashMap<>();

    private PushEndpoints() {
    }

    static void register(BackendServer s) {
        s.register("push/registerEncrypt", r -> {
            JsonObject p = decrypt(s.privateKey(), r.body);
            if (p == null) return reply("false", "The request could not be decrypted");
            String uuid = str(p, "uuid"), token = str(p, "deviceToken");
            if (!"1".equals(str(p, "status")) || blank(uuid) || blank(token)) {
                return reply("false", "A registration needs uuid, deviceToken and status 1");
            }
            return reply("true", DEVICES.put(uuid, p) == null ? "Device registered" : "Device registration renewed");
        });
        s.register("push/deregisterEncrypt", r -> {
            JsonObject p = decrypt(s.privateKey(), r.body);
            if (p == null) return reply("false", "The request could not be decrypted");
            String uuid = str(p, "uuid");
            if (!"0".equals(str(p, "status"))) return reply("false", "A deregistration needs status 0");
            if (uuid == null || DEVICES.remove(uuid) == null) return reply("false", "Unknown device");
            FAVOURITES.remove(uuid);
            return reply("true", "Device deregistered");
        });
        s.register("push/updatefavourite", r -> {
            String uuid = r.param("uuid");
            if (uuid == null || !DEVICES.containsKey(uuid)) return reply("false", "Unknown device");
            List<String> chips = new ArrayList<>();
            JsonElement list = r.body.get("chipcode");
            if (list != null && list.isJsonArray()) for (JsonElement c : (JsonArray) list) chips.add(c.getAsString());
            FAVOURITES.put(uuid, chips);
            return reply("true", chips.size() + " favourite runners stored");
        });
    }

    /** The registration of a device, or null when it is not registered. */
    public static JsonObject device(String uuid) {
        return DEVICES.get(uuid);
    }

    /** The chip codes a device follows, or null. */
    public static List<String> favourites(String uuid) {
        return FAVOURITES.get(uuid);
    }

    /** The PushPayload of an encrypted request {data, key, iv}; null when it cannot be decrypted. */
    static JsonObject decrypt(PrivateKey privateKey, JsonObject body) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(str(body, "key")));
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                    new IvParameterSpec(str(body, "iv").getBytes(StandardCharsets.UTF_8)));
            String json = new String(aes.doFinal(Base64.getDecoder().decode(str(body, "data"))), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static JsonObject reply(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }
}
