// Stand-in server for the app's REST API (not the real one): its in-memory store, filled from use and from the
// operator seed (stubs/server/seed.json).
package stubserver;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

final class Store {
    static final class User {
        int id;
        String phone, password, nickName, headImg, sex = "0", birthday = "", sign = "";
    }

    /** kind: "module" home tab, "community" community module, "channel" channel, "tag" group a post goes into. */
    static final class Group {
        int id;
        String kind, groupName, url, groupDesc = "";
        int[] parents = {};
        List<String> entries = new ArrayList<>();
    }

    static final class Video {
        int id, userId, groupId, restrictType, viewCount;
        String dataType, title, desc, coverUrl, url, width, height;
        List<String> multiUrl = new ArrayList<>();
        long time;
    }

    static final class Comment {
        int id, videoId, userId;
        String content;
        long time;
        Set<Integer> likes = new HashSet<>();
    }

    /** a favourite (user a, video b), a follow (a follows b) or a shield (a hides user or video b, by type). */
    static final class Link {
        int a, b;
        String type;
        long time = System.currentTimeMillis();

        Link(int a, int b, String type) {
            this.a = a;
            this.b = b;
            this.type = type;
        }
    }

    /** type 0 private letter, 1 interaction on the receiver's posts, 2 system message. */
    static final class Msg {
        int from, to, type, videoId;
        String title, content;
        long time = System.currentTimeMillis();
        boolean read;
    }

    static final class Upload {
        int userId, width, height;
        String objectName, authorization;
    }

    static final class Seed {
        Map<String, String> version;
        List<Group> groups;
        Map<String, List<String>> banners;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Video> videos = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Link> favorites = new ArrayList<>(), follows = new ArrayList<>(), shields = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    final List<Msg> messages = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();          // fileId -> upload
    final Map<String, byte[]> objects = new HashMap<>();          // objectName -> bytes
    final Map<String, List<String>> banners = new HashMap<>();
    final Map<String, List<String>> lastPick = new HashMap<>();
    Map<String, String> version;
    private int nextUser = 10001, nextId = 1;
    final Random random = new Random();

    /** Reads the seed; image fields given as "#rrggbb" become PNGs of that colour served from the object store. */
    void load(String seedPath, String obsBase) throws IOException {
        Seed seed;
        try (Reader in = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        }
        version = seed.version;
        // the update the version reply names: a file beside the seed, served from the object store
        objects.put(version.get("url"), Files.readAllBytes(Paths.get(seedPath).resolveSibling(version.get("url"))));
        version.put("url", image(version.get("url"), obsBase));
        for (Group g : seed.groups) {
            g.url = image(g.url, obsBase);
            groups.put(g.id, g);
        }
        for (Map.Entry<String, List<String>> e : seed.banners.entrySet()) {
            List<String> urls = new ArrayList<>();
            for (String spec : e.getValue()) urls.add(image(spec, obsBase));
            banners.put(e.getKey(), urls);
        }
    }

    private String image(String spec, String obsBase) throws IOException {
        if (!spec.startsWith("#")) return obsBase + spec;
        String name = "seed/" + spec.substring(1) + ".png";
        if (!objects.containsKey(name)) objects.put(name, png(Integer.parseInt(spec.substring(1), 16), 320, 180));
        return obsBase + name;
    }

