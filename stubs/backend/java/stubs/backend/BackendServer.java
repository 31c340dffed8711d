// Stand-in for the marathon app's event backend, which can't be had here. A small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver + Gson). Each reply is computed from the request and the
// JSON data files in the data directory (see notes/backend-api.md, section 4).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {

    /** Answers one request: return a {@link Reply}, or any object to send as JSON with status 200. */
    public interface Handler { Object handle(Request request) throws Exception; }

    public static final String PORT_PROPERTY = "backend.port";
    public static final String DATA_PROPERTY = "backend.data";
    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_DATA_DIR = "stubs/backend/data";
    /** Sent on every reply, so a later class loader can tell the port is served by this stand-in. */
    private static final String MARK = "X-Backend-Stand-In";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static BackendServer running;

    private final int port;
    private final Path dataDir;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, JsonElement> data = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> downloads = new ConcurrentHashMap<>();
    private HttpServer server;     // null when another class loader's server is serving this port
    private ExecutorService executor;
    private KeyPair keyPair;

    private BackendServer(int port, Path dataDir) {
        this.port = port;
        this.dataDir = dataDir;
        register("MasterData", this::masterData);
        register("Time", this::time);
        register("GenerateToken", this::generateToken);
        register("DownloadCount", this::downloadCount);
        register("FunFact", this::funFact);
        ResultsEndpoints.register(this);
        NewsSocialEndpoints.register(this);
        register("privacy.html", r -> Reply.file("text/html; charset=utf-8", dataDir.resolve("privacy.html")));
        register("map.html", r -> Reply.file("text/html; charset=utf-8", dataDir.resolve("map.html")));
        MediaEndpoints.register(this, dataDir);
        PushEndpoints.register(this);
        CmsEndpoints.register(this);
        TrackingEndpoints.register(this);
        RaceReadyEndpoints.register(this);
        EmojiEndpoints.register(this, dataDir);
        FacebookEndpoints.register(this);
    }

    /**
     * Starts the server once per JVM and returns it; later calls return the same instance. Each
     * Robolectric sandbox loads this class anew: when the port is already served by this stand-in
     * from another class loader, that server is left to serve and an instance without a server of
     * its own is returned ({@link #isServing()} false; its data and key are not the served ones).
     */
    public static synchronized BackendServer start() {
        if (running != null) return running;
        int port = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        BackendServer s = new BackendServer(port, Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA_DIR)));
        s.loadData();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            if (!answersAsStandIn(port)) throw new IllegalStateException("port " + port + " is used by another program", e);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.keyPair = newRsaKeyPair();
        s.server.createContext("/", s::serve);
        s.executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        s.server.setExecutor(s.executor);
        s.server.start();
        running = s;
        return s;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        synchronized (BackendServer.class) { if (running == this) running = null; }
    }

    public static void main(String[] args) {
        BackendServer s = start();
        System.out.println("Backend stand-in on " + s.baseUrl() + " with data from " + s.dataDir.toAbsolutePath());
    }

    public boolean isServing() { return server != null; }
    public int port() { return port; }
    public String baseUrl() { return "http://127.0.0.1:" + port + "/"; }
    /** The served RSA public key, X.509 encoded, Base64 (the Time module "public_key"). */
    public String publicKeyBase64() { return keyPair == null ? null : Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()); }
    /** The private key matching {@link #publicKeyBase64()} (for decrypting push registrations). */
    public PrivateKey privateKey() { return keyPair == null ? null : keyPair.getPrivate(); }
    /** A data file's parsed content, by file name without ".json". */
    public JsonElement data(String name) { return data.get(name); }
    /** Installs recorded by DownloadCount, by uid. */
    public Map<String, JsonObject> downloads() { return downloads; }
    public boolean isIssuedToken(String token) { return token != null && tokens.contains(token); }

    /** Routes requests whose path ends in "/" + pathEnd (e.g. "Time", "push/registerEncrypt"). */
    public void register(String pathEnd, Handler handler) { routes.put(pathEnd, handler); }

    // ---------------------------------------------------------------- endpoints

    /** L5: events of the marathon with their categories, names in the requested language. */
    private Object masterData(Request r) {
        JsonObject event = event(r);
        if (event == null) return Reply.error(404, "Unknown marathonName: " + r.param("marathonName"));
        String lang = lang(r, event);
        JsonArray list = new JsonArray();
        for (JsonElement e : event.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject(), out = new JsonObject();
            out.addProperty("eventId", str(ev, "eventId"));
            out.addProperty("eventName", text(ev.get("eventName"), lang));
            out.addProperty("apiName", str(ev, "apiName"));
            JsonArray cats = new JsonArray();
            for (JsonElement c : ev.getAsJsonArray("categories")) {
                JsonObject cat = new JsonObject();
                cat.addProperty("id", str(c.getAsJsonObject(), "id"));
                cat.addProperty("name", text(c.getAsJsonObject().get("name"), lang));
                cats.add(cat);
            }
            out.add("categoryDetails", cats);
            list.add(out);
        }
        JsonObject reply = new JsonObject();
        reply.add("masterData", list);
        return reply;
    }

    /** L8: race time and config modules; "{base}" in a value becomes this server's base URL. */
    private Object time(Request r) {
        JsonObject event = event(r);
        if (event == null) return Reply.error(404, "Unknown marathonName: " + r.param("marathonName"));
        String lang = lang(r, event);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> m : obj(data.get("modules")).entrySet()) {
            list.add(module(m.getKey(), text(m.getValue(), lang).replace("{base}", baseUrl())));
        }
        list.add(module("public_key", publicKeyBase64()));
        JsonObject reply = new JsonObject();
        reply.addProperty("raceTime", str(event, "raceTime"));
        reply.add("dataList", list);
        return reply;
    }

    /** L6: a token for a known marathon, remembered so later endpoints can check tokenId. */
    private Object generateToken(Request r) {
        JsonObject reply = new JsonObject();
        if (event(r) == null) {
            reply.add("status", status("1", "Unknown marathonName: " + r.param("marathonName")));
            return reply;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        reply.add("status", status("0", "Token generated"));
        reply.addProperty("token", token);
        return reply;
    }

    /** L7: records an install per (encrypted, opaque) uid; every Download field is required. */
    private Object downloadCount(Request r) {
        JsonObject body = r.body;
        for (String f : new String[] {"uid", "platform", "deviceinfo", "version", "OSVersion", "region", "isParticipant", "marathonName"}) {
            if (body == null || str(body, f) == null || str(body, f).isEmpty()) return Reply.json(400, status("1", "Missing " + f));
        }
        if (event(r) == null) return Reply.json(400, status("1", "Unknown marathonName: " + r.param("marathonName")));
        // The app encrypts the device id (Encryptor): AES/CBC, key = the public key text's first 16
        // characters, IV = the first 16 bytes of its first 32 characters.
        String deviceId;
        try {
            String pk = publicKeyBase64();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pk.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Arrays.copyOf(pk.substring(0, 32).getBytes(StandardCharsets.UTF_8), 16)));
            deviceId = new String(cipher.doFinal(Base64.getDecoder().decode(str(body, "uid"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return Reply.json(400, status("1", "uid does not decrypt"));
        }
        body.addProperty("deviceId", deviceId);
        boolean isNew = downloads.putIfAbsent(deviceId, body) == null;
        return status("0", isNew ? "Download counted (" + downloads.size() + " in total)" : "Download already counted");
    }

    /** The fun fact of the day for the marathon: facts in funfacts.json, one a day in turn. */
    private Object funFact(Request r) {
        JsonObject event = event(r);
        JsonArray facts = event == null ? null : obj(data.get("funfacts")).getAsJsonArray(str(event, "marathonName"));
        if (facts == null || facts.size() == 0) return Reply.json(404, status("1", "No fun facts for " + r.param("marathonName")));
        JsonObject reply = new JsonObject();
        reply.add("status", status("0", "OK"));
        reply.addProperty("title", "Did you know?");
        reply.addProperty("funFact", facts.get((int) (System.currentTimeMillis() / 86_400_000L % facts.size())).getAsString());
        return reply;
    }

    // ---------------------------------------------------------------- helpers for handlers

    /** The event in event.json whose marathonName or one of its aliases matches (ignoring case). */
    private JsonObject event(Request r) {
        String name = r.param("marathonName");
        JsonObject event = obj(data.get("event"));
        if (name == null || event == null) return null;
        if (name.equalsIgnoreCase(str(event, "marathonName"))) return event;
        JsonArray aliases = event.getAsJsonArray("aliases");
        if (aliases != null) for (JsonElement a : aliases) if (name.equalsIgnoreCase(a.getAsString())) return event;
        return null;
    }

    /** The requested language if the event has it, else the event's first language. */
    private static String lang(Request r, JsonObject event) {
        JsonArray langs = event.getAsJsonArray("lang");
        String lang = r.param("lang");
        for (JsonElement l : langs) if (l.getAsString().equalsIgnoreCase(lang)) return l.getAsString();
        return langs.get(0).getAsString();
    }

    /** A plain string, or {lang: text} picked by language (falling back to "en", then any). */
    private static String text(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonObject()) return e.getAsString();
        JsonObject o = e.getAsJsonObject();
        JsonElement t = o.has(lang) ? o.get(lang) : o.has("en") ? o.get("en") : o.entrySet().iterator().next().getValue();
        return t.getAsString();
    }

    private static JsonObject module(String tag, String value) {
        JsonObject m = new JsonObject();
        m.addProperty("tag_name", tag);
        m.addProperty("value", value);
        return m;
    }

    public static JsonObject status(String code, String message) {
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("message", message);
        return s;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(JsonElement e) { return e != null && e.isJsonObject() ? e.getAsJsonObject() : null; }

    // ---------------------------------------------------------------- plumbing

    private void loadData() {
        if (!Files.isDirectory(dataDir)) throw new IllegalStateException("no backend data directory " + dataDir.toAbsolutePath());
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataDir, "*.json")) {
            for (Path f : files) {
                String name = f.getFileName().toString();
                data.put(name.substring(0, name.length() - 5), JsonParser.parseString(Files.readString(f)));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read backend data in " + dataDir, e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request request = new Request(ex);
            Handler handler = route(request.path);
            Object out = handler == null ? Reply.error(404, "No endpoint for " + request.path) : handler.handle(request);
            reply = out instanceof Reply ? (Reply) out : Reply.json(200, out);
        } catch (Exception e) {
            reply = Reply.error(e instanceof IllegalArgumentException ? 400 : 500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.getResponseHeaders().set(MARK, "event-backend");
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (var os = ex.getResponseBody()) { os.write(reply.body); }
    }

    /** The handler whose registered path end is the longest one matching the path's end. */
    private Handler route(String path) {
        String best = null;
        for (String end : routes.keySet()) {
            if ((path.endsWith("/" + end) || path.equals(end)) && (best == null || end.length() > best.length())) best = end;
        }
        return best == null ? null : routes.get(best);
    }

    private static boolean answersAsStandIn(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) URI.create("http://127.0.0.1:" + port + "/").toURL().openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            c.getResponseCode();
            return c.getHeaderField(MARK) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static KeyPair newRsaKeyPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: method, path, query parameters, and the JSON body (null when absent). */
    public static final class Request {
        public final String method, path, rawBody;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final JsonObject body;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            try (InputStream in = ex.getRequestBody()) { rawBody = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
            JsonElement json = rawBody.isBlank() ? null : parse(rawBody);
            body = json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
        }

        private static JsonElement parse(String s) {
            try { return JsonParser.parseString(s); } catch (RuntimeException e) { throw new IllegalArgumentException("body is not JSON"); }
        }

        /** A body field (POST) or else a query parameter (GET); null when absent. */
        public String param(String name) {
            String v = str(body, name);
            return v != null ? v : query.get(name);
        }
    }

    /** A reply: status, content type and bytes. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) { this.status = status; this.contentType = contentType; this.body = body; }

        public static Reply json(int status, Object body) {
            String s = body instanceof JsonElement ? GSON.toJson((JsonElement) body) : GSON.toJson(body);
            return new Reply(status, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("error", message);
            return json(status, o);
        }

        public static Reply file(String contentType, Path file) throws IOException {
            return Files.isRegularFile(file) ? new Reply(200, contentType, Files.readAllBytes(file)) : error(404, "No file " + file.getFileName());
        }
    }
}
