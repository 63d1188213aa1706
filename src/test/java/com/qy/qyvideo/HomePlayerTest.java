/*
 * Robolectric tests that drive the app's home screen, its post player and its picture page through
 * real views against a local test server. setUp seeds one shared set of posts and comments on the
 * first run only, then logs VIEWER in. Each test typically builds MainActivity with home(), taps a
 * grid cell, and builds the started activity with open(). Every controller built that way is kept
 * in opened, so tearDown can destroy it. The helpers at the end advance the main looper in small
 * steps, because the UI reacts to server replies asynchronously, and they read state back from
 * adapters, dialogs, toasts and direct server queries.
 */
package com.qy.qyvideo;

import static com.qy.qyvideo.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.like.LikeButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qy.qyvideo.activity.MainActivity;
import com.qy.qyvideo.activity.OtherUserInfoActivity;
import com.qy.qyvideo.activity.PictureActivity;
import com.qy.qyvideo.activity.SearchActivity;
import com.qy.qyvideo.activity.VideoMainActivity;
import com.qy.qyvideo.dialog.CommentDialog;
import com.qy.qyvideo.dialog.HorizontalVideoDialog;
import com.qy.qyvideo.fragment.HomeNewFragment;
import com.qy.qyvideo.gsonbean.BannerDataListGsonBean;
import com.qy.qyvideo.gsonbean.CommentMessageBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.link_server.UrlLink_kt;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** The home tab, the player and what a post offers (like, follow, comments, share sheet), picture posts. */
@RunWith(RobolectricTestRunner.class)
public class HomePlayerTest {

    /**
     * Accounts the tests log in with. AUTHOR owns every seeded post, VIEWER is the user setUp logs
     * in before each test, and BLOCKER is used only by the share test, which blocks a post and
     * then its author for that account.
     */
    private static final String AUTHOR = "13700000001", VIEWER = "13700000002", BLOCKER = "13700000003";
    /**
     * Values compared with StandardGSYVideoPlayer.getCurrentState(). The landscape test also
     * checks 0 directly once the dialog's player is released.
     */
    private static final int PLAYING = 2, PREPARING = 1, PAUSED = 5;
    /**
     * Static, so the author's token and the seeded data outlive a single test method. While it is
     * null, setUp has not seeded yet, so seeding happens once while the class stays loaded.
     */
    private static String author;
    /**
     * Author's profile from userinfo/info. Tests compare its nickName and id with what posts and
     * the picture page display.
     */
    private static JsonObject user;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every activity controller a test builds, in build order. tearDown destroys each one, and the
     * late-reply test removes index 0 (the home() activity) to destroy it early.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Oldest first, all by AUTHOR in tag 111 (tabs 推荐 and 文化): H7待删, H7图删 (2 pictures), H7横屏 (640x360),
     * H7v1..H7v10, H7图文 (3 pictures). H7v10 has 11 comments, H7图文 10.
     */
    @Before
    public void setUp() throws Exception {
        // Called first on every run, whether or not seeding follows. The seeding below and logIn
        // both send requests through the test server.
        TestSupport.server();
        // Seeds only on the first test to run. Every later test sees the same posts, plus whatever
        // earlier tests changed on the server, such as likes, new comments or deletions.
        if (author == null) {
            author = TestSupport.loginToken(AUTHOR);
            user = TestSupport.call("GET", "userinfo/info", author, null).getAsJsonObject("data");
            // Publication order fixes the feed order, newest first. H7图文 is at grid index 0 and
            // H7v10 at 1, counting down to H7v1 at 10 and H7横屏 at 11; every tapAt index in the
            // tests relies on this.
            TestSupport.publish(author, "H7待删", "1", 2);
            TestSupport.publish(author, "H7图删", "2", 2);
            TestSupport.postIn(author, "111", "H7横屏", 640, 360); // 640x360: the player offers landscape
            for (int i = 1; i <= 10; i++) {
                TestSupport.publish(author, "H7v" + i, "1", 2);
            }
            TestSupport.publish(author, "H7图文", "2", 3);
            // For i from 1 to 11 the comment goes to H7v10, and for 12 to 21 it goes to H7图文. Each
            // comment's content is 评 followed by i.
            for (int i = 1; i <= 21; i++) {
                TestSupport.call("POST", "comment/videoComment", author, "{\"videoId\":\"" + id(i <= 11 ? "H7v10" : "H7图文") + "\",\"content\":\"评" + i + "\"}");
            }
        }
        // Every test starts as VIEWER. Tests that need another user call logIn again, which clears
        // the stored login first.
        logIn(VIEWER);
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy follow lifecycle order, so each activity and its fragments shut
        // down before the next test builds new ones.
        opened.forEach(c -> c.pause().stop().destroy());
    }

