package com.qy.qyvideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qy.qyvideo.bean.UserLogin;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.Url;
import com.qy.qyvideo.link_server.UrlLink;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared by the tests: one stand-in server per run, the app pointed at it, logins, and waiting on the main looper. */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stand-in server once and points the app's addresses at it, before the first UrlLink. */
    public static synchronized StubServer server() {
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

    /** Logs the phone in and stores the token the way LoginActivity does, so the app starts logged in. */
    public static String login(Context context, String phone) {
        String token = loginToken(phone);
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("phone_number", phone).putBoolean("islogin", true).commit();
        return token;
    }
}