    /** a PNG of colour rgb, darkening from top to bottom. */
    static byte[] png(int rgb, int width, int height) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            int shade = y * 60 / height;
            int c = (Math.max(0, (rgb >> 16 & 255) - shade) << 16) | (Math.max(0, (rgb >> 8 & 255) - shade) << 8) | Math.max(0, (rgb & 255) - shade);
            for (int x = 0; x < width; x++) img.setRGB(x, y, c);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    int newId() {
        return nextId++;
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** a new user gets a default avatar (Base64 PNG, as the app sends its own) and a welcome message. */
    User newUser(String phone) throws IOException {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.headImg = Base64.getEncoder().encodeToString(png(0x90a4ae + (u.id % 8) * 0x0c0800, 64, 64));
        users.put(u.id, u);
        notice(2, 0, u.id, 0, "欢迎加入", "欢迎来到轻游视频，快去发布你的第一个作品吧！");
        return u;
    }

    Msg notice(int type, int from, int to, int videoId, String title, String content) {
        Msg m = new Msg();
        m.type = type;
        m.from = from;
        m.to = to;
        m.videoId = videoId;
        m.title = title;
        m.content = content;
        messages.add(m);
        return m;
    }

    /** true when group groupId is target or lies under it (groups may have several parents). */
    boolean inGroup(int groupId, int target) {
        if (groupId == target) return true;
        Group g = groups.get(groupId);
        if (g == null) return false;
        for (int p : g.parents) if (inGroup(p, target)) return true;
        return false;
    }

    List<Group> children(int parentId) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) for (int p : g.parents) if (p == parentId) out.add(g);
        return out;
    }

    List<Group> topLevel(String kind) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) if (g.kind.equals(kind) && g.parents.length == 0) out.add(g);
        return out;
    }

    boolean linked(List<Link> links, int a, int b, String type) {
        for (Link l : links) if (l.a == a && l.b == b && (type == null || type.equals(l.type))) return true;
        return false;
    }

    /** adds the link, or removes it when present; returns true when it was added. */
    boolean toggle(List<Link> links, int a, int b) {
        for (Link l : links) {
            if (l.a == a && l.b == b) {
                links.remove(l);
                return false;
            }
        }
        links.add(new Link(a, b, null));
        return true;
    }

    int count(List<Link> links, int a, int b) {
        int n = 0;
        for (Link l : links) if ((a == 0 || l.a == a) && (b == 0 || l.b == b)) n++;
        return n;
    }

    /** private posts show to their owner only; a viewer's shielded users and videos are left out. */
    boolean visible(Video v, User viewer) {
        if (v.restrictType == 1 && (viewer == null || viewer.id != v.userId)) return false;
        return viewer == null || !(linked(shields, viewer.id, v.userId, "1") || linked(shields, viewer.id, v.id, "2"));
    }

    /** all videos, newest first. */
    List<Video> newestVideos() {
        List<Video> out = new ArrayList<>(videos.values());
        Collections.reverse(out);
        return out;
    }

    int likesReceived(int userId) {
        int n = 0;
        for (Link l : favorites) {
            Video v = videos.get(l.b);
            if (v != null && v.userId == userId) n++;
        }
        return n;
    }

    void deleteVideo(int id) {
        videos.remove(id);
        comments.values().removeIf(c -> c.videoId == id);
        favorites.removeIf(l -> l.b == id);
    }

    void deleteUser(int id) {
        users.remove(id);
        tokens.values().removeIf(u -> u == id);
        for (Video v : new ArrayList<>(videos.values())) if (v.userId == id) deleteVideo(v.id);
        comments.values().removeIf(c -> c.userId == id);
        favorites.removeIf(l -> l.a == id);
        follows.removeIf(l -> l.a == id || l.b == id);
        shields.removeIf(l -> l.a == id);
        messages.removeIf(m -> m.from == id || m.to == id);
    }

    /** up to k items of pool in random order, different from the previous pick under the same key where possible. */
    List<String> pick(String key, List<String> pool, int k) {
        List<String> last = lastPick.get(key), out = new ArrayList<>(pool);
        for (int i = 0; i < 20; i++) {
            Collections.shuffle(out, random);
            List<String> head = out.subList(0, Math.min(k, out.size()));
            if (last == null || pool.size() < 2 || (pool.size() > k ? !new HashSet<>(head).equals(new HashSet<>(last)) : !head.equals(last))) break;
        }
        out = new ArrayList<>(out.subList(0, Math.min(k, out.size())));
        lastPick.put(key, out);
        return out;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String remark(long t) {
        long s = (System.currentTimeMillis() - t) / 1000;
        if (s < 60) return "刚刚";
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        if (s < 86400 * 7) return s / 86400 + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }
}