    @Test
    public void homeTabShowsGroupsBannersAndThePagedGridAndOpensSearch() {
        MainActivity main = home();
        // The seeded posts are only in 推荐 and 文化. So tab 1 (乡村) must lack H7v10, and tab 2 (文化)
        // lists it second, after H7图文.
        assertEquals(Arrays.asList("推荐", "乡村", "文化", "趣味"), texts(main.findViewById(fragment_home_tablelayout)));
        assertFalse(titles(grid(main, 1)).contains("H7v10"));
        assertEquals("H7v10", titles(grid(main, 2)).get(1));

        // Tab 0 is the 推荐 page. The banner, its thumbnail strip, the refresh layout and the post
        // grid all live in that fragment's view.
        View tab = child(main, 0).requireView();
        BannerViewPager<?> banner = tab.findViewById(banner_view);
        RecyclerView thumbs = tab.findViewById(little_image_recycler);
        assertEquals(4, thumbs.getAdapter().getItemCount());
        // Tapping thumbnail 2 must move the banner's inner ViewPager2 to page 2. frames() lets
        // that scroll settle before the check.
        row(thumbs, 2).performClick();
        frames();
        assertEquals(2, ((ViewPager2) banner.getChildAt(0)).getCurrentItem());
        // Each change_banner tap should replace the banner data, so the wait ends once the URLs
        // differ from the list captured before. Comparing as sets after the second change proves
        // new URLs arrived, not just a reordering.
        List<String> before = urls(banner);
        tab.findViewById(change_banner).performClick();
        until(() -> !urls(banner).equals(before));
        List<String> changed = urls(banner);
        tab.findViewById(change_banner).performClick();
        until(() -> !urls(banner).equals(changed));
        assertNotEquals(new HashSet<>(changed), new HashSet<>(urls(banner)));

        RecyclerView grid = grid(main, 0);
        SmartRefreshLayout pull = tab.findViewById(home_new_pull);
        // The first page holds 10 posts, newest first.
        assertEquals(Arrays.asList(10, "H7图文", "H7v10"), Arrays.asList(titles(grid).size(), titles(grid).get(0), titles(grid).get(1)));
        // Load-more appends page 2. Its first two entries continue the order at indexes 10 and 11.
        pull(pull, true);
        assertEquals(Arrays.asList("H7v1", "H7横屏"), titles(grid).subList(10, 12));
        // Resetting ensures the toast checked in the loop can only come from these pulls. Up to 40
        // pulls stop as soon as any toast appears, which must be the end-of-list message.
        ShadowToast.reset();
        for (int i = 0; i < 40 && toast() == null; i++) {
            pull(pull, true);
        }
        assertEquals("暂无更多了！", toast());
        // At the end of the list, load-more is refused until a refresh resets the grid, and the
        // steps below rely on that.
        assertFalse(pull.autoLoadMore());
        int all = titles(grid).size();
        // After tapping main_home and refreshing, the grid drops back to one page of 10, and
        // load-more works again. Math.min covers a feed shorter than 20; for example, all = 14
        // expects 14 after the second load.
        main.findViewById(main_home).performClick();
        pull(pull, false);
        assertEquals(10, titles(grid).size());
        pull(pull, true);
        assertEquals(Math.min(20, all), titles(grid).size());

        row(grid(main, 2), 8).performClick(); // 推荐 has loaded page 2, 文化 its first
        assertEquals("H7v1 的描述", text(page(open(main, VideoMainActivity.class), 10), video_cotent));

        // The search box only starts SearchActivity. next() reads the started intent without
        // building that activity.
        main.findViewById(edit_input).performClick();
        assertEquals(SearchActivity.class.getName(), next(main));
    }

