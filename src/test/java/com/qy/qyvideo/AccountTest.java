/*
 * Robolectric tests that drive the app's start and account screens against the TestSupport server.
 * Each test builds activities, clicks real views, then follows started intents, dialogs and toasts
 * by idling the main looper. setUp calls TestSupport.server() and caches the application; the
 * @After hook idles a second so replies to pending requests finish inside the same test. Helpers
 * at the end handle waiting (until, nextStarted, open), reading text and toasts, and clicking list
 * rows. Each test uses a phone number of its own and post titles beginning "area6".
 */
package com.qy.qyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qy.qyvideo.activity.AboutUsActivity;
import com.qy.qyvideo.activity.ChangePasswordCodeActivity;
import com.qy.qyvideo.activity.GuideActivity;
import com.qy.qyvideo.activity.LoginActivity;
import com.qy.qyvideo.activity.MainActivity;
import com.qy.qyvideo.activity.PictureActivity;
import com.qy.qyvideo.activity.SettingActivity;
import com.qy.qyvideo.activity.SettingUserActivity;
import com.qy.qyvideo.activity.SplashActivity;
import com.qy.qyvideo.activity.VideoMainActivity;
import com.qy.qyvideo.dialog.AppUpDateDialog;
import com.qy.qyvideo.dialog.ChoicePictureOrVideoDialog;
import com.qy.qyvideo.dialog.WebViewDialog;
import com.qy.qyvideo.fragment.ChannelNewFragment;
import com.qy.qyvideo.fragment.HomeNewFragment;
import com.qy.qyvideo.gsonbean.VideoListBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Start and account: first run, deep link, the main shell, login, settings, password and account removal. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Application context used for preference reads and logins.
     */
    private Context app;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** the replies to what a test's last screens asked land in that test, not in the next test's set-up. */
    @After
    public void letRepliesLand() {
        // The condition is always false, so this idles the full 1000 ms window.
        TestSupport.idleMainUntil(() -> false, 1000);
    }

    @Test
    public void firstRunAgreesPagesThroughTheGuideAndLaterLaunchesGoStraightToMain() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The first launch of GuideActivity shows the agreement dialog.
        Dialog agreement = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) agreement.findViewById(R.id.xieyi)).getText();
        String[] titles = {"用户协议", "隐私政策"};
        // The loop relies on the first two clickable spans being the user agreement and the
        // privacy policy, in that order.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(agreement.findViewById(R.id.xieyi));
            Dialog page = ShadowDialog.getLatestDialog();
            assertTrue(page instanceof WebViewDialog && page.isShowing());
            assertEquals(titles[i], text(page.findViewById(R.id.title_message)));
            // Closing each page dialog before the next click keeps getLatestDialog pointing at the
            // page just opened.
            page.findViewById(R.id.title_image).performClick();
        }
        // Closing the agreement ends in System.exit; ExitTrap turns that into ExitTrapped, which
        // assertThrows expects. The previous security manager is restored in finally, even then.
        assertThrows(ExitTrapped.class, () -> {
            SecurityManager before = System.getSecurityManager();
            System.setSecurityManager(new ExitTrap());
            try {
                agreement.findViewById(R.id.close_btn).performClick();
            } finally {
                System.setSecurityManager(before);
            }
        });
        // Agreeing dismisses the dialog and leaves the guide running.
        agreement.findViewById(R.id.agree_btn).performClick();
        assertFalse(agreement.isShowing());

        ViewGroup frame = guide.findViewById(R.id.contentFrameLayout);
        // Child 0 is the pager and child 1 the dot row, the order PageFrameLayout.setUpViews adds
        // them in.
        ViewGroup dots = (ViewGroup) frame.getChildAt(1);
        ViewPager pager = (ViewPager) frame.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Lets the page switch and its dot update finish before the images are checked.
        idle();
        for (int i = 0; i < 3; i++) {
            // Only the dot of page 2 (the last of three) shows banner_on.
            assertEquals(i == 2 ? R.mipmap.banner_on : R.mipmap.banner_off,
                    shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        guide.findViewById(R.id.id_ok).performClick();
        assertStarted(guide, MainActivity.class);
        // Finishing the guide keeps it from staying under MainActivity.
        assertTrue(guide.isFinishing());

        // A second launch after the first run goes straight to MainActivity and finishes.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertStarted(again, MainActivity.class);
        assertTrue(again.isFinishing());

        // skip works from any page: a fresh install, skipped on the middle page
        app.getSharedPreferences("first_to_use", Context.MODE_PRIVATE).edit().clear().commit();
        // With the first_to_use preferences cleared just above, this launch shows the agreement
        // again.
        GuideActivity fresh = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
        ((ViewPager) ((ViewGroup) fresh.findViewById(R.id.contentFrameLayout)).getChildAt(0)).setCurrentItem(1);
        idle();
        // The page-1 fragment is found by the "index" argument the pager adapter puts in each
        // PageFragment's bundle.
        for (Fragment page : fresh.getSupportFragmentManager().getFragments()) {
            if (page.requireArguments().getInt("index") == 1) {
                page.requireView().findViewById(R.id.skip).performClick();
            }
        }
        // open checks that the started intent targets MainActivity, then builds the activity from
        // that intent.
        MainActivity main = open(fresh, MainActivity.class);
        // The shell opens on the home tab.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeNewFragment);
    }

    @Test
    public void deepLinkOpensTheVideoOrThePictureOrElseMain() {
        String token = TestSupport.loginToken("13600000001");
        TestSupport.publish(token, "area6 链接视频", "1", 2);
        TestSupport.publish(token, "area6 链接图文", "2", 2);
        // postId finds each new post's id by exact title in the author's own list.
        String video = postId(token, "area6 链接视频"), picture = postId(token, "area6 链接图文");

        // nextStarted waits for what the splash starts once its delay is over.
        Intent toVideo = nextStarted(splash("qyvideo://video?v=" + video));
        assertEquals(VideoMainActivity.class.getName(), toVideo.getComponent().getClassName());
        // The rows reach the player as a sticky EventBus event of type ArrayList.
        @SuppressWarnings("unchecked")
        List<VideoListBean.Rows> rows = EventBus.getDefault().getStickyEvent(ArrayList.class);
        assertEquals(video, rows.get(0).getVideoId());
        assertEquals("area6 链接视频", rows.get(0).getVideoTitle());
        VideoMainActivity player = Robolectric.buildActivity(VideoMainActivity.class, toVideo).setup().get();
        // Building the player consumes the sticky list; its pager then holds exactly that one row.
        assertNull(EventBus.getDefault().getStickyEvent(ArrayList.class));
        assertEquals(1, ((ViewPager2) player.findViewById(R.id.video_main_viewpager)).getAdapter().getItemCount());

        Intent toPicture = nextStarted(splash("qyvideo://video?v=" + picture));
        assertEquals(PictureActivity.class.getName(), toPicture.getComponent().getClassName());
        // For a picture post the splash passes the post as a "data" string extra, which contains
        // its title.
        assertTrue(toPicture.getStringExtra("data").contains("area6 链接图文"));

        // A link with no v parameter falls back to MainActivity.
        assertStarted(splash("qyvideo://video"), MainActivity.class);

        // a post that is gone, or an id that is no number, leaves the splash for the home page
        SplashActivity unknown = splash("qyvideo://video?v=987654321");
        assertStarted(unknown, MainActivity.class);
        assertTrue(unknown.isFinishing());
        // A non-numeric id also ends on MainActivity rather than failing the splash.
        assertStarted(splash("qyvideo://video?v=abc"), MainActivity.class);
    }

    @Test
    public void mainShellSwitchesTabsGatesLoginAndReTappingHomeRefreshesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The channel tab needs no login.
        main.findViewById(R.id.main_channel).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ChannelNewFragment);
        // Logged out, each of message, mine and add starts LoginActivity instead of switching tab.
        for (int id : new int[]{R.id.main_message, R.id.main_mine, R.id.main_add}) {
            main.findViewById(id).performClick();
            assertStarted(main, LoginActivity.class);
        }
        // Passes when no dialog was ever shown or the latest is dismissed, so none of those taps
        // left a prompt open.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        main.findViewById(R.id.main_home).performClick();
        // Waits until the home grid exists and has its adapter, so the first page load has bound.
        until(() -> main.findViewById(R.id.bottom_video_layout) != null
                && ((RecyclerView) main.findViewById(R.id.bottom_video_layout)).getAdapter() != null);
        RecyclerView grid = main.findViewById(R.id.bottom_video_layout);
        // Another account publishes after the grid loaded, so the title can only appear through a
        // reload.
        TestSupport.publish(TestSupport.loginToken("13600000002"), "area6 首页刷新", "1", 2);
        main.findViewById(R.id.main_home).performClick();
        // Each poll idles 100 ms of looper time, for up to 10 s, until a laid-out row shows the
        // new title; re-tapping home must have reloaded the list.
        assertTrue(TestSupport.idleMainUntil(() -> {
            idleFor(Duration.ofMillis(100));
            return showsTitle(grid, "area6 首页刷新");
        }, 10000));
    }

    @Test
    public void updatePromptShowsForANewerServerVersionForcedOrNot() throws Exception {
        try {
            // The second value "1" gives the forced kind: no close button and not cancelable, as
            // asserted below.
            TestSupport.server().setVersion("1.0.1", "1");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppUpDateDialog forced = updateDialog(null);
            assertEquals(View.GONE, forced.findViewById(R.id.button_close).getVisibility());
            assertFalse(shadowOf(forced).isCancelable());
            forced.findViewById(R.id.button_update_now).performClick();
            // "Update now" starts a VIEW intent on the APK URL, which the test server then answers
            // with HTTP 200.
            Intent download = nextStarted(main);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertTrue(download.getData().toString().endsWith("qyvideo-1.0.1.apk"));
            assertEquals(200, ((HttpURLConnection) new URL(download.getData().toString()).openConnection()).getResponseCode());

            TestSupport.server().setVersion("1.0.1", "0");
            Robolectric.buildActivity(MainActivity.class).setup();
            // Passing the earlier dialog makes the wait skip it, so the old prompt is not taken
            // for the new one.
            AppUpDateDialog optional = updateDialog(forced);
            assertEquals(View.VISIBLE, optional.findViewById(R.id.button_close).getVisibility());
            optional.findViewById(R.id.button_close).performClick();
            assertFalse(optional.isShowing());
        } finally {
            // Restored in finally, even when an assertion fails, so later tests meet a server on
            // the same version as the app.
            TestSupport.server().setVersion("1.0.0", "0");
        }
        // With matching versions a new MainActivity shows no dialog within 1.5 s, so the latest
        // dialog is still the same object.
        Dialog last = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleMainUntil(() -> false, 1500);
        assertTrue(ShadowDialog.getLatestDialog() == last);
    }

    @Test
    public void smsLoginChecksAgreementAndFieldsThenTheMessageAndMineTabsShowTheUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.edit_phone_number), code = login.findViewById(R.id.edit_sms_number);
        Button getCode = login.findViewById(R.id.button_getsms), button = login.findViewById(R.id.button_login);

        // The agreement box is checked before the fields, so an empty form still gets the
        // agreement toast first.
        button.performClick();
        assertEquals("请勾选用户协议", toast());
        ((CheckBox) login.findViewById(R.id.radio_is_agree)).setChecked(true);
        button.performClick();
        assertEquals("请输入完整！", toast());

        phone.setText("13600000003");
        getCode.performClick();
        // The button is disabled while its countdown runs.
        assertTrue(until(() -> !getCode.isEnabled()));
        assertEquals("验证码已发送", toast());
        // The countdown label is a number followed by " s".
        assertTrue(getCode.getText().toString().matches("\\d+ s"));
        // Idling 61 s of looper time runs the countdown out; the label and enabled state come
        // back.
        idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // A phone without a code is still incomplete.
        button.performClick();
        assertEquals("请输入完整！", toast());
        // Picks whichever of two codes differs from the real one, so this login must fail.
        code.setText("000000".equals(TestSupport.server().smsCode("13600000003")) ? "111111" : "000000");
        button.performClick();
        assertTrue(until(() -> "登录失败".equals(toast())));
        // A failed login starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());

        code.setText(TestSupport.server().smsCode("13600000003"));
        button.performClick();
        MainActivity main = open(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("登录成功", toast());
        // The token stored in the "user" preferences is accepted by the server.
        assertEquals(200, TestSupport.call("GET", "userinfo/info", prefs().getString("token", null), null).get("code").getAsInt());

        main.findViewById(R.id.main_message).performClick();
        idle();
        TextView system = main.findViewById(R.id.system).findViewById(R.id.message_item_data);
        // The message tab's system row shows the welcome text from the server.
        assertTrue(until(() -> system.getText().toString().contains("欢迎来到轻游视频")));
        main.findViewById(R.id.main_mine).performClick();
        idle();
        TextView nickName = main.findViewById(R.id.text_user_nikeName);
        // The default nickname here, 用户0003, matches the last four digits of 13600000003.
        assertTrue(until(() -> "用户0003".equals(nickName.getText().toString())));
        main.findViewById(R.id.main_add).performClick();
        // Logged in, add opens the picture-or-video chooser instead of login.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChoicePictureOrVideoDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changedPasswordBySmsCodeThenLogsInByPassword() {
        TestSupport.login(app, "13600000004");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.include_setting_user).findViewById(R.id.setting_message).performClick();
        SettingUserActivity account = open(settings, SettingUserActivity.class);
        // Row 0 of the account settings list opens the SMS password change.
        clickRow(account.findViewById(R.id.setting_user_RecyclerView), 0);
        ChangePasswordCodeActivity change = open(account, ChangePasswordCodeActivity.class);
        // The phone field is prefilled with the logged-in number.
        assertEquals("13600000004", text(change.findViewById(R.id.change_psd_phone)));
        Button getCode = change.findViewById(R.id.change_psd_getsms);
        getCode.performClick();
        assertTrue(until(() -> getCode.getText().toString().matches("\\d+ s") && !getCode.isEnabled()));
        change.findViewById(R.id.change_psd_button).performClick();
        // Password and code must both be filled before anything is sent.
        assertEquals("请输入完整！", toast());
        ((EditText) change.findViewById(R.id.change_psd_password)).setText("area6-pass");
        ((EditText) change.findViewById(R.id.change_psd_code)).setText("wrong");
        // The wrong code reaches the server, which refuses it with 验证码错误.
        change.findViewById(R.id.change_psd_button).performClick();
        assertTrue(until(() -> "验证码错误".equals(toast())));
        ((EditText) change.findViewById(R.id.change_psd_code)).setText(TestSupport.server().smsCode("13600000004"));
        change.findViewById(R.id.change_psd_button).performClick();
        // On success the screen finishes itself.
        assertTrue(until(change::isFinishing));
        assertEquals("修改成功！", toast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView mode = login.findViewById(R.id.psd_login);
        EditText secret = login.findViewById(R.id.edit_sms_number);
        // Password mode hides the get-code button and masks the same field; the second tap returns
        // to SMS mode and unmasks it.
        mode.performClick();
        assertEquals("验证码登录", mode.getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.button_getsms).getVisibility());
        assertTrue(secret.getTransformationMethod() instanceof PasswordTransformationMethod);
        mode.performClick();
        assertEquals("密码登录", mode.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.button_getsms).getVisibility());
        assertFalse(secret.getTransformationMethod() instanceof PasswordTransformationMethod);
        // A third tap leaves the screen in password mode for the logins below.
        mode.performClick();

        ((CheckBox) login.findViewById(R.id.radio_is_agree)).setChecked(true);
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText("13600000004");
        login.findViewById(R.id.button_login).performClick();
        // An empty password is refused before any request.
        assertEquals("请输入完整！", toast());
        secret.setText("not-it");
        login.findViewById(R.id.button_login).performClick();
        assertTrue(until(() -> "账号或密码错误".equals(toast())));
        secret.setText("area6-pass");
        login.findViewById(R.id.button_login).performClick();
        open(login, MainActivity.class);
        assertEquals("登录成功", toast());
    }

    @Test
    public void settingsCentreShowsAboutAndPrivacyClearsCacheLogsOutAndDeletesTheAccount() throws Exception {
        TestSupport.login(app, "13600000005");
        SettingActivity settings = openSettings();
        assertEquals("设置中心", text(settings.findViewById(R.id.title_message)));
        RecyclerView play = settings.findViewById(R.id.setting_RecyclerView_1), about = settings.findViewById(R.id.setting_RecyclerView_2);
        // Row 0 of the first list and row 1 of the second are laid out but GONE.
        assertEquals(View.GONE, play.findViewHolderForAdapterPosition(0).itemView.getVisibility());
        assertEquals(View.GONE, about.findViewHolderForAdapterPosition(1).itemView.getVisibility());
        // Row 3 of the first list opens About us, which shows the app version.
        clickRow(play, 3);
        AboutUsActivity aboutUs = open(settings, AboutUsActivity.class);
        assertEquals("版本 1.0.0", text(aboutUs.findViewById(R.id.about_us_version)));
        clickRow(about, 0);
        // Row 0 of the second list opens the privacy policy as a dialog, not an activity.
        assertEquals("隐私政策", text(ShadowDialog.getLatestDialog().findViewById(R.id.title_message)));

        // A 3000-byte file in the cache directory guarantees the reported size cannot be 0.
        File cached = new File(settings.getCacheDir(), "area6.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3000]);
        }
        // Row 2 of the second list asks before clearing the cache.
        clickRow(about, 2);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNull(confirm.findViewById(R.id.btn_commit).getBackgroundTintList()); // its own background, not the theme's fill
        String question = text(confirm.findViewById(R.id.tv_content));
        // The question is passed as the failure message, so a wrong size shows up in the report.
        assertTrue(question, question.startsWith("缓存大小：") && !question.startsWith("缓存大小：0"));
        confirm.findViewById(R.id.btn_commit).performClick();
        assertEquals("清除成功", toast());
        // Clearing deleted the file written above.
        assertFalse(cached.exists());
        assertFalse(confirm.isShowing());

        // Logout returns to MainActivity, finishes settings and removes the token from the "user"
        // preferences.
        settings.findViewById(R.id.button_exit).performClick();
        assertStarted(settings, MainActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(prefs().contains("token"));

        // A fresh login gives a new token for the account removal below.
        String token = TestSupport.login(app, "13600000005");
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.findViewById(R.id.include_setting_cancellation).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确认注销账号？", text(sure.findViewById(R.id.tv_content)));
        sure.findViewById(R.id.btn_commit).performClick();
        assertStarted(again, MainActivity.class);
        assertEquals("账号注销成功!", toast());
        assertEquals("", prefs().getString("token", ""));
        // The removed account's token is now refused with 401.
        assertEquals(401, TestSupport.call("GET", "userinfo/info", token, null).get("code").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    /** logged in: the mine tab's gear opens the settings centre. */
    private SettingActivity openSettings() {
        // Must be logged in; otherwise the mine tab starts LoginActivity and no gear is shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_mine).performClick();
        idle();
        main.findViewById(R.id.setting_image_click).performClick();
        return open(main, SettingActivity.class);
    }

    /** waits for a MainActivity just built to show its update prompt. */
    private AppUpDateDialog updateDialog(Dialog previous) {
        // Waits up to 10 s for an AppUpDateDialog other than previous; null means any update
        // dialog counts.
        assertTrue(TestSupport.idleMainUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUpDateDialog
                && ShadowDialog.getLatestDialog() != previous, 10000));
        return (AppUpDateDialog) ShadowDialog.getLatestDialog();
    }

    private SplashActivity splash(String link) {
        // Builds the splash from a VIEW intent for the link.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        idleFor(Duration.ofMillis(1900));
        // Nothing may start within the first 1900 ms; the next 100 ms bring the total to 2000 ms.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(Duration.ofMillis(100));
        return splash;
    }

    private static String postId(String token, String title) {
        // Scans page 1 of the author's own list, up to 100 rows, for an exact title match; fails
        // with the title as the message when none matches.
        for (JsonElement row : TestSupport.call("POST", "video/myList?pageNum=1&pageSize=100", token, "{}").getAsJsonArray("rows")) {
            JsonObject o = row.getAsJsonObject();
            if (o.get("videoTitle").getAsString().equals(title)) {
                return o.get("videoId").getAsString();
            }
        }
        throw new AssertionError(title);
    }

    private static boolean showsTitle(RecyclerView grid, String title) {
        // Only rows currently laid out as children are checked, not the whole adapter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.text_video_title);
            if (t != null && title.equals(t.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static boolean until(BooleanSupplier done) {
        // Idles the main looper until the condition holds or 10 s pass; the result says which.
        return TestSupport.idleMainUntil(done, 10000);
    }

    private static String toast() {
        // Only the latest toast is read; an earlier toast in the same step is not seen.
        return ShadowToast.getTextOfLatestToast();
    }

    private SharedPreferences prefs() {
        // The same "user" file that SharedUtils reads.
        return app.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void clickRow(RecyclerView list, int position) {
        // The row must be laid out; otherwise findViewHolderForAdapterPosition returns null and
        // the click throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands each intent out once, so the array keeps the first one seen
        // and later polls stop asking.
        until(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("nothing started", next[0]);
        return next[0];
    }

    private static void assertStarted(Activity from, Class<?> cls) {
        assertEquals(cls.getName(), nextStarted(from).getComponent().getClassName());
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Builds the next activity from the started intent itself, so its extras and data reach
        // it.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * A type of its own, so assertThrows matches only the trapped exit.
     */
    private static final class ExitTrapped extends SecurityException {
    }

    /** System.exit throws instead of ending the test JVM. */
    private static final class ExitTrap extends SecurityManager {
        @Override
        public void checkExit(int status) {
            // Throwing here makes System.exit fail before the JVM ends.
            throw new ExitTrapped();
        }

        /**
         * Allows every other check, so the installed manager blocks nothing but exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }
    }
}
