// Stand-in server for the app's REST API (not the real one): every endpoint of link_server/Api.java on an
// in-memory Store, an object store for uploads (PUT/GET under /obs/) and the message WebSocket
// (/message/websocket/{token}, second port). Replies are always HTTP 200 with JSON {code, msg, ...}.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubserver.Store.Comment;
import stubserver.Store.Group;
import stubserver.Store.Link;
import stubserver.Store.Msg;
import stubserver.Store.Upload;
import stubserver.Store.User;
import stubserver.Store.Video;

public final class StubServer {
    private static final String API = "/videoapi/", OBS = "/obs/", WS = "/message/websocket/";
    private static final int EXPIRES_IN = 30 * 24 * 3600;

    private final Store s = new Store();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private Sockets sockets;
    private String host;

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** an app error: answered as HTTP 200 with this code and msg (plus data where a reader needs the key). */
    private static final class Fail extends RuntimeException {
        final Map<String, Object> reply;

        Fail(int code, String msg, Object data) {
            super(msg);
            reply = reply(code, msg);
            if (data != null) reply.put("data", data);
        }
    }

    private static final class Req {
        String method, arg, token;
        Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        User user;

        String q(String key) {
            String v = q.get(key);
            return v == null ? "" : v;
        }

        int qi(String key, int def) {
            String v = q(key);
            return v.isEmpty() ? def : Integer.parseInt(v);
        }

        String b(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int bi(String key, int def) {
            String v = b(key);
            return v.isEmpty() ? def : Integer.parseInt(v);
        }
    }

    public static StubServer start(int httpPort) throws IOException, InterruptedException {
        StubServer server = new StubServer();
        server.open(httpPort);
        return server;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server: " + server.baseUrl() + "  websocket: " + server.webSocketUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return host + API;
    }

    public String webSocketUrl() {
        return "ws://127.0.0.1:" + sockets.getPort() + WS;
    }

    /** while false the object store refuses every upload (503), like a storage that stops accepting. */
    public volatile boolean acceptUploads = true;