    @Test
    public void playerOpensAtTheTappedPostPagesOnTheGroupPlaysVideosShowsPicturesAndTurnsLandscape() {
        MainActivity main = home();
        // Index 8 on 推荐's first page is H7v3: 0 is H7图文, 1 is H7v10, and the count runs down to
        // H7v3 at 8.
        tapAt(main, 8);
        VideoMainActivity player = open(main, VideoMainActivity.class);
        ViewPager2 pages = pager(player);
        View post = page(player, 8);
        assertEquals("H7v3 的描述", text(post, video_cotent));
        StandardGSYVideoPlayer video = post.findViewById(videoPlayer);
        // The inline player starts preparing by itself. It reaches PLAYING only once prepared()
        // fires the VideoView's prepared listener.
        assertEquals(PREPARING, video.getCurrentState());
        prepared(video);
        assertEquals(PLAYING, video.getCurrentState());
        // A plain tap (hold 0) on likeLayout toggles pause and play. A one-second hold is the like
        // gesture used in the author test.
        tap(post.findViewById(likeLayout), 0);
        assertEquals(PAUSED, video.getCurrentState());
        tap(post.findViewById(likeLayout), 0);
        assertEquals(PLAYING, video.getCurrentState());

        // More than 12 pages means the player fetched the group's next page itself, since 推荐's
        // grid had loaded only its first 10.
        until(() -> pages.getAdapter().getItemCount() > 12);
        assertEquals("H7v1 的描述", text(page(player, 10), video_cotent));
        View wide = page(player, 11);
        assertEquals("H7横屏 的描述", text(wide, video_cotent));
        StandardGSYVideoPlayer inline = wide.findViewById(videoPlayer);
        // The 1500 ms position must carry into the landscape player, and the 4000 ms set there
        // must carry back to the inline one.
        prepared(inline).seekTo(1500);
        // Going landscape pauses the inline player, shows HorizontalVideoDialog and requests
        // landscape orientation from the activity.
        wide.findViewById(change_screen_image).performClick();
        assertEquals(PAUSED, inline.getCurrentState());
        HorizontalVideoDialog landscape = (HorizontalVideoDialog) ShadowDialog.getLatestDialog();
        assertTrue(landscape.isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        StandardGSYVideoPlayer full = landscape.findViewById(detail_player);
        assertEquals(1500, ((VideoView) full.getChildAt(0)).getCurrentPosition());
        prepared(full).seekTo(4000);
        // Back in the landscape player closes the dialog, releases its player and restores
        // portrait. It also seeks the inline player to where the landscape one stopped, leaving it
        // PREPARING again.
        full.getBackButton().performClick();
        frames();
        assertFalse(landscape.isShowing());
        assertEquals(0, full.getCurrentState()); // released: nothing plays in the closed dialog
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(4000, ((VideoView) inline.getChildAt(0)).getCurrentPosition());
        assertEquals(PREPARING, inline.getCurrentState());

        // Page 0 is the H7图文 picture post. Its banner_image view is visible and holds its 3
        // pictures.
        View pictures = page(player, 0);
        assertEquals(View.VISIBLE, pictures.findViewById(banner_image).getVisibility());
        assertEquals(3, ((BannerViewPager<?>) pictures.findViewById(banner_image)).getData().size());
    }

    @Test
    public void postShowsItsAuthorAndCountsLikesAndFollowsAndOpensTheAuthor() {
        String videoId = id("H7v9");
        MainActivity main = home();
        userKnown();
        // Index 2 is H7v9, matching videoId above.
        tapAt(main, 2);
        VideoMainActivity player = open(main, VideoMainActivity.class);
        View post = page(player, 2);
        assertEquals(user.get("nickName").getAsString(), text(post, video_username));
        assertEquals("轻游号：" + user.get("id").getAsString(), text(post, video_user_id));
        // Expected counts come from the server's detail for the viewer, not from constants,
        // because the shared seeded posts may already carry likes or follows from earlier tests.
        int fans = Integer.parseInt(detail(videoId, "userFollowedCount")), likes = Integer.parseInt(detail(videoId, "favoriteCount"));
        assertEquals("粉丝：" + fans, text(post, user_sign));
        assertEquals(String.valueOf(likes), text(post, favorite_number));
        assertEquals(app.getString(R.string.nofollow), text(post, button_follow));

        LikeButton heart = post.findViewById(likeBtn);
        // Each heart click changes the count by one, and the server then reports isFavorite as 1.
        // Clicking again removes the like.
        heart.performClick();
        waitFor(String.valueOf(likes + 1), () -> text(post, favorite_number));
        assertEquals("1", detail(videoId, "isFavorite"));
        heart.performClick();
        waitFor(String.valueOf(likes), () -> text(post, favorite_number));
        // A one-second hold on likeLayout also likes the post. A second hold while already liked
        // keeps the heart on, and the count must still read likes + 1 after 300 ms of idling.
        tap(post.findViewById(likeLayout), 1000);
        waitFor(String.valueOf(likes + 1), () -> text(post, favorite_number));
        tap(post.findViewById(likeLayout), 1000);
        assertTrue(heart.isLiked());
        TestSupport.idleMainUntil(() -> false, 300);
        assertEquals(String.valueOf(likes + 1), text(post, favorite_number));
        assertEquals("1", detail(videoId, "isFavorite"));

        // Follow updates the fans label and the button text at once, before the server confirms;
        // waitFor then checks the server. Unfollow reverses both.
        post.findViewById(button_follow).performClick();
        assertEquals("粉丝：" + (fans + 1), text(post, user_sign));
        assertEquals(app.getString(R.string.isfollow), text(post, button_follow));
        waitFor("1", () -> detail(videoId, "isFollow"));
        post.findViewById(button_follow).performClick();
        assertEquals("粉丝：" + fans, text(post, user_sign));
        waitFor("0", () -> detail(videoId, "isFollow"));

        // The author's avatar starts OtherUserInfoActivity, with the author's id as the userid
        // extra.
        post.findViewById(video_user_image).performClick();
        Intent profile = shadowOf(player).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(user.get("id").getAsString(), profile.getStringExtra("userid"));
    }

    @Test
    public void loggedOutThePostAsksToLogIn() {
        // Clearing the user preferences gives the logged-out state the post checks.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity main = home();
        tapAt(main, 3);
        View post = page(open(main, VideoMainActivity.class), 3);
        // Each action that needs an account shows its own prompt, and the prompts differ only in
        // trailing punctuation, so each one is compared exactly.
        tap(post.findViewById(likeLayout), 1000);
        assertEquals("请先登录！", toast());
        post.findViewById(likeBtn).performClick();
        assertEquals("请先登录！！", toast());
        assertFalse(((LikeButton) post.findViewById(likeBtn)).isLiked());
        // In the share sheet, 举报 needs a login. In the comment sheet, touch_view still opens the
        // editor, but sending is refused.
        post.findViewById(share_layut).performClick();
        click(dialog().findViewById(dialog_share), "举报");
        assertEquals("请先登录!", toast());
        post.findViewById(commnet_layout).performClick();
        dialog().findViewById(touch_view).performClick();
        dialog().findViewById(button_send_comment).performClick();
        assertEquals("请先登录！", toast());
    }

    @Test
    public void ownPostOffersOnlySharingAndDeletesAfterConfirming() {
        String videoId = id("H7待删");
        // ownPost logs in as AUTHOR and taps the post after 推荐 has loaded page 2. The player opens
        // at that post's index, which getCurrentItem returns.
        VideoMainActivity player = open(ownPost("H7待删"), VideoMainActivity.class);
        View post = page(player, pager(player).getCurrentItem());
        assertEquals("H7待删 的描述", text(post, video_cotent));
        // On the author's own post the follow button is gone, the avatar only shows a toast, and
        // the share sheet lists 分享 alone.
        assertEquals(View.GONE, post.findViewById(button_follow).getVisibility());
        post.findViewById(video_user_image).performClick();
        assertEquals("自己主页视频", toast());
        post.findViewById(share_layut).performClick();
        assertEquals(Arrays.asList("分享"), texts(dialog().findViewById(dialog_share)));
        dialog().dismiss();

        // Cancel only closes the confirmation. A second delete confirmed with btn_commit removes
        // the post, starts MainActivity and finishes the player.
        post.findViewById(delete_video).performClick();
        Dialog confirm = dialog();
        assertEquals("确认删除？", text(confirm.findViewById(tv_content)));
        confirm.findViewById(btn_cancel).performClick();
        assertFalse(confirm.isShowing());
        post.findViewById(delete_video).performClick();
        dialog().findViewById(btn_commit).performClick();
        toastSays("删除成功");
        assertEquals(MainActivity.class.getName(), next(player));
        assertTrue(player.isFinishing());
        // After this, H7待删 is gone for every later test, because seeding runs only once.
        assertEquals("gone", detail(videoId, "videoId"));
    }

    @Test
    public void commentsPageAndTakeANewOneAndLikesToggleOnTheServer() {
        // The first comment is liked on the server before the app opens, so its row starts at one
        // like.
        String liked = comments(id("H7v10")).get(0).getAsJsonObject().get("commentId").getAsString();
        TestSupport.call("GET", "up/commentlike?commentId=" + liked, token(), null);
        MainActivity main = home();
        // Index 1 is H7v10, the post seeded with 11 comments.
        tapAt(main, 1);
        View post = page(open(main, VideoMainActivity.class), 1);
        assertEquals("11", text(post, comment_number));
        post.findViewById(adapter_comment_view).performClick();
        Dialog sheet = dialog();
        RecyclerView list = sheet.findViewById(comment_recyclerview);
        until(() -> list.getAdapter() != null);
        // The sheet loads 10 comments per page, and its header counts the rows loaded so far. It
        // reads 10 at first and 11 after one load-more.
        assertEquals("评论了10条", text(sheet.findViewById(text_comment_number)));
        assertEquals(10, list.getAdapter().getItemCount());
        SmartRefreshLayout more = sheet.findViewById(comment_pull);
        pull(more, true);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("评论了11条", text(sheet.findViewById(text_comment_number)));
        // A second load-more adds nothing, and after it load-more is refused.
        pull(more, true);
        assertEquals(11, list.getAdapter().getItemCount());
        assertFalse(more.autoLoadMore());

        assertEquals("1", text(row(list, 0), comment_nice_number));
        // The heart toggles the like on the server. The count drops to 0 and the server's isUpped
        // for that comment becomes 0; a second tap brings the count back to 1.
        row(list, 0).findViewById(comment_heart).performClick();
        waitFor("0", () -> text(row(list, 0), comment_nice_number));
        assertEquals(0, comments(id("H7v10")).get(0).getAsJsonObject().get("isUpped").getAsInt());
        row(list, 0).findViewById(comment_heart).performClick();
        waitFor("1", () -> text(row(list, 0), comment_nice_number));

        // An empty send only shows a toast. With text set, sending posts the comment, closes the
        // editor and shows it at row 1, while the item count stays 10.
        sheet.findViewById(touch_view).performClick();
        Dialog editor = dialog();
        editor.findViewById(button_send_comment).performClick();
        assertEquals("你还没有输入！", toast());
        ((EditText) editor.findViewById(edit_send_comment)).setText("真美");
        editor.findViewById(button_send_comment).performClick();
        waitFor("真美", () -> text(row(list, 1), comment_content));
        assertFalse(editor.isShowing());
        assertEquals(10, list.getAdapter().getItemCount());

        // the sheet's first page fails; a pull then shows the next page
        sheet.dismiss();
        // The sheet's first request fails only while the path is in failing. The finally block
        // removes it even if the click throws, so later tests are unaffected.
        TestSupport.server().failing.add("comment/commentList");
        try {
            post.findViewById(adapter_comment_view).performClick();
            frames();
            // Idles 500 ms inside the failing window, so the failed request is answered before the
            // path works again.
            TestSupport.idleMainUntil(() -> false, 500);
        } finally {
            TestSupport.server().failing.remove("comment/commentList");
        }
        Dialog again = dialog();
        RecyclerView second = again.findViewById(comment_recyclerview);
        // The pull after the failure shows the next page. With 11 seeded comments plus 真美 above,
        // H7v10 has 12, so page 2 holds 2.
        pull(again.findViewById(comment_pull), true);
        until(() -> second.getAdapter() != null);
        assertEquals(2, second.getAdapter().getItemCount());
    }

    @Test
    public void shareCopiesTheLinkReportsAndBlocksTheVideoThenItsAuthor() {
        logIn(BLOCKER);
        MainActivity main = home();
        // Index 9 is H7v2.
        tapAt(main, 9);
        View post = page(open(main, VideoMainActivity.class), 9);
        post.findViewById(share_layut).performClick();
        View sheet = dialog().findViewById(dialog_share);
        // For someone else's post, the sheet offers share, report and block.
        assertEquals(Arrays.asList("分享", "举报", "屏蔽"), texts(sheet));
        click(sheet, "分享");
        toastSays("已复制到粘贴板");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("qyvideo://video?v=" + id("H7v2"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The reason picked in the second dialog must appear in the reporter's newest system
        // message.
        click(sheet, "举报");
        click(dialog().findViewById(dialog_upload_type), "违法犯罪");
        toastSays("举报成功");
        assertTrue(TestSupport.call("GET", "message/systemlist?pageNum=1&pageSize=1", token(), null).getAsJsonArray("rows")
                .get(0).getAsJsonObject().get("content").getAsString().contains("违法犯罪"));

        // Blocking the video drops only H7v2 from a freshly built home feed. Blocking the user
        // then drops every H7 post. The reset makes the second toastSays wait for a new toast
        // instead of matching the first one.
        click(sheet, "屏蔽");
        click(dialog().findViewById(dialog_upload_type), "屏蔽视频");
        toastSays("屏蔽成功");
        List<String> feed = titles(grid(home(), 0));
        assertFalse(feed.contains("H7v2"));
        assertTrue(feed.contains("H7v3"));
        ShadowToast.reset();
        click(sheet, "屏蔽");
        click(dialog().findViewById(dialog_upload_type), "屏蔽用户");
        toastSays("屏蔽成功");
        // Each home() call builds a new MainActivity, so this feed is fetched after the user
        // block.
        for (String title : titles(grid(home(), 0))) {
            assertFalse(title, title.startsWith("H7"));
        }
    }

    @Test
    public void picturePostShowsImagesAuthorAndCommentsTakesOneAndItsOwnerDeletesIt() {
        MainActivity main = home();
        // Index 0 is H7图文, a picture post, so the tap starts PictureActivity.
        tapAt(main, 0);
        PictureActivity picture = open(main, PictureActivity.class);
        BannerViewPager<?> banner = picture.findViewById(picture_banner);
        RecyclerView list = picture.findViewById(commit_recycler);
        // The banner, texts and comment list fill in asynchronously. The test waits for both the
        // pictures and the adapter before asserting.
        until(() -> banner.getData() != null && !banner.getData().isEmpty() && list.getAdapter() != null);
        assertEquals(3, banner.getData().size());
        assertEquals("H7图文", text(picture.findViewById(picture_title)));
        assertEquals("作者：" + user.get("nickName").getAsString(), text(picture.findViewById(picture_author)));
        // The description is shown with a leading tab character.
        assertEquals("\tH7图文 的描述", text(picture.findViewById(picture_context)));
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, picture.findViewById(all_comment).getVisibility());
        assertEquals(View.GONE, picture.findViewById(delete_btn).getVisibility());
        ((RecyclerView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(next(picture).contains("PictureExternalPreview"));

        // Here a sent comment appears at row 0. all_comment then opens a CommentDialog.
        picture.findViewById(touch_view).performClick();
        Dialog editor = dialog();
        ((EditText) editor.findViewById(edit_send_comment)).setText("好图");
        editor.findViewById(button_send_comment).performClick();
        waitFor("好图", () -> text(row(list, 0), comment_content));
        picture.findViewById(all_comment).performClick();
        assertTrue(dialog() instanceof CommentDialog);

        // The id is fetched before deleting, because id() only finds posts that still exist and
        // returns "0" afterwards.
        String videoId = id("H7图删");
        PictureActivity own = open(ownPost("H7图删"), PictureActivity.class);
        // The delete button shows only on the owner's page, and only once the page has loaded, so
        // the test waits for VISIBLE.
        until(() -> own.findViewById(delete_btn).getVisibility() == View.VISIBLE);
        own.findViewById(delete_btn).performClick();
        dialog().findViewById(btn_commit).performClick();
        // Confirming deletes the post and finishes the activity. The toast's text, 删除成功！, has its
        // own punctuation.
        until(own::isFinishing);
        assertEquals("删除成功！", toast());
        assertEquals("gone", detail(videoId, "videoId"));
    }

    @Test
    public void kotlinCommentListGivesTheSameRowsAsUrlLink() {
        // Parsed to int because both clients take the video id as an int.
        int videoId = Integer.parseInt(id("H7v10"));
        List<CommentMessageBean> beans = new ArrayList<>();
        // Records each bean in arrival order. The error callbacks are left empty, so a failed
        // request adds nothing to beans.
        MessageCallBack.getCommentMessage callback = new MessageCallBack.getCommentMessage() {
            @Override
            public void getCommentMessage(CommentMessageBean bean) {
                beans.add(bean);
            }

            @Override
            public void error(String result) {
            }

            @Override
            public void systemError(int code) {
            }
        };
        // The Kotlin client is asked first, and the wait below ensures beans[0] is its result and
        // beans[1] is UrlLink's. Comparing both as Gson JSON requires every field to match.
        new UrlLink_kt().get().getCommentManage(token(), videoId, 1, callback);
        until(() -> beans.size() == 1);
        UrlLink.getInstance().getCommentManage(token(), videoId, 1, 1, 10, callback);
        until(() -> beans.size() == 2);
        assertEquals(10, beans.get(0).getRows().size());
        assertEquals(new Gson().toJson(beans.get(1)), new Gson().toJson(beans.get(0)));
    }

    /** A page that failed to load is asked again on the next pull; replies after the app is left are dropped. */
    @Test
    public void homeGridAsksAFailedPageAgainAndDropsRepliesAfterLeaving() throws Exception {
        MainActivity main = home();
        SmartRefreshLayout pull = child(main, 0).requireView().findViewById(home_new_pull);
        // module/moduleList fails only for this first load-more, and pullOutcome must report false
        // for it.
        TestSupport.server().failing.add("module/moduleList");
        try {
            assertEquals(false, TestSupport.pullOutcome(pull, true));
        } finally {
            TestSupport.server().failing.remove("module/moduleList");
        }
        // One second of idling lets the failed pull finish. The next pull must request the same
        // page again and succeed, putting H7v1 and H7横屏 at indexes 10 and 11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(true, TestSupport.pullOutcome(pull, true));
        assertEquals(Arrays.asList("H7v1", "H7横屏"), titles(grid(main, 0)).subList(10, 12));

        // The block refreshes the grid and then destroys the home activity at once, taking
        // opened's index 0 because home() built it first. The paths named are those the test
        // expects to be answered only after the activity is gone.
        TestSupport.assertLateRepliesLetGo(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pull(pull, false);
            opened.remove(0).pause().stop().destroy();
        }, "module/moduleList", "data/bannerDatalist");
    }

    /** A home tab the system recreates (no-argument constructor) still lists its own group. */
    @Test
    public void recreatedHomeTabsKeepTheirGroups() {
        MainActivity main = home();
        // Recreation yields a new MainActivity. 文化's rebuilt tab must still fetch its own group,
        // with H7v10 second.
        opened.get(0).recreate();
        MainActivity again = (MainActivity) opened.get(0).get();
        assertNotEquals(main, again);
        until(() -> grid(again, 2) != null && grid(again, 2).getAdapter() != null);
        assertEquals("H7v10", titles(grid(again, 2)).get(1));
    }

    /** Before its detail arrives a post follows no one; a detail that arrives after the player closed is dropped. */
    @Test
    public void postWaitsForItsDetailAndDropsOneThatArrivesAfterLeaving() throws Exception {
        MainActivity main = home();
        TestSupport.assertLateRepliesLetGo(() -> {
            tapAt(main, 2);
            Intent next = shadowOf(main).getNextStartedActivity();
            // Built directly rather than through open(), so it is not in opened; the block
            // destroys it itself.
            ActivityController<VideoMainActivity> player = Robolectric.buildActivity(VideoMainActivity.class, next).setup();
            Fragment[] post = new Fragment[1];
            // Waits only for the post fragment's view, not for its description as page() does.
            // That way the follow click below happens before the detail reply.
            until(() -> {
                Fragment home = player.get().getSupportFragmentManager().findFragmentByTag("f0");
                Fragment item = home == null ? null : home.getChildFragmentManager().findFragmentByTag("f2");
                post[0] = item == null ? null : item.getChildFragmentManager().findFragmentByTag("f0");
                return post[0] != null && post[0].getView() != null;
            });
            View page = post[0].requireView();
            // Following before the detail arrives leaves the button on nofollow.
            page.findViewById(button_follow).performClick();
            assertEquals(app.getString(R.string.nofollow), text(page, button_follow));
            player.pause().stop().destroy();
        }, "video/videoDetail");
    }

    // ---------------------------------------------------------------- helpers

    /** The id of AUTHOR's post with this title. */
    private static String id(String title) {
        // Lists up to 100 of AUTHOR's posts, enough for the 14 seeded. It returns "0" when no
        // title matches, for example after the post was deleted.
        for (JsonElement row : TestSupport.call("POST", "video/myList?pageNum=1&pageSize=100", author, "{}").getAsJsonArray("rows")) {
            if (row.getAsJsonObject().get("videoTitle").getAsString().equals(title)) {
                return row.getAsJsonObject().get("videoId").getAsString();
            }
        }
        return "0";
    }

    /** Logs out (as the settings do) and in as phone. */
    private void logIn(String phone) {
        // Clearing first drops the previous user's token and userid, so nothing of them carries
        // into the new login.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        TestSupport.login(app, phone);
    }

    /** Waits until the app has stored who is logged in, with 我的 never opened. */
    private void userKnown() {
        // Mode 0 is Context.MODE_PRIVATE, the same preferences file that token() reads.
        until(() -> app.getSharedPreferences("user", 0).contains("userid"));
    }

    private String token() {
        // The token the login stored. Server queries use it to act as the app's current user.
        return app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
    }

    /** A field of the post's detail as the logged-in user gets it; "gone" once deleted. */
    private String detail(String videoId, String key) {
        JsonObject reply = TestSupport.call("GET", "video/videoDetail?videoId=" + videoId, token(), null);
        // A reply without data, meaning the post no longer exists, yields "gone" instead of
        // failing on a missing object.
        return reply.has("data") ? reply.getAsJsonObject("data").get(key).getAsString() : "gone";
    }

    private com.google.gson.JsonArray comments(String videoId) {
        // The first 10 comments as the logged-in user, so isUpped reflects that user's likes.
        return TestSupport.call("GET", "comment/commentList?sortType=1&pageNum=1&pageSize=10&videoId=" + videoId, token(), null).getAsJsonArray("rows");
    }

    /** MainActivity on 首页, once the tabs 推荐 and 文化 have their first page. */
    private MainActivity home() {
        // setup() runs the activity through create, start and resume. The wait needs the 推荐 (0)
        // and 文化 (2) grids to have adapters, and frames() then lets them lay out.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        MainActivity main = controller.get();
        until(() -> grid(main, 0) != null && grid(main, 0).getAdapter() != null && grid(main, 2).getAdapter() != null);
        frames();
        return main;
    }

    /**
     * Finds HomeNewFragment, then the group page by the tag FragmentPagerAdapter gives it:
     * android:switcher:, the pager id and the position. Returns null until both exist, and grid()
     * and home() rely on that null.
     */
    private static Fragment child(MainActivity main, int i) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) {
                return f.getChildFragmentManager().findFragmentByTag("android:switcher:" + fragment_new_viewpager + ":" + i);
            }
        }
        return null;
    }

