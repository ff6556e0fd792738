// Replacement for the app's backend server: a small HTTP server on loopback that keeps what the app
// sends (users, tokens, records of every kind, uploaded files) and answers from it in the
// {code, msg, data} envelope the app reads. Catalogue data comes from catalogue.json beside this file.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BackendServer {
    /** Used when no base URL is given; the app's string resource "server_base_url" names the same. */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18765/";

    private static HttpServer server;
    private static String baseUrl;
    private static final Store store = new Store();

    private BackendServer() {}

    /** Starts the server once, on the port of {@link #DEFAULT_BASE_URL}, and returns its base URL. */
    public static String start() {
        return start(System.getProperty("emmo.backend.url", DEFAULT_BASE_URL));
    }

    /** Starts the server once on the loopback port that [url] names, and returns the base URL. */
    public static synchronized String start(String url) {
        if (server != null) return baseUrl;
        URI uri = URI.create(url);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on " + url, e);
        }
        baseUrl = url.endsWith("/") ? url : url + "/";
        store.baseUrl = baseUrl;
        server.createContext("/", BackendServer::serve);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The last verification code sent to a phone number or e-mail address, as a user would read it. */
    public static String lastCode(String account) {
        synchronized (store) {
            return store.codes.get(account);
        }
    }

    /** Makes the account (phone or e-mail) a member, as a paid purchase would; only a test's own call does this (payments answer unpaid). */
    public static void grantMembership(String account) {
        synchronized (store) {
            for (JsonObject u : store.users.values())
                if (account.equals(Store.str(u, "mobile")) || account.equals(Store.str(u, "email"))) u.addProperty("isVip", 1);
        }
    }

    /** Main entry for the start command: runs the server until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("backend at " + start(args.length > 0 ? args[0] : DEFAULT_BASE_URL));
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            if (method.equals("GET") || method.equals("HEAD")) {
                byte[] file;
                synchronized (store) { file = store.readFile(path); }
                if (file == null) file = siteFile(path);
                if (file == null) { send(ex, 404, "text/plain", new byte[0]); return; }
                send(ex, 200, path.isEmpty() || path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", file);
                return;
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (method.equals("PUT") || type.startsWith("multipart/") || type.startsWith("application/octet-stream")) {
                String url;
                synchronized (store) { url = store.saveFile(path, type, body); }
                JsonObject data = new JsonObject();
                data.addProperty("url", url);
                data.addProperty("fileId", url.substring(url.lastIndexOf('/') + 1));
                ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                sendJson(ex, Store.ok(data));
                return;
            }
            JsonElement in = parse(body, type, ex.getRequestURI().getRawQuery());
            String token = ex.getRequestHeaders().getFirst("token");
            String userId = ex.getRequestHeaders().getFirst("userid");
            JsonObject out;
            synchronized (store) { out = store.handle(path, in, token, userId); store.linkArt(out); }
            sendJson(ex, out);
        } catch (RuntimeException e) {
            JsonObject err = Store.error(500, String.valueOf(e));
            sendJson(ex, err);
        }
    }

    /** The app's web pages, its fonts and the placeholder pictures ship as files under stubs/backend (site/, font/, art/); the front page is site/index.html. */
    private static byte[] siteFile(String path) {
        if (!path.isEmpty() && !path.startsWith("site/") && !path.startsWith("font/") && !path.startsWith("art/")) return null;
        Path root = Path.of("stubs/backend").toAbsolutePath();
        Path p = root.resolve(path.isEmpty() ? "site/index.html" : path).normalize();
        try {
            return p.startsWith(root) && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static JsonElement parse(byte[] body, String type, String query) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("x-www-form-urlencoded") || (!text.startsWith("{") && !text.startsWith("["))) {
            JsonObject form = new JsonObject();
            for (String s : new String[]{query, type.contains("json") ? null : text}) {
                if (s == null || s.isEmpty()) continue;
                for (String pair : s.split("&")) {
                    int i = pair.indexOf('=');
                    if (i <= 0) continue;
                    form.addProperty(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
            return form;
        }
        return JsonParser.parseString(text);
    }

    private static void sendJson(HttpExchange ex, JsonObject out) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /** Everything the server holds; every method runs under its lock. */
    static final class Store {
        String baseUrl;
        final JsonObject catalogue = loadCatalogue();
        final Map<String, JsonObject> users = new HashMap<>();
        final Map<String, String> tokens = new HashMap<>();
        final Map<String, String> codes = new HashMap<>();
        final Map<String, List<JsonObject>> tables = new HashMap<>();
        final Map<String, Set<String>> relations = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final SecureRandom random = new SecureRandom();
        long nextId = 1000;

        static JsonObject loadCatalogue() {
            try (InputStream in = BackendServer.class.getResourceAsStream("catalogue.json")) {
                if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException ignored) {
            }
            Path p = Path.of("stubs/backend/catalogue.json");
            try {
                return JsonParser.parseString(Files.readString(p)).getAsJsonObject();
            } catch (IOException e) {
                return new JsonObject();
            }
        }

        static JsonObject ok(JsonElement data) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", "success");
            o.add("data", data == null ? JsonNull.INSTANCE : data);
            return o;
        }

        static JsonObject error(int code, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("msg", msg);
            return o;
        }

        byte[] readFile(String path) { return files.get(path); }

        String saveFile(String path, String type, byte[] body) {
            if (type.startsWith("multipart/")) body = multipartFile(type, body);
            String key = path.isEmpty() || path.startsWith("emmoDiary/") ? "files/" + UUID.randomUUID() : path;
            files.put(key, body);
            return baseUrl + key;
        }

        /** The bytes of the first file part of a multipart body. */
        static byte[] multipartFile(String type, byte[] body) {
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String s = new String(body, StandardCharsets.ISO_8859_1);
            int start = s.indexOf("\r\n\r\n", s.indexOf("filename="));
            if (start < 0) start = s.indexOf("\r\n\r\n");
            int end = s.indexOf("\r\n" + boundary, start);
            if (start < 0 || end < 0) return body;
            return s.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        }

        String newId() { return String.valueOf(++nextId); }

        JsonObject handle(String path, JsonElement in, String token, String headerUserId) {
            JsonObject body = in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
            String[] seg = path.split("/");
            String action = seg[seg.length - 1];
            String module = seg.length > 2 ? seg[1] : seg[0];
            String me = token != null ? tokens.get(token) : null;
            if (me == null && headerUserId != null && users.containsKey(headerUserId) && token == null) me = headerUserId;
            JsonObject fixed = catalogue.has("paths") ? catalogue.getAsJsonObject("paths") : new JsonObject();
            if (fixed.has(path)) return ok(fixed.get(path).deepCopy());
            if (path.startsWith("emmoDiary/dict/type/")) return ok(dict(action));
            if (module.endsWith("Backup")) return backups(module, action, in, me);
            if (path.endsWith("pay/restorePurchase")) return restorePurchase(me);
            if (module.equals("pay")) return error(4001, "payment not verified");
            if (path.contains("/setting/group/")) return noticeGroups(body, me, action.equals("update"));
            if (module.equals("notice") && me != null) announce(me);
            if (in.isJsonArray()) {
                JsonArray saved = new JsonArray();
                for (JsonElement e : in.getAsJsonArray())
                    if (e.isJsonObject()) saved.add(generic(module, action, e.getAsJsonObject(), me).get("data"));
                return ok(saved);
            }
            // Legacy notice lists ask by noticeType: 2 the comments, 1 the likes and follows.
            if (body.has("noticeType") && !body.has("category")) body.addProperty("category", "2".equals(str(body, "noticeType")) ? 2 : 3);
            switch (module + "/" + action) {
                case "verification/sendPhone":
                case "verification/sendEmail":
                    return sendCode(body);
                case "user/login":
                case "user/rebindPhone":
                case "user/rebindEmail":
                    return loginWithCode(body, action.equals("login") ? null : me);
                case "user/authLogin":
                    return authLogin(body);
                case "user/logout":
                    tokens.remove(token);
                    return ok(new JsonObject());
                case "user/cancelUser":
                    if (me == null) return notLoggedIn();
                    users.remove(me);
                    tokens.values().removeIf(me::equals);
                    return ok(new JsonObject());
                case "user/getUser":
                    return getUser(body, me);
                case "user/editUser":
                    if (me == null) return notLoggedIn();
                    for (Map.Entry<String, JsonElement> e : body.entrySet())
                        if (!e.getKey().equals("userId") && !e.getKey().equals("token")) users.get(me).add(e.getKey(), e.getValue());
                    // A new avatar or background is the user's under both names the app reads (it keeps both after the edit).
                    if (body.has("avatarUrl")) users.get(me).add("avatar", body.get("avatarUrl"));
                    if (body.has("background")) users.get(me).add("backgroundUrl", body.get("background"));
                    return ok(users.get(me).deepCopy());
                case "wallet/getWallet":
                    if (me == null) return notLoggedIn();
                    return ok(wallet(me));
                case "game/record":
                case "game/myRecords":
                case "game/weeklyRank":
                    return game(action, body, me);
                case "notice/read":
                case "notice/readAll":
                case "notice/count":
                case "notice/delete":
                    return notices(action, body, me);
                case "palCosmetic/getRaffle":
                case "palCosmetic/sell":
                    return cosmetic(action, body, me);
                case "palCosmetic/listUserCosmetic":
                    // The wardrobe's skins (listUserAccessories answers all the caller owns: the collection counts it, the wardrobe takes its accessories).
                    body.addProperty("type", "skin");
                    break;
                case "tWorldItem/listWorldComment":
                    // A world's letters, whoever wrote them: the userId sent names the world's owner.
                    body.remove("userId");
                    break;
                case "tSyncData/syncDiary":
                    return syncRecords(body, me);
                case "tSyncData/pullDiary":
                    return pullRecords(body, me);
                case "emmo/getEmmoByEmmoId": {
                    JsonObject reply = wrap(path, withLikes("emmo/emmo", generic(module, action, body, me), me));
                    // The emmo's tips come with it, as its tippers' list answers them.
                    JsonObject tips = generic(module, "tippingList", body, me).getAsJsonObject("data"), info = new JsonObject();
                    info.add("total", tips.get("total"));
                    info.add("tippingList", tips.get("records"));
                    if (!reply.get("data").isJsonObject()) return reply;
                    reply.getAsJsonObject("data").add("tippingInfo", info);
                    // The reader's follow state with the author, as a diary's detail answers it.
                    JsonObject emmo = reply.getAsJsonObject("data").getAsJsonObject("emmoDto");
                    String owner = str(emmo, "userId");
                    emmo.addProperty("isLink", me != null && relations.getOrDefault("follow:" + me, Set.of()).contains(owner) ? "1" : "0");
                    emmo.addProperty("heLinkMe", me != null && relations.getOrDefault("follow:" + owner, Set.of()).contains(me) ? "1" : "0");
                    return reply;
                }
                case "font/list":
                    return fontList();
                case "google/payment/verify":
                case "google/verify":
                    return error(4001, "payment not verified");
                case "user/blockList":
                    return wrap(path, ok(page("user/block", new JsonObject(), me, "list")));
                case "friend/list": {
                    JsonObject o = new JsonObject(), fresh = new JsonObject();
                    JsonArray others = new JsonArray();
                    for (JsonObject u : people("user/item", new JsonObject(), me))
                        if (!u.get("userId").getAsString().equals(me) && u.get("isLink").getAsInt() == 0) others.add(u);
                    fresh.add("recommendedUsers", others);
                    o.add("newFriend", fresh);
                    o.add("friend", page("user/userlink", new JsonObject(), me, "list").get("records"));
                    return ok(o);
                }
                case "thirdPartyPromotion/add": {
                    // A promotion is kept as the history lists it: the link (code), the platform (channel), the work picture (source), in review.
                    if (me == null) return notLoggedIn();
                    JsonObject r = new JsonObject();
                    r.add("workLink", body.get("code"));
                    r.add("platform", body.get("channel"));
                    r.add("picUrl", body.get("source"));
                    r.addProperty("reviewStatus", "1");
                    r.addProperty("gmtCreate", String.valueOf(System.currentTimeMillis()));
                    return ok(store("thirdPartyPromotion/item", r, me, "add"));
                }
                case "thirdPartyPromotion/list": {
                    // The history pages from the newest promotion, so that the one just sent is on its first page.
                    JsonObject mine = body.deepCopy();
                    mine.addProperty("userId", me);
                    mine.addProperty("#newest", "1");
                    return wrap(path, ok(page("thirdPartyPromotion/item", mine, me, "list")));
                }
                case "tWorldItem/buy":
                    return worldBuy(body, me);
                case "tProducts/getCrystalConsHistory": case "tProducts/getGemConsHistory": {
                    JsonObject r = wrap(path, generic(module, action, body, me));
                    for (Map.Entry<String, JsonElement> e : wallet(me).entrySet()) r.getAsJsonObject("data").add(e.getKey(), e.getValue());
                    return r;
                }
                case "diary/detail": case "diary/recommendList": {
                    // Diaries are the synced records; the feed is the ones not kept private (accessPermission "0"), newest first,
                    // the caller's own only with languageMode "self".
                    List<JsonObject> found = new ArrayList<>();
                    for (Map.Entry<String, List<JsonObject>> t : tables.entrySet())
                        if (t.getKey().startsWith("sync:")) for (JsonObject r : t.getValue())
                            if (action.equals("detail") ? String.valueOf(str(body, "serverId")).equals(str(r, "serverId")) : str(r, "accessPermission") != null && !"0".equals(str(r, "accessPermission"))
                                    && (!"self".equals(str(body, "languageMode")) || String.valueOf(me).equals(str(r, "userId")))) found.add(diaryEntry(r, me));
                    if (action.equals("detail")) return found.isEmpty() ? error(1404, "no such diary") : ok(found.get(0));
                    found.sort((x, y) -> Long.compare(y.getAsJsonObject("diary").get("syncCursor").getAsLong(), x.getAsJsonObject("diary").get("syncCursor").getAsLong()));
                    int from = intOr(body, "cursor", 0), to = Math.min(found.size(), from + intOr(body, "limit", 20));
                    JsonObject o = new JsonObject();
                    o.add("list", new Gson().toJsonTree(found.subList(Math.min(from, to), to)));
                    o.addProperty("nextCursor", String.valueOf(to));
                    o.addProperty("hasMore", to < found.size());
                    return ok(o);
                }
                case "redemptionCode/redeem": {
                    // A catalogue code grants its items (and currency) once per user.
                    if (me == null) return notLoggedIn();
                    String code = String.valueOf(str(body, "code")).trim().toUpperCase();
                    JsonObject grant = catalogue.getAsJsonObject("redemptionCodes").getAsJsonObject(code);
                    if (grant == null) return error(1001, "invalid code");
                    if (!relations.computeIfAbsent("redeemed:" + me, k -> new HashSet<>()).add(code)) return error(1001, "code already used");
                    for (String c : new String[]{"gem", "crystal"}) if (grant.has(c)) charge(me, c, -grant.get(c).getAsInt(), code);
                    return ok(grant.deepCopy());
                }
                case "tWorldItem/homesteadPages":
                    return ok(page("1".equals(str(body, "isLink")) ? "user/userlink" : "user/item", body, me, "list"));
                case "stickers/moodStickersList": case "stickers/diaryStickersList":
                    // Each store tab lists its own kind of group: mood stickers are type 0, diary stickers type 1.
                    body.addProperty("type", action.startsWith("mood") ? "0" : "1");
                    break;
                case "stickers/buyGroup": case "stickers/myGroupList": {
                    // Groups without a price are everyone's; the others are bought once with one of their unlock options.
                    if (me == null) return notLoggedIn();
                    Set<String> owned = relations.computeIfAbsent("stickers:" + me, k -> new HashSet<>());
                    JsonArray mine = new JsonArray();
                    for (JsonElement e : catalogue.getAsJsonObject("tables").getAsJsonArray("stickers/group")) {
                        JsonObject g = e.getAsJsonObject().deepCopy();
                        JsonArray options = g.has("unlockOption") ? g.getAsJsonArray("unlockOption") : new JsonArray();
                        if (action.equals("buyGroup") && g.get("id").getAsString().equals(str(body, "groupId"))) {
                            if (options.isEmpty() || owned.contains(str(g, "id"))) return error(1001, "already owned");
                            JsonObject opt = options.asList().stream().map(JsonElement::getAsJsonObject).filter(o -> o.get("type").getAsString().equals(str(body, "unlockType"))).findFirst().orElse(null);
                            if (opt == null) return error(1001, "not sold for " + str(body, "unlockType"));
                            if (!charge(me, opt.get("type").getAsString(), opt.get("amount").getAsInt(), str(g, "title"))) return notEnough(str(body, "unlockType"));
                            owned.add(str(g, "id"));
                            return ok(new JsonObject());
                        }
                        if (!options.isEmpty() && !owned.contains(str(g, "id"))) continue;
                        g.addProperty("isOwn", 1);
                        JsonArray stickers = new JsonArray();
                        for (JsonElement i : catalogue.getAsJsonObject("tables").getAsJsonArray("stickers/item"))
                            if (str(i.getAsJsonObject(), "groupId").equals(str(g, "id"))) stickers.add(i);
                        g.add("stickers", stickers);
                        mine.add(g);
                    }
                    if (action.equals("buyGroup")) return error(1001, "no such group");
                    JsonObject o = new JsonObject();
                    o.add("list", mine);
                    return ok(o);
                }
                case "tUserWorld/addWorld": case "tUserWorld/listOwnedWorlds": case "tWorldItem/getUserWorldInfo": case "tWorldItem/editUserWorld": {
                    // The caller's worlds, one row each: the catalogue's initial worlds, made the first time they are asked for
                    // (the first is the default), and those bought once with one of their unlock options.
                    if (me == null) return notLoggedIn();
                    List<JsonObject> rows = tables.computeIfAbsent("tWorldItem/userworld", k -> new ArrayList<>());
                    List<JsonObject> mine = new ArrayList<>();
                    for (JsonObject w : rows) if (me.equals(str(w, "userId"))) mine.add(w);
                    String owner = me;
                    java.util.function.Function<JsonObject, JsonObject> make = t -> {
                        JsonObject w = new JsonObject();
                        w.addProperty("id", newId());
                        w.addProperty("userId", owner);
                        w.add("templateId", t.get("id"));
                        w.add("name", t.get("worldName"));
                        w.add("exampleImageUrl", t.has("exampleImageUrl") ? t.get("exampleImageUrl") : t.get("imageUrl"));
                        w.add("worldBackgroundUrl", w.get("exampleImageUrl"));
                        w.addProperty("defaultWorld", mine.isEmpty() ? "1" : "0");
                        rows.add(w);
                        mine.add(w);
                        return w;
                    };
                    List<JsonObject> templates = catalogue.getAsJsonObject("tables").getAsJsonArray("tUserWorld/worlds").asList().stream().map(JsonElement::getAsJsonObject).toList();
                    if (mine.isEmpty()) for (JsonObject t : templates) if ("1".equals(str(t, "isInitial"))) make.apply(t);
                    for (JsonObject t : templates) {
                        if (!action.equals("addWorld") || !str(t, "id").equals(str(body, "worldId"))) continue;
                        if (mine.stream().anyMatch(w -> str(t, "id").equals(str(w, "templateId")))) return error(1001, "world already owned");
                        JsonObject opt = JsonParser.parseString(t.get("unlockOptions").getAsString()).getAsJsonArray().asList().stream().map(JsonElement::getAsJsonObject)
                                .filter(o -> o.get("type").getAsString().equals(str(body, "unlockType"))).findFirst().orElse(null);
                        if (opt == null) return error(1001, "not sold for " + str(body, "unlockType"));
                        if (!charge(me, opt.get("type").getAsString(), opt.get("amount").getAsInt(), str(t, "worldName"))) return notEnough(str(body, "unlockType"));
                        return ok(make.apply(t).deepCopy());
                    }
                    if (action.equals("addWorld")) return error(1001, "no such world");
                    JsonArray list = new JsonArray();
                    for (JsonObject w : mine) list.add(w.deepCopy());
                    if (action.equals("listOwnedWorlds")) {
                        JsonObject o = new JsonObject();
                        o.add("list", list);
                        return ok(o);
                    }
                    // One world by its id, else the default one; an edit keeps what was sent, and a world made the default
                    // is the only one.
                    JsonObject world = mine.stream().filter(w -> str(body, "worldId") != null ? str(body, "worldId").equals(str(w, "id")) : "1".equals(str(w, "defaultWorld"))).findFirst().orElse(null);
                    if (world == null) return error(1404, "no such world");
                    if (action.equals("getUserWorldInfo")) {
                        JsonObject o = world.deepCopy();
                        o.add("ownedWorlds", list);
                        return ok(o);
                    }
                    for (Map.Entry<String, JsonElement> e : body.entrySet())
                        if (!e.getValue().isJsonNull() && !e.getKey().matches("userId|worldId|defaultWorld")) world.add(e.getKey(), e.getValue().deepCopy());
                    if ("1".equals(str(body, "defaultWorld"))) for (JsonObject w : mine) w.addProperty("defaultWorld", w == world ? "1" : "0");
                    return ok(new JsonObject());
                }
                case "tWorldItem/decorateWorld": {
                    // Each changed item comes as its JSON text: where and how it stands is kept on the caller's item of that id.
                    // A placed item stands in the world sent; one taken off goes back to the storage every world lists.
                    if (me == null) return notLoggedIn();
                    for (JsonElement e : body.has("list") ? body.getAsJsonArray("list") : new JsonArray()) {
                        JsonObject changed = JsonParser.parseString(e.getAsString()).getAsJsonObject();
                        changed.addProperty("worldId", changed.has("isPlacedInWorld") && changed.get("isPlacedInWorld").getAsBoolean() ? str(body, "worldId") : null);
                        for (JsonObject r : tables.getOrDefault("tWorldItem/item", List.of()))
                            if (me.equals(str(r, "userId")) && String.valueOf(str(changed, "id")).equals(str(r, "id")))
                                for (String k : new String[]{"isPlacedInWorld", "positionX", "positionY", "flipX", "zIndex", "transform", "worldId"})
                                    if (changed.has(k) && !changed.get(k).isJsonNull()) r.add(k, changed.get(k)); else r.remove(k);
                    }
                    break;
                }
                case "tWorldItem/userTiemList": case "tWorldItem/getVisitorList": {
                    // Looking at another user's world makes one its latest visitor; the list answers the visitors' avatars, latest first.
                    List<String> visitors = tables.computeIfAbsent("visitors:" + str(body, "herUserId"), k -> new ArrayList<>()).stream().map(v -> str(v, "userId")).collect(java.util.stream.Collectors.toList());
                    if (action.equals("userTiemList")) {
                        if (me != null && str(body, "herUserId") != null && !me.equals(str(body, "herUserId"))) {
                            String visitor = me;
                            tables.get("visitors:" + str(body, "herUserId")).removeIf(v -> visitor.equals(str(v, "userId")));
                            JsonObject v = new JsonObject();
                            v.addProperty("userId", me);
                            tables.get("visitors:" + str(body, "herUserId")).add(0, v);
                        }
                        // The items come with their world: the owner's world asked for, else the owner's default one; its items
                        // are those standing in it and those in storage.
                        JsonObject ask = new JsonObject();
                        if (str(body, "worldId") != null) ask.addProperty("worldId", str(body, "worldId"));
                        JsonObject world = handle("emmoDiary/tWorldItem/getUserWorldInfo", ask, null, str(body, "herUserId") != null ? str(body, "herUserId") : me);
                        if (world.has("data")) body.add("worldId", world.getAsJsonObject("data").get("id"));
                        JsonObject reply = generic(module, action, body, me);
                        if (world.has("data") && reply.get("data").isJsonObject()) reply.getAsJsonObject("data").add("worldInfo", world.get("data"));
                        return reply;
                    }
                    JsonArray list = new JsonArray();
                    for (String v : visitors) list.add(java.util.Objects.toString(str(users.getOrDefault(v, new JsonObject()), "avatarUrl"), ""));
                    JsonObject o = new JsonObject();
                    o.add("list", list);
                    return ok(o);
                }
                case "emmo/downEmmo":
                    // A download counts on the emmo and tells its writer.
                    for (JsonObject r : tables.getOrDefault("emmo/emmo", List.of()))
                        if (String.valueOf(str(body, "emmoId")).equals(str(r, "emmoId"))) {
                            r.addProperty("downCount", intOr(r, "downCount", 0) + 1);
                            notify(str(r, "userId"), me, 3, "download", "downloaded your sticker", r);
                            return ok(new JsonObject());
                        }
                    return error(1404, "no such emmo");
                case "activity/detail": case "activity/invitations": case "activity/signIn": case "activity/invite": case "activity/claim":
                    return activity(action, body, me);
                case "flower/detail": case "flower/watering": case "flower/wateringList": {
                    // toUserId names whose flower; watering it costs the catalogue price in the currency sent, once a day per waterer.
                    if (me == null) return notLoggedIn();
                    String to = str(body, "toUserId") != null ? str(body, "toUserId") : me, day = java.time.LocalDate.now().toString(), who = me;
                    JsonObject flower = tables.getOrDefault("flower/item", List.of()).stream().filter(f -> to.equals(str(f, "userId"))).findFirst().orElse(null);
                    if (flower == null) return error(1404, "no flower planted");
                    List<JsonObject> waterings = tables.computeIfAbsent("flower/watering", k -> new ArrayList<>());
                    if (action.equals("watering")) {
                        if (waterings.stream().anyMatch(w -> to.equals(str(w, "userId")) && who.equals(str(w, "wateringUserId")) && day.equals(str(w, "day")))) return error(1001, "already watered today");
                        String currency = String.valueOf(str(body, "unlockType"));
                        JsonElement price = catalogue.getAsJsonObject("wateringPrice").get(currency);
                        if (price == null) return error(1001, "not sold for " + currency);
                        if (!charge(me, currency, price.getAsInt(), "watering")) return notEnough(currency);
                        JsonObject w = new JsonObject(), u = users.get(me);
                        w.addProperty("id", newId());
                        w.addProperty("userId", to);
                        w.addProperty("wateringUserId", me);
                        w.add("userName", u.get("userName"));
                        w.add("avatarUrl", u.get("avatarUrl"));
                        w.addProperty("isVip", "1".equals(str(u, "isVip")));
                        w.addProperty("unlockType", currency);
                        w.add("amount", price);
                        w.addProperty("day", day);
                        w.addProperty("createTime", System.currentTimeMillis());
                        waterings.add(0, w);
                        return ok(new JsonObject());
                    }
                    if (action.equals("wateringList")) {
                        JsonObject q = new JsonObject();
                        q.addProperty("userId", to);
                        for (String k : new String[]{"current", "size"}) if (body.has(k)) q.add(k, body.get(k));
                        return ok(page("flower/watering", q, me, "list"));
                    }
                    JsonObject d = flower.deepCopy();
                    List<JsonObject> mine = waterings.stream().filter(w -> to.equals(str(w, "userId"))).collect(java.util.stream.Collectors.toList());
                    d.addProperty("watering", mine.size());
                    d.addProperty("gemSum", mine.stream().filter(w -> "gem".equals(str(w, "unlockType"))).mapToInt(w -> w.get("amount").getAsInt()).sum());
                    d.addProperty("crystalSum", mine.stream().filter(w -> "crystal".equals(str(w, "unlockType"))).mapToInt(w -> w.get("amount").getAsInt()).sum());
                    d.addProperty("isWatered", mine.stream().anyMatch(w -> who.equals(str(w, "wateringUserId")) && day.equals(str(w, "day"))) ? "1" : "0");
                    return ok(d);
                }
                case "pal/getPalInfo": {
                    // The caller's pal, or herUserId's; a user who has none yet gets an empty one (no id).
                    String who = str(body, "herUserId") != null ? str(body, "herUserId") : me;
                    for (JsonObject p : tables.getOrDefault("pal/item", List.of())) if (who != null && who.equals(str(p, "userId"))) return ok(withMail(p.deepCopy()));
                    return str(body, "herUserId") != null ? error(1404, "nothing found") : ok(new JsonObject());
                }
                case "pal/createPal": {
                    // A user hatches one pal, wearing a skin drawn from the catalogue, which the user then owns.
                    if (me == null) return notLoggedIn();
                    String owner = me;
                    if (tables.getOrDefault("pal/item", List.of()).stream().anyMatch(p -> owner.equals(str(p, "userId")))) return error(1001, "pal already created");
                    List<JsonObject> skins = new ArrayList<>();
                    for (JsonElement g : catalogue.getAsJsonObject("tables").getAsJsonArray("palCosmetic/cosmetic"))
                        for (JsonElement c : g.getAsJsonObject().getAsJsonArray("items")) if ("skin".equals(str(c.getAsJsonObject(), "type"))) skins.add(c.getAsJsonObject());
                    JsonObject skin = skins.get(random.nextInt(skins.size())).deepCopy();
                    skin.addProperty("userId", me);
                    tables.computeIfAbsent("palCosmetic/mine", k -> new ArrayList<>()).add(skin);
                    body.add("skin", skin.deepCopy());
                    // Its first letter comes with it (the world's "A letter for you"), unread.
                    JsonObject letter = new JsonObject();
                    letter.addProperty("id", newId());
                    letter.addProperty("userId", me);
                    letter.addProperty("createTime", System.currentTimeMillis());
                    letter.addProperty("isRead", 0);
                    tables.computeIfAbsent("palEmail/item", k -> new ArrayList<>()).add(letter);
                    break;
                }
                case "pal/decoratePal": {
                    // The pal wears what its user owns: the cosmetic as skin, the accessory beside it, on its row whatever it
                    // wore before. Null fields change nothing; a blank one takes that off; a blank palId is the caller's pal.
                    String owner = me;
                    body.entrySet().removeIf(e -> e.getValue().isJsonNull());
                    if (str(body, "palId") == null) body.remove("palId");
                    for (String[] k : new String[][]{{"cosmeticId", "skin"}, {"accessoriesId", "accessories"}}) {
                        if (body.has(k[0])) tables.getOrDefault("pal/item", List.of()).forEach(p -> { if (String.valueOf(owner).equals(str(p, "userId"))) p.remove(k[0]); });
                        if (str(body, k[0]) == null) { if (body.has(k[0])) body.add(k[1], null); continue; }
                        JsonObject c = tables.getOrDefault("palCosmetic/mine", List.of()).stream().filter(r -> owner != null && owner.equals(str(r, "userId")) && str(body, k[0]).equals(str(r, "id"))).findFirst().orElse(null);
                        if (c == null) return error(1001, "cosmetic not owned");
                        body.add(k[1], c.deepCopy());
                    }
                    break;
                }
                case "tTask/dailyTaskList": case "tTask/attendanceList": case "tTask/complete": case "tTask/claim": case "tTask/taskStatus":
                    return tasks(action, body, me);
                case "palEmail/list": case "palEmail/detail": case "palEmail/restore":
                    return wrap(path, palMail(action, body, me));
                case "user/fillInviteCode": {
                    if (me == null) return notLoggedIn();
                    String inviter = null;
                    for (JsonObject u : users.values()) if (String.valueOf(str(u, "invitationCode")).equalsIgnoreCase(String.valueOf(str(body, "invitationCode")))) inviter = str(u, "userId");
                    if (inviter == null || inviter.equals(me)) return error(1001, "invalid invitation code");
                    if (users.get(me).has("inviterId")) return error(1001, "an invitation code was already filled in");
                    users.get(me).addProperty("inviterId", inviter);
                    users.get(me).addProperty("isNew", 0);
                    relations.computeIfAbsent("invited:" + inviter, k -> new HashSet<>()).add(me);
                    return ok(new JsonObject());
                }
                case "user/inviteList": {
                    JsonArray list = new JsonArray();
                    for (String id : relations.getOrDefault("invited:" + me, Set.of())) list.add(people("user/item", new JsonObject(), me).stream().filter(u -> id.equals(str(u, "userId"))).findFirst().orElse(new JsonObject()));
                    JsonObject o = new JsonObject();
                    o.add("list", list);
                    return ok(o);
                }
                case "user/tippingUser": case "emmo/tipping": case "diary/tipping": {
                    // A tip is paid in gems from the tipper's wallet.
                    if (me == null) return notLoggedIn();
                    if (!charge(me, "gem", intOr(body, "amount", 0), action)) return notEnough("gem");
                    break;
                }
                case "diary/attachmentCapacity": {
                    JsonObject o = new JsonObject();
                    o.addProperty("attachmentTotalBytes", files.values().stream().mapToLong(f -> f.length).sum());
                    o.add("lifeVipCapacity", catalogue.get("lifeVipCapacity"));
                    return ok(o);
                }
                default:
            }
            JsonObject reply = wrap(path, generic(module, action, body, me));
            if (module.equals("pal") && reply.get("data") != null && reply.get("data").isJsonObject()) withMail(reply.getAsJsonObject("data"));
            return reply;
        }

        /** [pal] with hasUnreadPalEmail telling whether its owner has an unread letter. */
        JsonObject withMail(JsonObject pal) {
            String owner = String.valueOf(str(pal, "userId"));
            boolean unread = tables.getOrDefault("palEmail/item", List.of()).stream().anyMatch(m -> owner.equals(str(m, "userId")) && m.get("isRead").getAsInt() == 0);
            pal.addProperty("hasUnreadPalEmail", unread ? 1 : 0);
            return pal;
        }

        /**
         * The caller's letters from their pal, written in the pal's name as it is now: the list (the world asks it for the
         * count too), one letter by id, which is then read, and restore, the list as it stands (no letter is ever deleted).
         */
        JsonObject palMail(String action, JsonObject body, String me) {
            if (me == null) return notLoggedIn();
            JsonObject pal = tables.getOrDefault("pal/item", List.of()).stream().filter(p -> me.equals(str(p, "userId"))).findFirst().orElse(new JsonObject());
            String name = str(pal, "name") != null ? str(pal, "name") : "your pal";
            JsonArray records = new JsonArray();
            for (JsonObject m : tables.getOrDefault("palEmail/item", List.of())) {
                if (!me.equals(str(m, "userId")) || action.equals("detail") && !String.valueOf(str(m, "id")).equals(str(body, "id"))) continue;
                JsonObject c = m.deepCopy();
                c.addProperty("title", "Hello from " + name);
                c.addProperty("content", "I'm " + name + ", and I've just hatched. Thank you for taking me home! I'll keep our world "
                        + "cosy while you write your diary. Come and see me whenever you like.");
                c.addProperty("palName", str(pal, "name") != null ? name : "");
                records.add(c);
                if (action.equals("detail")) m.addProperty("isRead", 1);
            }
            if (action.equals("detail")) return records.isEmpty() ? error(1404, "nothing found") : ok(records.get(0));
            // One page holds them all (a pal writes few letters).
            boolean first = intOr(body, "current", 1) <= 1;
            JsonObject page = new JsonObject();
            page.add("records", first ? records : new JsonArray());
            page.addProperty("total", records.size());
            page.addProperty("size", records.size());
            page.addProperty("current", intOr(body, "current", 1));
            page.addProperty("pages", records.isEmpty() ? 0 : 1);
            return ok(page);
        }

        /** Where a result class reads its list: the page under a key, or with "[]" its rows under a key. */
        static final Map<String, String> WRAPPERS = Map.ofEntries(
                Map.entry("user/listUserLinkByPage", "userList"), Map.entry("user/listFansByPage", "userList"),
                Map.entry("user/searchUser", "userList"), Map.entry("user/complementary", "userList[]"),
                Map.entry("user/similar", "userList[]"), Map.entry("user/blockList", "blockList[]"),
                Map.entry("tWorldItem/listWorldComment", "commentList"), Map.entry("diary/listCommentByDiaryId", "commentList"),
                Map.entry("comment/listCommentByEmmoIdForPage", "commentList"), Map.entry("notice/messages/list", "NoticeList"),
                Map.entry("stickers/moodStickersList", "list"), Map.entry("stickers/diaryStickersList", "list"),
                Map.entry("tProducts/getCrystalConsHistory", "list"), Map.entry("tProducts/getGemConsHistory", "list"),
                Map.entry("tWorldItem/getWorldItemList", "list"), Map.entry("thirdPartyPromotion/list", "list"),
                Map.entry("palEmail/list", "list"), Map.entry("emmo/listEmmo", "emmoList"), Map.entry("emmo/searchEmmo", "emmoList"),
                Map.entry("emmo/listLikeEmmoWithDiary", "emmoList"), Map.entry("emmo/listEmmoByUserId", "emmoList"),
                Map.entry("emmo/listLinkEmmoWithDiary", "emmoList"), Map.entry("emmo/listEmmoRank", "emmoList[]"),
                Map.entry("emmo/listEmmoByUserIdOrderByLikeCount", "emmoList[]"), Map.entry("palCosmetic/cosmeticList", "cosmeticList[]"),
                Map.entry("palCosmetic/listUserCosmetic", "cosmeticList[]"), Map.entry("palCosmetic/listUserAccessories", "accessoriesList[]"),
                Map.entry("friend/list", "friend[]"), Map.entry("userDiaryBackup/listUserDiaryBackup", "userDiaryBackupList[]"),
                Map.entry("userEmojiBackup/listUserEmojiBackup", "userEmojiBackupList[]"), Map.entry("activity/list", "[]"),
                Map.entry("emmo/getEmmoByEmmoId", "emmoDto{}"), Map.entry("palEmail/detail", "item{}"),
                Map.entry("tProducts/getMemberProducts", "goodsList[]"), Map.entry("emmo/listLikeEmmo", "emmoList"),
                Map.entry("comment/addComment", "comment{}"));

        /** Puts a listing's page (or rows) under the key its result class reads, keeping the page's own keys too. */
        static JsonObject wrap(String path, JsonObject reply) {
            String key = WRAPPERS.get(path.substring(path.indexOf('/') + 1));
            JsonElement data = reply.get("data");
            if (key != null && key.endsWith("{}") && data != null && data.isJsonObject() && !data.getAsJsonObject().has("records")) {
                JsonObject o = new JsonObject();
                o.add(key.substring(0, key.length() - 2), data);
                reply.add("data", o);
                return reply;
            }
            if ("[]".equals(key) && data != null && data.isJsonObject() && data.getAsJsonObject().has("records")) {
                reply.add("data", data.getAsJsonObject().get("records"));
                return reply;
            }
            if (key == null || data == null || !data.isJsonObject() || !data.getAsJsonObject().has("records")) return reply;
            JsonObject page = data.getAsJsonObject(), o = page.deepCopy();
            if (key.endsWith("[]")) o.add(key.substring(0, key.length() - 2), page.get("records").deepCopy());
            else o.add(key, page);
            reply.add("data", o);
            return reply;
        }

        JsonObject notLoggedIn() { return error(1403, "not logged in"); }

        /** A refusal for want of currency ("gem"/"crystal"), in the words the app shows as they come. */
        JsonObject notEnough(String currency) { return error(2001, "Not enough " + currency + "s."); }

        JsonElement dict(String type) {
            JsonObject dicts = catalogue.has("dict") ? catalogue.getAsJsonObject("dict") : new JsonObject();
            JsonElement list = dicts.has(type) ? dicts.get(type).deepCopy() : new JsonArray();
            // A value naming one of the pages under site/ is answered as its URL on this server.
            for (JsonElement e : list.getAsJsonArray())
                if (e.isJsonObject() && String.valueOf(str(e.getAsJsonObject(), "dictValue")).startsWith("site/"))
                    e.getAsJsonObject().addProperty("dictValue", baseUrl + str(e.getAsJsonObject(), "dictValue"));
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.add("records", list);
            o.add("items", list);
            o.add("dict", list);
            return o;
        }

        /** A picture named under art/ (the placeholders beside site/) is answered as its URL on this server. */
        void linkArt(JsonElement e) {
            if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                JsonElement v = e.getAsJsonArray().get(i);
                if (isArt(v)) e.getAsJsonArray().set(i, new com.google.gson.JsonPrimitive(baseUrl + v.getAsString())); else linkArt(v);
            }
            else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
                if (isArt(x.getValue())) x.setValue(new com.google.gson.JsonPrimitive(baseUrl + x.getValue().getAsString())); else linkArt(x.getValue());
        }

        static boolean isArt(JsonElement v) {
            return v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("art/[\\w-]+\\.png");
        }

        static String account(JsonObject body) {
            for (String k : new String[]{"phone", "mobile", "phoneNumber", "email", "account"})
                if (body.has(k) && !body.get(k).isJsonNull() && !body.get(k).getAsString().isEmpty()) return body.get(k).getAsString();
            return null;
        }

        static String sentCode(JsonObject body) {
            for (String k : body.keySet()) {
                String l = k.toLowerCase();
                if (l.contains("code") && !l.contains("country") && !l.contains("area") && !l.contains("invit") && !body.get(k).isJsonNull())
                    return body.get(k).getAsString();
            }
            return null;
        }

        JsonObject sendCode(JsonObject body) {
            String account = account(body);
            if (account == null) return error(1001, "no phone number or e-mail address");
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(account, code);
            return ok(new JsonObject());
        }

        JsonObject loginWithCode(JsonObject body, String me) {
            String account = account(body);
            String code = sentCode(body);
            if (account == null || code == null || !code.equals(codes.get(account))) return error(1002, "wrong verification code");
            codes.remove(account);
            String field = account.contains("@") ? "email" : "mobile";
            if (me != null) {
                users.get(me).addProperty(field, account);
                return ok(users.get(me).deepCopy());
            }
            JsonObject user = null;
            for (JsonObject u : users.values())
                if (u.has(field) && account.equals(u.get(field).getAsString())) user = u;
            boolean isNew = user == null;
            if (isNew) {
                user = newUser();
                user.addProperty(field, account);
            }
            return ok(session(user, isNew));
        }

        JsonObject authLogin(JsonObject body) {
            String key = null;
            for (String k : body.keySet())
                if (k.toLowerCase().matches(".*(openid|unionid|authcode|idtoken|code|token|uid).*") && !body.get(k).isJsonNull()) key = k + ":" + body.get(k).getAsString();
            if (key == null) return error(1001, "no sign-in identity");
            JsonObject user = null;
            for (JsonObject u : users.values())
                if (u.has("authKey") && key.equals(u.get("authKey").getAsString())) user = u;
            boolean isNew = user == null;
            if (isNew) {
                user = newUser();
                user.addProperty("authKey", key);
            }
            return ok(session(user, isNew));
        }

        JsonObject newUser() {
            JsonObject u = new JsonObject();
            String id = newId();
            u.addProperty("userId", id);
            u.addProperty("uid", Long.parseLong(id));
            u.addProperty("userName", "user" + id);
            u.addProperty("invitationCode", Long.toString(Long.parseLong(id), 36).toUpperCase());
            u.addProperty("isVip", 0);
            u.addProperty("isLifeVip", 0);
            u.addProperty("isNew", 1); // may still enter a friend's invitation code
            users.put(id, u);
            // A new account holds the system moods (catalogue "systemMoods"); the first sync pull brings them down.
            List<JsonObject> rows = tables.computeIfAbsent("sync:" + id, k -> new ArrayList<>());
            for (JsonElement e : catalogue.getAsJsonArray("systemMoods")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("recordType", "EMRecord");
                m.addProperty("sourceType", 0);
                m.addProperty("serverId", newId());
                m.addProperty("serviceVersion", 1);
                m.addProperty("syncCursor", ++syncCursor);
                m.addProperty("createDateValue", System.currentTimeMillis());
                rows.add(m);
            }
            return u;
        }

        JsonObject session(JsonObject user, boolean isNew) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, user.get("userId").getAsString());
            JsonObject out = user.deepCopy();
            out.addProperty("token", token);
            out.addProperty("isNew", isNew ? 1 : 0);
            return out;
        }

        JsonObject getUser(JsonObject body, String me) {
            String id = str(body, "linkUserId");
            // The app's login asks for itself by its session token (GetUserParams(linkUserId = token)).
            if (id != null && tokens.containsKey(id)) id = tokens.get(id);
            if (id == null) id = str(body, "herUserId");
            if (id == null) id = str(body, "userId");
            if (id == null) id = me;
            JsonObject u = id == null ? null : users.get(id);
            if (u == null) return error(1404, "no such user");
            JsonObject out = u.deepCopy();
            out.remove("authKey");
            out.addProperty("fansNums", count("follow", id, false));
            out.addProperty("linkNums", count("follow", id, true));
            // The user's emmos, and the likes on them.
            int emmos = 0, likes = 0;
            for (JsonObject r : tables.getOrDefault("emmo/emmo", List.of())) if (id.equals(str(r, "userId"))) { emmos++; likes += relations.getOrDefault("like:emmo/emmo:" + str(r, "id"), Set.of()).size(); }
            out.addProperty("emmoNums", emmos);
            out.addProperty("totalLikeCount", likes);
            out.addProperty("isLink", me != null && relations.getOrDefault("follow:" + me, Set.of()).contains(id) ? 1 : 0);
            out.addProperty("isBlock", me != null && relations.getOrDefault("block:" + me, Set.of()).contains(id) ? 1 : 0);
            JsonObject wrap = out.deepCopy();
            wrap.add("user", out);
            return ok(wrap);
        }

        int count(String kind, String id, boolean outgoing) {
            if (outgoing) return relations.getOrDefault(kind + ":" + id, Set.of()).size();
            int n = 0;
            for (Map.Entry<String, Set<String>> e : relations.entrySet())
                if (e.getKey().startsWith(kind + ":") && e.getValue().contains(id)) n++;
            return n;
        }

        /** The sync records' AES key, the app's sync key setting (Base64, system property emmo.sync.key). */
        static javax.crypto.spec.SecretKeySpec syncKey() {
            String k = System.getProperty("emmo.sync.key");
            return k == null ? null : new javax.crypto.spec.SecretKeySpec(java.util.Base64.getDecoder().decode(k), "AES");
        }

        /** AES/GCM as the app's sync crypto: "iv:ciphertext", both Base64. */
        static String crypt(boolean encrypt, String text) {
            try {
                javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
                java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
                if (encrypt) {
                    byte[] iv = new byte[12];
                    new SecureRandom().nextBytes(iv);
                    c.init(javax.crypto.Cipher.ENCRYPT_MODE, syncKey(), new javax.crypto.spec.GCMParameterSpec(128, iv));
                    return b64.encodeToString(iv) + ":" + b64.encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
                }
                String[] p = text.split(":");
                c.init(javax.crypto.Cipher.DECRYPT_MODE, syncKey(), new javax.crypto.spec.GCMParameterSpec(128, java.util.Base64.getDecoder().decode(p[0])));
                return new String(c.doFinal(java.util.Base64.getDecoder().decode(p[1])), StandardCharsets.UTF_8);
            } catch (java.security.GeneralSecurityException | RuntimeException e) {
                throw new IllegalArgumentException("sync data not readable", e);
            }
        }

        /** Game scores: a record is kept per play; the best one and the week's ranking come from them. */
        JsonObject game(String action, JsonObject body, String me) {
            if (me == null) return notLoggedIn();
            String gameCode = String.valueOf(str(body, "gameCode"));
            String week = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).with(java.time.DayOfWeek.MONDAY).toString();
            List<JsonObject> rows = tables.computeIfAbsent("game/records", k -> new ArrayList<>());
            if (action.equals("record")) {
                JsonObject r = new JsonObject();
                r.addProperty("id", newId());
                r.addProperty("gameCode", gameCode);
                r.addProperty("score", body.get("score").getAsLong());
                r.addProperty("weekStart", week);
                r.addProperty("createdAt", System.currentTimeMillis());
                r.addProperty("userId", me);
                rows.add(r);
                return ok(r.deepCopy());
            }
            Map<String, JsonObject> best = new HashMap<>();
            for (JsonObject r : rows) {
                if (!gameCode.equals(str(r, "gameCode")) || action.equals("weeklyRank") && !week.equals(str(r, "weekStart"))) continue;
                if (action.equals("myRecords") && !me.equals(str(r, "userId"))) continue;
                JsonObject b = best.get(str(r, "userId"));
                if (b == null || r.get("score").getAsLong() > b.get("score").getAsLong()) best.put(str(r, "userId"), r);
            }
            JsonObject o = new JsonObject();
            o.addProperty("gameCode", gameCode);
            if (action.equals("myRecords")) {
                JsonObject b = best.get(me);
                if (b != null) { o.add("bestScore", b.get("score")); o.add("achievedAt", b.get("createdAt")); }
                return ok(o);
            }
            List<JsonObject> ranked = new ArrayList<>(best.values());
            ranked.sort((x, y) -> Long.compare(y.get("score").getAsLong(), x.get("score").getAsLong()));
            JsonArray records = new JsonArray();
            for (int i = 0; i < ranked.size(); i++) {
                JsonObject u = users.getOrDefault(str(ranked.get(i), "userId"), new JsonObject());
                JsonObject e = new JsonObject();
                e.add("userId", ranked.get(i).get("userId"));
                e.add("score", ranked.get(i).get("score"));
                e.addProperty("rank", i + 1);
                for (String k : new String[]{"userName", "avatar", "avatarUrl", "isVip"}) if (u.has(k)) e.addProperty(k, u.get(k).getAsString());
                if (i < intOr(body, "size", 50)) records.add(e);
                if (me.equals(str(e, "userId"))) o.add("myRecord", e);
            }
            o.addProperty("weekStart", week);
            o.addProperty("nextRefreshAt", java.time.LocalDate.parse(week).plusWeeks(1).atStartOfDay(java.time.ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli());
            o.addProperty("timeZone", "Asia/Shanghai");
            o.add("records", records);
            return ok(o);
        }

        /** The pal's cosmetics: a raffle draws one from the catalogue for its price, selling one pays its price back. */
        JsonObject cosmetic(String action, JsonObject body, String me) {
            if (me == null) return notLoggedIn();
            List<JsonObject> mine = tables.computeIfAbsent("palCosmetic/mine", k -> new ArrayList<>());
            JsonObject wallet = null;
            wallet(me);
            for (JsonObject w : tables.get("wallet")) if (me.equals(str(w, "userId"))) wallet = w;
            if (action.equals("sell")) {
                JsonObject sold = null;
                for (JsonObject r : mine) if (me.equals(str(r, "userId")) && String.valueOf(str(r, "id")).equals(str(body, "id") != null ? str(body, "id") : str(body, "cosmeticId"))) sold = r;
                if (sold == null) return error(1001, "no such cosmetic");
                mine.remove(sold);
                wallet.addProperty("crystal", wallet.get("crystal").getAsInt() + (sold.has("avgCrystalPrice") ? sold.get("avgCrystalPrice").getAsInt() : 0));
                return ok(wallet.deepCopy());
            }
            // Paid in the currency sent (unlockType "gem" or "crystal"), at the catalogue's price in it.
            String currency = "gem".equals(str(body, "unlockType")) ? "gem" : "crystal";
            int price = catalogue.getAsJsonObject("paths").getAsJsonObject("emmoDiary/palCosmetic/getRafflePrice").get(currency).getAsInt();
            if (wallet.get(currency).getAsInt() < price) return notEnough(currency);
            List<JsonObject> pool = new ArrayList<>();
            for (JsonElement g : catalogue.getAsJsonObject("tables").getAsJsonArray("palCosmetic/cosmetic"))
                for (JsonElement c : g.getAsJsonObject().getAsJsonArray("items")) pool.add(c.getAsJsonObject());
            JsonObject won = pool.get(random.nextInt(pool.size())).deepCopy();
            won.addProperty("userId", me);
            won.addProperty("createTime", System.currentTimeMillis());
            mine.add(won);
            charge(me, currency, price, str(won, "name"));
            return ok(won.deepCopy());
        }

        /** A notice to [to] of what [from] did; nothing when it is one's own doing. */
        void notify(String to, String from, int category, String type, String content, JsonObject about) {
            if (to == null || to.equals(from)) return;
            JsonObject u = users.getOrDefault(from, new JsonObject()), n = new JsonObject();
            String id = newId();
            n.addProperty("noticeId", id);
            n.addProperty("id", id);
            n.addProperty("userId", to);
            n.addProperty("herUserId", from);
            if (u.has("userName")) n.add("herUserName", u.get("userName"));
            if (u.has("avatarUrl")) n.add("herAvatar", u.get("avatarUrl"));
            n.addProperty("category", category);
            n.addProperty("type", type);
            n.addProperty("action", type);
            n.addProperty("source", "personal");
            n.addProperty("content", content == null ? "" : content);
            n.addProperty("emmoId", String.valueOf(str(about, "emmoId") != null ? str(about, "emmoId") : str(about, "id")));
            n.addProperty("commentId", String.valueOf(str(about, "commentId")));
            n.addProperty("isRead", "0");
            n.addProperty("isLink", relations.getOrDefault("follow:" + to, Set.of()).contains(from) ? "1" : "0");
            n.addProperty("createTime", System.currentTimeMillis());
            n.addProperty("gmtCreate", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            tables.computeIfAbsent("notice/item", k -> new ArrayList<>()).add(n);
        }

        /** The service's announcements: each campaign of the catalogue, once to each user, a system notice (category 1) opening its page. */
        void announce(String me) {
            Set<String> told = relations.computeIfAbsent("announced:" + me, k -> new HashSet<>());
            for (JsonElement e : catalogue.getAsJsonObject("tables").getAsJsonArray("activity/item")) {
                JsonObject act = e.getAsJsonObject(), n = new JsonObject();
                if (!told.add(str(act, "id"))) continue;
                String id = newId();
                n.addProperty("noticeId", id);
                n.addProperty("userId", me);
                n.addProperty("category", 1);
                n.addProperty("source", "announcement");
                n.add("title", act.get("name"));
                n.add("content", act.get("announcement"));
                n.addProperty("deeplink", str(act, "pageUrl") + "?activityId=" + str(act, "id"));
                n.addProperty("isRead", "0");
                n.addProperty("createTime", System.currentTimeMillis());
                n.addProperty("gmtCreate", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                tables.computeIfAbsent("notice/item", k -> new ArrayList<>()).add(n);
            }
        }

        /** Marks one notice (or a category's) read, deletes one, or counts the unread ones by category. */
        JsonObject notices(String action, JsonObject body, String me) {
            if (me == null) return notLoggedIn();
            // One notice by its id: an announcement's delete names another category (the app sends OTHER for them).
            if (action.equals("delete")) tables.getOrDefault("notice/item", new ArrayList<>()).removeIf(n -> me.equals(str(n, "userId")) && String.valueOf(str(body, "noticeId")).equals(str(n, "noticeId")));
            String category = str(body, "category");
            Map<Integer, Integer> unread = new java.util.TreeMap<>();
            for (JsonObject n : tables.getOrDefault("notice/item", List.of())) {
                if (!me.equals(str(n, "userId"))) continue;
                boolean hit = action.equals("read") ? String.valueOf(str(body, "noticeId")).equals(str(n, "noticeId"))
                        : action.equals("readAll") && (category == null || category.equals(str(n, "category")));
                if (hit) n.addProperty("isRead", "1");
                if ("0".equals(str(n, "isRead"))) unread.merge(n.get("category").getAsInt(), 1, Integer::sum);
            }
            JsonObject o = new JsonObject();
            if (!action.equals("count")) return ok(o);
            JsonArray cats = new JsonArray();
            int total = 0;
            for (Map.Entry<Integer, Integer> e : unread.entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("category", e.getKey());
                c.addProperty("count", e.getValue());
                cats.add(c);
                total += e.getValue();
            }
            o.addProperty("count", total);
            o.addProperty("unreadTotal", total);
            o.add("unreadCategories", cats);
            return ok(o);
        }

        /** Legacy backups: one row per month (diary) or one per user (emoji), kept under the user; list, add, edit. */
        JsonObject backups(String module, String action, JsonElement in, String me) {
            if (me == null) return notLoggedIn();
            String idKey = module + "Id";
            List<JsonObject> rows = tables.computeIfAbsent(module, k -> new ArrayList<>());
            JsonArray out = new JsonArray();
            if (action.startsWith("list")) {
                for (JsonObject r : rows) if (me.equals(str(r, "userId"))) out.add(r.deepCopy());
                JsonObject o = new JsonObject();
                o.add(module + "List", out);
                return ok(o);
            }
            JsonArray items = in.isJsonArray() ? in.getAsJsonArray() : new JsonArray();
            if (!in.isJsonArray()) items.add(in);
            for (JsonElement e : items) {
                JsonObject m = e.getAsJsonObject(), row = null;
                for (JsonObject r : rows)
                    if (me.equals(str(r, "userId")) && (str(m, idKey) != null ? str(m, idKey).equals(str(r, idKey))
                            : String.valueOf(str(m, "backupYearMonth")).equals(String.valueOf(str(r, "backupYearMonth"))))) row = r;
                if (row == null && action.startsWith("edit")) return error(1404, "no such backup");
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty(idKey, newId());
                    rows.add(row);
                }
                for (Map.Entry<String, JsonElement> x : m.entrySet()) if (!x.getKey().equals(idKey)) row.add(x.getKey(), x.getValue().deepCopy());
                row.addProperty("userId", me);
                row.addProperty("updateTime", System.currentTimeMillis());
                out.add(row.deepCopy());
            }
            return ok(out);
        }

        /** Restoring purchases tells the user's VIP state as the server holds it (no purchase is ever verified here). */
        JsonObject restorePurchase(String me) {
            if (me == null) return notLoggedIn();
            JsonObject o = new JsonObject();
            o.addProperty("userIsVip", "1".equals(str(users.get(me), "isVip")) ? "1" : "0");
            return ok(o);
        }

        /** The answer's row with its like count and whether the caller likes it. */
        JsonObject withLikes(String table, JsonObject reply, String me) {
            JsonElement data = reply.get("data");
            if (data == null || !data.isJsonObject() || str(data.getAsJsonObject(), "id") == null) return reply;
            Set<String> likers = relations.getOrDefault("like:" + table + ":" + str(data.getAsJsonObject(), "id"), Set.of());
            data.getAsJsonObject().addProperty("likeCount", likers.size());
            data.getAsJsonObject().addProperty("isLike", me != null && likers.contains(me) ? 1 : 0);
            return reply;
        }

        /** The font files put under font/, by name, with the URL each is served from. */
        JsonObject fontList() {
            JsonArray fonts = new JsonArray();
            for (String k : new java.util.TreeSet<>(files.keySet())) {
                if (!k.startsWith("font/")) continue;
                JsonObject f = new JsonObject();
                f.addProperty("fileName", k.substring(5));
                f.addProperty("url", baseUrl + k);
                f.addProperty("type", "font");
                fonts.add(f);
            }
            JsonObject o = new JsonObject();
            o.add("records", fonts);
            o.add("list", fonts);
            o.addProperty("total", fonts.size());
            return ok(o);
        }

        long syncCursor;

        /** Keeps each sent record by uuid under the user, gives it a server id, version and cursor, and answers each. */
        JsonObject syncRecords(JsonObject body, String me) {
            if (me == null) return notLoggedIn();
            if (syncKey() == null) return error(5001, "sync key not configured");
            List<JsonObject> rows = tables.computeIfAbsent("sync:" + me, k -> new ArrayList<>());
            JsonArray answers = new JsonArray();
            for (JsonElement e : JsonParser.parseString(crypt(false, str(body, "data"))).getAsJsonArray()) {
                JsonObject rec = e.getAsJsonObject();
                // A null field is no value: kept, it would come back in a pull as JSON null, which the app's
                // optString reads as the text "null" (an emmo of the default pack came back in a pack "null").
                rec.entrySet().removeIf(x -> x.getValue().isJsonNull());
                String uuid = str(rec, "uuid");
                JsonObject old = null;
                for (JsonObject r : rows) if (String.valueOf(uuid).equals(str(r, "uuid"))) old = r;
                if (old != null) rows.remove(old);
                String serverId = old != null ? str(old, "serverId") : str(rec, "serverId");
                rec.addProperty("serverId", serverId != null && !serverId.isEmpty() ? serverId : newId());
                rec.addProperty("serviceVersion", old != null ? old.get("serviceVersion").getAsInt() + 1 : 1);
                rec.addProperty("syncCursor", ++syncCursor);
                rec.addProperty("userId", Long.parseLong(me));
                rows.add(rec);
                JsonObject a = new JsonObject();
                a.addProperty("DiaryUuid", uuid);
                a.addProperty("DiaryId", str(rec, "serverId"));
                a.addProperty("Version", rec.get("serviceVersion").getAsInt());
                answers.add(a);
            }
            JsonObject o = new JsonObject();
            o.addProperty("list", crypt(true, answers.toString()));
            return ok(o);
        }

        /** The user's records changed after the cursor sent, oldest first, at most limit of them. */
        JsonObject pullRecords(JsonObject body, String me) {
            if (me == null) return notLoggedIn();
            if (syncKey() == null) return error(5001, "sync key not configured");
            long after = str(body, "querySyncCursor") == null ? 0 : Long.parseLong(str(body, "querySyncCursor"));
            int limit = intOr(body, "limit", 30);
            List<JsonObject> newer = new ArrayList<>();
            for (JsonObject r : tables.getOrDefault("sync:" + me, List.of())) if (r.get("syncCursor").getAsLong() > after) newer.add(r);
            newer.sort(java.util.Comparator.comparingLong(r -> r.get("syncCursor").getAsLong()));
            JsonArray list = new JsonArray();
            for (int i = 0; i < newer.size() && i < limit; i++) list.add(newer.get(i).deepCopy());
            JsonObject o = new JsonObject();
            o.addProperty("list", crypt(true, list.toString()));
            o.addProperty("nextCursor", list.isEmpty() ? after : list.get(list.size() - 1).getAsJsonObject().get("syncCursor").getAsLong());
            o.addProperty("hasMore", newer.size() > limit);
            return ok(o);
        }

        /** Buys count of a world item for the price of its unlock option in the currency sent; answers the buyer's items (those of the world sent). */
        JsonObject worldBuy(JsonObject body, String me) {
            if (me == null) return notLoggedIn();
            JsonObject item = null;
            for (JsonElement e : catalogue.getAsJsonObject("tables").getAsJsonArray("tWorldItem/catalogue"))
                if (e.getAsJsonObject().get("id").getAsString().equals(str(body, "itemId"))) item = e.getAsJsonObject();
            if (item == null) return error(1001, "no such item");
            String currency = String.valueOf(str(body, "unlockType"));
            int count = Math.max(1, intOr(body, "count", 1)), price = -1;
            for (JsonElement o : item.getAsJsonArray("unlockOptions"))
                if (currency.equals(str(o.getAsJsonObject(), "type"))) price = o.getAsJsonObject().get("amount").getAsInt() * count;
            if (price < 0) return error(1001, "item not sold for " + currency);
            if (!charge(me, currency, price, str(item, "name"))) return notEnough(currency);
            List<JsonObject> rows = tables.computeIfAbsent("tWorldItem/item", k -> new ArrayList<>());
            for (int i = 0; i < count; i++) {
                JsonObject r = new JsonObject();
                r.addProperty("id", newId());
                r.add("item", item.deepCopy());
                r.addProperty("userId", me);
                // Bought without a world, an item waits in the user's storage, listed with every world of theirs.
                if (str(body, "worldId") != null) r.addProperty("worldId", str(body, "worldId"));
                r.addProperty("createTime", System.currentTimeMillis());
                rows.add(r);
            }
            JsonObject q = new JsonObject();
            q.addProperty("userId", me);
            if (str(body, "worldId") != null) q.addProperty("worldId", str(body, "worldId"));
            JsonObject o = new JsonObject();
            o.add("list", page("tWorldItem/item", q, me, "list").get("records"));
            o.addProperty("timestampToken", System.currentTimeMillis());
            return ok(o);
        }

        /** A synced diary as its detail reads it: the record, its writer, and the reader's like and follow state. */
        JsonObject diaryEntry(JsonObject rec, String me) {
            String owner = str(rec, "userId");
            Set<String> likers = relations.getOrDefault("like:diary/item:" + str(rec, "serverId"), Set.of());
            JsonObject d = rec.deepCopy(), u = new JsonObject(), o = new JsonObject();
            d.addProperty("userId", owner);
            d.addProperty("likeCount", likers.size());
            // When the diary was written, under the name the app's NetDiaryItem reads (the synced record has createDateValue).
            if (rec.has("createDateValue")) d.add("createTime", rec.get("createDateValue"));
            d.addProperty("commentCount", (int) tables.getOrDefault("diary/comment", List.of()).stream().filter(c -> String.valueOf(str(rec, "serverId")).equals(str(c, "serverId"))).count());
            JsonObject user = users.getOrDefault(owner, new JsonObject());
            for (String k : new String[]{"userId", "userName", "avatarUrl", "isVip"}) if (user.has(k)) u.add(k, user.get(k));
            o.add("diary", d);
            o.add("user", u);
            o.addProperty("isLike", likers.contains(me) ? "1" : "0");
            o.addProperty("liked", likers.contains(me));
            o.addProperty("isLink", relations.getOrDefault("follow:" + me, Set.of()).contains(owner) ? "1" : "0");
            o.addProperty("heLinkMe", relations.getOrDefault("follow:" + owner, Set.of()).contains(me) ? "1" : "0");
            o.addProperty("type", "DIARY");
            return o;
        }

        /** The invitation activity of the catalogue: invite by code, daily sign-in, and rewards claimed once each. */
        JsonObject activity(String action, JsonObject body, String me) {
            if (me == null) return notLoggedIn();
            JsonObject act = null;
            for (JsonElement e : catalogue.getAsJsonObject("tables").getAsJsonArray("activity/item"))
                if (e.getAsJsonObject().get("id").getAsString().equals(str(body, "activityId"))) act = e.getAsJsonObject();
            if (act == null) return error(1404, "no such activity");
            String id = act.get("id").getAsString();
            Set<String> signed = relations.computeIfAbsent("signIn:" + id + ":" + me, k -> new HashSet<>());
            Set<String> claimed = relations.computeIfAbsent("claimed:" + id + ":" + me, k -> new HashSet<>());
            if (action.equals("invite")) {
                JsonObject fill = new JsonObject();
                fill.add("invitationCode", body.get("inviteCode"));
                JsonObject r = handle("emmoDiary/user/fillInviteCode", fill, null, me);
                if (r.get("code").getAsInt() != 0) return r;
            } else if (action.equals("signIn") && !signed.add(java.time.LocalDate.now().toString())) return error(1001, "already signed in today");
            else if (action.equals("claim")) {
                JsonObject reward = null;
                for (JsonElement e : act.getAsJsonArray("rewards")) if (e.getAsJsonObject().get("id").getAsString().equals(str(body, "rewardId"))) reward = e.getAsJsonObject();
                if (reward == null) return error(1404, "no such reward");
                int invited = relations.getOrDefault("invited:" + me, Set.of()).size();
                if (invited < reward.get("invites").getAsInt() || signed.size() < reward.get("signIns").getAsInt()) return error(1001, "reward not reached");
                if (!claimed.add(str(reward, "id"))) return error(1001, "reward already claimed");
                for (String c : new String[]{"gem", "crystal"}) if (reward.has(c)) charge(me, c, -reward.get(c).getAsInt(), str(act, "name"));
            }
            JsonObject o = new JsonObject();
            o.add("activity", act);
            o.add("worldItems", catalogue.getAsJsonObject("tables").get("tWorldItem/catalogue"));
            o.addProperty("inviteCode", str(users.get(me), "invitationCode"));
            o.addProperty("signInDays", signed.size());
            o.add("claimed", new Gson().toJsonTree(claimed));
            JsonArray invitations = new JsonArray();
            for (String u : relations.getOrDefault("invited:" + me, Set.of())) {
                JsonObject i = new JsonObject();
                i.addProperty("id", u);
                i.add("userName", users.getOrDefault(u, new JsonObject()).get("userName"));
                i.add("avatarUrl", users.getOrDefault(u, new JsonObject()).get("avatarUrl"));
                invitations.add(i);
            }
            o.add("invitations", invitations);
            return ok(o);
        }

        /** Takes amount of currency ("gem"/"crystal", negative: gives) from the wallet and records it in that currency's history; false when short. */
        boolean charge(String me, String currency, int amount, String title) {
            wallet(me);
            for (JsonObject w : tables.get("wallet")) {
                if (!me.equals(str(w, "userId"))) continue;
                if (w.get(currency).getAsInt() < amount) return false;
                w.addProperty(currency, w.get(currency).getAsInt() - amount);
                JsonObject r = new JsonObject();
                r.addProperty("id", newId());
                r.addProperty("userId", me);
                r.addProperty("amount", Math.abs(amount));
                r.addProperty("title", title);
                // As the records list reads them: type 1 a spend, 2 a gain, the amount without its sign.
                r.addProperty("type", amount > 0 ? 1 : 2);
                r.addProperty("createTime", System.currentTimeMillis());
                tables.computeIfAbsent("tProducts/" + (currency.equals("gem") ? "gem" : "crystal") + "cons", k -> new ArrayList<>()).add(r);
            }
            return true;
        }

        /** The daily tasks and check-in days of the catalogue, with today's state per user: done (1), then claimed (2) for its reward. */
        JsonObject tasks(String action, JsonObject body, String me) {
            if (me == null) return notLoggedIn();
            String day = java.time.LocalDate.now().toString(), code = String.valueOf(str(body, "taskCode"));
            Set<String> done = relations.computeIfAbsent("taskDone:" + me + ":" + day, k -> new HashSet<>());
            Set<String> claimed = relations.computeIfAbsent("taskClaimed:" + me + ":" + day, k -> new HashSet<>());
            // The week's check-in days (task codes monday … sunday, perfect_attendance) stay claimed all week.
            java.time.LocalDate now = java.time.LocalDate.now();
            String today = now.getDayOfWeek().name().toLowerCase();
            Set<String> checkedIn = relations.computeIfAbsent("checkedIn:" + me + ":" + now.with(java.time.DayOfWeek.MONDAY), k -> new HashSet<>());
            JsonObject task = null, o = new JsonObject();
            JsonArray list = new JsonArray();
            int pending = 0, attendance = 0;
            for (String kind : new String[]{"tasks", "attendance"})
                for (JsonElement e : catalogue.getAsJsonArray(kind)) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    String c = t.get("taskCode").getAsString();
                    if (c.equals(code)) task = t;
                    Set<String> taken = kind.equals("attendance") ? checkedIn : claimed;
                    t.addProperty("status", taken.contains(c) ? 2 : done.contains(c) ? 1 : 0);
                    if (kind.equals("tasks") && !claimed.contains(c) && done.contains(c)) pending++;
                    if (kind.equals("attendance") && c.equals(today) && !checkedIn.contains(c)) attendance++;
                    if (action.equals(kind.equals("tasks") ? "dailyTaskList" : "attendanceList")) list.add(t);
                }
            if (action.equals("complete") || action.equals("claim")) {
                if (task == null) return error(1001, "no such task");
                if (action.equals("complete")) done.add(code);
                else if (!done.contains(code) && !task.has("attendance") || !(task.has("attendance") ? checkedIn : claimed).add(code)) return error(1001, "nothing to claim");
                // Reward type 1 is gems, 2 a gift, any other crystals.
                else if (!"2".equals(str(task, "rewardType"))) charge(me, "1".equals(str(task, "rewardType")) ? "gem" : "crystal", -task.get("amount").getAsInt(), str(task, "name"));
                return ok(o);
            }
            o.add("list", list);
            o.addProperty("attendance", attendance);
            o.addProperty("pending", pending);
            return ok(o);
        }

        /** The notice groups with the user's switches: every group is on until switched off. */
        JsonObject noticeGroups(JsonObject body, String me, boolean update) {
            if (me == null) return notLoggedIn();
            Set<String> off = relations.computeIfAbsent("noticeOff:" + me, k -> new HashSet<>());
            if (update && "0".equals(str(body, "enabled"))) off.add(str(body, "groupCode"));
            else if (update) off.remove(str(body, "groupCode"));
            JsonArray groups = new JsonArray();
            int sort = 0;
            for (JsonElement g : catalogue.getAsJsonArray("noticeGroups")) {
                JsonObject o = new JsonObject();
                boolean on = !off.contains(g.getAsString());
                o.add("groupCode", g);
                o.addProperty("enabledState", on ? "all" : "none");
                o.addProperty("enabledCount", on ? 1 : 0);
                o.addProperty("totalCount", 1);
                o.addProperty("sort", ++sort);
                groups.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("groups", groups);
            return ok(o);
        }

        JsonObject wallet(String me) {
            List<JsonObject> t = tables.computeIfAbsent("wallet", k -> new ArrayList<>());
            for (JsonObject w : t) if (String.valueOf(me).equals(str(w, "userId"))) return w.deepCopy();
            JsonObject w = catalogue.has("wallet") ? catalogue.getAsJsonObject("wallet").deepCopy() : new JsonObject();
            w.addProperty("userId", String.valueOf(me));
            t.add(w);
            return w.deepCopy();
        }

        static String str(JsonObject o, String k) {
            if (o == null || !o.has(k) || o.get(k).isJsonNull() || !o.get(k).isJsonPrimitive()) return null;
            String s = o.get(k).getAsString();
            return s.isEmpty() ? null : s;
        }

        static final String[] VERBS = {"likeOrCancel", "removeLike", "like", "addUserLink", "removeUserLink", "rmBlock", "block",
                "add", "create", "save", "share", "push", "sync", "record", "buy", "fill", "complete", "claim", "signIn",
                "invite", "tipping", "watering", "decorate", "edit", "set", "sell", "redeem", "down", "restore", "read",
                "ignore", "update", "complementary", "remove", "delete", "cancel", "rm", "list", "get", "search", "detail",
                "count", "pull", "my", "homestead", "user", "similar", "weekly", "first", "task", "attendance"};

        /** Maps an action onto a verb and the table it works on: "listCommentByDiaryId" is list on "diary/comment". */
        JsonObject generic(String module, String action, JsonObject body, String me) {
            String verb = "";
            for (String v : VERBS) if (action.startsWith(v)) { verb = v; break; }
            String noun = action.substring(verb.length()).replaceFirst("(By|For|With|Order|List|Page|Pages|Status|Info|Capacity|Price|History|Products)([A-Z].*)?$", "");
            if (noun.isEmpty() && verb.matches("tipping|watering")) noun = verb;
            if (noun.isEmpty() || noun.equalsIgnoreCase(module)) noun = "item";
            String table = module + "/" + noun.toLowerCase();
            if (catalogue.has("aliases") && catalogue.getAsJsonObject("aliases").has(table))
                table = catalogue.getAsJsonObject("aliases").get(table).getAsString();
            boolean listing = action.matches(".*(List|list|Page|Pages|History|Products|Rank|Records|ByUserId|ByDiaryId|Similar)$")
                    || verb.matches("list|search|pull|my|homestead|similar|complementary|weekly|attendance|count|first|task|")
                    || action.equals("detail") && !body.keySet().stream().anyMatch(BackendServer.Store::isKey);
            switch (verb) {
                case "likeOrCancel": case "like": case "removeLike":
                    return like(table, body, me, verb);
                case "addUserLink": case "removeUserLink": case "block": case "rmBlock":
                    return relate(verb, body, me);
                case "remove": case "delete": case "cancel": case "rm": {
                    List<JsonObject> rows = tables.getOrDefault(table, new ArrayList<>());
                    int before = rows.size();
                    rows.removeIf(r -> matches(r, body, me));
                    JsonObject o = new JsonObject();
                    o.addProperty("removed", before - rows.size());
                    return ok(o);
                }
                default:
            }
            if (listing) {
                // Every request carries the caller's own userId; only lists of one's own things keep to it.
                JsonObject query = body;
                if (me != null && me.equals(str(body, "userId")) && !action.matches(".*(my|My|Backup|Owned|User[A-Z]|Records|History|invite|Tiem).*") && !module.equals("notice")) {
                    query = body.deepCopy();
                    query.remove("userId");
                }
                if (action.matches(".*(LikeEmmo|LinkEmmo|Rank|LikeCount).*")) {
                    // Liked by (the friend or) me, written by those I follow, or ranked by likes.
                    query = query.deepCopy();
                    String who = query.has("linkUserId") ? str(query, "linkUserId") : me;
                    if (!action.matches(".*(Rank|LikeCount).*")) { query.remove("linkUserId"); query.remove("userId"); }
                    query.addProperty(action.contains("LikeEmmo") ? "#likedBy" : action.contains("LinkEmmo") ? "#followedBy" : "#byLikes", String.valueOf(who));
                }
                if (module.equals("notice") && me != null) {
                    query = query.deepCopy();
                    query.addProperty("userId", me);
                }
                if (action.matches("listEmmo|listCommentByDiaryId|listCommentByEmmoIdForPage")) {
                    // The world's feed and a diary's or an emmo's comments page from the newest, so that a new share or comment is on the first page.
                    query = query.deepCopy();
                    query.addProperty("#newest", "1");
                }
                return ok(page(table, query, me, verb));
            }
            if (verb.equals("get") || verb.equals("detail")) {
                for (JsonObject r : tables.getOrDefault(table, List.of())) if (matches(r, body, me)) return ok(r.deepCopy());
                if (str(body, "herUserId") != null) return error(1404, "nothing found");
                List<JsonObject> known = page(table, new JsonObject(), me, verb).getAsJsonArray("records").asList().stream().map(JsonElement::getAsJsonObject).toList();
                return ok(known.isEmpty() ? body.deepCopy() : known.get(random.nextInt(known.size())));
            }
            return ok(store(table, body, me, verb));
        }

        static boolean isKey(String k) {
            String l = k.toLowerCase();
            return (l.endsWith("id") || l.endsWith("uuid") || l.equals("code") || l.equals("type") || l.equals("category")) && !l.equals("userid") && !l.equals("herid");
        }

        boolean matches(JsonObject row, JsonObject body, String me) {
            boolean any = false;
            for (String k : body.keySet()) {
                if (!isKey(k) || !row.has(k)) continue;
                any = true;
                if (!String.valueOf(str(body, k)).equals(String.valueOf(str(row, k)))) return false;
            }
            if (str(body, "herUserId") != null) return str(body, "herUserId").equals(str(row, "userId")) && (any || !row.has("herUserId"));
            return any || (me != null && me.equals(str(row, "userId")));
        }

        JsonObject store(String table, JsonObject body, String me, String verb) {
            List<JsonObject> rows = tables.computeIfAbsent(table, k -> new ArrayList<>());
            JsonObject row = null;
            // Each share (it carries no key) and each tip is a row of its own.
            for (JsonObject r : rows) if (!verb.matches("add|share|tipping") && matches(r, body, me)) { row = r; break; }
            if (row == null) {
                row = new JsonObject();
                String id = newId();
                // What is bought or added from the catalogue starts as its catalogue entry.
                for (JsonElement e : catalogue.has("tables") && catalogue.getAsJsonObject("tables").has(table)
                        ? catalogue.getAsJsonObject("tables").getAsJsonArray(table) : new JsonArray())
                    if (body.keySet().stream().anyMatch(k -> isKey(k) && str(body, k) != null && str(body, k).equals(str(e.getAsJsonObject(), k)))) {
                        row = e.getAsJsonObject().deepCopy();
                        id = str(row, "id") != null ? str(row, "id") : id;
                        break;
                    }
                row.addProperty("id", id);
                String noun = table.substring(table.indexOf('/') + 1);
                row.addProperty((noun.equals("item") ? table.substring(0, table.indexOf('/')) : noun) + "Id", id);
                row.addProperty("createTime", System.currentTimeMillis());
                if (me != null) {
                    row.addProperty("userId", me);
                    JsonObject u = users.get(me);
                    if (u != null) { row.add("userName", u.get("userName")); row.add("avatarUrl", u.get("avatarUrl")); }
                }
                rows.add(row);
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) if (!e.getKey().equals("userId")) row.add(e.getKey(), e.getValue().deepCopy());
            row.addProperty("updateTime", System.currentTimeMillis());
            row.addProperty("timestamp", System.currentTimeMillis());
            row.addProperty("count", row.has("count") ? row.get("count").getAsInt() + 1 : 1);
            if (table.contains("comment") && verb.equals("add") && me != null) {
                // The replied-to user, else the owner of what was commented on (a synced diary by its serverId), hears of it.
                String to = str(body, "replyUserId");
                for (Map.Entry<String, List<JsonObject>> t : tables.entrySet()) for (JsonObject r : t.getValue())
                    if (to == null && r != row && body.keySet().stream().anyMatch(k -> isKey(k) && str(body, k) != null && str(body, k).equals(str(r, t.getKey().startsWith("sync:") ? "serverId" : "id"))))
                        to = str(r, "userId");
                notify(to, me, 2, "comment", str(body, "content"), row);
            }
            return row.deepCopy();
        }

        JsonObject page(String table, JsonObject body, String me, String verb) {
            List<JsonObject> all = people(table, body, me);
            // A list of people keeps only the request's paging keys (read at the end), so each page answers its own rows.
            JsonObject paging = new JsonObject();
            for (String k : new String[]{"size", "pageSize", "current", "page", "pageNum"}) if (body.has(k)) paging.add(k, body.get(k));
            if (all != null) body = paging;
            else all = new ArrayList<>(tables.getOrDefault(table, List.of()));
            if (all.isEmpty() && catalogue.has("tables") && catalogue.getAsJsonObject("tables").has(table))
                for (JsonElement e : catalogue.getAsJsonObject("tables").getAsJsonArray(table)) all.add(e.getAsJsonObject());
            String owner = str(body, "linkUserId") != null ? str(body, "linkUserId") : str(body, "herUserId") != null ? str(body, "herUserId") : str(body, "userId");
            String keyword = null;
            for (String k : body.keySet()) if (k.toLowerCase().contains("keyword") || k.equals("content") && verb.equals("search")) keyword = str(body, k);
            JsonArray list = new JsonArray();
            for (JsonObject r : all) {
                boolean ok = true;
                for (String k : body.keySet()) if (isKey(k) && r.has(k) && str(body, k) != null && !str(body, k).equals(str(r, k))) ok = false;
                if (owner != null && r.has("userId") && !owner.equals(str(r, "userId"))) ok = false;
                if (keyword != null && !r.toString().contains(keyword)) ok = false;
                if (body.has("#likedBy") && !relations.getOrDefault("like:" + table + ":" + str(r, "id"), Set.of()).contains(str(body, "#likedBy"))) ok = false;
                if (body.has("#followedBy") && !relations.getOrDefault("follow:" + str(body, "#followedBy"), Set.of()).contains(str(r, "userId"))) ok = false;
                // What users blocked by the caller posted is left out of every listing but the user lists.
                if (me != null && !table.startsWith("user/") && str(r, "userId") != null && relations.getOrDefault("block:" + me, Set.of()).contains(str(r, "userId"))) ok = false;
                if (ok) {
                    JsonObject c = r.deepCopy();
                    // A store pack is the user's when it is free or bought (as in myGroupList).
                    if (table.equals("stickers/group")) c.addProperty("isOwn", !r.has("unlockOption") || r.getAsJsonArray("unlockOption").isEmpty()
                            || relations.getOrDefault("stickers:" + me, Set.of()).contains(str(r, "id")) ? 1 : 0);
                    if (r.has("id")) {
                        Set<String> likers = relations.getOrDefault("like:" + table + ":" + str(r, "id"), Set.of());
                        c.addProperty("likeCount", likers.size());
                        c.addProperty("likes", likers.size());
                        c.addProperty("isLike", me != null && likers.contains(me) ? 1 : 0);
                        String ref = table.substring(table.indexOf('/') + 1) + "Id";
                        if (!table.endsWith("/comment")) c.addProperty("commentCount", tables.entrySet().stream().filter(t -> t.getKey().endsWith("/comment"))
                                .flatMap(t -> t.getValue().stream()).filter(x -> str(r, "id").equals(str(x, ref))).count());
                    }
                    list.add(c);
                }
            }
            if (body.has("#newest")) {
                JsonArray newest = new JsonArray();
                for (int i = list.size() - 1; i >= 0; i--) newest.add(list.get(i));
                list = newest;
            }
            if (body.has("#byLikes")) {
                List<JsonElement> sorted = new ArrayList<>(list.asList());
                sorted.sort((x, y) -> Integer.compare(y.getAsJsonObject().get("likeCount").getAsInt(), x.getAsJsonObject().get("likeCount").getAsInt()));
                list = new JsonArray();
                for (JsonElement e : sorted) list.add(e);
            }
            int size = intOr(body, "size", intOr(body, "pageSize", 20));
            int current = intOr(body, "current", intOr(body, "page", intOr(body, "pageNum", 1)));
            JsonArray pageRows = new JsonArray();
            for (int i = (current - 1) * size; i >= 0 && i < list.size() && i < current * size; i++) pageRows.add(list.get(i));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"records", "list", "items", "rows"}) o.add(k, pageRows);
            o.addProperty("total", list.size());
            o.addProperty("count", list.size());
            o.addProperty("size", size);
            o.addProperty("current", current);
            o.addProperty("pages", (list.size() + size - 1) / size);
            return o;
        }

        /** Users a list of people is made of: those followed, the fans, the blocked, or all (search). */
        List<JsonObject> people(String table, JsonObject body, String me) {
            // Only the user tables are lists of people (with no users yet, the loop below never reached its default).
            if (!table.matches("user/(userlink|fans|block|item)")) return null;
            String who = str(body, "herUserId") != null ? str(body, "herUserId") : me;
            List<JsonObject> out = new ArrayList<>();
            String keyword = str(body, "keyword") != null ? str(body, "keyword") : str(body, "userName");
            for (JsonObject u : users.values()) {
                String id = str(u, "userId");
                boolean in;
                switch (table) {
                    case "user/userlink": in = relations.getOrDefault("follow:" + who, Set.of()).contains(id); break;
                    case "user/fans": in = relations.getOrDefault("follow:" + id, Set.of()).contains(who); break;
                    case "user/block": in = relations.getOrDefault("block:" + who, Set.of()).contains(id); break;
                    case "user/item": in = !id.equals(me) && (keyword == null || String.valueOf(str(u, "userName")).contains(keyword) || keyword.equals(id)); break;
                    default: return null;
                }
                if (!in) continue;
                JsonObject c = u.deepCopy();
                c.remove("authKey");
                c.remove("mobile");
                c.remove("email");
                c.addProperty("isLink", me != null && relations.getOrDefault("follow:" + me, Set.of()).contains(id) ? 1 : 0);
                out.add(c);
            }
            return out;
        }

        static int intOr(JsonObject o, String k, int def) {
            try { return str(o, k) == null ? def : Integer.parseInt(str(o, k)); } catch (NumberFormatException e) { return def; }
        }

        JsonObject like(String table, JsonObject body, String me, String verb) {
            if (me == null) return notLoggedIn();
            String id = null;
            for (String k : body.keySet()) if (isKey(k) && str(body, k) != null) { id = str(body, k); break; }
            if (id == null) return error(1001, "nothing to like");
            Set<String> likers = relations.computeIfAbsent("like:" + table + ":" + id, k -> new HashSet<>());
            boolean liked = verb.equals("like") || (verb.equals("likeOrCancel") && (str(body, "like") != null ? !str(body, "like").equals("0") : !likers.contains(me)));
            if (liked && likers.add(me)) {
                // A diary is a synced record, found by its serverId.
                boolean diary = table.equals("diary/item");
                List<JsonObject> about = new ArrayList<>();
                for (Map.Entry<String, List<JsonObject>> t : tables.entrySet())
                    if (diary ? t.getKey().startsWith("sync:") : t.getKey().equals(table)) for (JsonObject r : t.getValue())
                        if (id.equals(str(r, diary ? "serverId" : "id"))) about.add(r);
                for (JsonObject r : about) notify(str(r, "userId"), me, 3, "like", "liked your post", r);
            } else if (!liked) likers.remove(me);
            JsonObject o = new JsonObject();
            o.addProperty("isLike", liked ? 1 : 0);
            o.addProperty("likeCount", likers.size());
            return ok(o);
        }

        JsonObject relate(String verb, JsonObject body, String me) {
            if (me == null) return notLoggedIn();
            String other = null;
            for (String k : new String[]{"linkUserId", "blockId", "targetUserId", "herUserId", "userId"}) if (other == null) other = str(body, k);
            if (other == null) return error(1001, "no user given");
            String kind = verb.contains("Link") ? "follow" : "block";
            Set<String> set = relations.computeIfAbsent(kind + ":" + me, k -> new HashSet<>());
            if (verb.startsWith("add") || verb.equals("block")) {
                if (set.add(other) && kind.equals("follow")) notify(other, me, 3, "follow", "started following you", new JsonObject());
            } else set.remove(other);
            JsonObject o = new JsonObject();
            o.addProperty("isLink", relations.getOrDefault("follow:" + me, Set.of()).contains(other) ? 1 : 0);
            o.addProperty("isBlock", relations.getOrDefault("block:" + me, Set.of()).contains(other) ? 1 : 0);
            return ok(o);
        }
    }
}