    /** API paths (as routed, e.g. "video/mainList") answered with code 500 while listed, like a backend that fails. */
    public final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** API paths whose replies wait while listed, like a slow backend; removing the path lets them answer. */
    public final java.util.Set<String> holding = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** API paths answered with HTTP 500 and no body while listed, like a backend that is down (the app's systemError). */
    public final java.util.Set<String> down = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** the last SMS code sent to phone, or null. */
    public String smsCode(String phone) {
        synchronized (s) {
            return s.smsCodes.get(phone);
        }
    }

    /** whether the user holding token has a message socket open. */
    public boolean connected(String token) {
        User u;
        synchronized (s) {
            u = s.userByToken(token);
        }
        for (WebSocket c : sockets.getConnections()) if (u != null && Integer.valueOf(u.id).equals(c.getAttachment())) return true;
        return false;
    }

    /** what an operator does on a release: the current app version, and whether updating to it is forced ("1"). */
    public void setVersion(String version, String forceUpdate) {
        synchronized (s) {
            s.version.put("version", version);
            s.version.put("forceUpdate", forceUpdate);
        }
    }

    private void open(int httpPort) throws IOException, InterruptedException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        s.load("stubs/server/seed.json", host + OBS);
        routes();
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext(API, this::api);
        http.createContext(OBS, this::objects);
        http.start();
        sockets = new Sockets(new InetSocketAddress(loopback, httpPort == 0 ? 0 : httpPort + 1));
        sockets.start();
        if (!sockets.started.await(10, TimeUnit.SECONDS)) throw new IOException("websocket did not start");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void api(HttpExchange ex) throws IOException {
        Object reply;
        String path = ex.getRequestURI().getPath().substring(API.length());
        if (down.contains(path)) {
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.token = ex.getRequestHeaders().getFirst("Authorization");
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) r.q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
            String text = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) r.body = JsonParser.parseString(text).getAsJsonObject();
            Handler h = routes.get(r.method + " " + path);
            int slash = path.lastIndexOf('/');
            if (h == null && slash > 0) {
                h = routes.get(r.method + " " + path.substring(0, slash) + "/*");
                r.arg = path.substring(slash + 1);
            }
            while (holding.contains(path)) Thread.sleep(10);
            synchronized (s) {
                r.user = s.userByToken(r.token);
                reply = failing.contains(path) ? reply(500, "服务器繁忙") : h == null ? reply(404, "接口不存在") : h.handle(r);
            }
        } catch (Fail f) {
            reply = f.reply;
        } catch (Exception e) {
            reply = reply(500, "服务器错误：" + e);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        System.out.println("[stubserver] " + ex.getRequestMethod() + " " + path + " -> " + (out.length > 300 ? new String(out, 0, 300, StandardCharsets.UTF_8) + "..." : new String(out, StandardCharsets.UTF_8)));
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** the object store: PUT stores an upload the server handed a token for, GET serves stored bytes. */
    private void objects(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(OBS.length());   // getPath() decodes %2F
        byte[] out = null;
        int status = 404;
        synchronized (s) {
            if (ex.getRequestMethod().equals("PUT")) {
                byte[] data = read(ex.getRequestBody());
                status = acceptUploads ? 403 : 503;
                for (Upload u : s.uploads.values()) {
                    if (acceptUploads && u.objectName.equals(name) && u.authorization.equals(ex.getRequestHeaders().getFirst("authorization"))) {
                        s.objects.put(name, data);
                        status = 200;
                    }
                }
            } else if (ex.getRequestMethod().equals("GET") && s.objects.containsKey(name)) {
                out = s.objects.get(name);
                status = 200;
            }
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        ex.getResponseHeaders().set("Content-Type", ext.equals("png") ? "image/png" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "application/octet-stream");
        ex.sendResponseHeaders(status, out == null ? -1 : out.length);
        if (out != null) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, Object> reply(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String msg, Object... keyValues) {
        Map<String, Object> m = reply(200, msg);
        m.putAll(map(keyValues));
        return m;
    }

    /** one page (pageNum from 1) of list under key, with the total; a page past the end is empty. */
    private static Map<String, Object> page(Req r, List<?> list, String key) {
        int num = r.qi("pageNum", 1), size = r.qi("pageSize", 10);
        int from = Math.min(list.size(), Math.max(0, (num - 1) * size));
        return ok("查询成功", key, new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))), "total", list.size());
    }

    private static User need(Req r) {
        if (r.user == null) throw new Fail(401, "登录状态已失效，请重新登录", null);
        return r.user;
    }

    private User userArg(String id) {
        User u = id.isEmpty() ? null : s.users.get(Integer.parseInt(id));
        if (u == null) throw new Fail(500, "用户不存在", null);
        return u;
    }

    private Video videoArg(String id, User viewer) {
        Video v = id.isEmpty() ? null : s.videos.get(Integer.parseInt(id));
        if (v == null || v.restrictType == 1 && (viewer == null || viewer.id != v.userId)) throw new Fail(500, "作品不存在或已删除", null);
        return v;
    }

    /** the user named by userId, or the token's owner when userId is empty. */
    private User target(Req r, String userId) {
        return userId.isEmpty() ? need(r) : userArg(userId);
    }

    private void on(String route, Handler h) {
        routes.put(route, h);
    }

    // ---------------------------------------------------------------- reply rows

    private Map<String, Object> userRow(User u, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("nickName", u.nickName);
        m.put("headImg", u.headImg);
        m.put("sex", u.sex);
        m.put("birthday", u.birthday);
        m.put("sign", u.sign);
        m.put("followCount", String.valueOf(s.count(s.follows, u.id, 0)));
        m.put("followedCount", String.valueOf(s.count(s.follows, 0, u.id)));
        m.put("upCount", String.valueOf(s.likesReceived(u.id)));
        m.put("isFollow", viewer != null && s.linked(s.follows, viewer.id, u.id, null) ? 1 : 0);
        return m;
    }