    private static RecyclerView grid(MainActivity main, int tab) {
        // Null while the tab fragment or its view has not been created yet.
        Fragment f = child(main, tab);
        return f == null || f.getView() == null ? null : f.requireView().findViewById(bottom_video_layout);
    }

    /** As AUTHOR (known to the app from the start), taps this own post on 推荐's second page. */
    private MainActivity ownPost(String title) {
        // home() is built after logIn, so the app starts as AUTHOR. Page 2 is loaded because the
        // two deletable posts are the oldest and fall beyond the first 10.
        logIn(AUTHOR);
        MainActivity main = home();
        userKnown();
        pull(child(main, 0).requireView().findViewById(home_new_pull), true);
        tapAt(main, titles(grid(main, 0)).indexOf(title));
        return main;
    }

    private static void tapAt(MainActivity main, int i) {
        // Scrolling comes first because findViewHolderForAdapterPosition returns null for a
        // position that is not laid out. frames() lets the scroll happen.
        grid(main, 0).scrollToPosition(i);
        frames();
        grid(main, 0).findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the intent the previous step started and checks its target class. It then builds
        // that activity fully and registers it for tearDown.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        opened.add(controller);
        return controller.get();
    }

    private static ViewPager2 pager(VideoMainActivity player) {
        // f0 is the tag ViewPager2's FragmentStateAdapter gives its fragment at position 0, and
        // the post pager sits inside that fragment.
        until(() -> player.getSupportFragmentManager().findFragmentByTag("f0") != null);
        return player.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(viewPager_home);
    }

