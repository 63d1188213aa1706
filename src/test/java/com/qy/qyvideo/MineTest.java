/*
 * Robolectric tests drive the profile tab of MainActivity and the screens it opens, against the
 * test server reached through TestSupport. Each test first seeds users, follows, posts and likes
 * with direct server calls, then opens activities, taps views and waits until the UI shows the
 * server's data. Every activity is built through open, which records its controller so
 * closeScreens can tear them all down after the test. Waiting is done by idling the main looper
 * through idleMainUntil, and row and reused force a layout so that RecyclerView holders exist
 * before they are looked up. The "user" SharedPreferences file holds the app's token and userid,
 * and tests overwrite it to make requests fail or the login expire.
 */
package com.qy.qyvideo;

import static com.qy.qyvideo.TestSupport.call;
import static com.qy.qyvideo.TestSupport.idleMainUntil;
import static com.qy.qyvideo.TestSupport.login;
import static com.qy.qyvideo.TestSupport.loginToken;
import static com.qy.qyvideo.TestSupport.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qy.qyvideo.activity.ChatViewActivity;
import com.qy.qyvideo.activity.MainActivity;
import com.qy.qyvideo.activity.MyAllWorkActivity;
import com.qy.qyvideo.activity.OtherUserInfoActivity;
import com.qy.qyvideo.activity.PictureActivity;
import com.qy.qyvideo.activity.VideoMainActivity;
import com.qy.qyvideo.fragment.FansFragment;
import com.qy.qyvideo.fragment.FollowFragment;
import com.qy.qyvideo.fragment.MineCollectionFragment;
import com.qy.qyvideo.fragment.MineWorkFragment;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The 我的 tab: profile, works, favourites, follows and fans, likes received, edit profile, other users' profiles. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The Robolectric application; prefs() and the cache directory for the picked image both come
     * from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every activity built through open, in creation order. The late-reply test
     * takes its own entry out after destroying it, so that closeScreens does not destroy it twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** replies still on the way then find no window to lay out. */
    @After
    public void closeScreens() {
        // Walks backwards so that screens opened from another screen are torn down before the
        // screen that launched them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            // setup() left each controller resumed, so it is driven through pause and stop before
            // destroy, as a real lifecycle would be.
            opened.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void profileShowsCountsAndInfoSwitchesTabsAndA401LogsOut() throws Exception {
        // The login made with the context is the app's own session; loginToken only gives other
        // users' tokens for seeding.
        String me = login(context, "13500000001");
        String fan = loginToken("13500000002");
        int myId = id(me);
        // The sex code "1" is what the profile later renders as "女".
        call("POST", "userinfo/updateinfo", me, "{\"sex\":\"1\",\"sign\":\"个人签名甲\"}");
        // Mutual follows give exactly one fan and one follow, which the two counts assert.
        follow(fan, me);
        follow(me, fan);
        publish(me, "资料页视频甲", "1", 2);
        // The single like on my video is the "1" in the likes-received count.
        like(fan, me, "资料页视频甲");

        ActivityController<MainActivity> main = mine();
        Activity a = main.get();
        assertEquals("1", text(a, R.id.text_mine_fans_number));
        assertEquals("1", text(a, R.id.text_mine_follow_number));
        assertEquals("1", text(a, R.id.text_mine_nice_number));
        assertEquals("用户0001", text(a, R.id.text_user_nikeName));
        assertEquals("轻游号：" + myId, text(a, R.id.text_user_qyId));
        assertEquals("个人签名甲", text(a, R.id.text_user_sign));
        assertEquals("女", text(a, R.id.button_user_sex));
        // The profile load caches the user's id; the default 0 would fail this check.
        assertEquals(myId, prefs().getInt("userid", 0));

        // The tab labels move the works/favourites pager: the tapped label turns accent, the other
        // one black.
        ViewPager pager = a.findViewById(R.id.fragment_mine_viewpager);
        a.findViewById(R.id.text_collection).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(a.getColor(R.color.colorAccent), color(a, R.id.text_collection));
        assertEquals(a.getColor(R.color.black), color(a, R.id.text_works));
        a.findViewById(R.id.text_works).performClick();
        assertEquals(0, pager.getCurrentItem());

        // a request that cannot go out (a header OkHttp refuses) reports the link error
        prefs().edit().putString("token", "离线").commit();
        // The profile reloads on resume, so this pause/resume sends a request with the unusable
        // token.
        main.pause().resume();
        await(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // a token the server no longer knows: code 401 on the next resume clears the stored login
        prefs().edit().putString("token", "expired-token").commit();
        main.pause().resume();
        // The 401 clears the whole "user" prefs file, not only the token.
        await(() -> prefs().getAll().isEmpty());
    }

    @Test
    public void worksAndFavouritesShowOneRowPerGroupWithPreviewsAndAllWithoutDuplicates() throws Exception {
        String me = login(context, "13500000011"), author = loginToken("13500000012");
        // Ten videos plus one picture make eleven works, the number the all-works grid must show
        // later.
        for (int i = 1; i <= 10; i++) {
            publish(me, "作品视频" + i, "1", 2);
        }
        // publish returns the group id, which the "see all" tap must pass on as the "id" extra.
        String group = publish(me, "作品图片", "2", 1);
        publish(author, "收藏视频乙", "1", 2);
        publish(author, "收藏图片乙", "2", 2);
        like(me, author, "收藏视频乙");
        like(me, author, "收藏图片乙");
        Activity a = mine().get();
        MineWorkFragment works = child(a, MineWorkFragment.class);
        // With works present, the empty-state view stays hidden; the edit-profile test checks the
        // opposite.
        assertEquals(View.GONE, works.getView().findViewById(R.id.null_work).getVisibility());
        View row = previewedRow(works, 3);                     // newest first: the picture post, then videos
        assertFalse(text(row, R.id.video_type).isEmpty());
        RecyclerView preview = row.findViewById(R.id.mine_video_recyclerview);
        // Preview 0 is the newest post, the picture, so it opens PictureActivity with the post as
        // JSON in "data".
        row(preview, 0).performClick();
        Intent picture = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getStringExtra("data").contains("作品图片"));
        // Preview 1 is a video: the player gets its index in the preview list as "position", and
        // the static TouchUtils.in_to_type is 2 for works (the favourites list sets 3).
        row(preview, 1).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoMainActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("position", -1));
        assertEquals(2, TouchUtils.in_to_type);

        row.findViewById(R.id.all_click).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals(group, all.getStringExtra("id"));
        // Robolectric only records started intents, so the all-works screen is built here from the
        // recorded intent.
        ActivityController<MyAllWorkActivity> allWorks = open(MyAllWorkActivity.class, all);
        RecyclerView grid = allWorks.get().findViewById(R.id.my_all_work_recyclerview);
        // All eleven works come in one reply; no pull-up is needed to reach them.
        await(() -> count(grid) == 11);
        row(grid, 1).performClick();
        FragmentActivity player = (FragmentActivity) next(allWorks.get());
        // "f0" is the tag ViewPager2's FragmentStateAdapter gives the fragment at position 0,
        // which holds the video pager.
        await(() -> player.getSupportFragmentManager().findFragmentByTag("f0") != null);
        ViewPager2 pages = player.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.viewPager_home);
        pages.setCurrentItem(9, false);                         // the player pages on from the 11 rows loaded whole
        // The condition is never true, so this idles for the whole 1500 budget to let any page-on
        // load arrive; a count still at 11 proves nothing was appended twice.
        idleMainUntil(() -> false, 1500);
        assertEquals(11, pages.getAdapter().getItemCount());
        // A pull-up on a list already complete must add nothing, and neither must the reload on
        // returning from the player.
        pull(grid, true);
        allWorks.pause().stop().restart().resume();             // back from the player
        idleMainUntil(() -> false, 500);
        assertEquals(11, count(grid));

        a.findViewById(R.id.text_collection).performClick();
        // My two liked posts form one group row with two previews.
        row = previewedRow(child(a, MineCollectionFragment.class), 2);
        assertFalse(text(row, R.id.video_type).isEmpty());
        row.findViewById(R.id.all_click).performClick();
        // Opening "see all" from favourites sets in_to_type to 3, unlike the 2 used for works.
        assertEquals(3, TouchUtils.in_to_type);
        RecyclerView likedGrid = next(a).findViewById(R.id.my_all_work_recyclerview);
        await(() -> count(likedGrid) == 2);
    }

    @Test
    public void followsAndFansUnfollowFollowBackAndRemoveAFanAndTheCountsFollow() throws Exception {
        String me = login(context, "13500000031");
        String b = loginToken("13500000032"), c = loginToken("13500000033"), d = loginToken("13500000034");
        ActivityController<MainActivity> main = mine();
        // no fans yet: an empty list, and no "no more" toast
        FragmentActivity empty = follows(main.get(), R.id.mine_fans_click, 1);
        // The condition is never true, so this just idles 500 for the empty list's reply before
        // checking that no toast came.
        idleMainUntil(() -> false, 500);
        assertNull(ShadowToast.getTextOfLatestToast());
        // finish only marks the activity; its controller stays in opened and is destroyed in
        // closeScreens.
        empty.finish();

        follow(me, b);
        follow(me, c);
        follow(b, me);
        follow(d, me);
        // Resume reloads the counts from the server.
        main.pause().resume();
        await(() -> text(main.get(), R.id.text_mine_fans_number).equals("2"));
        assertEquals("2", text(main.get(), R.id.text_mine_follow_number));

        FragmentActivity f = follows(main.get(), R.id.mine_fans_click, 1);
        RecyclerView fans = list(f, 1);
        await(() -> count(fans) == 2);
        // Row 0 is the one-way fan, offered "回关" (follow back); row 1 is the mutual follow.
        assertEquals("用户0034", text(row(fans, 0), R.id.follow_fans_user_name));
        assertEquals("回关", text(row(fans, 0), R.id.isfollow));
        assertEquals("互相关注", text(row(fans, 1), R.id.isfollow));
        // Tapping "回关" follows that fan back and relabels the row in place.
        row(fans, 0).findViewById(R.id.isfollow).performClick();
        await(() -> text(row(fans, 0), R.id.isfollow).equals("互相关注"));
        fans.getAdapter().notifyItemChanged(0);    // bound again, the row keeps what the tap made of it
        assertEquals("互相关注", text(row(fans, 0), R.id.isfollow));
        // Two fans fit on the first page, so the pull-up finds no more and toasts so; pull cleared
        // older toasts first.
        pull(fans, true);
        assertEquals("暂无更多了！", ShadowToast.getTextOfLatestToast());
        // Removing the fan in row 1 drops that row from the list.
        row(fans, 1).findViewById(R.id.fans_delete).performClick();
        await(() -> count(fans) == 1);

        // follow_onclick switches the pager to the follows tab, index 0.
        f.findViewById(R.id.follow_onclick).performClick();
        assertEquals(0, ((ViewPager) f.findViewById(R.id.follow_fans_viewpager)).getCurrentItem());
        RecyclerView following = list(f, 0);
        pull(following, false);    // loaded with the activity: pull down for the new follow
        // Three follows now: the two from before plus the fan just followed back.
        await(() -> count(following) == 3);
        assertEquals("用户0033", text(row(following, 1), R.id.follow_fans_user_name));
        assertEquals("已关注", text(row(following, 1), R.id.isfollow));
        // Tapping "已关注" on a followed user unfollows them and removes the row.
        row(following, 1).findViewById(R.id.isfollow).performClick();
        await(() -> count(following) == 2);
        // The view is captured once, so both taps hit the same row before any reply arrives.
        View first = row(following, 0).findViewById(R.id.isfollow);
        first.performClick();
        first.performClick();                      // tapped again before the answer: only this row goes
        idleMainUntil(() -> false, 1000);
        assertEquals(1, count(following));
        // The one follow left is the mutual one, whose row was never tapped.
        assertEquals("用户0032", text(row(following, 0), R.id.follow_fans_user_name));

        f.finish();
        // The fan count is awaited since it changed (2 to 1) since the last reload; the follow
        // count is asserted at "2", as before.
        main.pause().resume();
        await(() -> text(main.get(), R.id.text_mine_fans_number).equals("1"));
        assertEquals("2", text(main.get(), R.id.text_mine_follow_number));
    }

    /** Edit profile waits for the profile; pulls on follows and fans end with their own outcome; replies after leaving are dropped. */
    @Test
    public void editWaitsForTheProfileAndFollowsAndFansPullsEndWithTheirOwnOutcomeAndDropLateReplies() throws Exception {
        String me = login(context, "13500000071");
        follow(me, loginToken("13500000072"));
        ActivityController<MainActivity> main;
        // While a path is in failing the test server fails it; the finally takes it out again so
        // the rest of the test and later tests get a working server.
        TestSupport.server().failing.add("userinfo/info");
        try {
            // open is used instead of mine(), which would wait for a profile that cannot arrive.
            main = open(MainActivity.class, null);
            main.get().findViewById(R.id.main_mine).performClick();
            idleMainUntil(() -> false, 500);
            main.get().findViewById(R.id.change_my_message).performClick();
            // With no profile loaded, the edit button starts no screen.
            assertNull(shadowOf(main.get()).getNextStartedActivity());
        } finally {
            TestSupport.server().failing.remove("userinfo/info");
        }

        // The profile path works again, and this follows screen loads both lists itself.
        FragmentActivity f = follows(main.get(), R.id.mine_follow_click, 0);
        RecyclerView following = list(f, 0), fans = list(f, 1);
        await(() -> count(following) == 1);
        for (String path : new String[]{"follow/myFollowList", "follow/myFollowedList"}) {
            // "follow/myFollowedList" feeds the fans list; the other path feeds follows.
            RecyclerView list = path.endsWith("edList") ? fans : following;
            idleMainUntil(() -> false, 1000); // the list's own first load has landed
            TestSupport.server().failing.add(path);
            try {
                // With its endpoint failing, the pull-down on that list must end with a false
                // outcome.
                assertEquals(false, TestSupport.pullOutcome((SmartRefreshLayout) list.getParent(), false));
            } finally {
                TestSupport.server().failing.remove(path);
            }
            // Switches to the fans tab for the second round; the tap on the last round changes
            // nothing later checks.
            f.findViewById(R.id.fans_onclick).performClick();
        }

        // the lists of a follows screen left before they arrive are dropped
        TestSupport.assertLateRepliesLetGo(() -> {
            follows(main.get(), R.id.mine_follow_click, 0);
            idleMainUntil(() -> false, 300);
            // Destroyed here while its replies are still on the way, and taken out of opened so
            // closeScreens skips it.
            opened.remove(opened.size() - 1).pause().stop().destroy();
        }, "follow/myFollowList", "follow/myFollowedList");
    }

    @Test
    public void likesReceivedListWhoLikedWithPaging() throws Exception {
        String me = login(context, "13500000041");
        String liker = loginToken("13500000042");
        // Eleven pictures, each liked once, are one more than the first page of the likes list
        // holds.
        for (int i = 1; i <= 11; i++) {
            publish(me, "获赞图片" + i, "2", 1);
            like(liker, me, "获赞图片" + i);
        }
        Activity a = mine().get();
        assertEquals("11", text(a, R.id.text_mine_nice_number));
        a.findViewById(R.id.mine_nice_click).performClick();
        RecyclerView list = next(a).findViewById(R.id.mine_nice_recyclerview);
        // The first page stops at ten of the eleven likes; the pull-up brings the eleventh.
        await(() -> count(list) == 10);
        assertEquals("用户0042", text(row(list, 0), R.id.user_nickName));
        pull(list, true);
        await(() -> count(list) == 11);
        pull(list, true);
        // A third page is empty, so the pull ends with the "no more" toast.
        assertEquals("暂无更多了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editProfileSendsAvatarNicknameSexBirthdayAndSignature() throws Exception {
        String me = login(context, "13500000051");
        // The avatar before editing, to prove the upload replaced it.
        String oldHead = info(me).get("headImg").getAsString();
        ActivityController<MainActivity> main = mine();
        MineWorkFragment works = child(main.get(), MineWorkFragment.class);
        // A new user has no works, so the empty-state view shows.
        assertEquals(View.VISIBLE, works.getView().findViewById(R.id.null_work).getVisibility());
        main.get().findViewById(R.id.change_my_message).performClick();
        Activity edit = next(main.get());
        // Field 2 is the nickname and field 3 the sex; a new account shows "男".
        assertEquals("用户0051", field(edit, 2).getText().toString());
        assertEquals("男", field(edit, 3).getText().toString());

        // the gallery: PictureSelector's result carries the picked (and compressed) image
        edit.findViewById(R.id.include_userinfo_1).findViewById(R.id.update_user_info_headImage).performClick();
        // The request intent is needed because receiveResult matches the result to it.
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A real PNG file, so the picked avatar has bytes to upload.
        File image = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(TestSupport.PNG);
        }
        LocalMedia media = new LocalMedia();
        // Both paths point at the same file, so whichever one the screen reads, it uploads these
        // bytes.
        media.setPath(image.getPath());
        media.setCompressPath(image.getPath());
        // putIntentResult builds the result intent PictureSelector's own picker would return.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        Dialog name = dialog(field(edit, 2));
        // An empty nickname is rejected with a toast and the dialog stays open.
        enter(name, "");
        assertEquals("请输入完整!", ShadowToast.getTextOfLatestToast());
        enter(name, "新昵称丙");
        // A valid nickname closes the dialog.
        assertFalse(name.isShowing());
        // Field 5 is the signature.
        enter(dialog(field(edit, 5)), "新签名丙");
        Dialog sex = dialog(field(edit, 3));
        sex.findViewById(R.id.dialog_woman).performClick();
        sex.findViewById(R.id.dialog_update_ok).performClick();
        DatePickerDialog date = (DatePickerDialog) dialog(field(edit, 4));
        // DatePicker months count from 0, so (1995, 5, 1) is June 1, shown as "1995-06-01".
        date.updateDate(1995, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainUntil(() -> true, 0);
        assertEquals("女", field(edit, 3).getText().toString());
        assertEquals("1995-06-01", field(edit, 4).getText().toString());

        // a request that cannot go out (a header OkHttp refuses): the failure shows and the progress closes
        prefs().edit().putString("token", "离线").commit();
        edit.findViewById(R.id.button_update_userinfo).performClick();
        await(() -> "服务器连接失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the progress shown while saving; it must close after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
        // The real token is restored so the second save can succeed.
        prefs().edit().putString("token", me).commit();

        edit.findViewById(R.id.button_update_userinfo).performClick();
        // A successful save closes the edit screen.
        await(edit::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        JsonObject now = info(me);
        assertEquals("新昵称丙", now.get("nickName").getAsString());
        // Choosing "女" stored sex code "1", matching the first test.
        assertEquals("1", now.get("sex").getAsString());
        assertEquals("1995-06-01", now.get("birthday").getAsString());
        assertEquals("新签名丙", now.get("sign").getAsString());
        assertNotEquals(oldHead, now.get("headImg").getAsString());

        // Resume reloads the profile, which must now show the saved values.
        main.pause().resume();
        await(() -> text(main.get(), R.id.text_user_nikeName).equals("新昵称丙"));
        assertEquals("新签名丙", text(main.get(), R.id.text_user_sign));
        assertEquals("女", text(main.get(), R.id.button_user_sex));
    }

    @Test
    public void anotherUsersProfileFromAnAvatar() throws Exception {
        String me = login(context, "13500000061");
        String other = loginToken("13500000062"), third = loginToken("13500000063");
        int otherId = id(other);
        // The other user has one video, likes a picture by a third user, and is followed by that
        // third user and by me: two fans.
        publish(other, "他人视频丁", "1", 2);
        publish(third, "第三者图片戊", "2", 1);
        like(other, third, "第三者图片戊");
        follow(third, other);
        follow(me, other);

        ActivityController<MainActivity> main = mine();
        FragmentActivity f = follows(main.get(), R.id.mine_follow_click, 0);
        RecyclerView following = list(f, 0);
        await(() -> count(following) == 1);
        // Tapping a follow row's avatar starts the other user's profile screen.
        row(following, 0).findViewById(R.id.follow_fans_user_image).performClick();
        Intent profile = shadowOf(f).getNextStartedActivity();
        Activity o = open(OtherUserInfoActivity.class, profile).get();
        await(() -> text(o, R.id.text_user_qyId).equals("轻游号：" + otherId));
        assertEquals("2", text(o, R.id.text_mine_fans_number));
        assertEquals("用户0062", text(o, R.id.text_user_nikeName));
        assertEquals("已关注", text(o, R.id.guanzhu));
        assertEquals(View.GONE, o.findViewById(R.id.change_my_message).getVisibility());

        // Their works page shows one group row.
        pagerList(child(o, MineWorkFragment.class), 1);
        o.findViewById(R.id.text_collection).performClick();
        assertEquals(1, ((ViewPager) o.findViewById(R.id.fragment_mine_viewpager)).getCurrentItem());
        assertEquals(o.getColor(R.color.colorAccent), color(o, R.id.text_collection));
        // On this screen the other label is text_challenge rather than text_works.
        assertEquals(o.getColor(R.color.black), color(o, R.id.text_challenge));
        // Their favourites hold the one picture they liked, so "see all" lists one post and a
        // pull-up finds no more.
        row(pagerList(child(o, MineCollectionFragment.class), 1), 0).findViewById(R.id.all_click).performClick();
        RecyclerView grid = next(o).findViewById(R.id.my_all_work_recyclerview);
        await(() -> count(grid) == 1);
        pull(grid, true);
        assertEquals("暂无更多了！", ShadowToast.getTextOfLatestToast());

        // Unfollow: the label turns to "关注" and my follow count on the server drops to 0; the
        // second tap follows again.
        o.findViewById(R.id.guanzhu).performClick();
        await(() -> text(o, R.id.guanzhu).equals("关注"));
        assertEquals("0", info(me).get("followCount").getAsString());
        o.findViewById(R.id.guanzhu).performClick();
        await(() -> text(o, R.id.guanzhu).equals("已关注"));

        o.findViewById(R.id.siliao).performClick();
        Intent chat = shadowOf(o).getNextStartedActivity();
        assertEquals(ChatViewActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the user's id as a string and their nickname.
        assertEquals(String.valueOf(otherId), chat.getStringExtra("userid"));
        assertEquals("用户0062", chat.getStringExtra("usernickname"));

        o.findViewById(R.id.setting_image_click).performClick();
        // Row 0 of the menu opens the report reasons and row 1 the block reasons; row 0 of each
        // reason list confirms.
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share);
        row(actions, 0).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upload_type), 0).performClick();
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        row(actions, 1).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upload_type), 0).performClick();
        await(() -> "屏蔽成功".equals(ShadowToast.getTextOfLatestToast()));

        // one's own id: no edit, follow, chat or menu buttons
        Intent own = new Intent(context, OtherUserInfoActivity.class).putExtra("userid", "" + id(me));
        Activity self = open(OtherUserInfoActivity.class, own).get();
        assertEquals(View.GONE, self.findViewById(R.id.mine_guanzhu).getVisibility());
        assertEquals(View.GONE, self.findViewById(R.id.setting_image_click).getVisibility());

        // logged out: chat and follow ask to log in first
        prefs().edit().clear().commit();
        Activity guest = open(OtherUserInfoActivity.class, profile).get();
        await(() -> text(guest, R.id.text_user_qyId).startsWith("轻游号："));
        guest.findViewById(R.id.siliao).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        // Reset so the second toast check sees only what the follow tap shows.
        ShadowToast.reset();
        guest.findViewById(R.id.guanzhu).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsWithoutAnImageShowTheirOwnEntryInReusedHolders() throws Exception {
        String me = login(context, "13500000071");
        String fan = loginToken("13500000072"), plain = loginToken("13500000073");
        // This user's avatar is emptied so their like row has no image.
        call("POST", "userinfo/updateinfo", plain, "{\"headImg\":\"\"}");
        String group = call("GET", "group/gList", null, null).getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsString();
        String file = TestSupport.upload(me, "android_upload.mp4", 320, 480, TestSupport.PNG);
        // A video saved with an empty coverFileId, so its grid cell has no cover.
        call("POST", "video/save", me, "{\"groupId\":\"" + group + "\",\"videoTitle\":\"无封面\",\"restrictType\":0,\"coverFileId\":\"\",\"fileId\":\"" + file + "\"}");
        like(plain, me, "无封面");
        // Nine likes from the fan plus the one on the coverless video make ten likes, one full
        // first page.
        for (int i = 1; i <= 11; i++) {
            publish(me, "复用图片" + i, "2", 1);
            if (i <= 9) {
                like(fan, me, "复用图片" + i);
            }
        }
        Activity a = mine().get();
        a.findViewById(R.id.mine_nice_click).performClick();
        RecyclerView likes = next(a).findViewById(R.id.mine_nice_recyclerview);
        await(() -> count(likes) == 10);
        // The last of the ten rows is the like by the user with no avatar; bound into a recycled
        // holder, it must show that user's name, not one left from a row bound there before.
        assertEquals("用户0073", text(reused(likes, 9), R.id.user_nickName));

        row(pagerList(child(a, MineWorkFragment.class), 1), 0).findViewById(R.id.all_click).performClick();
        Activity all = next(a);
        RecyclerView grid = all.findViewById(R.id.my_all_work_recyclerview);
        // Twelve works: eleven pictures plus the coverless video.
        await(() -> count(grid) == 12);
        // The last cell, bound in a reused holder, must open its own post: a video at position 11.
        reused(grid, 11).performClick();
        Intent video = shadowOf(all).getNextStartedActivity();
        assertEquals(VideoMainActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(11, video.getIntExtra("position", -1));
    }

    // helpers

    /** MainActivity with the 我的 tab open and the profile loaded. */
    private ActivityController<MainActivity> mine() {
        // A null intent gives the default launch intent.
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        main.get().findViewById(R.id.main_mine).performClick();
        idleMainUntil(() -> true, 0);
        // The id label gets its "轻游号：" prefix only once the profile reply is bound.
        await(() -> text(main.get(), R.id.text_user_qyId).startsWith("轻游号："));
        return main;
    }

    private Activity next(Activity from) throws ClassNotFoundException {
        // The tap must have started an activity; if none was started the intent is null and the
        // next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Builds the class named in the recorded intent, with that intent, so its extras reach the
        // new screen.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() drives create, start, resume and visible, leaving the screen resumed.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen;
    }

    /** taps a count on the profile: the follows/fans screen on that tab. */
    private FragmentActivity follows(Activity a, int count, int tab) throws ClassNotFoundException {
        // count is the id of the follows or fans count view; tab is the page the screen must open
        // on (0 follows, 1 fans).
        a.findViewById(count).performClick();
        FragmentActivity f = (FragmentActivity) next(a);
        assertEquals(tab, ((ViewPager) f.findViewById(R.id.follow_fans_viewpager)).getCurrentItem());
        return f;
    }

    private static RecyclerView list(Activity f, int page) {
        // Any page other than 0 gives the fans list.
        Class<? extends Fragment> type = page == 0 ? FollowFragment.class : FansFragment.class;
        return child(f, type).getView().findViewById(R.id.follow_fans_recyclerview);
    }

    /** a fragment of the activity, also one inside a fragment (MineFragment's pager). */
    private static <T extends Fragment> T child(Activity a, Class<T> type) {
        // Copied, since the loop appends each fragment's children to the end; this makes the
        // search breadth-first, and the first match in that order wins.
        List<Fragment> all = new ArrayList<>(((FragmentActivity) a).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        // Reached only after every fragment and nested child was checked.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView pagerList(Fragment page, int n) {
        RecyclerView list = page.getView().findViewById(R.id.fragment_mine_works_recyclerview);
        // Waits until the page shows exactly n group rows.
        await(() -> count(list) == n);
        return list;
    }

    /**
     * the page's one row once its preview shows previews rows; the row is looked up again on each try, as
     * the page loads twice (initmain, onResume) and each reply sets new rows, dropping previews meant for the old.
     */
    private static View previewedRow(Fragment page, int previews) {
        // A one-slot array, since the lambda cannot assign a local; it keeps the row found on the
        // last successful try.
        View[] row = new View[1];
        await(() -> count((row[0] = row(pagerList(page, 1), 0)).findViewById(R.id.mine_video_recyclerview)) == previews);
        return row[0];
    }

    /** pulls the list up (next page) or down (refresh) and lets the reply arrive. */
    private static void pull(RecyclerView list, boolean up) {
        SmartRefreshLayout pull = (SmartRefreshLayout) list.getParent();
        // Cleared first so toasts read after the pull come from it.
        ShadowToast.reset();
        if (up) {
            pull.autoLoadMore();
        } else {
            pull.autoRefresh();
        }
        // Forty rounds each advance the looper clock by 100 ms and then idle for 20, about four
        // simulated seconds, always run in full with no early exit.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            idleMainUntil(() -> false, 20);
        }
    }

    private static void await(java.util.function.BooleanSupplier done) {
        // Fails the test if the condition does not hold within a budget of 10000.
        assertTrue(idleMainUntil(done, 10000));
    }

    private static View row(RecyclerView list, int position) {
        // Lets pending adapter updates run first so the positions are current.
        idleMainUntil(() -> true, 0);
        int exactly = View.MeasureSpec.EXACTLY;
        // A 4000 px tall layout binds every row the tests use, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** lays the list out 150 px high and scrolls down to position, so rows gone off the top are bound again below. */
    private static View reused(RecyclerView list, int position) {
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(150, exactly));
        list.layout(0, 0, 1080, 150);
        // Scrolls 30 px per step, at most 200 steps (6000 px), stopping as soon as the holder for
        // position exists.
        for (int i = 0; i < 200 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            list.scrollBy(0, 30);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView list) {
        // Before the first reply the adapter may be unset; counting that as 0 lets awaits poll
        // from the start.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static TextView field(Activity edit, int row) {
        // Slot 0 is a placeholder so that row numbers 1 to 5 match the include ids: 1 avatar, 2
        // nickname, 3 sex, 4 birthday, 5 signature.
        int[] rows = {0, R.id.include_userinfo_1, R.id.include_userinfo_2, R.id.include_userinfo_3, R.id.include_userinfo_4, R.id.include_userinfo_5};
        return edit.findViewById(rows[row]).findViewById(R.id.update_user_info_message);
    }

    private static Dialog dialog(View field) {
        // Tapping an edit field opens its dialog, which is then the latest one shown.
        field.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** types into UpDateUserDialog and taps OK. */
    private static void enter(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.dialog_update_message)).setText(text);
        // An empty text leaves the dialog open with a toast; a valid one closes it.
        dialog.findViewById(R.id.dialog_update_ok).performClick();
    }

    private static int color(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    private static void follow(String token, String whom) {
        // The target's id is looked up with their own token and sent as a string.
        call("POST", "follow/followUser", token, "{\"followUserId\":\"" + id(whom) + "\"}");
    }

    private SharedPreferences prefs() {
        // The same "user" file the app keeps its token and userid in, so edits here change what
        // the app sends.
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static JsonObject info(String token) {
        return call("GET", "userinfo/info", token, null).getAsJsonObject("data");
    }

    private static int id(String token) {
        return info(token).get("id").getAsInt();
    }

    private static void like(String liker, String owner, String title) {
        // Lists up to 1000 of the owner's posts in one page and likes the first one whose title
        // matches exactly; titles are kept unique per owner so the right post is found.
        for (JsonElement r : call("POST", "video/myList?pageNum=1&pageSize=1000", owner, "{}").getAsJsonArray("rows")) {
            JsonObject o = r.getAsJsonObject();
            if (o.get("videoTitle").getAsString().equals(title)) {
                call("POST", "favorite/favoriteUser", liker, "{\"videoId\":\"" + o.get("videoId").getAsString() + "\"}");
                return;
            }
        }
        // Reached only when no post has that title.
        throw new AssertionError("no post " + title);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