    private Map<String, Object> videoRow(Video v, User viewer) {
        User u = s.users.get(v.userId);
        Group g = s.groups.get(v.groupId);
        int comments = 0;
        for (Comment c : s.comments.values()) if (c.videoId == v.id) comments++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("videoId", String.valueOf(v.id));
        m.put("dataType", v.dataType);
        m.put("url", v.url);
        m.put("coverUrl", v.coverUrl);
        m.put("multiUrl", v.multiUrl);
        m.put("videoWidth", v.width);
        m.put("videoHeight", v.height);
        m.put("videoTitle", v.title);
        m.put("videoDesc", v.desc);
        m.put("groupId", String.valueOf(v.groupId));
        m.put("groupName", g == null ? "" : g.groupName);
        m.put("userId", String.valueOf(v.userId));
        m.put("nickName", u.nickName);
        m.put("headImg", u.headImg);
        m.put("isFavorite", viewer != null && s.linked(s.favorites, viewer.id, v.id, null) ? "1" : "0");
        m.put("favoriteCount", s.count(s.favorites, 0, v.id));
        m.put("commentCount", comments);
        m.put("viewCount", v.viewCount);
        m.put("restrictType", v.restrictType);
        m.put("createTime", Store.time(v.time));
        return m;
    }

    private List<Map<String, Object>> videoRows(List<Video> list, User viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Video v : list) rows.add(videoRow(v, viewer));
        return rows;
    }

    private static Map<String, Object> groupRow(Group g) {
        return map("id", g.id, "groupName", g.groupName, "url", g.url, "groupDesc", g.groupDesc);
    }