    /** Swipes to page index and returns that post's page once its detail has arrived. */
    private static View page(VideoMainActivity player, int index) {
        ViewPager2 pages = pager(player);
        until(() -> pages.getAdapter().getItemCount() > index);
        // Jumps without smooth scrolling, then waits for the nested item fragment f plus index and
        // its child f0. The non-empty description is taken as the sign that the detail has
        // arrived.
        pages.setCurrentItem(index, false);
        Fragment[] post = new Fragment[1];
        until(() -> {
            Fragment item = player.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager().findFragmentByTag("f" + index);
            post[0] = item == null ? null : item.getChildFragmentManager().findFragmentByTag("f0");
            return post[0] != null && post[0].getView() != null && !text(post[0].getView(), video_cotent).isEmpty();
        });
        return post[0].requireView();
    }

    /** Plays the renderer's part: the video is ready, so the player plays. Returns its screen. */
    private static VideoView prepared(StandardGSYVideoPlayer player) {
        // The player's first child is the VideoView. Calling its prepared listener with a bare
        // MediaPlayer moves the player from PREPARING to PLAYING in the tests above.
        VideoView screen = (VideoView) player.getChildAt(0);
        shadowOf(screen).getOnPreparedListener().onPrepared(new MediaPlayer());
        return screen;
    }

