package com.qy.qyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qy.qyvideo.bean.UserLogin;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.Url;
import com.qy.qyvideo.link_server.UrlLink;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import stubserver.StubServer;

/** Shared by the tests: one stand-in server per run, the app pointed at it, logins, and waiting on the main looper. */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stand-in server once and points the app's addresses at it, before the first UrlLink. */
    public static synchronized StubServer server() {
        // the main thread's animation clock outlives a test: start it again from this test's clock
        android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            Url.BSAEURL = server.baseUrl();
            Url.WEBSOCKET = server.webSocketUrl();
        }
        return server;
    }

    /** Runs what other threads posted to the main looper until done, or until the time is up. */
    public static boolean idleMainUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Pulls layout down (more false) or up (more true) and answers the success its header or footer finished with, or null. */
    public static Boolean pullOutcome(SmartRefreshLayout layout, boolean more) {
        Boolean[] outcome = {null};
        layout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                outcome[0] = success;
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                outcome[0] = success;
            }
        });
        assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            idleMainUntil(() -> false, 20);
        }
        return outcome[0];
    }

    /** What a test does in one go; it may throw what the test declares. */
    public interface Steps {
        void run() throws Exception;
    }

    /**
     * Holds the replies of paths while leave opens a screen and leaves it, then lets them land and
     * asserts none of them crashed the app (RxJava hands such crashes to its error handler, not to the test).
     */
    public static void assertLateRepliesLetGo(Steps leave, String... paths) throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        server().holding.addAll(Arrays.asList(paths));
        try {
            leave.run();
            server().holding.clear();
            idleMainUntil(() -> false, 1000);
        } finally {
            server().holding.clear();
            RxJavaPlugins.reset();
        }
        assertEquals(new ArrayList<>(), crashes);
    }

    /** Logs the phone in by SMS code through UrlLink and returns the token the server issued. */
    public static String loginToken(String phone) {
        server();
        String[] token = new String[1];
        boolean[] sent = new boolean[1];
        UrlLink.getInstance().getSMSCode(phone, new MessageCallBack.getSMSCode() {
            @Override
            public void getSMSCode() {
                sent[0] = true;
            }

            @Override
            public void error(String result) {
            }

            @Override
            public void systemError(int code) {
            }
        });
        idleMainUntil(() -> sent[0], 10000);
        UserLogin userLogin = new UserLogin();
        userLogin.setPhoneNumber(phone);
        userLogin.setSmsCode(server.smsCode(phone));
        UrlLink.getInstance().userLogin(userLogin, new MessageCallBack.userLogin() {
            @Override
            public void userLogin(String t, int expires) {
                token[0] = t;
            }

            @Override
            public void error(String result) {
            }

            @Override
            public void systemError(int code) {
            }
        });
        idleMainUntil(() -> token[0] != null, 10000);
        return token[0];
    }

    /** One call to the server's REST API, as the app makes it (JSON body, raw token in Authorization). */
    public static JsonObject call(String method, String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", token);
            }
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Publishes a post through the same endpoints the upload screens use: a storage token and a PUT per file,
     * then video/save. dataType "1" = a video with a cover, "2" = pictures (files = how many). Returns the
     * group id it was posted in.
     */
    public static String publish(String token, String title, String dataType, int files) {
        String groupId = call("GET", "group/gList", null, null).getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsString();
        JsonArray ids = new JsonArray();
        for (int i = 0; i < files; i++) {
            boolean video = dataType.equals("1") && i == 1;
            ids.add(upload(token, "android_upload." + (video ? "mp4" : "png"), 320, 480, video ? new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'} : PNG));
        }
        JsonObject save = new JsonObject();
        save.addProperty("groupId", groupId);
        save.addProperty("videoTitle", title);
        save.addProperty("videoDesc", title + " 的描述");
        save.addProperty("restrictType", 0);
        save.addProperty("coverFileId", ids.get(0).getAsString());
        if (dataType.equals("2")) {
            save.addProperty("dataType", "2");
            save.addProperty("fileId", ids.get(0).getAsString());
            save.add("multi", ids);
        } else {
            save.addProperty("fileId", ids.get(1).getAsString());
        }
        assertEquals(200, call("POST", "video/save", token, save.toString()).get("code").getAsInt());
        return groupId;
    }

    /** A video post in groupId whose one upload (width x height) serves as file and cover. */
    public static void postIn(String token, String groupId, String title, int width, int height) {
        String id = upload(token, "android_upload.mp4", width, height, PNG);
        assertEquals(200, call("POST", "video/save", token, "{\"groupId\":\"" + groupId + "\",\"videoTitle\":\"" + title
                + "\",\"videoDesc\":\"" + title + " 的描述\",\"restrictType\":0,\"coverFileId\":\"" + id + "\",\"fileId\":\"" + id + "\"}").get("code").getAsInt());
    }

    /** Uploads bytes as the upload screens do (a storage token, then a PUT) and returns the file id. */
    static String upload(String token, String fileName, int width, int height, byte[] bytes) {
        JsonObject data = call("POST", "huawei/getHuaweiAuthorization", token,
                "{\"fileName\":\"" + fileName + "\",\"width\":" + width + ",\"height\":" + height + "}").getAsJsonObject("data");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(data.get("url").getAsString() + data.get("objectName").getAsString()).openConnection();
            c.setRequestMethod("PUT");
            c.setRequestProperty("authorization", data.get("authorization").getAsString());
            c.setDoOutput(true);
            c.getOutputStream().write(bytes);
            if (c.getResponseCode() != 200) {
                throw new IOException("upload refused: " + c.getResponseCode());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return data.get("fileId").getAsString();
    }

    /** A 1x1 red PNG. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Logs the phone in and stores the token the way LoginActivity does, so the app starts logged in. */
    public static String login(Context context, String phone) {
        String token = loginToken(phone);
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("phone_number", phone).putBoolean("islogin", true).commit();
        return token;
    }
}