    private static List<Map<String, Object>> groupRows(List<Group> list) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : list) rows.add(groupRow(g));
        return rows;
    }

    /** visible videos of one user in one group ("" = all groups). */
    private List<Video> worksOf(User owner, String groupId, User viewer) {
        List<Video> out = new ArrayList<>();
        for (Video v : s.newestVideos()) {
            if (v.userId == owner.id && (groupId.isEmpty() || v.groupId == Integer.parseInt(groupId)) && s.visible(v, viewer)) out.add(v);
        }
        return out;
    }

    /** visible videos a user liked, last liked first, in one group ("" = all). */
    private List<Video> likedBy(User u, String groupId, User viewer) {
        List<Video> out = new ArrayList<>();
        for (int i = s.favorites.size() - 1; i >= 0; i--) {
            Link l = s.favorites.get(i);
            Video v = s.videos.get(l.b);
            if (l.a == u.id && v != null && (groupId.isEmpty() || v.groupId == Integer.parseInt(groupId)) && s.visible(v, viewer)) out.add(v);
        }
        return out;
    }

    private static boolean matches(Video v, User author, String key) {
        return key.isEmpty() || v.title.contains(key) || v.desc.contains(key) || author.nickName.contains(key);
    }

    private String fileUrl(String fileId, User owner) {
        Upload u = s.uploads.get(fileId);
        if (u == null || u.userId != owner.id || !s.objects.containsKey(u.objectName)) throw new Fail(500, "文件未上传：" + fileId, null);
        return host + OBS + u.objectName;
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private Map<String, Object> login(User u) {
        String token = token(16);
        s.tokens.put(token, u.id);
        return ok("登录成功", "data", map("access_token", token, "expires_in", EXPIRES_IN));
    }

    private void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(phone))) throw new Fail(500, "验证码错误", null);
        s.smsCodes.remove(phone);
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // ---- account
        on("POST sms/sendCode", r -> {
            String phone = r.b("phoneNumber");
            if (phone.isEmpty()) throw new Fail(500, "手机号不能为空", null);
            String code = String.format("%06d", random.nextInt(1000000));
            s.smsCodes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return ok("验证码已发送");
        });
        on("POST qyuser/loginBySms", r -> {
            String phone = r.b("phoneNumber");
            checkSms(phone, r.b("smsCode"));
            User u = s.userByPhone(phone);
            return login(u == null ? s.newUser(phone) : u);
        });
        on("POST qyuser/login", r -> {
            User u = s.userByPhone(r.b("phoneNumber"));
            if (u == null) throw new Fail(500, "账号不存在，请先用验证码登录", null);
            if (u.password == null) throw new Fail(500, "该账号未设置密码，请用验证码登录", null);
            if (!u.password.equals(r.b("password"))) throw new Fail(500, "账号或密码错误", null);
            return login(u);
        });
        on("POST qyuser/resetPassword", r -> {
            User u = s.userByPhone(r.b("phoneNumber"));
            if (u == null) throw new Fail(500, "账号不存在", null);
            if (r.b("password").isEmpty()) throw new Fail(500, "密码不能为空", null);
            checkSms(u.phone, r.b("smsCode"));
            u.password = r.b("password");
            return ok("密码修改成功");
        });
        on("GET userinfo/info", r -> ok("查询成功", "data", userRow(target(r, r.q("userId")), r.user)));
        on("POST userinfo/updateinfo", r -> {
            if (r.user == null) throw new Fail(401, "登录状态已失效，请重新登录", "");
            User u = r.user;
            if (r.body.has("headImg")) u.headImg = r.b("headImg"); // an empty one clears the avatar
            if (!r.b("nickName").isEmpty()) u.nickName = r.b("nickName");
            if (!r.b("sex").isEmpty()) u.sex = r.b("sex");
            if (r.body.has("birthday")) u.birthday = r.b("birthday");
            if (r.body.has("sign")) u.sign = r.b("sign");
            return ok("修改成功", "data", userRow(u, u));
        });
        on("GET userinfo/delete", r -> {
            s.deleteUser(need(r).id);
            return ok("账号注销成功");
        });
        on("POST version/updateversion", r -> {
            String[] mine = r.q("version").split("\\."), cur = s.version.get("version").split("\\.");
            int cmp = 0;
            for (int i = 0; cmp == 0 && i < Math.max(mine.length, cur.length); i++) {
                cmp = Integer.compare(i < cur.length ? Integer.parseInt(cur[i]) : 0, i < mine.length && !mine[i].isEmpty() ? Integer.parseInt(mine[i].replaceAll("\\D", "")) : 0);
            }
            return cmp > 0 ? ok("有新版本", "data", s.version) : ok("已是最新版本");
        });

        // ---- groups, modules, banners
        on("GET module/list", r -> ok("查询成功", "rows", groupRows(s.topLevel("module"))));
        on("GET module/communityList", r -> ok("查询成功", "rows", groupRows(r.q("parentId").isEmpty()
                ? s.topLevel("community") : s.children(Integer.parseInt(r.q("parentId"))))));
        on("GET group/list", r -> r.q("parentId").isEmpty() ? page(r, groupRows(s.topLevel("channel")), "rows")
                : ok("查询成功", "rows", groupRows(s.children(Integer.parseInt(r.q("parentId"))))));
        on("GET group/gList", r -> {
            List<Group> tags = new ArrayList<>();
            for (Group g : s.groups.values()) if (g.kind.equals("tag")) tags.add(g);
            return ok("查询成功", "rows", groupRows(tags));
        });
        on("GET module/videoDesc", r -> {
            int parent = Integer.parseInt(r.q("parentId"));
            LinkedHashSet<String> pool = new LinkedHashSet<>();
            for (Group g : s.groups.values()) if (s.inGroup(g.id, parent)) pool.addAll(g.entries);
            for (Video v : s.videos.values()) if (v.restrictType == 0 && s.inGroup(v.groupId, parent)) pool.add(v.title);
            List<Map<String, Object>> data = new ArrayList<>();
            for (String name : s.pick("desc" + parent, new ArrayList<>(pool), 4)) data.add(map("groupName", name));
            return ok("查询成功", "data", data);
        });
        on("POST data/bannerDatalist", r -> ok("查询成功", "rows", banners(r.b("locationCode"), false)));
        on("GET data/changeBannerData", r -> ok("查询成功", "rows", banners(r.q("locationCode"), true)));

        // ---- posts
        on("POST huawei/getHuaweiAuthorization", r -> {
            User me = need(r);
            String fileName = r.b("fileName"), fileId = String.valueOf(s.newId());
            Upload u = new Upload();
            u.userId = me.id;
            u.objectName = "upload/" + me.id + "/" + token(8) + fileName.substring(Math.max(0, fileName.lastIndexOf('.')));
            u.authorization = "OBS " + token(16);
            u.width = r.bi("width", 0);
            u.height = r.bi("height", 0);
            s.uploads.put(fileId, u);
            SimpleDateFormat gmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            return ok("获取成功", "data", map("url", host + OBS, "objectName", u.objectName, "fileId", fileId,
                    "authorization", u.authorization, "reqDate", gmt.format(new Date())));
        });
        on("POST video/save", r -> {
            User me = need(r);
            Video v = new Video();
            v.userId = me.id;
            v.groupId = r.bi("groupId", 0);
            if (!s.groups.containsKey(v.groupId)) throw new Fail(500, "请选择分组", null);
            v.title = r.b("videoTitle");
            v.desc = r.b("videoDesc");
            v.restrictType = r.bi("restrictType", 0);
            v.dataType = r.b("dataType").equals("2") ? "2" : "1";
            if (v.dataType.equals("2")) {
                JsonArray multi = r.body.has("multi") && r.body.get("multi").isJsonArray() ? r.body.getAsJsonArray("multi") : new JsonArray();
                if (multi.size() == 0) throw new Fail(500, "请选择图片", null);
                for (JsonElement e : multi) v.multiUrl.add(fileUrl(e.getAsString(), me));
                v.coverUrl = r.b("coverFileId").isEmpty() ? v.multiUrl.get(0) : fileUrl(r.b("coverFileId"), me);
                v.url = v.multiUrl.get(0);
            } else {
                v.coverUrl = r.b("coverFileId").isEmpty() ? "" : fileUrl(r.b("coverFileId"), me); // a video saved without a cover has none
                v.url = fileUrl(r.b("fileId"), me);
                Upload file = s.uploads.get(r.b("fileId"));
                if (file.width > 0 && file.height > 0) {
                    v.width = String.valueOf(file.width);
                    v.height = String.valueOf(file.height);
                }
            }
            v.id = s.newId();
            v.time = System.currentTimeMillis();
            s.videos.put(v.id, v);
            return ok("保存成功");
        });
        on("POST video/mainList", r -> {
            List<Video> out = new ArrayList<>();
            for (Video v : s.newestVideos()) if (s.visible(v, r.user) && matches(v, s.users.get(v.userId), r.b("searchKey"))) out.add(v);
            return page(r, videoRows(out, r.user), "rows");
        });
        on("POST module/moduleList", r -> {
            List<Video> out = new ArrayList<>();
            for (Video v : s.newestVideos()) {
                if (s.visible(v, r.user) && matches(v, s.users.get(v.userId), r.b("searchKey"))
                        && (r.b("dataType").isEmpty() || r.b("dataType").equals(v.dataType))
                        && (r.b("parentId").isEmpty() || s.inGroup(v.groupId, Integer.parseInt(r.b("parentId"))))
                        && (r.b("videoGroupId").isEmpty() || s.inGroup(v.groupId, Integer.parseInt(r.b("videoGroupId"))))) out.add(v);
            }
            return page(r, videoRows(out, r.user), "rows");
        });
        on("GET group/groupVideoList/*", r -> {
            List<Video> out = new ArrayList<>();
            for (Video v : s.newestVideos()) if (s.visible(v, r.user) && s.inGroup(v.groupId, Integer.parseInt(r.arg))) out.add(v);
            return page(r, videoRows(out, r.user), "rows");
        });
        on("GET video/videoDetail", r -> {
            Video v = videoArg(r.q("videoId"), r.user);
            v.viewCount++;
            Map<String, Object> data = videoRow(v, r.user);
            data.put("isFollow", r.user != null && s.linked(s.follows, r.user.id, v.userId, null) ? "1" : "0");
            data.put("userFollowedCount", s.count(s.follows, 0, v.userId));
            return ok("查询成功", "data", data);
        });
        on("POST video/myList", r -> {
            User owner = target(r, r.b("userId"));
            return page(r, videoRows(worksOf(owner, r.b("groupId"), r.user), r.user), "rows");
        });
        on("POST video/myGroupList", r -> {
            User owner = target(r, r.b("userId"));
            LinkedHashSet<Integer> ids = new LinkedHashSet<>();
            for (Video v : worksOf(owner, "", r.user)) ids.add(v.groupId);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int id : ids) rows.add(map("groupId", String.valueOf(id), "groupName", s.groups.get(id).groupName));
            return ok("查询成功", "rows", rows);
        });
        on("PUT video/upUserVideo", r -> {
            User me = need(r);
            Video v = videoArg(r.q("id"), me);
            if (v.userId != me.id) throw new Fail(500, "只能删除自己的作品", null);
            s.deleteVideo(v.id);
            return ok("删除成功");
        });
        on("POST video/videoShare", r -> {
            Video v = s.videos.get(r.bi("videoId", 0));
            if (v == null || v.restrictType == 1) throw new Fail(500, "该作品不可分享", map("url", ""));
            return ok("分享成功", "data", map("url", "qyvideo://video?v=" + v.id));
        });

        // ---- likes, comments
        on("POST favorite/favoriteUser", r -> {
            User me = need(r);
            Video v = videoArg(r.b("videoId"), me);
            boolean added = s.toggle(s.favorites, me.id, v.id);
            if (added && v.userId != me.id) s.notice(1, me.id, v.userId, v.id, null, "赞了你的作品《" + v.title + "》");
            return ok(added ? "收藏成功" : "已取消收藏");
        });
        on("GET favorite/userFavoriteGroupList", r -> {
            LinkedHashSet<Integer> ids = new LinkedHashSet<>();
            for (Video v : likedBy(target(r, r.q("userId")), "", r.user)) ids.add(v.groupId);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int id : ids) rows.add(groupRow(s.groups.get(id)));
            return ok("查询成功", "rows", rows);
        });
        on("GET favorite/userFavoriteList", r -> page(r, videoRows(likedBy(target(r, r.q("userId")), r.q("videoGroupId"), r.user), r.user), "rows"));
        on("POST comment/listComment", r -> {
            User me = need(r);
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = s.favorites.size() - 1; i >= 0; i--) {
                Link l = s.favorites.get(i);
                Video v = s.videos.get(l.b);
                if (v == null || v.userId != me.id) continue;
                User liker = s.users.get(l.a);
                data.add(map("userId", String.valueOf(liker.id), "headImg", liker.headImg, "nickName", liker.nickName,
                        "videoId", String.valueOf(v.id), "videoCoverUrl", v.coverUrl, "createTime", Store.time(l.time)));
            }
            return page(r, data, "data");
        });
        on("GET comment/commentList", r -> {
            Video v = videoArg(r.q("videoId"), r.user);
            List<Comment> list = new ArrayList<>();
            for (Comment c : s.comments.values()) if (c.videoId == v.id) list.add(c);
            Comparator<Comment> newest = (a, b) -> Integer.compare(b.id, a.id);
            list.sort(r.qi("sortType", 2) == 1 ? Comparator.<Comment>comparingInt(c -> -c.likes.size()).thenComparing(newest) : newest);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Comment c : list) {
                User u = s.users.get(c.userId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("commentId", String.valueOf(c.id));
                m.put("commentUser", String.valueOf(c.userId));
                m.put("nickName", u.nickName);
                m.put("headImg", u.headImg);
                m.put("content", c.content);
                m.put("createTime", Store.time(c.time));
                m.put("upCount", c.likes.size());
                m.put("isUpped", r.user != null && c.likes.contains(r.user.id) ? 1 : 0);
                rows.add(m);
            }
            return page(r, rows, "rows");
        });
        on("POST comment/videoComment", r -> {
            User me = need(r);
            Video v = videoArg(r.b("videoId"), me);
            if (r.b("content").trim().isEmpty()) throw new Fail(500, "评论内容不能为空", null);
            Comment c = new Comment();
            c.id = s.newId();
            c.videoId = v.id;
            c.userId = me.id;
            c.content = r.b("content");
            c.time = System.currentTimeMillis();
            s.comments.put(c.id, c);
            if (v.userId != me.id) s.notice(1, me.id, v.userId, v.id, null, "评论了你的作品《" + v.title + "》：" + c.content);
            return ok("评论成功");
        });
        on("GET up/commentlike", r -> {
            User me = need(r);
            Comment c = s.comments.get(r.qi("commentId", 0));
            if (c == null) throw new Fail(500, "评论不存在", null);
            boolean added = c.likes.add(me.id);
            if (!added) c.likes.remove(me.id);
            return ok(added ? "点赞成功" : "已取消点赞");
        });

        // ---- follows, shields, reports
        on("POST follow/followUser", r -> {
            User me = need(r), other = userArg(r.b("followUserId"));
            if (other.id == me.id) throw new Fail(500, "不能关注自己", null);
            boolean added = s.toggle(s.follows, me.id, other.id);
            if (added) s.notice(1, me.id, other.id, 0, null, "关注了你");
            return ok(added ? "关注成功" : "已取消关注");
        });
        on("GET follow/myFollowList", r -> {
            User me = need(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = s.follows.size() - 1; i >= 0; i--) {
                Link l = s.follows.get(i);
                if (l.a != me.id) continue;
                User u = s.users.get(l.b);
                rows.add(person(u, "followUserId", String.valueOf(u.id)));
            }
            return page(r, rows, "rows");
        });
        on("GET follow/myFollowedList", r -> {
            User me = need(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = s.follows.size() - 1; i >= 0; i--) {
                Link l = s.follows.get(i);
                if (l.b != me.id) continue;
                User u = s.users.get(l.a);
                Map<String, Object> m = person(u, "userId", String.valueOf(u.id));
                m.put("isFollow", s.linked(s.follows, me.id, u.id, null) ? "1" : "0");
                rows.add(m);
            }
            return page(r, rows, "rows");
        });
        on("DELETE follow/fan/*", r -> {
            User me = need(r);
            int fan = Integer.parseInt(r.arg);
            if (!s.follows.removeIf(l -> l.a == fan && l.b == me.id)) throw new Fail(500, "该用户不是你的粉丝", null);
            return ok("移除成功");
        });
        on("POST shield/setShield", r -> {
            User me = need(r);
            String type = r.b("type");
            int id = r.bi("shieldId", 0);
            if (type.equals("1")) userArg(r.b("shieldId"));
            else if (type.equals("2")) videoArg(r.b("shieldId"), me);
            else throw new Fail(500, "屏蔽类型错误", null);
            if (!s.linked(s.shields, me.id, id, type)) s.shields.add(new Link(me.id, id, type));
            return ok("屏蔽成功");
        });
        on("POST accusation/setAccusation", r -> {
            User me = need(r);
            Map<String, String> report = new LinkedHashMap<>();
            report.put("userId", String.valueOf(me.id));
            for (String key : new String[]{"accusationId", "type", "category", "content"}) report.put(key, r.b(key));
            report.put("createTime", Store.time(System.currentTimeMillis()));
            s.reports.add(report);
            s.notice(2, 0, me.id, 0, "举报反馈", "您的举报（" + r.b("category") + "）已收到，我们会尽快处理。");
            return ok("举报成功");
        });

        // ---- messages
        on("POST message/addmessage", r -> {
            User me = need(r), peer = userArg(r.b("fromUser"));
            if (r.b("content").trim().isEmpty()) throw new Fail(500, "消息内容不能为空", null);
            Msg m = s.notice(0, me.id, peer.id, 0, null, r.b("content"));
            Map<String, Object> push = map("type", "0", "fromUser", String.valueOf(me.id), "nickName", me.nickName,
                    "content", m.content, "createTime", Store.time(m.time));
            sockets.push(peer.id, gson.toJson(push));
            return ok("发送成功");
        });
        on("GET message/sessionList", r -> {
            User me = need(r);
            Map<Integer, Msg> last = new LinkedHashMap<>();
            Map<Integer, Integer> unread = new HashMap<>();
            for (Msg m : s.messages) {
                if (m.type != 0 || m.from != me.id && m.to != me.id) continue;
                int peer = m.from == me.id ? m.to : m.from;
                last.remove(peer);
                last.put(peer, m);
                if (m.to == me.id && !m.read) unread.merge(peer, 1, Integer::sum);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<Integer, Msg> e : last.entrySet()) {
                User u = s.users.get(e.getKey());
                Map<String, Object> m = person(u, "userId", String.valueOf(u.id));
                m.put("content", e.getValue().content);
                m.put("timeRemark", Store.remark(e.getValue().time));
                m.put("createTime", Store.time(e.getValue().time));
                m.put("unread", unread.getOrDefault(u.id, 0));
                rows.add(0, m);
            }
            return page(r, rows, "rows");
        });
        on("GET message/getcontent", r -> {
            User me = need(r), peer = userArg(r.q("fromUser"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = s.messages.size() - 1; i >= 0; i--) {
                Msg m = s.messages.get(i);
                if (m.type != 0 || !(m.from == me.id && m.to == peer.id || m.from == peer.id && m.to == me.id)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("isRight", m.from == me.id ? "1" : "0");
                row.put("headImg", me.headImg);
                row.put("dfheadImg", peer.headImg);
                row.put("content", m.content);
                row.put("createTime", Store.time(m.time));
                all.add(row);
            }
            Map<String, Object> page = page(r, all, "rows");
            Collections.reverse((List<?>) page.get("rows"));     // each page oldest -> newest
            return page;
        });
        on("GET message/bulkread", r -> {
            User me = need(r);
            int type = r.qi("type", 0);
            for (Msg m : s.messages) {
                if (m.to == me.id && m.type == type && (type != 0 || String.valueOf(m.from).equals(r.q("userId")))) m.read = true;
            }
            return ok("操作成功");
        });
        on("GET message/newmessage/*", r -> {
            User me = need(r);
            int type = Integer.parseInt(r.arg);
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = s.messages.size() - 1; i >= 0 && data.isEmpty(); i--) {
                Msg m = s.messages.get(i);
                if (m.to == me.id && m.type == type) {
                    String who = m.from == 0 || !s.users.containsKey(m.from) ? "" : s.users.get(m.from).nickName + "：";
                    data.add(map("timeRemark", Store.remark(m.time), "content", who + m.content, "createTime", Store.time(m.time)));
                }
            }
            return ok("查询成功", "data", data);
        });
        on("GET message/systemlist", r -> page(r, notices(need(r), 2), "rows"));
        on("GET message/atlist", r -> page(r, notices(need(r), 1), "rows"));
        on("GET message/countmessages", r -> {
            User me = need(r);
            int n = 0;
            for (Msg m : s.messages) if (m.to == me.id && !m.read) n++;
            return ok("查询成功", "data", n);
        });
    }

    private static Map<String, Object> person(User u, String idKey, String id) {
        return map(idKey, id, "nickName", u.nickName, "headImg", u.headImg, "sign", u.sign);
    }

    /** a user's interaction (1) or system (2) messages, newest first. */
    private List<Map<String, Object>> notices(User me, int type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            Msg m = s.messages.get(i);
            if (m.to != me.id || m.type != type) continue;
            User from = s.users.get(m.from);
            Map<String, Object> row = new LinkedHashMap<>();
            if (from != null) row.putAll(person(from, "userId", String.valueOf(from.id)));
            row.put("title", m.title);
            row.put("content", m.content);
            row.put("videoId", m.videoId == 0 ? null : String.valueOf(m.videoId));
            row.put("timeRemark", Store.remark(m.time));
            row.put("createTime", Store.time(m.time));
            rows.add(row);
        }
        return rows;
    }

    /** the banner images of a location: the first four, or a random four different from the last change. */
    private List<Map<String, Object>> banners(String location, boolean change) {
        List<String> all = s.banners.containsKey(location) ? s.banners.get(location) : new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String url : change ? s.pick("banner" + location, all, 4) : all.subList(0, Math.min(4, all.size()))) rows.add(map("url", url));
        return rows;
    }

    /** the message WebSocket: /message/websocket/{token}; pushes each new private message to its receiver. */
    private final class Sockets extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Sockets(InetSocketAddress address) {
            super(address);
            setReuseAddr(true);
        }

        void push(int userId, String text) {
            for (WebSocket c : getConnections()) if (Integer.valueOf(userId).equals(c.getAttachment()) && c.isOpen()) c.send(text);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String path = handshake.getResourceDescriptor();
            User u;
            synchronized (s) {
                u = path.startsWith(WS) ? s.userByToken(path.substring(WS.length())) : null;
            }
            if (u == null) conn.close(1008, "unknown token");
            else conn.setAttachment(u.id);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.out.println("[stubserver] websocket: " + ex);
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