    /** A finger on v for hold ms (0: a tap; 1000: a long press). */
    private static void tap(View v, long hold) {
        // Down and up share the same down time t. The looper advances by hold between them, so
        // delayed work such as long-press handling can run first.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static void frames() {
        // Five 20 ms steps, 100 ms in all, so posted layout work and short delays run in order
        // instead of in one jump.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void pull(SmartRefreshLayout layout, boolean more) {
        // The assert fails when the layout refuses, as with load-more after the end was reached.
        // Twenty rounds of 100 ms of looper time, each followed by an idleMainUntil whose
        // condition never holds, let the reply arrive and the layout finish.
        assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestSupport.idleMainUntil(() -> false, 20);
        }
    }

    private static Dialog dialog() {
        // frames() runs first, so a dialog shown by a posted action exists before the latest one
        // is taken.
        frames();
        return ShadowDialog.getLatestDialog();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void toastSays(String text) {
        waitFor(text, HomePlayerTest::toast);
    }

    private static void waitFor(String expected, Supplier<String> actual) {
        // If the values still differ when the wait ends, the assertEquals reports both of them.
        until(() -> expected.equals(actual.get()));
        assertEquals(expected, actual.get());
    }

    private static void until(BooleanSupplier done) {
        // Every wait in this class shares the same 10000 limit passed to idleMainUntil.
        TestSupport.idleMainUntil(done, 10000);
    }

    private static String next(Activity from) {
        // Each call consumes one started intent from the shadow's queue.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static View row(RecyclerView list, int i) {
        // Scrolls first for the same reason as tapAt: a view holder exists only for a laid-out
        // position.
        list.scrollToPosition(i);
        frames();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> titles(RecyclerView list) {
        // Binds every adapter position into a fresh holder of view type 0, instead of reading
        // on-screen rows. That way items outside the visible area are included, and a null adapter
        // gives an empty list.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            out.add(text(holder.itemView, text_video_title));
        }
        return out;
    }

    private static List<String> urls(BannerViewPager<?> banner) {
        List<String> out = new ArrayList<>();
        for (Object row : banner.getData()) {
            // Banner items are cast to BannerDataListGsonBean.Rows, so any other data type fails
            // here.
            out.add(((BannerDataListGsonBean.Rows) row).getUrl());
        }
        return out;
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void click(View root, String text) {
        // Climbs from the matching text to its first clickable ancestor, because the label itself
        // may not take clicks. A text that is not found gives null, and the test then ends with a
        // NullPointerException.
        frames();
        View v = find(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // Depth-first; the first match in child order wins.
        if (v instanceof TextView && text(v).equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> texts(View v) {
        // frames() runs at every recursion level. Texts are collected depth-first, a parent's
        // before its children's.
        frames();
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(text(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
