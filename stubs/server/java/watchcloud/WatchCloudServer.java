/*
 * Answers the watch app's cloud API on the loopback address with no watch, mail service or SMS
 * service behind it, whereas the real cloud commands real watches. Verification codes and command
 * values are only kept in memory, where lastEmailCode, lastSmsCode and lastCommand read them back.
 * What the watches report (positions, steps, heart and blood readings, sleep, alerts, text
 * messages, pictures and chat) comes from the seed's series, placed relative to the start time,
 * and from what the app uploads. Afterwards only SendCommand adds readings, and only for a few
 * codes. Pictures, voice files and the update package are generated bytes, not camera shots,
 * recordings or a real app build.
 */
package watchcloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the watch cloud server (the cloud that commands real watches and can't be had here).
 * A small HTTP server on 127.0.0.1: every API call is POST /api/&lt;Path&gt; with a JSON body and a Token header;
 * stored files are served at GET /files/&lt;name&gt;, the app's update at the seed's DownloadUrl (/download/...), the
 * help pages at GET /Privacy/&lt;page&gt;.html and the call-package page at GET /H5Login/AutoLogin. State lives in
 * memory and starts, on every start, from /watchcloud/seed.json (accounts and what the watches report). Answers are
 * computed from requests and that state.
 */
public class WatchCloudServer {

    /** One API path: gets the request, answers the JSON to send. */
    interface Api {
        JsonElement call(Req q) throws Exception;
    }

    /** A parsed API request: body, token, the token's user (when the path needs one), and its hour offset. */
    static final class Req {
        JsonObject b;
        String token;
        int uid;
        JsonObject user;
        double tz;
    }

    private static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long DAY = 86400000L, ONLINE_MS = 20 * 60000L;
    private static final String[] DEV_STR = {"SerialNumber", "NickName", "Name", "Type", "Sim", "MainPhone", "DeviceParams",
            "HomeFx", "Functions", "ExpireDate", "ActiveDate", "Icon", "Protocol", "KSoftVersion", "IMSI", "SaleServiceName",
            "SaleServicePhone", "SaleServiceInfo", "AfterSaleService"};
    private static final String[] DEV_INT = {"Id", "TypeValue", "Model", "DeviceType", "Battery", "Signal", "Satellite",
            "WechatType", "IsActivation", "MarkerColor", "VaildateDays", "Openlamp", "Radius"};
    private static final String[] PROFILE_STR = {"Sim", "Nickname", "CellPhone", "CellPhone2", "Class", "Address", "Remark",
            "Avatar", "IDnumber", "School", "Grade", "Birthday", "Breed", "Area", "Condition", "Drug", "Allergic", "Height",
            "Weight", "BloodType", "Notes", "UpdateTime"};
    /** The help pages the app opens in its web view (About, and Instructions on the My tab): file, heading, line. */
    private static final String[][] PAGES = {{"jjr_yhfw.html", "User service agreement", "Using the app and its watch service means you accept these terms."},
            {"jjr_yszc.html", "Privacy policy", "Your account, your watches' positions and health data are kept only to run the watch service."},
            {"jjr_czsmad.html", "Instructions", "Add a watch by scanning the code on its box, then find it on the home map."}};
    private static final String[] LIMITS = {"MaxBlood", "MinBlood", "MaxBloodTwo", "MinBloodTwo", "MaxHeartRate", "MinHeartRate"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Api> open = new HashMap<>(), auth = new HashMap<>();
    private final Random rnd = new Random();
    private HttpServer server;
    private ExecutorService pool;
    private int port;
    private long now;
    private int nextId = 1000;

    private final Map<Integer, JsonObject> users = new LinkedHashMap<>(), devices = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>(), replaced = new HashMap<>();
    private final Map<String, String[]> emailCodes = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<JsonObject> bindings = new ArrayList<>(), requests = new ArrayList<>(), fences = new ArrayList<>();
    private final Map<String, List<JsonObject>> recs = new HashMap<>();
    private final Map<Integer, List<JsonObject>> commands = new HashMap<>();
    private final Map<Integer, Map<Integer, long[]>> appState = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonObject seed;

    public static WatchCloudServer start(int port) {
        try {
            WatchCloudServer s = new WatchCloudServer();
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.port = s.server.getAddress().getPort();
            s.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "watchcloud");
                t.setDaemon(true);
                return t;
            });
            s.server.setExecutor(s.pool);
            s.routes();
            s.load();
            s.server.createContext("/", s::exchange);
            s.server.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("watch cloud stand-in did not start", e);
        }
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last e-mail code issued for this address (what the person would read in their mail), or null. */
    public synchronized String lastEmailCode(String address) {
        return lastCodes.get(address == null ? "" : address.trim().toLowerCase());
    }

    /** The last SMS code issued for this number (what the person would read in the SMS), or null. */
    public synchronized String lastSmsCode(String zone, String phone) {
        return lastCodes.get(zone + " " + phone);
    }

    /** The value the watch last received under this command code (what a person would see on the watch), or null. */
    public synchronized String lastCommand(int deviceId, String code) {
        return sent.get(deviceId + "/" + code);
    }

    public static void main(String[] args) throws InterruptedException {
        WatchCloudServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("watch cloud stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/download/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.startsWith("/files/") ? path.substring(7) : path);
                }
                String n = path.toLowerCase();
                send(ex, data == null ? 404 : 200, n.endsWith(".amr") ? "audio/amr" : n.endsWith(".png") ? "image/png"
                        : n.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : n.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", data == null ? new byte[0] : data);
                return;
            }
            if (path.startsWith("/Privacy/")) {
                String page = null;
                for (String[] pg : PAGES) if (path.equals("/Privacy/" + pg[0])) page = "<html><body><h1>" + pg[1] + "</h1><p>" + pg[2] + "</p></body></html>";
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/H5Login/AutoLogin")) {
                String[] page;
                synchronized (this) {
                    page = payPage(ex.getRequestURI().getRawQuery());
                }
                send(ex, Integer.parseInt(page[0]), "text/html; charset=utf-8", page[1].getBytes(StandardCharsets.UTF_8));
                return;
            }
            String p = path.startsWith("/api/") ? path.substring(5) : path;
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
            JsonElement body = null;
            try {
                body = new JsonParser().parse(new String(bo.toByteArray(), StandardCharsets.UTF_8));
            } catch (RuntimeException ignored) {
                // a body that is not JSON counts as an empty one
            }
            Req q = new Req();
            q.b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            String h = ex.getRequestHeaders().getFirst("Token");
            q.token = h != null && !h.isEmpty() ? h : s(q.b, "Token");
            int code = 200;
            JsonElement out;
            synchronized (this) {
                now = System.currentTimeMillis();
                q.tz = q.b.has("TimeOffset") && !s(q.b, "TimeOffset").isEmpty() ? d(q.b, "TimeOffset")
                        : TimeZone.getDefault().getOffset(now) / 3600000.0;
                Api a = open.get(p), t = auth.get(p);
                Integer uid = tokens.get(q.token);
                if (!"POST".equals(ex.getRequestMethod()) || a == null && t == null) {
                    code = 404;
                    out = obj("State", 404, "Message", "Unknown path " + p);
                } else if (a == null && uid == null) {
                    out = fail(1102, "Not logged in or the session has expired, please log in again");
                    if (p.equals("Device/PersonDeviceList")) code = 401;
                } else {
                    if (uid != null) {
                        q.uid = uid;
                        q.user = users.get(uid);
                    }
                    out = (a != null ? a : t).call(q);
                }
            }
            send(ex, code, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8",
                        gson.toJson(obj("State", 500, "Message", "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The call-package page the app opens for a watch whose calls are not paid (?token=...&imei=...): the watch of
     * that user found by its serial. Billing is a stand-in too: it answers unpaid, and nothing marks a watch paid.
     */
    private String[] payPage(String query) throws java.io.UnsupportedEncodingException {
        Map<String, String> a = new HashMap<>();
        for (String kv : (query == null ? "" : query).split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) a.put(kv.substring(0, e), java.net.URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
        Integer uid = tokens.get(a.get("token"));
        Req q = new Req();
        q.uid = uid == null ? 0 : uid;
        q.b = obj("Imei", a.get("imei"));
        JsonObject dv = uid == null ? null : myDevice(q, "Imei");
        String msg = uid == null ? "Your session has expired, please log in again."
                : dv == null ? "No watch " + a.get("imei") + " is bound to your account."
                : (s(dv, "NickName").isEmpty() ? s(dv, "SerialNumber") : s(dv, "NickName")) + " (" + s(dv, "SerialNumber")
                + "): the video and voice call package is not paid.";
        return new String[]{uid == null ? "401" : dv == null ? "404" : "200",
                "<html><head><title>Call package</title></head><body><h1>Call package</h1><p>" + msg + "</p></body></html>"};
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    // ---------------------------------------------------------------- JSON and time helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k).trim();
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return "true".equals(v) ? 1 : 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static long t(JsonObject o) {
        return o.get("t").getAsLong();
    }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return v.equals("true") || v.equals("1");
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) put(o, (String) kv[n], kv[n + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v == null ? "" : String.valueOf(v));
    }

    static JsonObject ok(String msg) {
        return obj("State", 0, "Message", msg);
    }

    /** A failure answer; it carries empty lists so that screens reading Items never meet null. */
    static JsonObject fail(int state, String msg) {
        return obj("State", state, "Message", msg, "Items", new JsonArray(), "SleepItems", new JsonArray());
    }

    static JsonObject list(String key, List<JsonObject> items, String msg) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return obj("State", items.isEmpty() ? 100 : 0, "Message", items.isEmpty() ? "No data" : msg, key, a);
    }

    static String fmt(long t, double tz) {
        return LocalDateTime.ofEpochSecond(Math.floorDiv(t, 1000L) + Math.round(tz * 3600), 0, ZoneOffset.UTC).format(F);
    }

    static String utc(long t) {
        return fmt(t, 0);
    }

    /** Parses "yyyy-MM-dd[ HH:mm[:ss]]" taken in the given hour offset; dflt when it can't. */
    static long parse(String v, double tz, long dflt) {
        String x = v.trim().replace('T', ' ').replace('/', '-');
        if (x.length() == 10) x += " 00:00:00";
        else if (x.length() == 16) x += ":00";
        else if (x.length() > 19) x = x.substring(0, 19);
        try {
            return (LocalDateTime.parse(x, F).toEpochSecond(ZoneOffset.UTC) - Math.round(tz * 3600)) * 1000;
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static long dayStart(long t, double tz) {
        long off = Math.round(tz * 3600000);
        return Math.floorDiv(t + off, DAY) * DAY - off;
    }

    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), c = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * c * c));
    }

    /** WGS-84 to the GCJ-02 map datum used by maps of mainland China; other places stay as they are. */
    static double[] gcj(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) return new double[]{lat, lng};
        double pi = Math.PI, a = 6378245.0, ee = 0.00669342162296594323, x = lng - 105, y = lat - 35;
        double w = (20 * Math.sin(6 * x * pi) + 20 * Math.sin(2 * x * pi)) * 2 / 3;
        double dLat = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + w
                + (20 * Math.sin(y * pi) + 40 * Math.sin(y / 3 * pi)) * 2 / 3 + (160 * Math.sin(y / 12 * pi) + 320 * Math.sin(y * pi / 30)) * 2 / 3;
        double dLng = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + w
                + (20 * Math.sin(x * pi) + 40 * Math.sin(x / 3 * pi)) * 2 / 3 + (150 * Math.sin(x / 12 * pi) + 300 * Math.sin(x / 30 * pi)) * 2 / 3;
        double rad = lat / 180 * pi, m = 1 - ee * Math.sin(rad) * Math.sin(rad), sm = Math.sqrt(m);
        return new double[]{lat + dLat * 180 / (a * (1 - ee) / (m * sm) * pi), lng + dLng * 180 / (a / sm * Math.cos(rad) * pi)};
    }

    static List<Integer> ids(String csv) {
        List<Integer> r = new ArrayList<>();
        for (String x : csv.split(",")) if (x.trim().matches("-?\\d+")) r.add(Integer.parseInt(x.trim()));
        return r;
    }

    static boolean in(JsonObject o, String k, int uid) {
        return s(o, k).contains("," + uid + ",");
    }

    static void mark(JsonObject o, String k, int uid) {
        if (!in(o, k, uid)) o.addProperty(k, (s(o, k).isEmpty() ? "," : s(o, k)) + uid + ",");
    }

    // ---------------------------------------------------------------- generated media

    /** A picture of the given colour with a lighter disc, as a watch camera or avatar would give. */
    static byte[] png(int w, int h, int rgb) {
        java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int lite = ((((rgb >> 16) & 255) + 255) / 2 << 16) | ((((rgb >> 8) & 255) + 255) / 2 << 8) | (((rgb & 255) + 255) / 2);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                im.setRGB(x, y, Math.hypot(x - w / 2.0, y - h / 2.0) < Math.min(w, h) / 3.0 ? lite : rgb);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(im, "png", bo);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bo.toByteArray();
    }

    /** An AMR-NB file of the given length made of no-data frames (50 per second). */
    static byte[] amr(int seconds) {
        byte[] head = "#!AMR\n".getBytes(StandardCharsets.US_ASCII), a = new byte[head.length + Math.max(1, seconds) * 50];
        System.arraycopy(head, 0, a, 0, head.length);
        for (int n = head.length; n < a.length; n++) a[n] = 0x7C;
        return a;
    }

    /** An update package: a zip whose manifest entry names the app and the version. */
    static byte[] apk(String version) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(bo)) {
            z.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
            z.write(("<manifest package=\"com.melveto.zszd\" android:versionName=\"" + version + "\"/>").getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bo.toByteArray();
    }

    private String url(String name) {
        return baseUrl() + "/files/" + name;
    }

    /** Stores a Base64 upload (a data: prefix is allowed) under a new name and answers its URL, or null. */
    private String saveBase64(String data, String stem) {
        String v = data.contains(",") && data.startsWith("data:") ? data.substring(data.indexOf(',') + 1) : data;
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(v);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) return null;
        String name = stem + "_" + (nextId++) + (bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
        files.put(name, bytes);
        return url(name);
    }

    // ---------------------------------------------------------------- seed

    private void load() throws Exception {
        try (InputStream in = WatchCloudServer.class.getResourceAsStream("/watchcloud/seed.json")) {
            if (in == null) throw new IllegalStateException("resource /watchcloud/seed.json is missing");
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        now = System.currentTimeMillis();
        for (String k : new String[]{"pos", "steps", "heart", "blood", "sleep", "alert", "sms", "photo", "chat"})
            recs.put(k, new ArrayList<>());
        JsonObject version = seed.getAsJsonObject("version");
        files.put(s(version, "DownloadUrl"), apk(s(version, "VersionNo")));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            int id = i(u, "UserId");
            files.put("user" + id + ".png", png(96, 96, 0x3c7dd9 + id * 0x251a07 & 0xffffff));
            u.addProperty("Avatar", url("user" + id + ".png"));
            users.put(id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("apps")) {
            String img = s(e.getAsJsonObject(), "AppImg");
            files.put(img, png(64, 64, 0x2f9e6e + i(e.getAsJsonObject(), "Id") * 0x40207 & 0xffffff));
        }
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            JsonObject dv = e.getAsJsonObject().deepCopy();
            int id = i(dv, "Id");
            files.put("dev" + id + ".png", png(96, 96, 0xe0803a + id * 0x13071f & 0xffffff));
            dv.addProperty("Avatar", url("dev" + id + ".png"));
            devices.put(id, dv);
            List<JsonObject> cmds = new ArrayList<>();
            JsonElement set = seed.getAsJsonObject("commandSets").get(s(dv, "commands"));
            if (set != null) for (JsonElement c : set.getAsJsonArray()) cmds.add(c.getAsJsonObject().deepCopy());
            commands.put(id, cmds);
            if (dv.has("bindings")) for (JsonElement bi : dv.getAsJsonArray("bindings")) {
                JsonObject x = bi.getAsJsonObject();
                bind(id, i(x, "UserId"), b(x, "IsAdmin"), s(x, "RelationName"));
            }
            if (dv.has("fences")) for (JsonElement f : dv.getAsJsonArray("fences")) fences.add(fence(f.getAsJsonObject(), id, nextId++));
            for (JsonObject r : expand(dv, "positions")) add("pos", id, obj("lat", d(r, "lat"), "lng", d(r, "lng"), "type", i(r, "type")), t(r));
            for (JsonObject r : expand(dv, "steps")) add("steps", id, obj("steps", i(r, "steps")), t(r));
            for (JsonObject r : expand(dv, "heart")) add("heart", id, obj("bpm", i(r, "bpm")), t(r));
            for (JsonObject r : expand(dv, "blood")) add("blood", id, obj("sys", i(r, "sys"), "dia", i(r, "dia")), t(r));
            for (JsonObject r : expand(dv, "sleep")) {
                long start = at(i(r, "daysAgo") + 1, s(r, "start")), total = (t(r) - start) / 1000;
                long deep = Math.min(i(r, "deepMin") * 60L, total * 3 / 5);
                add("sleep", id, obj("start", start, "total", total, "deep", deep), t(r));
            }
            for (JsonObject r : expand(dv, "alerts")) add("alert", id, obj("name", s(r, "name"), "message", s(r, "message")), t(r));
            for (JsonObject r : expand(dv, "sms")) add("sms", id, obj("from", s(r, "from"), "body", s(r, "body")), t(r));
            for (JsonObject r : expand(dv, "photos")) {
                JsonObject p = add("photo", id, new JsonObject(), t(r));
                files.put("p" + i(p, "id") + ".png", png(320, 240, Integer.parseInt(s(r, "color").replace("#", ""), 16)));
                p.addProperty("file", "p" + i(p, "id") + ".png");
            }
            for (JsonObject r : expand(dv, "chat")) {
                JsonObject m = add("chat", id, obj("chatType", i(r, "chatType"), "from", i(r, "from"), "peer", i(r, "user"),
                        "Type", i(r, "type"), "Content", s(r, "content"), "Long", i(r, "long"), "readAll", b(r, "read")), t(r));
                if (i(r, "type") == 1) {
                    m.addProperty("file", "v" + i(m, "id") + ".amr");
                    files.put(s(m, "file"), amr(i(r, "long")));
                }
                m.addProperty("IdentityID", "v" + i(m, "id"));
            }
        }
    }

    /** Seed time: minutesAgo, or daysAgo + at "HH:mm" in this machine's zone; today's times are spread over the past part of today. */
    private long at(int daysAgo, String hhmm) {
        ZoneId z = ZoneId.systemDefault();
        long mid = LocalDate.now(z).minusDays(daysAgo).atStartOfDay(z).toInstant().toEpochMilli();
        String[] p = (hhmm.isEmpty() ? "12:00" : hhmm).split(":");
        double frac = (Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1])) / 1440.0;
        return mid + (long) (frac * (daysAgo == 0 ? now - mid : DAY));
    }

    /** Unfolds a seed series: parallel arrays per entry, crossed with "days" when given. */
    private List<JsonObject> expand(JsonObject dv, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (!dv.has(key)) return out;
        for (JsonElement se : dv.getAsJsonArray(key)) {
            JsonObject sp = se.getAsJsonObject();
            JsonElement k = sp.has("at") ? sp.get("at") : sp.get("minutesAgo");
            int n = k != null && k.isJsonArray() ? k.getAsJsonArray().size() : 1;
            JsonArray days = sp.has("days") ? sp.getAsJsonArray("days") : null;
            for (int di = 0; di < (days == null ? 1 : days.size()); di++)
                for (int j = 0; j < n; j++) {
                    JsonObject r = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : sp.entrySet())
                        if (!e.getKey().equals("days"))
                            r.add(e.getKey(), e.getValue().isJsonArray() ? e.getValue().getAsJsonArray().get(j) : e.getValue());
                    if (days != null) r.add("daysAgo", days.get(di));
                    r.addProperty("t", r.has("minutesAgo") ? now - (long) (d(r, "minutesAgo") * 60000) : at(i(r, "daysAgo"), s(r, "at")));
                    out.add(r);
                }
        }
        return out;
    }

    private JsonObject add(String kind, int dev, JsonObject r, long t) {
        r.addProperty("id", nextId++);
        r.addProperty("dev", dev);
        r.addProperty("t", t);
        recs.get(kind).add(r);
        return r;
    }

    // ---------------------------------------------------------------- state look-ups

    private List<JsonObject> of(String kind, int dev, long from, long to) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : recs.get(kind)) if (i(o, "dev") == dev && t(o) >= from && t(o) < to) r.add(o);
        r.sort(Comparator.comparingLong(WatchCloudServer::t));
        return r;
    }

    private JsonObject last(String kind, int dev) {
        List<JsonObject> r = of(kind, dev, Long.MIN_VALUE, now + 1);
        return r.isEmpty() ? null : r.get(r.size() - 1);
    }

    private JsonObject bind(int dev, int uid, boolean admin, String relation) {
        JsonObject g = obj("UserGroupId", nextId++, "DeviceId", dev, "UserId", uid, "IsAdmin", admin, "RelationName", relation);
        bindings.add(g);
        return g;
    }

    private JsonObject binding(int dev, int uid) {
        for (JsonObject g : bindings) if (i(g, "DeviceId") == dev && i(g, "UserId") == uid) return g;
        return null;
    }

    private JsonObject owner(int dev) {
        for (JsonObject g : bindings) if (i(g, "DeviceId") == dev && b(g, "IsAdmin")) return g;
        return null;
    }

    private List<JsonObject> bindingsOf(String key, int id) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject g : bindings) if (i(g, key) == id) r.add(g);
        return r;
    }

    /** The device the caller is bound to, named by the body field key (an Id or, for Imei/SerialNumber/KeyWord, a serial). */
    private JsonObject myDevice(Req q, String key) {
        JsonObject dv = null;
        String v = s(q.b, key).trim();
        if (key.equals("Imei") || key.equals("SerialNumber") || key.equals("KeyWord")) {
            for (JsonObject x : devices.values()) if (s(x, "SerialNumber").equals(v)) dv = x;
        } else dv = devices.get(i(q.b, key));
        return dv != null && binding(i(dv, "Id"), q.uid) != null ? dv : null;
    }

    private JsonObject findUser(String name) {
        for (JsonObject u : users.values())
            if (!name.isEmpty() && (name.equalsIgnoreCase(s(u, "LoginName")) || name.equalsIgnoreCase(s(u, "Email")) || name.equals(s(u, "CellPhone"))))
                return u;
        return null;
    }

    private void revoke(int uid) {
        users.get(uid).addProperty("RegId", "");
        tokens.entrySet().removeIf(e -> {
            if (e.getValue() == uid) replaced.put(e.getKey(), uid);
            return e.getValue() == uid;
        });
    }

    private JsonObject userItem(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"Username", "LoginName", "Timezone", "Avatar", "Email", "CellPhone", "Gender"}) o.addProperty(k, s(u, k));
        put(o, "UserId", i(u, "UserId"));
        put(o, "DeviceCount", bindingsOf("UserId", i(u, "UserId")).size());
        put(o, "CodeUrl", baseUrl() + "/app");
        put(o, "ThirdID", "");
        put(o, "ThirdType", -1);
        return o;
    }

    private JsonObject createUser(String login, String pass, String name, String email, String phone) {
        int id = 1;
        while (users.containsKey(id)) id++;
        files.put("user" + id + ".png", png(96, 96, 0x3c7dd9 + id * 0x251a07 & 0xffffff));
        JsonObject u = obj("UserId", id, "LoginName", login, "Password", pass, "Username", name.isEmpty() ? login : name,
                "Email", email, "CellPhone", phone, "Timezone", "", "Avatar", url("user" + id + ".png"));
        users.put(id, u);
        return u;
    }

    private boolean online(int dev) {
        JsonObject p = last("pos", dev);
        return p != null && now - t(p) <= ONLINE_MS;
    }

    private boolean unread(JsonObject m, int uid) {
        return i(m, "from") != uid && !b(m, "readAll") && !in(m, "readBy", uid);
    }

    private boolean visible(JsonObject m, int uid) {
        return !in(m, "hidden", uid) && (i(m, "chatType") != 1 || i(m, "peer") == uid);
    }

    private int steps(int dev, long from, long to) {
        int n = 0;
        for (JsonObject r : of("steps", dev, from, to)) n += i(r, "steps");
        return n;
    }

    static double km(int steps) {
        return Math.round(steps * 0.06) / 100.0;
    }

    static double kcal(int steps) {
        return Math.round(steps * 0.4) / 10.0;
    }

    /** The device as PersonDeviceList / PersonTracking show it to this user. */
    private JsonObject devItem(JsonObject dv, int uid) {
        int id = i(dv, "Id");
        JsonObject it = new JsonObject();
        for (String k : DEV_STR) it.addProperty(k, s(dv, k));
        for (String k : DEV_INT) put(it, k, i(dv, k));
        for (String k : new String[]{"IsNetCall", "IsMonitor", "Wear", "QuickListen", "NewVer", "IllegalSim", "SimChange"}) put(it, k, b(dv, k));
        it.add("HealthConfig", dv.has("HealthConfig") ? dv.get("HealthConfig").deepCopy()
                : obj("Step", false, "HeartRate", false, "Sleep", false, "BloodPressure", false, "BloodSugar", false));
        it.add("FenceConfig", dv.has("FenceConfig") ? dv.get("FenceConfig").deepCopy()
                : obj("IsNeedSwitch", false, "Maximum", 0, "AlarmType", "3", "Period", false));
        JsonArray third = new JsonArray();
        third.add(obj("ThirdType", 2, "ClientId", "yx" + s(dv, "SerialNumber")));
        it.add("ThirdVideoList", third);
        put(it, "Avatar", s(dv, "Avatar"));
        JsonObject p = last("pos", id);
        double[] g = p == null ? new double[]{0, 0} : gcj(d(p, "lat"), d(p, "lng"));
        put(it, "Status", online(id) ? 1 : 0);
        put(it, "DeviceUtcTime", p == null ? "" : utc(t(p)));
        put(it, "LastCommunication", p == null ? "" : utc(t(p)));
        put(it, "OLat", p == null ? 0 : d(p, "lat"));
        put(it, "OLng", p == null ? 0 : d(p, "lng"));
        put(it, "Latitude", g[0]);
        put(it, "Longitude", g[1]);
        put(it, "PositionType", p == null ? 0 : i(p, "type"));
        put(it, "Speed", 0);
        put(it, "Course", 0);
        JsonObject mine = binding(id, uid), own = owner(id);
        put(it, "UserGroupId", mine == null ? 0 : i(mine, "UserGroupId"));
        put(it, "IsShared", mine == null || !b(mine, "IsAdmin"));
        put(it, "OriginalUserId", own == null ? 0 : i(own, "UserId"));
        put(it, "WatchUserCount", bindingsOf("DeviceId", id).size());
        int voice = 0, single = 0, group = 0;
        for (JsonObject m : of("chat", id, Long.MIN_VALUE, Long.MAX_VALUE))
            if (visible(m, uid) && unread(m, uid)) {
                if (i(m, "Type") == 1) voice++;
                if (i(m, "chatType") == 1) single++;
                else group++;
            }
        put(it, "NewVoiceCount", voice);
        put(it, "NewSingleChatCount", single);
        put(it, "NewGroupChatCount", group);
        put(it, "Steps", steps(id, dayStart(now, TimeZone.getDefault().getOffset(now) / 3600000.0), now + 1));
        return it;
    }

    private JsonObject fence(JsonObject f, int dev, int id) {
        JsonObject o = obj("FenceId", id, "DeviceId", dev, "FenceType", 1, "IsDeviceFence", false);
        for (String k : new String[]{"FenceName", "Latitude", "Longitude", "Address", "StartTime", "EndTime"}) put(o, k, s(f, k));
        put(o, "Radius", f.has("Radius") ? i(f, "Radius") : 100);
        put(o, "AlarmType", f.has("AlarmType") ? i(f, "AlarmType") : 3);
        put(o, "InUse", !f.has("InUse") || b(f, "InUse"));
        return o;
    }

    private JsonObject healthLimits(JsonObject dv) {
        if (!dv.has("healthLimits"))
            dv.add("healthLimits", obj("MaxBlood", 90, "MinBlood", 140, "MaxBloodTwo", 60, "MinBloodTwo", 90, "MaxHeartRate", 100, "MinHeartRate", 60));
        return dv.getAsJsonObject("healthLimits");
    }

    private JsonObject profile(JsonObject dv, int uid) {
        JsonObject p = dv.has("profile") ? dv.getAsJsonObject("profile") : new JsonObject();
        JsonObject o = new JsonObject();
        for (String k : PROFILE_STR) o.addProperty(k, s(p, k));
        for (String k : new String[]{"Organ", "MarkerColor", "Gender", "Age"}) put(o, k, i(p, k));
        put(o, "DeviceID", i(dv, "Id"));
        put(o, "UserId", uid);
        put(o, "Nickname", s(dv, "NickName"));
        put(o, "Sim", s(dv, "Sim"));
        put(o, "Avatar", s(dv, "Avatar"));
        String bd = s(p, "Birthday");
        put(o, "Birthday", bd.length() < 10 ? "2010-01-01 00:00:00" : bd.length() == 10 ? bd + " 00:00:00" : bd);
        return o;
    }

    // ---------------------------------------------------------------- routes

    private void on(boolean needsToken, String path, Api a) {
        (needsToken ? auth : open).put(path, a);
    }

    private void routes() {
        routesUser();
        routesDevice();
        routesShare();
        routesPlace();
        routesFiles();
        routesCommand();
        routesHealth();
    }

    private void routesUser() {
        on(false, "User/Login", q -> {
            JsonObject u = findUser(s(q.b, "Name").trim());
            if (u == null || !s(u, "Password").equals(s(q.b, "Pass"))) return fail(1, "Wrong login name or password");
            if (b(u, "Disabled")) return fail(99, "This account has been closed");
            revoke(i(u, "UserId"));
            String tok = UUID.randomUUID().toString().replace("-", "");
            tokens.put(tok, i(u, "UserId"));
            u.addProperty("RegId", s(q.b, "RegId"));
            JsonObject item = userItem(u);
            item.addProperty("Token", tok);
            JsonArray third = new JsonArray();
            third.add(obj("ThirdType", "2", "ThirdUserName", "yxu" + i(u, "UserId"), "ThirdUserPwd", tok));
            return obj("State", 0, "Message", "Logged in", "AccessToken", tok, "LoginType", 0, "IsFirstLogin", false,
                    "Item", item, "ThirdVideoList", third);
        });
        on(false, "User/CheckSso", q -> {
            // the session is the phone's (by its push id) that signed in last for this user, whichever token it still holds
            JsonObject u = users.get(i(q.b, "UserId"));
            boolean good = u != null && !s(q.b, "RegId").isEmpty() && s(q.b, "RegId").equals(s(u, "RegId"));
            return good ? ok("Session valid") : obj("State", -1, "Message",
                    replaced.containsKey(q.token) ? "This session was replaced (new login or password change), please log in again" : "Session invalid, please log in");
        });
        on(false, "User/Logout", q -> {
            Integer uid = tokens.remove(q.token);
            if (uid != null) users.get(uid).addProperty("RegId", "");
            return ok("Logged out");
        });
        on(false, "User/Register", q -> {
            String login = s(q.b, "LoginName").trim(), pass = s(q.b, "Password");
            if (login.isEmpty() || pass.isEmpty()) return fail(1, "Login name and password are required");
            if (findUser(login) != null) return fail(1, "This account already exists");
            if (!takeCode(smsKey(q.b, login), "sms", s(q.b, "SMSCode"))) return fail(1, "Wrong or expired verification code");
            JsonObject u = createUser(login, pass, s(q.b, "Username").trim(), s(q.b, "Email"), login.matches("\\+?\\d+") ? login : "");
            JsonObject user = userItem(u);
            return obj("State", 0, "Message", "Registered", "AccessToken", "", "User", user);
        });
        on(false, "User/SendCodeForEmail", q -> {
            String mail = s(q.b, "LoginName").trim().toLowerCase();
            int type = q.b.has("codeType") ? i(q.b, "codeType") : 1;
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(1, "Please enter a valid e-mail address");
            if (type == 1 && findUser(mail) != null) return fail(1, "This e-mail is already registered");
            if (type != 1 && findUser(mail) == null) return fail(1, "No account uses this e-mail");
            String code = String.format("%06d", rnd.nextInt(1000000));
            // Nothing is mailed, unlike a real sign-up or reset service. The six-digit code stays
            // in emailCodes for 15 minutes, and takeCode removes it on first use. The type is "1"
            // for registering and "3" for a reset. The code is also kept in lastCodes, so
            // lastEmailCode can hand it over.
            emailCodes.put(mail, new String[]{code, type == 1 ? "1" : "3", String.valueOf(now + 15 * 60000L)});
            lastCodes.put(mail, code);
            return ok("A verification code was sent to " + mail);
        });
        // the SMS service: the SMS stand-in (cn.smssdk) has this server issue the code it texts, as Register and reset check it
        on(false, "SmsCode/Send", q -> {
            String key = smsKey(q.b, s(q.b, "Phone")), code = String.format("%04d", rnd.nextInt(10000));
            if (!key.matches("\\d+ \\d{5,15}")) return fail(457, "Not a phone number");
            // No text message goes out. The four-digit code is stored under "zone phone" with the
            // type "sms" for takeCode, and under the same key in lastCodes for lastSmsCode. A key
            // such as "86 13800000000" passes the digit check, while a blank zone fails it.
            emailCodes.put(key, new String[]{code, "sms", String.valueOf(now + 15 * 60000L)});
            lastCodes.put(key, code);
            return ok("A verification code was sent to +" + key);
        });
        on(false, "User/RegisterEmail", q -> {
            String mail = s(q.b, "LoginName").trim().toLowerCase();
            if (findUser(mail) != null) return fail(1, "This e-mail is already registered");
            if (s(q.b, "Password").isEmpty()) return fail(1, "Please enter a password");
            if (!takeCode(mail, "1", s(q.b, "SMSCode"))) return fail(1, "Wrong or expired verification code");
            createUser(mail, s(q.b, "Password"), s(q.b, "Username").trim(), mail, "");
            return ok("Registered");
        });
        on(false, "User/ChangePasswordNeedEmailCode", q -> {
            String mail = s(q.b, "LoginName").trim().toLowerCase(), np = s(q.b, "NewPass");
            JsonObject u = findUser(mail);
            if (u == null) return fail(1, "No account uses this e-mail");
            if (np.isEmpty()) return fail(1, "Please enter the new password");
            if (!takeCode(mail, "3", s(q.b, "SMSCode"))) return fail(1, "Wrong or expired verification code");
            u.addProperty("Password", np);
            revoke(i(u, "UserId"));
            return ok("Password changed");
        });
        on(false, "User/ChangePasswordNeedSMSCode", q -> {
            JsonObject u = findUser(s(q.b, "LoginName").trim());
            if (u == null) return fail(1, "No account uses this phone number");
            if (s(q.b, "NewPass").isEmpty()) return fail(1, "Please enter the new password");
            if (!takeCode(smsKey(q.b, s(q.b, "LoginName")), "sms", s(q.b, "SMSCode")))
                return fail(1, "Wrong or expired verification code");
            u.addProperty("Password", s(q.b, "NewPass"));
            revoke(i(u, "UserId"));
            return ok("Password changed");
        });
        on(true, "User/ChangePassword", q -> {
            if (i(q.b, "Id") > 0 && i(q.b, "Id") != q.uid) return fail(1, "You can only change your own password");
            if (!s(q.user, "Password").equals(s(q.b, "OldPass"))) return fail(1, "The old password is wrong");
            if (s(q.b, "NewPass").isEmpty()) return fail(1, "Please enter the new password");
            q.user.addProperty("Password", s(q.b, "NewPass"));
            revoke(q.uid);
            return ok("Password changed");
        });
        on(true, "User/EditUserInfo", q -> {
            if (i(q.b, "UserId") > 0 && i(q.b, "UserId") != q.uid) return fail(1, "You can only edit your own details");
            for (String k : new String[]{"Username", "Email", "CellPhone", "Gender", "Timezone"})
                if (q.b.has(k) && !q.b.get(k).isJsonNull()) q.user.addProperty(k, s(q.b, k));
            String av = s(q.b, "Avatar");
            if (!av.isEmpty() && !av.startsWith("http")) {
                String u = saveBase64(av, "user" + q.uid);
                if (u == null) return fail(1, "The picture could not be read");
                q.user.addProperty("Avatar", u);
            }
            return ok("Saved");
        });
        on(true, "User/UserInfo", q -> obj("State", 0, "Message", "", "UserInfo", userItem(q.user)));
        on(true, "User/ChangeMasterUser", q -> {
            int dev = i(q.b, "DeviceId");
            JsonObject mine = binding(dev, q.uid), other = binding(dev, i(q.b, "NewUserId"));
            if (mine == null || !b(mine, "IsAdmin")) return fail(1, "Only the administrator can hand over the watch");
            if (other == null || other == mine) return fail(1, "That person is not in this watch's family");
            mine.addProperty("IsAdmin", false);
            other.addProperty("IsAdmin", true);
            return ok("Administrator changed");
        });
        on(true, "Push/GetPushSetting", q -> obj("State", 0, "Message", "", "Item", push(q.user)));
        on(true, "Push/SavePushSetting", q -> {
            JsonObject p = push(q.user);
            for (String k : new String[]{"IsPush", "Shock", "Sound", "AllDayPush"}) if (q.b.has(k)) put(p, k, b(q.b, k));
            for (String k : new String[]{"StartTime", "EndTime"}) if (q.b.has(k)) put(p, k, s(q.b, k));
            return ok("Saved");
        });
        on(true, "AppInfo/CheckVersion", q -> {
            JsonObject v = seed.getAsJsonObject("version");
            String dl = s(v, "DownloadUrl");
            boolean newer = newer(s(v, "VersionNo"), s(q.b, "VersionNo"));
            return obj("State", 0, "Message", newer ? "Version " + s(v, "VersionNo") + " is available" : "You have the latest version",
                    "HasNewVersion", newer, "DownloadUrl", newer ? (dl.startsWith("http") ? dl : baseUrl() + dl) : "");
        });
        on(false, "AppRemoteLog/Upload", q -> new JsonPrimitive("ok"));
        on(true, "DataList/LanguageZoneList", q -> obj("State", 0, "Message", "", "LanguageItems", seed.get("languages").deepCopy(),
                "ZoneItems", seed.get("zones").deepCopy()));
    }

    /** Where an SMS code is kept: the request's calling code (without "+") and the phone number. */
    private String smsKey(JsonObject b, String phone) {
        return s(b, "Zone").replace("+", "").trim() + " " + phone.trim();
    }

    private boolean takeCode(String mail, String type, String code) {
        String[] c = emailCodes.get(mail);
        if (c == null || !c[0].equals(code.trim()) || !c[1].equals(type) || now > Long.parseLong(c[2])) return false;
        emailCodes.remove(mail);
        return true;
    }

    private JsonObject push(JsonObject u) {
        if (!u.has("push")) u.add("push", obj("IsPush", true, "Shock", true, "Sound", true, "AllDayPush", true, "StartTime", "08:00", "EndTime", "22:00"));
        return u.getAsJsonObject("push");
    }

    static boolean newer(String server, String app) {
        String[] a = server.split("\\."), b = app.trim().split("\\.");
        for (int n = 0; n < Math.max(a.length, b.length); n++) {
            int x = n < a.length && a[n].matches("\\d+") ? Integer.parseInt(a[n]) : 0;
            int y = n < b.length && b[n].matches("\\d+") ? Integer.parseInt(b[n]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private void routesDevice() {
        on(true, "Device/PersonDeviceList", q -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject g : bindingsOf("UserId", q.uid)) items.add(devItem(devices.get(i(g, "DeviceId")), q.uid));
            JsonObject r = list("Items", items, "");
            int pending = 0, alerts = 0;
            for (JsonObject x : requests) if (i(x, "ToUserId") == q.uid && i(x, "Status") == 0 && !in(x, "hidden", q.uid)) pending++;
            for (JsonObject a : myAlerts(q.uid)) if (!in(a, "readBy", q.uid)) alerts++;
            put(r, "MessageCount", pending);
            put(r, "ExceptionCount", alerts);
            return r;
        });
        on(true, "Device/PersonTracking", q -> {
            JsonObject dv = myDevice(q, "DeviceId");
            if (dv == null) return fail(1, "This watch is not in your list");
            JsonObject r = list("Items", Collections.singletonList(devItem(dv, q.uid)), "");
            put(r, "MessageCount", 0);
            put(r, "ExceptionCount", 0);
            return r;
        });
        on(true, "Device/CheckDevice", q -> {
            String sn = s(q.b, "SerialNumber").trim();
            JsonObject dv = null;
            for (JsonObject x : devices.values()) if (s(x, "SerialNumber").equals(sn)) dv = x;
            if (dv == null) return fail(1, "This watch is not registered on the server");
            int id = i(dv, "Id");
            if (binding(id, q.uid) != null) return fail(1, "This watch is already in your list");
            boolean owned = owner(id) != null;
            return obj("State", owned ? 1107 : 0, "Message", owned ? "This watch has an administrator; tell them who you are" : "",
                    "DeviceId", id, "DeviceType", i(dv, "DeviceType"), "SN", sn, "Model", i(dv, "Model"), "ModelName", s(dv, "Type"), "NeedPhone", false);
        });
        on(true, "Device/AddDeviceAndUserGroup", q -> {
            int id = i(q.b, "DeviceId");
            if (!devices.containsKey(id)) return fail(1, "This watch is not registered on the server");
            if (binding(id, q.uid) != null) return fail(1, "This watch is already in your list");
            JsonObject own = owner(id);
            if (own == null) {
                bind(id, q.uid, true, s(q.b, "RelationName"));
                return ok("Watch added");
            }
            JsonObject r = null;
            for (JsonObject x : requests) if (i(x, "DeviceId") == id && i(x, "FromUserId") == q.uid && i(x, "Status") == 0) r = x;
            if (r == null) {
                r = obj("RequestId", nextId++, "DeviceId", id, "FromUserId", q.uid, "ToUserId", i(own, "UserId"), "TypeId", 0, "Status", 0);
                requests.add(r);
            }
            put(r, "Info", s(q.b, "Info"));
            put(r, "RelationName", s(q.b, "RelationName"));
            put(r, "t", now);
            return fail(1500, "Your request was sent to the watch's administrator");
        });
        on(true, "Trunk/ActivationTrunk", q -> {
            JsonObject dv = myDevice(q, "DeviceId");
            if (dv == null) return fail(1, "This device is not in your list");
            if (i(dv, "DeviceType") != 4) return fail(1, "This device needs no activation");
            dv.addProperty("IsActivation", 1);
            return ok("Activated");
        });
        on(true, "Person/GetPersonProfile", q -> {
            JsonObject dv = myDevice(q, "DeviceId");
            if (dv == null) return fail(1, "This watch is not in your list");
            return obj("State", 0, "Message", "", "Item", profile(dv, q.uid));
        });
        on(true, "Person/SavePersonProfile", q -> {
            JsonObject it = q.b.has("Item") && q.b.get("Item").isJsonObject() ? q.b.getAsJsonObject("Item") : new JsonObject();
            JsonObject dv = devices.get(i(it, "DeviceID"));
            JsonObject g = dv == null ? null : binding(i(dv, "Id"), q.uid);
            if (g == null) return fail(1, "This watch is not in your list");
            if (!dv.has("profile")) dv.add("profile", new JsonObject());
            JsonObject p = dv.getAsJsonObject("profile");
            // family members who share the watch may change only its SIM, nickname and picture
            for (Map.Entry<String, JsonElement> e : it.entrySet())
                if (b(g, "IsAdmin") && e.getValue().isJsonPrimitive() && !e.getKey().matches("DeviceID|UserId|Avatar")) p.add(e.getKey(), e.getValue());
            String av = s(it, "Avatar");
            if (!av.isEmpty() && !av.startsWith("http")) {
                String u = saveBase64(av, "dev" + i(dv, "Id"));
                if (u == null) return fail(1, "The picture could not be read");
                dv.addProperty("Avatar", u);
            }
            if (it.has("Nickname")) {
                dv.addProperty("NickName", s(it, "Nickname"));
                dv.addProperty("Name", s(it, "Nickname"));
            }
            if (it.has("Sim")) dv.addProperty("Sim", s(it, "Sim"));
            return obj("State", 0, "Message", "Saved", "AvatarUrl", s(dv, "Avatar"));
        });
    }

    private List<JsonObject> myAlerts(int uid) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject a : recs.get("alert")) if (binding(i(a, "dev"), uid) != null && !in(a, "hidden", uid) && t(a) <= now) r.add(a);
        r.sort((x, y) -> Long.compare(t(y), t(x)));
        return r;
    }

    private void routesShare() {
        on(true, "AuthShare/ShareList", q -> {
            JsonObject dv = myDevice(q, "DeviceId");
            if (dv == null) return fail(1, "This watch is not in your list");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject g : bindingsOf("DeviceId", i(dv, "Id"))) {
                JsonObject u = users.get(i(g, "UserId"));
                items.add(b(g, "IsAdmin") ? 0 : items.size(), obj("UserGroupId", i(g, "UserGroupId"), "UserId", i(g, "UserId"),
                        "Username", s(u, "Username"), "LoginName", s(u, "LoginName"), "Phone", s(u, "CellPhone"), "Avatar", s(u, "Avatar"),
                        "RelationName", s(g, "RelationName"), "RelationPhone", "", "IsAdmin", b(g, "IsAdmin"), "DeviceId", i(dv, "Id"),
                        "SerialNumber", s(dv, "SerialNumber"), "Nickname", s(dv, "NickName"), "DeviceName", s(dv, "Name"),
                        "IsDefault", false, "IsSos", false, "GroupName", ""));
            }
            return list("Items", items, "");
        });
        on(true, "AuthShare/RemoveShare", q -> {
            int dev = i(q.b, "DeviceId");
            JsonObject me = binding(dev, q.uid), target = null;
            if (i(q.b, "UserId") > 0) target = binding(dev, i(q.b, "UserId"));
            else for (JsonObject g : bindingsOf("DeviceId", dev)) if (i(g, "UserGroupId") == i(q.b, "UserGroupId")) target = g;
            if (me == null || target == null) return fail(1, "No such member of this watch's family");
            if (target == me && b(me, "IsAdmin")) bindings.removeAll(bindingsOf("DeviceId", dev));
            else if (target == me || b(me, "IsAdmin")) bindings.remove(target);
            else return fail(1, "Only the administrator can remove family members");
            return ok("Removed");
        });
        on(true, "AuthShare/UpdateRelationName", q -> {
            int dev = i(q.b, "DeviceId");
            JsonObject me = binding(dev, q.uid), target = binding(dev, i(q.b, "UserId") > 0 ? i(q.b, "UserId") : q.uid);
            if (me == null || target == null) return fail(1, "No such member of this watch's family");
            if (target != me && !b(me, "IsAdmin")) return fail(1, "Only the administrator can rename other members");
            target.addProperty("RelationName", s(q.b, "RelationName"));
            return ok("Saved");
        });
        on(true, "AuthShare/RequestList", q -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject r : requests) {
                boolean toMe = i(r, "ToUserId") == q.uid, fromMe = i(r, "FromUserId") == q.uid;
                if (!toMe && !fromMe || in(r, "hidden", q.uid)) continue;
                JsonObject from = users.get(i(r, "FromUserId")), dv = devices.get(i(r, "DeviceId"));
                String nick = s(dv, "NickName").isEmpty() ? s(dv, "SerialNumber") : s(dv, "NickName");
                String info = s(r, "Info").isEmpty() ? s(from, "Username") + " asks to join " + nick : s(r, "Info");
                items.add(0, obj("RequestId", i(r, "RequestId"), "DeviceId", i(dv, "Id"), "UserId", i(from, "UserId"),
                        "UserName", s(from, "Username"), "Status", fromMe && !toMe && i(r, "Status") == 0 ? 3 : i(r, "Status"),
                        "Created", utc(t(r)), "Info", info, "Nickname", nick, "Avatar", s(from, "Avatar"), "TypeId", i(r, "TypeId"),
                        "isDelete", false));
            }
            JsonObject o = list("Items", items, "");
            o.add("LogItems", new JsonArray());
            return o;
        });
        on(true, "AuthShare/Process", q -> {
            JsonObject r = null;
            for (JsonObject x : requests) if (i(x, "RequestId") == i(q.b, "RequestId")) r = x;
            if (r == null || i(r, "ToUserId") != q.uid && i(r, "FromUserId") != q.uid) return fail(1, "No such request");
            int type = i(q.b, "TypeId"), dev = i(r, "DeviceId");
            if (type == 3) {
                mark(r, "hidden", q.uid);
                return ok("Removed");
            }
            JsonObject me = binding(dev, q.uid);
            if (i(r, "ToUserId") != q.uid || me == null || !b(me, "IsAdmin")) return fail(1, "Only the watch's administrator can answer");
            if (i(r, "Status") != 0) return fail(1, "This request was already handled");
            if (type == 1) {
                if (binding(dev, i(r, "FromUserId")) == null) bind(dev, i(r, "FromUserId"), false, s(r, "RelationName"));
                r.addProperty("Status", 1);
                return ok("Request accepted");
            }
            if (type != 2) return fail(1, "Unknown answer");
            r.addProperty("Status", 2);
            return ok("Request refused");
        });
        on(true, "AuthShare/DelMessage", q -> {
            int type = i(q.b, "TypeId");
            List<Integer> ids = ids(s(q.b, "Ids"));
            if (type == 1 || type == 0)
                for (JsonObject a : myAlerts(q.uid)) if (type == 0 || ids.contains(i(a, "id"))) mark(a, "hidden", q.uid);
            if (type == 2 || type == 0)
                for (JsonObject r : requests)
                    if ((i(r, "ToUserId") == q.uid || i(r, "FromUserId") == q.uid) && (type == 0 || ids.contains(i(r, "RequestId"))))
                        mark(r, "hidden", q.uid);
            return ok("Deleted");
        });
        on(true, "ExceptionMessage/ExcdeptionListWhitoutCode", q -> {
            List<JsonObject> all = myAlerts(q.uid), items = new ArrayList<>();
            int size = Math.max(1, q.b.has("PageCount") ? i(q.b, "PageCount") : 20), page = Math.max(1, i(q.b, "PageNo"));
            for (int n = (page - 1) * size; n < Math.min(all.size(), page * size); n++) {
                JsonObject a = all.get(n), dv = devices.get(i(a, "dev"));
                mark(a, "readBy", q.uid);
                JsonObject p = last("pos", i(a, "dev"));
                double[] g = p == null ? new double[]{0, 0} : gcj(d(p, "lat"), d(p, "lng"));
                items.add(obj("ExceptionID", i(a, "id"), "DeviceID", i(dv, "Id"), "SerialNumber", s(dv, "SerialNumber"),
                        "Nickname", s(dv, "NickName"), "DeviceName", s(dv, "Name"), "Avatar", s(dv, "Avatar"), "Message", s(a, "message"),
                        "ExceptionName", s(a, "name"), "CreateDate", utc(t(a)), "DeviceDate", utc(t(a)), "GeoName", "", "Address", "",
                        "GeoFenceID", 0, "Lat", g[0], "Lng", g[1], "OLat", p == null ? 0 : d(p, "lat"), "OLng", p == null ? 0 : d(p, "lng"),
                        "NotificationType", 0, "ModelName", s(dv, "Type"), "FenceNo", 0, "Deleted", 0));
            }
            JsonObject r = list("Items", items, "");
            put(r, "Page", page);
            put(r, "Total", all.size());
            return r;
        });
    }

    private void routesPlace() {
        // No address lookup is made, unlike an address service. The text names the nearest seeded
        // place, or the nearest safe zone of the caller's watches, when it is closer than 1000 m;
        // otherwise it shows the raw coordinates. For example, a place 240 m away gives "Near
        // <name> (240 m)".
        on(true, "Location/Address", q -> {
            double lat = d(q.b, "Lat"), lng = d(q.b, "Lng"), best = 1000;
            double[] g = gcj(lat, lng);
            String name = null;
            for (JsonElement e : seed.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                double m = dist(lat, lng, d(p, "Lat"), d(p, "Lng"));
                if (m < best) {
                    best = m;
                    name = s(p, "Name");
                }
            }
            for (JsonObject f : fences)
                if (binding(i(f, "DeviceId"), q.uid) != null) {
                    double m = dist(g[0], g[1], d(f, "Latitude"), d(f, "Longitude"));
                    if (m < best) {
                        best = m;
                        name = s(f, "FenceName");
                    }
                }
            String addr = name != null ? String.format(java.util.Locale.US, "Near %s (%d m)", name, Math.round(best))
                    : String.format(java.util.Locale.US, "%.5f, %.5f", lat, lng);
            return obj("State", 0, "Message", "", "Address", addr);
        });
        on(true, "Location/History", q -> {
            JsonObject dv = myDevice(q, "DeviceId");
            if (dv == null) return fail(1, "This watch is not in your list");
            long from = parse(s(q.b, "StartTime"), 0, Long.MIN_VALUE), to = parse(s(q.b, "EndTime"), 0, Long.MAX_VALUE - 1);
            int cap = i(q.b, "SelectCount") > 0 ? i(q.b, "SelectCount") : Integer.MAX_VALUE;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : of("pos", i(dv, "Id"), from, Math.min(to + 1000, now + 1))) {
                int type = i(p, "type");
                if (type == 2 && i(q.b, "ShowLbs") != 1 || type == 3 && i(q.b, "ShowWifi") != 1 || items.size() >= cap) continue;
                double[] g = gcj(d(p, "lat"), d(p, "lng"));
                items.add(obj("LocationId", i(p, "id"), "Lat", g[0], "Lng", g[1], "DataType", type, "Time", utc(t(p)),
                        "Battery", i(dv, "Battery"), "Speed", 0, "Course", 0, "Icon", "", "StopTimeStr", "", "StopTime", 0, "IsStop", 0));
            }
            JsonObject r = list("Items", items, "");
            JsonObject lastItem = items.isEmpty() ? null : items.get(items.size() - 1);
            put(r, "ItemsCount", items.size());
            put(r, "LastLocationId", lastItem == null ? 0 : i(lastItem, "LocationId"));
            put(r, "LastDeviceUtcDate", lastItem == null ? "" : s(lastItem, "Time"));
            return r;
        });
        on(true, "Geofence/GeofenceList", q -> {
            JsonObject dv = myDevice(q, "DeviceId");
            if (dv == null) return fail(1, "This watch is not in your list");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject f : fences) if (i(f, "DeviceId") == i(dv, "Id")) items.add(f.deepCopy());
            return list("Items", items, "");
        });
        on(true, "Geofence/CreateGeofence", q -> {
            JsonObject it = item(q);
            int dev = i(it, "DeviceId");
            if (binding(dev, q.uid) == null) return fail(1, "This watch is not in your list");
            if (s(it, "FenceName").trim().isEmpty()) return fail(1, "Please name the safe zone");
            int max = i(devices.get(dev).getAsJsonObject("FenceConfig"), "Maximum"), count = 0;
            for (JsonObject f : fences) if (i(f, "DeviceId") == dev) count++;
            if (max > 0 && count >= max) return fail(1, "A watch can have at most " + max + " safe zones");
            it.addProperty("InUse", true);
            JsonObject f = fence(it, dev, nextId++);
            fences.add(f);
            return obj("State", 0, "Message", "Safe zone saved", "FenceId", i(f, "FenceId"));
        });
        on(true, "Geofence/EditGeofence", q -> {
            JsonObject it = item(q), f = myFence(q.uid, i(it, "FenceId"));
            if (f == null) return fail(1, "No such safe zone");
            it.addProperty("InUse", b(f, "InUse"));
            fences.set(fences.indexOf(f), fence(it, i(f, "DeviceId"), i(f, "FenceId")));
            return ok("Safe zone saved");
        });
        on(true, "Geofence/DeleteGeofence", q -> {
            JsonObject f = myFence(q.uid, i(item(q), "FenceId"));
            if (f == null) return fail(1, "No such safe zone");
            fences.remove(f);
            return ok("Safe zone deleted");
        });
        on(true, "Geofence/ChangeFenceStatus", q -> {
            JsonObject f = myFence(q.uid, i(q.b, "FenceId"));
            if (f == null) return fail(1, "No such safe zone");
            f.addProperty("InUse", b(q.b, "InUse"));
            return ok(b(f, "InUse") ? "Safe zone on" : "Safe zone off");
        });
    }

    private static JsonObject item(Req q) {
        return q.b.has("Item") && q.b.get("Item").isJsonObject() ? q.b.getAsJsonObject("Item") : q.b;
    }

    private JsonObject myFence(int uid, int id) {
        for (JsonObject f : fences) if (i(f, "FenceId") == id && binding(i(f, "DeviceId"), uid) != null) return f;
        return null;
    }

    private void routesFiles() {
        on(true, "Files/VoiceFileListByTime", q -> {
            JsonObject dv = myDevice(q, "Imei");
            if (dv == null && i(q.b, "DeviceID") > 0) dv = myDevice(q, "DeviceID");
            if (dv == null) return fail(1, "This watch is not in your list");
            int kind = i(q.b, "ChatType") == 2 ? 2 : 1, size = Math.max(1, q.b.has("pageCount") ? i(q.b, "pageCount") : 10);
            int page = Math.max(1, q.b.has("pageNo") ? i(q.b, "pageNo") : 1);
            List<JsonObject> all = new ArrayList<>(), items = new ArrayList<>();
            for (JsonObject m : of("chat", i(dv, "Id"), Long.MIN_VALUE, now + 1)) if (i(m, "chatType") == kind && visible(m, q.uid)) all.add(0, m);
            for (int n = (page - 1) * size; n < Math.min(all.size(), page * size); n++) {
                JsonObject m = all.get(n);
                JsonObject u = users.get(i(m, "from"));
                items.add(0, obj("FileId", i(m, "id"), "UserId", i(m, "from"), "SerialNumber", s(dv, "SerialNumber"),
                        "Avatar", u == null ? s(dv, "Avatar") : s(u, "Avatar"), "Type", i(m, "Type"), "Content", s(m, "Content"),
                        "Long", i(m, "Long"), "IsRead", !unread(m, q.uid), "IdentityID", s(m, "IdentityID"),
                        "FileUrl", s(m, "file").isEmpty() ? "" : url(s(m, "file")), "Event", i(m, "Event"), "Created", utc(t(m)),
                        "SourceType", 0, "isPlay", false, "isDelete", false, "VoiceTimeChange", ""));
            }
            return list("Items", items, "");
        });
        on(true, "Files/VoiceUpload", q -> {
            JsonObject dv = myDevice(q, "SerialNumber");
            if (dv == null) return fail(1, "This watch is not in your list");
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(s(q.b, "Command"));
            } catch (IllegalArgumentException e) {
                data = new byte[0];
            }
            if (data.length == 0) return fail(1, "The voice message is empty");
            JsonObject m = chat(q, dv, 1, "");
            m.addProperty("Long", i(q.b, "Long"));
            m.addProperty("file", "v" + i(m, "id") + ".amr");
            if (!s(q.b, "IdentityID").isEmpty()) m.addProperty("IdentityID", s(q.b, "IdentityID"));
            files.put(s(m, "file"), data);
            return obj("State", 0, "Message", "Sent", "FileId", i(m, "id"));
        });
        on(true, "Files/ChatTextUpload", q -> {
            JsonObject dv = myDevice(q, "SerialNumber");
            if (dv == null) return fail(1, "This watch is not in your list");
            if (s(q.b, "Content").trim().isEmpty()) return fail(1, "The message is empty");
            return obj("State", 0, "Message", "Sent", "FileId", i(chat(q, dv, 2, s(q.b, "Content")), "id"));
        });
        on(true, "Files/DeleteFileByIds", q -> {
            List<Integer> ids = ids(s(q.b, "FileIds"));
            int n = 0;
            for (JsonObject m : recs.get("chat"))
                if (ids.contains(i(m, "id")) && binding(i(m, "dev"), q.uid) != null && visible(m, q.uid)) {
                    mark(m, "hidden", q.uid);
                    n++;
                }
            for (JsonObject p : new ArrayList<>(recs.get("photo")))
                if (ids.contains(i(p, "id")) && binding(i(p, "dev"), q.uid) != null) {
                    recs.get("photo").remove(p);
                    files.remove(s(p, "file"));
                    n++;
                }
            return n == 0 ? fail(1, "Nothing to delete") : ok("Deleted");
        });
        on(true, "Files/DelFileAllByImei", q -> {
            JsonObject dv = myDevice(q, "Imei");
            if (dv == null) return fail(1, "This watch is not in your list");
            long until = parse(s(q.b, "DelTime"), 0, now);
            int kind = i(q.b, "ChatType") == 2 ? 2 : 1;
            for (JsonObject m : of("chat", i(dv, "Id"), Long.MIN_VALUE, until + 1000)) if (i(m, "chatType") == kind) mark(m, "hidden", q.uid);
            return ok("Chat cleared");
        });
        on(true, "Files/UpdateChatForRead", q -> {
            JsonObject dv = myDevice(q, "DeviceId");
            if (dv == null) return fail(1, "This watch is not in your list");
            int kind = i(q.b, "Type") == 1 ? 2 : 1, left = 0;
            for (JsonObject m : of("chat", i(dv, "Id"), Long.MIN_VALUE, now + 1))
                if (i(m, "chatType") == kind && visible(m, q.uid) && unread(m, q.uid)) {
                    if (i(m, "Type") == 1) left++;
                    else mark(m, "readBy", q.uid);
                }
            return obj("State", 0, "Message", "", "NoReadCount", left);
        });
        on(true, "Files/UpdateFileForRead", q -> {
            for (JsonObject m : recs.get("chat"))
                if (i(m, "id") == i(q.b, "FileId") && binding(i(m, "dev"), q.uid) != null) {
                    mark(m, "readBy", q.uid);
                    return ok("");
                }
            return fail(1, "No such message");
        });
        on(true, "Files/GetPicture", q -> {
            JsonObject dv = myDevice(q, "Imei");
            if (dv == null) return fail(1, "This watch is not in your list");
            double tz = q.tz;
            long day = dayStart(parse(s(q.b, "MinDate"), tz, now), tz), days = Math.max(1, q.b.has("DayPerPage") ? i(q.b, "DayPerPage") : 30);
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            List<JsonObject> photos = of("photo", i(dv, "Id"), day - (days - 1) * DAY, Math.min(day + DAY, now + 1));
            Collections.reverse(photos);
            for (JsonObject p : photos) {
                String date = fmt(t(p), tz).substring(0, 10);
                if (!groups.containsKey(date)) groups.put(date, new JsonArray());
                groups.get(date).add(obj("FileId", i(p, "id"), "FileName", url(s(p, "file")), "Created", fmt(t(p), tz),
                        "SerialNumber", s(dv, "SerialNumber"), "IsDelect", false));
            }
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) items.add(obj("Date", e.getKey(), "Items", e.getValue()));
            JsonObject r = list("Items", items, "");
            put(r, "FileUrl", baseUrl() + "/files/");
            return r;
        });
        on(true, "Sms/GetList", q -> {
            JsonObject dv = myDevice(q, "KeyWord");
            if (dv == null) return fail(1, "This watch is not in your list");
            List<JsonObject> all = of("sms", i(dv, "Id"), Long.MIN_VALUE, now + 1), items = new ArrayList<>();
            Collections.reverse(all);
            int size = Math.max(1, q.b.has("PageSize") ? i(q.b, "PageSize") : 10), page = Math.max(1, i(q.b, "Page"));
            for (int n = (page - 1) * size; n < Math.min(all.size(), page * size); n++)
                items.add(obj("FromPhoneNumber", s(all.get(n), "from"), "AddTime", fmt(t(all.get(n)), q.tz), "SMSBody", s(all.get(n), "body")));
            return list("Items", items, "");
        });
    }

    private JsonObject chat(Req q, JsonObject dv, int type, String content) {
        JsonObject m = add("chat", i(dv, "Id"), obj("chatType", i(q.b, "ChatType") == 2 ? 2 : 1, "from", q.uid, "peer", q.uid,
                "Type", type, "Content", content, "Long", 0, "readAll", false), now);
        m.addProperty("IdentityID", "m" + i(m, "id"));
        return m;
    }

    private void routesCommand() {
        on(true, "Command/CommandList", q -> {
            JsonObject dv = devices.get(i(q.b, "DeviceId"));
            if (dv == null) return fail(1, "No such watch");
            if (binding(i(dv, "Id"), q.uid) == null) return fail(1, "This watch is not in your list");
            JsonArray a = new JsonArray();
            for (JsonObject c : commands.get(i(dv, "Id")))
                a.add(obj("Code", s(c, "Code"), "Name", s(c, "Name"), "CmdValue", s(c, "CmdValue"), "SMSType", i(c, "SMSType"), "SMSContent", s(c, "SMSContent")));
            return obj("State", 0, "Message", "", "Items", a);
        });
        on(true, "Command/SendCommand", q -> {
            JsonObject dv = devices.get(i(q.b, "DeviceId"));
            String code = s(q.b, "CmdCode").trim(), params = s(q.b, "Params");
            if (dv == null) return fail(1, "No such watch");
            int id = i(dv, "Id");
            if (binding(id, q.uid) == null) return fail(1, "This watch is not in your list");
            if (code.isEmpty()) return fail(1, "No command given");
            for (JsonObject c : commands.get(id))
                if (s(c, "Code").equals(code) && i(c, "SMSType") == 1) return fail(1, "This watch takes this command by text message only");
            for (JsonObject c : commands.get(id)) if (s(c, "Code").equals(code)) c.addProperty("CmdValue", params);
            // The command never reaches a watch, unlike the real cloud. Its value is only stored
            // for lastCommand and copied into the matching command's CmdValue, so CommandList
            // shows it afterwards. "Online" here means a stored position no older than 20 minutes,
            // not a live connection. Otherwise the answer is State 1803, and nothing is queued for
            // later.
            sent.put(id + "/" + code, params);
            boolean on = online(id);
            JsonObject r = obj("State", on ? 0 : 1803, "Message", on ? "Command sent" : "The watch is offline; it gets the command when it connects");
            // Results are made up from stored state rather than reported by a watch. One code adds
            // a copy of the last position stamped now with type 1. Another adds a freshly
            // generated picture of a random colour. Another returns the seed's wifi list. Another
            // records app states that CommandAppControlList turns into acknowledged ones once 3
            // seconds have passed.
            if (code.equals("0039") && on) {
                JsonObject p = last("pos", id);
                add("pos", id, obj("lat", d(p, "lat"), "lng", d(p, "lng"), "type", 1), now);
            } else if (code.equals("0031") && on) {
                JsonObject p = add("photo", id, new JsonObject(), now);
                p.addProperty("file", "p" + i(p, "id") + ".png");
                files.put(s(p, "file"), png(320, 240, rnd.nextInt(0xffffff)));
            } else if (code.equals("4018")) {
                r.add("WifiItem", dv.has("wifi") ? dv.get("wifi").deepCopy() : new JsonArray());
            } else if (code.equals("4005")) {
                JsonElement e;
                try {
                    e = new JsonParser().parse(params);
                } catch (RuntimeException x) {
                    e = null;
                }
                if (e == null || !e.isJsonArray()) return fail(1, "Bad app list");
                if (!appState.containsKey(id)) appState.put(id, new HashMap<>());
                for (JsonElement a : e.getAsJsonArray())
                    appState.get(id).put(i(a.getAsJsonObject(), "Id"), new long[]{i(a.getAsJsonObject(), "state") == 2 ? 2 : 1, now + 3000});
            }
            return r;
        });
        on(true, "Command/CommandAppControlList", q -> {
            JsonObject dv = myDevice(q, "DeviceId");
            if (dv == null) return fail(1, "This watch is not in your list");
            Map<Integer, long[]> st = appState.containsKey(i(dv, "Id")) ? appState.get(i(dv, "Id")) : new HashMap<>();
            JsonArray apps = seed.getAsJsonArray("apps");
            int size = Math.max(1, q.b.has("PageCount") ? i(q.b, "PageCount") : 20), page = Math.max(1, i(q.b, "PageNo"));
            List<JsonObject> items = new ArrayList<>();
            for (int n = (page - 1) * size; n < Math.min(apps.size(), page * size); n++) {
                JsonObject a = apps.get(n).getAsJsonObject();
                long[] x = st.get(i(a, "Id"));
                if (x != null && x[0] < 3 && now >= x[1]) x[0] = x[0] == 1 ? 3 : 0; // the watch has acknowledged
                String url = s(a, "AppUrl");
                items.add(obj("Id", i(a, "Id"), "AppName", s(a, "AppName"), "ImgUrl", baseUrl() + "/files/", "AppImg", s(a, "AppImg"),
                        "PacketSize", s(a, "PacketSize"), "AppDetails", s(a, "AppDetails"), "AppImgDetails", s(a, "AppImgDetails"),
                        "AppInstalled", x == null ? 0 : (int) x[0], "AppUrl", url.startsWith("http") ? url : baseUrl() + url,
                        "AppExplain", s(a, "AppExplain")));
            }
            return list("Items", items, "");
        });
    }

    private void routesHealth() {
        on(true, "Device/HealthInfo", q -> {
            JsonObject dv = myDevice(q, "DeviceId");
            if (dv == null) return fail(1, "This watch is not in your list");
            int id = i(dv, "Id");
            long day = dayStart(now, q.tz);
            int st = steps(id, day, now + 1);
            JsonObject h = last("heart", id), bp = last("blood", id), sl = null;
            for (JsonObject x : of("sleep", id, Long.MIN_VALUE, now + 1)) sl = x;
            double hours = sl == null ? 0 : Math.round(d(sl, "total") / 360) / 10.0, deep = sl == null ? 0 : Math.round(d(sl, "deep") / 360) / 10.0;
            return obj("State", 0, "Message", "", "DeviceId", id, "SerialNumber", s(dv, "SerialNumber"), "Step", st, "Distance", km(st),
                    "Energy", kcal(st), "HeartRate", h == null ? 0 : i(h, "bpm"), "HealthHeartTime", h == null ? "" : fmt(t(h), q.tz),
                    "BloodMax", bp == null ? 0 : i(bp, "sys"), "BloodMin", bp == null ? 0 : i(bp, "dia"),
                    "HealthBloodTime", bp == null ? "" : fmt(t(bp), q.tz), "SleepAll", hours, "DeepSleep", deep,
                    "LightSleep", Math.round((hours - deep) * 10) / 10.0, "LastUpdateTime", fmt(now, q.tz), "Note", "");
        });
        on(true, "Health/GetStepsForHour", q -> {
            JsonObject dv = myDevice(q, "Imei");
            if (dv == null) return fail(1, "This watch is not in your list");
            long day = dayStart(parse(s(q.b, "Date"), q.tz, now), q.tz);
            int[] hours = new int[24];
            for (JsonObject r : of("steps", i(dv, "Id"), day, Math.min(day + DAY, now + 1))) hours[(int) ((t(r) - day) / 3600000)] += i(r, "steps");
            JsonArray a = new JsonArray();
            int total = 0;
            for (int h = 0; h < 24; h++) {
                total += hours[h];
                a.add(obj("Hour", String.valueOf(h), "Steps", hours[h], "Distance", km(hours[h]), "Cariello", kcal(hours[h])));
            }
            return obj("State", 0, "Message", "", "Step", String.valueOf(total), "Distance", String.valueOf(km(total)),
                    "Cariello", String.valueOf(kcal(total)), "Items", a);
        });
        on(true, "Health/GetStepsForDay", q -> {
            JsonObject dv = myDevice(q, "Imei");
            if (dv == null) return fail(1, "This watch is not in your list");
            long from = dayStart(parse(s(q.b, "StartDate"), q.tz, now), q.tz), to = dayStart(parse(s(q.b, "EndDate"), q.tz, now), q.tz);
            JsonArray a = new JsonArray();
            int total = 0;
            for (long day = from; day <= to && a.size() < 62; day += DAY) {
                int st = steps(i(dv, "Id"), day, Math.min(day + DAY, now + 1));
                total += st;
                a.add(obj("Date", fmt(day, q.tz).substring(0, 10), "Steps", st, "Distance", km(st), "Cariello", kcal(st)));
            }
            return obj("State", 0, "Message", "", "Step", String.valueOf(total), "Distance", String.valueOf(km(total)),
                    "Cariello", String.valueOf(kcal(total)), "Items", a);
        });
        on(true, "Health/GetHealth", q -> {
            JsonObject dv = myDevice(q, "DeviceId");
            if (dv == null) return fail(1, "This watch is not in your list");
            long from = parse(s(q.b, "StartTime"), q.tz, dayStart(now, q.tz)), to = parse(s(q.b, "EndTime"), q.tz, from + DAY - 1000);
            if (s(q.b, "EndTime").trim().length() == 10) to += DAY - 1000;
            JsonObject sl = null;
            for (JsonObject x : of("sleep", i(dv, "Id"), from, Math.min(to + 1000, now + 1))) sl = x;
            JsonArray a = new JsonArray();
            if (sl != null)
                a.add(obj("TotalSec", i(sl, "total"), "DeepSleepSec", i(sl, "deep"), "LightSleepSec", i(sl, "total") - i(sl, "deep"),
                        "Wake", 0, "Roll", 0, "Imei", s(dv, "SerialNumber"), "StartTime", fmt(d2l(sl, "start"), q.tz),
                        "EndTime", fmt(t(sl), q.tz), "LastUpdated", fmt(t(sl), q.tz)));
            return obj("State", sl == null ? 100 : 0, "Message", sl == null ? "No sleep data" : "",
                    "StepCount", steps(i(dv, "Id"), from, Math.min(to + 1000, now + 1)), "SleepItems", a);
        });
        on(true, "Health/GetHealthByType", q -> {
            JsonObject dv = myDevice(q, "Imei");
            if (dv == null) return fail(1, "This watch is not in your list");
            long from = parse(s(q.b, "Start"), q.tz, dayStart(now, q.tz)), to = parse(s(q.b, "End"), q.tz, from);
            if (s(q.b, "End").trim().length() <= 10) to += DAY - 1000;
            boolean heart = i(q.b, "TypeId") != 2;
            List<JsonObject> all = of(heart ? "heart" : "blood", i(dv, "Id"), from, Math.min(to + 1000, now + 1));
            Collections.reverse(all);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject r : all)
                items.add(obj("Heartbeat", i(r, "bpm"), "Shrink", i(r, "sys"), "Diastolic", i(r, "dia"), "Steps", 0, "BloodSugar", 0,
                        "LastUpdate", fmt(t(r), q.tz)));
            JsonObject r = list("Items", items, "");
            JsonObject top = all.isEmpty() ? null : all.get(0);
            put(r, "HeartRate", top == null || !heart ? "" : s(top, "bpm"));
            put(r, "Blood", top == null || heart ? "" : s(top, "sys") + "/" + s(top, "dia"));
            return r;
        });
        on(true, "Health/SetHealthInfoConfig", q -> limits(q, true));
        on(true, "Health/GetHealthInfoConfig", q -> limits(q, false));
    }

    /** Per-watch heart rate / blood pressure limits: Set stores what the body carries, Get (which sends zeros) only reads. */
    private JsonObject limits(Req q, boolean set) {
        JsonObject dv = myDevice(q, "DeviceId");
        if (dv == null) return fail(1, "This watch is not in your list");
        JsonObject l = healthLimits(dv), r = obj("State", 0, "Message", set ? "Saved" : "", "DeviceId", i(dv, "Id"));
        for (String k : LIMITS) {
            if (set && q.b.has(k)) put(l, k, i(q.b, k));
            put(r, k, i(l, k));
        }
        return r;
    }

    private static long d2l(JsonObject o, String k) {
        return o.get(k).getAsLong();
    }
}
