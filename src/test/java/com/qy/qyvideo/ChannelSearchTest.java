/*
 * Drives the channel tab, module and tag pages, game and shop web pages, sub-channel page and
 * search screen under Robolectric against a stub server, checking what each list shows, how pulls
 * page through posts and where taps lead. A static token makes setUp seed fourteen posts in a
 * fixed order only once per JVM, so the ten-per-page boundaries asserted below are predictable.
 * Screens are started through channelTab, modulePage or open, which record their controllers in
 * opened so tearDown can destroy them newest first. Helpers walk the shown view tree for texts,
 * tap clickable ancestors, drive pulls by idling the main looper, and read grid titles by binding
 * each adapter position into a fresh holder.
 */
package com.qy.qyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.qy.qyvideo.activity.ChannelChildActivity;
import com.qy.qyvideo.activity.MainActivity;
import com.qy.qyvideo.activity.SearchActivity;
import com.qy.qyvideo.activity.SevenModelActivity;
import com.qy.qyvideo.activity.SevenModelEntryActivity;
import com.qy.qyvideo.activity.VideoMainActivity;
import com.qy.qyvideo.gsonbean.ChannelListGsonBean;
import com.qy.qyvideo.gsonbean.GroupListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.webview.GameAndShopWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taltedor.searchmlist.SearchLayout;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;
import stubserver.StubServer;

/** The channel tab, community module and tag pages, game and shop pages, sub-channels and search. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSearchTest {

    /**
     * The account setUp logs in with and publishes the seeded posts under.
     */
    private static final String PHONE = "13800000801";
    /**
     * Static because JUnit builds a new instance per test; null means the seeding has not yet run
     * in this JVM, so only the first setUp publishes.
     */
    private static String token;
    /**
     * Controllers of every activity started via channelTab or open, in start order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Oldest first: 宗族八号祠堂 and 渠道八视频1 in tag 111 (竹编手艺: module 11, channel 22), 渠道八木工 in tag 112
     * (also module 11), 渠道八外组 in tag 141 (module 14), then 渠道八视频2..11 in tag 111. So the 11th post is
     * 渠道八外组 over all posts, 渠道八木工 in module 11 and 渠道八视频1 in tag 111.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        if (token == null) {
            token = TestSupport.loginToken(PHONE);
            // Only the first publish's result is checked; the order of these calls fixes the
            // oldest-first order that every page-boundary assertion depends on.
            assertEquals("111", TestSupport.publish(token, "宗族八号祠堂", "1", 2));
            TestSupport.publish(token, "渠道八视频1", "1", 2);
            TestSupport.postIn(token, "112", "渠道八木工", 320, 480);
            TestSupport.postIn(token, "141", "渠道八外组", 320, 480);
            // Posts 2..11 are the newest, so a first page of ten, newest first, runs from 渠道八视频11
            // down to 渠道八视频2.
            for (int i = 2; i <= 11; i++) {
                TestSupport.publish(token, "渠道八视频" + i, "1", 2);
            }
        }
        // Runs before every test, unlike the seeding, so each test's application starts logged in.
        TestSupport.login(RuntimeEnvironment.getApplication(), PHONE);
    }

    /** Closes what the test opened (a player left open would take the next player's list off EventBus). */
    @After
    public void tearDown() {
        // Walks backwards so a screen is destroyed before the one that opened it, each through
        // pause, stop, destroy.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void channelTabShowsBannerModulesAndAllPostsWithPagingAndOpensSearchAndPlayer() throws Exception {
        // true pulls the home grid up once before switching to the channel tab.
        MainActivity main = channelTab(true);
        BannerViewPager<?> banner = main.findViewById(R.id.channel_banner);
        RecyclerView modules = main.findViewById(R.id.seven_model_top_recycle);
        RecyclerView posts = main.findViewById(R.id.channel_new_recycler);
        SmartRefreshLayout pull = main.findViewById(R.id.channel_new_pull);
        // The banner count and the seven module names come from the stub server's fixed data.
        assertEquals(4, banner.getData().size());
        assertEquals(Arrays.asList("草根制作", "风土民情", "宗族文化", "农耕趣味", "特色游戏", "我的商城", "援助客服"), texts(modules));
        // Index 9 is the tenth-newest post, 渠道八视频2, so one page holds exactly ten.
        assertEquals(Arrays.asList("渠道八视频11", "渠道八视频2"), Arrays.asList(titles(posts).get(0), titles(posts).get(9)));
        assertEquals(10, titles(posts).size());
        // The player opened from the ninth card is swiped to index 10; showing 渠道八外组, the eleventh
        // post over all posts, proves it pages beyond the loaded ten.
        posts.getChildAt(8).performClick();
        assertEquals("渠道八外组 的描述", player(open(main, VideoMainActivity.class), 10));

        // One load-more appends page two, so position 10 becomes the eleventh-newest post.
        pull(pull, true);
        assertEquals("渠道八外组", titles(posts).get(10));
        // The oldest post, 宗族八号祠堂, must be listed once the list reports it has no more.
        pullToTheEnd(pull);
        assertTrue(titles(posts).contains("宗族八号祠堂"));

        // Identities kept to prove the refresh replaces both the banner data and the modules
        // adapter.
        Object oldBanner = banner.getData(), oldModules = modules.getAdapter();
        // the pull comes while the banner's loop slides a page, and its new banner lands during the slide
        ViewPager2 slides = (ViewPager2) banner.getChildAt(0);
        // Runs looper tasks one by one, at most 2000, until the banner's loop begins a fake drag,
        // so the refresh starts mid-slide.
        for (int i = 0; i < 2000 && !slides.isFakeDragging(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // autoRefresh is true when the pull starts; the loop then runs up to 200 rounds, sleeping
        // 10 ms so background replies can post back, until the banner's data object changes.
        assertTrue(pull.autoRefresh());
        for (int i = 0; i < 200 && banner.getData() == oldBanner; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(10);
        }
        // null: the pull already began, so only the idling runs.
        pull(pull, null);
        // The refresh resets the grid to its first page of ten.
        assertEquals(10, titles(posts).size());
        assertNotEquals(oldBanner, banner.getData());
        assertNotEquals(oldModules, modules.getAdapter());
        int shown = slides.getCurrentItem();
        // After 3.5 s of simulated time the current item must differ, so the loop survived data
        // landing during a slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNotEquals(shown, slides.getCurrentItem()); // and the loop slides on
        // Page two comes back again at index 10, so the refresh reset the page counter.
        pull(pull, true);
        assertEquals("渠道八外组", titles(posts).get(10));

        main.findViewById(R.id.edit_input).performClick();
        open(main, SearchActivity.class);
    }

    /** A load-more after a failed first load builds the grid; pulls end with their own outcome; replies after leaving are dropped. */
    @Test
    public void channelGridPullsEndWithTheirOwnOutcomeAndRepliesAfterLeavingAreDropped() throws Exception {
        StubServer server = TestSupport.server();
        // While the path is in failing the server fails it, so the tab's first post load fails, as
        // the null adapter below shows.
        server.failing.add("module/moduleList");
        MainActivity main;
        // The finally removes the failure even if setup throws, so it never leaks into other
        // tests.
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            opened.add(controller);
            main = controller.get();
            main.findViewById(R.id.main_channel).performClick();
            // With a condition that never holds, this just idles for the whole timeout.
            TestSupport.idleMainUntil(() -> false, 1000);
        } finally {
            server.failing.remove("module/moduleList");
        }
        RecyclerView posts = main.findViewById(R.id.channel_new_recycler);
        SmartRefreshLayout pull = main.findViewById(R.id.channel_new_pull);
        assertNull(posts.getAdapter());
        // The load-more after the failed first load succeeds and builds the grid from its page
        // alone, whose first item is the eleventh-newest post.
        assertEquals(true, TestSupport.pullOutcome(pull, true));
        assertEquals("渠道八外组", titles(posts).get(0));
        // One second passes so the finished load-more settles before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        server.failing.add("module/moduleList");
        try {
            // A refresh while the path fails must end as failed, not with the previous pull's
            // success.
            assertEquals(false, TestSupport.pullOutcome(pull, false));
        } finally {
            server.failing.remove("module/moduleList");
        }

        // Not added to opened because the action below destroys it itself.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.get().findViewById(R.id.main_channel).performClick();
        TestSupport.idleMainUntil(() -> false, 1500);
        // The action starts a refresh and destroys the activity while replies for the three listed
        // paths are still due.
        TestSupport.assertLateRepliesLetGo(() -> {
            pull(left.get().findViewById(R.id.channel_new_pull), false);
            left.pause().stop().destroy();
        }, "data/bannerDatalist", "module/communityList", "module/moduleList");
    }

    @Test
    public void modulesRouteToGameAndShopPagesWhichBackCloses() {
        MainActivity main = channelTab();
        View modules = main.findViewById(R.id.seven_model_top_recycle);
        // The 特色游戏 module must start GameAndShopWebView loading the game page.
        click(modules, "特色游戏");
        GameAndShopWebView game = open(main, GameAndShopWebView.class);
        String url = shadowOf(game.<WebView>findViewById(R.id.game_shop_webview)).getLastLoadedUrl();
        // Only the prefix is fixed; a random value follows it.
        assertTrue(url, url.startsWith("http://gameh5.videoapp.example?platform_type=Android&random="));
        // The title back image finishes the page.
        game.findViewById(R.id.title_image).performClick();
        assertTrue(game.isFinishing());

        click(modules, "我的商城");
        GameAndShopWebView shop = open(main, GameAndShopWebView.class);
        assertEquals("http://buyerh5.shop.videoapp.example", shadowOf(shop.<WebView>findViewById(R.id.game_shop_webview)).getLastLoadedUrl());

        click(modules, "援助客服");
        // The help module starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void modulePageShowsItsTagsAndPostsAndThePlayerPagesOnTheModule() {
        MainActivity main = channelTab();
        // The tab's grid is one page ahead before the module page opens, so the module page must
        // keep its own page count.
        pull(main.findViewById(R.id.channel_new_pull), true); // the channel tab's page count is ahead
        SevenModelActivity module = modulePage(main);
        assertEquals("#草根制作#", text(module, R.id.model_name));
        assertEquals("身边的手艺人", text(module, R.id.model_sign));
        RecyclerView tags = module.findViewById(R.id.seven_model_child_text_recycle);
        // Module 11 has two tags, 111 and 112.
        assertEquals(Arrays.asList("竹编手艺", "木工小件"), texts(tags));
        // Chip colours alternate by position; color reads the solid colour of each chip's first
        // child background.
        assertEquals(module.getColor(R.color.citiao_1), color(tags.getChildAt(0)));
        assertEquals(module.getColor(R.color.citiao_2), color(tags.getChildAt(1)));

        RecyclerView posts = module.findViewById(R.id.seven_model_child_recycle);
        assertEquals(10, titles(posts).size());
        // Module 11 holds 13 posts; newest first they are 视频11..2, then 渠道八木工 at index 10, which
        // the player must show.
        posts.getChildAt(8).performClick();
        assertEquals("渠道八木工 的描述", player(open(module, VideoMainActivity.class), 10));

        SmartRefreshLayout pull = module.findViewById(R.id.model_pull);
        pull(pull, true);
        assertEquals("渠道八木工", titles(posts).get(10));
        pullToTheEnd(pull);
        // 渠道八外组 belongs to module 14, so it never appears however far the list pages.
        assertFalse(titles(posts).contains("渠道八外组"));
        // A refresh brings the grid back to ten.
        pull(pull, false);
        assertEquals(10, titles(posts).size());

        click(tags, "竹编手艺");
        // The tag is matched by substring only, since the "data" extra may carry more than the
        // name.
        assertTrue(shadowOf(module).getNextStartedActivity().getStringExtra("data").contains("竹编手艺"));
    }

    @Test
    public void tagPageChangesItsChipsAndThePlayerPagesOnTheTag() {
        SevenModelActivity module = modulePage(channelTab());
        click(module.findViewById(R.id.seven_model_child_text_recycle), "竹编手艺");
        SevenModelEntryActivity tag = open(module, SevenModelEntryActivity.class);
        RecyclerView posts = tag.findViewById(R.id.seven_model_child_recycle);
        ViewGroup chips = tag.findViewById(R.id.seven_model_child_text_recycle);
        // Posts and chips load separately, so both are waited for.
        TestSupport.idleMainUntil(() -> posts.getAdapter() != null && chips.getChildCount() > 0, 10000);
        assertEquals("竹编手艺", text(tag, R.id.model_name));
        List<String> first = texts(chips);
        assertEquals(4, first.size());
        tag.findViewById(R.id.text_change_entry).performClick();
        // Waits until the chip texts change after the swap tap.
        TestSupport.idleMainUntil(() -> !texts(chips).equals(first), 10000);
        assertEquals(4, chips.getChildCount());
        // Comparing as sets ensures a new chip set, not the same four reordered.
        assertNotEquals(new HashSet<>(first), new HashSet<>(texts(chips)));

        // Tag 111 newest first: 视频11..2, then 视频1 at index 10, then 宗族八号祠堂.
        assertEquals("渠道八视频11", titles(posts).get(0));
        posts.getChildAt(8).performClick();
        assertEquals("渠道八视频1 的描述", player(open(tag, VideoMainActivity.class), 10));
        SmartRefreshLayout pull = tag.findViewById(R.id.model_pull);
        pull(pull, true);
        assertEquals("渠道八视频1", titles(posts).get(10));
        pullToTheEnd(pull);
        // 渠道八木工 is in tag 112, so it never appears here.
        assertFalse(titles(posts).contains("渠道八木工"));

        tag.findViewById(R.id.edit_input).performClick();
        open(tag, SearchActivity.class);
    }

    @Test
    public void moduleAndTagPagesListThePageAPullBringsAfterAFailedFirstLoadAndEndEachPullWithItsOwnOutcome() throws Exception {
        MainActivity main = channelTab();
        // a page left before its lists arrive lets them go
        click(main.findViewById(R.id.seven_model_top_recycle), "草根制作");
        // The module page is built from the captured intent and destroyed at once; its moduleList
        // reply arrives afterwards.
        TestSupport.assertLateRepliesLetGo(() -> Robolectric.buildActivity(SevenModelActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().pause().stop().destroy(), "module/moduleList");
        // From here moduleList fails, so both pages' first loads fail and show no_data_image.
        TestSupport.server().failing.add("module/moduleList");
        try {
            click(main.findViewById(R.id.seven_model_top_recycle), "草根制作");
            SevenModelActivity module = open(main, SevenModelActivity.class);
            RecyclerView tags = module.findViewById(R.id.seven_model_child_text_recycle);
            TestSupport.idleMainUntil(() -> tags.getAdapter() != null && module.findViewById(R.id.no_data_image).getVisibility() == View.VISIBLE, 10000);
            click(tags, "竹编手艺");
            SevenModelEntryActivity tag = open(module, SevenModelEntryActivity.class);
            TestSupport.idleMainUntil(() -> tag.findViewById(R.id.no_data_image).getVisibility() == View.VISIBLE, 10000);

            Activity[] pages = {module, tag};
            String[] secondPages = {"渠道八木工", "渠道八视频1"};
            // Each page runs the same three pulls: a failing load-more, a succeeding one once the
            // path works, and a failing refresh.
            for (int i = 0; i < pages.length; i++) {
                SmartRefreshLayout pull = pages[i].findViewById(R.id.model_pull);
                assertEquals(Boolean.FALSE, TestSupport.pullOutcome(pull, true)); // page 2 fails too, and is asked again
                TestSupport.server().failing.remove("module/moduleList");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // The retried load-more now brings page two, whose first item is the
                // eleventh-newest post of the module or the tag.
                assertEquals(Boolean.TRUE, TestSupport.pullOutcome(pull, true));
                assertEquals(secondPages[i], titles(pages[i].findViewById(R.id.seven_model_child_recycle)).get(0));
                // Failure restored so the refresh below fails.
                TestSupport.server().failing.add("module/moduleList");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(Boolean.FALSE, TestSupport.pullOutcome(pull, false));
            }
        } finally {
            // Leaves the path working for the tests after this one.
            TestSupport.server().failing.remove("module/moduleList");
        }
    }

    @Test
    public void subChannelsOpenTheirPostsInThePlayerOrWarnWhenEmpty() {
        // a post of the channel tab was watched before (the player then pages over all posts)
        MainActivity main = channelTab();
        ((RecyclerView) main.findViewById(R.id.channel_new_recycler)).getChildAt(0).performClick();
        open(main, VideoMainActivity.class);
        // Removed from opened since it is destroyed here, so tearDown does not destroy it a second
        // time.
        opened.remove(opened.size() - 1).pause().stop().destroy();

        // Channel 22 with its title passed as extras; the page shows the title as given.
        Intent intent = new Intent(main, ChannelChildActivity.class).putExtra("id", 22).putExtra("title", "传统文化");
        ActivityController<ChannelChildActivity> controller = Robolectric.buildActivity(ChannelChildActivity.class, intent).setup();
        opened.add(controller);
        ChannelChildActivity channel = controller.get();
        RecyclerView tiles = channel.findViewById(R.id.channel_child_item);
        TestSupport.idleMainUntil(() -> tiles.getAdapter() != null, 10000);
        assertEquals("传统文化", text(channel, R.id.title_message));
        assertEquals(Arrays.asList("#竹编手艺#", "#木工小件#", "#家谱寻根#", "#祠堂故事#"), texts(tiles));

        click(tiles, "#竹编手艺#");
        // The start is recorded only after the tag's posts reply, so this waits for it.
        TestSupport.idleMainUntil(() -> shadowOf(channel).peekNextStartedActivity() != null, 10000);
        VideoMainActivity player = open(channel, VideoMainActivity.class);
        // Index 0 is the newest post in 竹编手艺.
        assertEquals("渠道八视频11 的描述", player(player, 0));
        ViewPager2 pages = pager(player);
        int all = pages.getAdapter().getItemCount();
        // The tag holds at least its twelve seeded posts.
        assertTrue(all >= 12);
        player(player, all - 2);
        // Swiping near the end must not grow the page list, since every post is already there.
        assertEquals(all, pages.getAdapter().getItemCount());

        click(tiles, "#祠堂故事#");
        // 祠堂故事 has no posts, so the tap only toasts.
        TestSupport.idleMainUntil(() -> "频道下没有内容！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("频道下没有内容！", ShadowToast.getTextOfLatestToast());

        Object before = tiles.getAdapter();
        pull(channel.findViewById(R.id.channel_child_pull), false);
        // The refresh rebuilds the tiles with a new adapter of four.
        assertNotEquals(before, tiles.getAdapter());
        assertEquals(4, tiles.getAdapter().getItemCount());
        channel.findViewById(R.id.title_image).performClick();
        assertTrue(channel.isFinishing());
    }

    @Test
    public void searchByChipsAndTypedTextWithPagingReplacingNoResultsClearAndBack() {
        MainActivity main = channelTab();
        main.findViewById(R.id.edit_input).performClick();
        SearchActivity search = open(main, SearchActivity.class);
        SearchLayout layout = search.findViewById(R.id.search_layout);
        // The input is the second child of the search layout's first child.
        EditText input = (EditText) ((ViewGroup) layout.getChildAt(0)).getChildAt(1);
        RecyclerView results = search.findViewById(R.id.search_item_recycler);
        SmartRefreshLayout pull = search.findViewById(R.id.search_pull);
        View noData = search.findViewById(R.id.no_data_image);

        type(input, "渠道八视频");
        assertEquals(View.VISIBLE, pull.getVisibility());
        assertEquals(10, titles(results).size());
        pull(pull, true);
        // 渠道八视频 matches eleven posts, so page two holds only 渠道八视频1.
        assertEquals("渠道八视频1", titles(results).get(10));
        pull(pull, true);
        // A further load-more toasts that nothing is left and adds no rows.
        assertEquals("暂无更多了！", ShadowToast.getTextOfLatestToast());
        assertEquals(11, titles(results).size());

        // Tapping the 宗族 chip runs a new search that replaces the results.
        click(layout, "宗族");
        TestSupport.idleMainUntil(() -> titles(results).contains("宗族八号祠堂"), 10000);
        assertFalse(titles(results).contains("渠道八视频11"));
        pull(pull, false);
        assertTrue(titles(results).contains("宗族八号祠堂"));

        // The history row is the layout's third child; tapping it searches that text again from
        // page one.
        click(layout.getChildAt(2), "渠道八视频"); // the history row
        TestSupport.idleMainUntil(() -> titles(results).contains("渠道八视频11"), 10000);
        assertEquals(10, titles(results).size());
        pull(pull, true);
        assertEquals(11, titles(results).size());

        type(input, "无此八号内容");
        // No matches show no_data_image and hide the results pull.
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, pull.getVisibility());
        type(input, "渠道八视频1");
        // Only 11, 10 and 1 contain the typed text, listed newest first.
        assertEquals(Arrays.asList("渠道八视频11", "渠道八视频10", "渠道八视频1"), titles(results));
        assertEquals(View.GONE, noData.getVisibility());

        // The × button empties the input and hides the results.
        click(layout, "×");
        assertEquals(View.GONE, pull.getVisibility());
        assertEquals("", input.getText().toString());
        click(layout, "返回");
        assertTrue(search.isFinishing());
    }

    @Test
    public void channelAndGroupListsThroughUrlLink() {
        List<ChannelListGsonBean> channels = new ArrayList<>();
        // error and systemError add nothing, so a failed request leaves its list empty and get(0)
        // below fails.
        UrlLink.getInstance().getChannelList(1, 10, new MessageCallBack.getChannelList() {
            @Override
            public void getChannelList(ChannelListGsonBean bean) {
                channels.add(bean);
            }

            @Override
            public void error(String result) {
            }

            @Override
            public void systemError(int code) {
            }
        });
        List<GroupListGsonBean> groups = new ArrayList<>();
        UrlLink.getInstance().getGroupList(2, 2, new MessageCallBack.getGroupList() {
            @Override
            public void getGroupList(GroupListGsonBean bean) {
                groups.add(bean);
            }

            @Override
            public void error(String result) {
            }

            @Override
            public void systemError(int code) {
            }
        });
        // Waits until both callbacks have fired once.
        TestSupport.idleMainUntil(() -> channels.size() + groups.size() == 2, 10000);
        assertEquals(200, channels.get(0).getCode());
        List<ChannelListGsonBean.Rows> rows = channels.get(0).getRows();
        assertEquals(3, rows.size());
        // The second channel row is the one the sub-channel test opens by id.
        assertEquals(22, rows.get(1).getId());
        assertEquals("传统文化", rows.get(1).getGroupName());
        assertEquals("<p>老手艺与老规矩</p>", rows.get(1).getGroupDesc());
        assertEquals(200, groups.get(0).getCode());
        // Page 2 with size 2 holds a single row.
        assertEquals(1, groups.get(0).getRows().size());
        assertEquals("农技课堂", groups.get(0).getRows().get(0).getGroupName());
    }

    @Test
    public void aSearchResultWithoutACoverShowsItselfUnlikedInAReusedCard() {
        // A second account, so its posts belong to another user.
        String other = TestSupport.loginToken("13800000802");
        String file = TestSupport.upload(other, "android_upload.mp4", 320, 480, TestSupport.PNG);
        // Saved with an empty coverFileId, this is the one post without a cover and the oldest of
        // the batch.
        TestSupport.call("POST", "video/save", other, "{\"groupId\":\"111\",\"videoTitle\":\"复用八号无封面\",\"restrictType\":0,\"coverFileId\":\"\",\"fileId\":\"" + file + "\"}");
        for (int i = 1; i <= 9; i++) {
            TestSupport.postIn(other, "111", "复用八号" + i, 320, 480);
        }
        List<String> ids = new ArrayList<>();
        // myList is read newest first, so the first nine ids are the covered posts, each liked by
        // the seeded account; every id is kept for the finally.
        for (JsonElement row : TestSupport.call("POST", "video/myList?pageNum=1&pageSize=100", other, "{}").getAsJsonArray("rows")) {
            ids.add(row.getAsJsonObject().get("videoId").getAsString());
            if (ids.size() <= 9) { // the nine with a cover, newest first, are liked
                TestSupport.call("POST", "favorite/favoriteUser", token, "{\"videoId\":\"" + ids.get(ids.size() - 1) + "\"}");
            }
        }
        try {
            MainActivity main = channelTab();
            main.findViewById(R.id.edit_input).performClick();
            SearchActivity search = open(main, SearchActivity.class);
            type((EditText) ((ViewGroup) ((ViewGroup) search.findViewById(R.id.search_layout)).getChildAt(0)).getChildAt(1), "复用八号");
            RecyclerView results = search.findViewById(R.id.search_item_recycler);
            int exactly = View.MeasureSpec.EXACTLY;
            // A 150 px tall viewport fits few cards, so scrolling recycles holders and position 9
            // is bound into a card that last showed a liked post.
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(150, exactly));
            results.layout(0, 0, 1080, 150);
            // Up to 200 scrolls of 30 px until position 9 is bound.
            for (int i = 0; i < 200 && results.findViewHolderForAdapterPosition(9) == null; i++) {
                results.scrollBy(0, 30);     // cards gone off the top are bound again below
            }
            View card = results.findViewHolderForAdapterPosition(9).itemView;
            assertEquals("复用八号无封面", text(card.findViewById(R.id.text_video_title)));
            // The like image must be the unliked resource, so rebinding resets the liked state.
            assertEquals(R.mipmap.nice_unclick_image, shadowOf(((ImageView) card.findViewById(R.id.is_like_image)).getDrawable()).getCreatedFromResId());
        } finally {
            // Runs even when an assertion fails, for every collected id.
            for (String id : ids) { // the other tests count all posts
                TestSupport.call("PUT", "video/upUserVideo?id=" + id, other, null);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity channelTab() {
        // The default does not page the home grid first.
        return channelTab(false);
    }

    /** The app's start on 首页, then the 频道 tab; pageHome: 首页's grid is pulled up once before. */
    private MainActivity channelTab(boolean pageHome) {
        // setup takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        MainActivity main = controller.get();
        View decor = main.getWindow().getDecorView();
        if (pageHome) {
            // The home grid sits inside a fragment, so it is found through the decor view once its
            // adapter exists.
            TestSupport.idleMainUntil(() -> !views(decor, v -> v.getId() == R.id.bottom_video_layout && ((RecyclerView) v).getAdapter() != null).isEmpty(), 10000);
            pull((SmartRefreshLayout) views(decor, v -> v.getId() == R.id.home_new_pull).get(0), true);
        }
        main.findViewById(R.id.main_channel).performClick();
        // The tab counts as loaded once both the post grid and the module row have adapters.
        TestSupport.idleMainUntil(() -> main.findViewById(R.id.channel_new_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.channel_new_recycler)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.seven_model_top_recycle)).getAdapter() != null, 10000);
        return main;
    }

    private SevenModelActivity modulePage(MainActivity main) {
        click(main.findViewById(R.id.seven_model_top_recycle), "草根制作");
        SevenModelActivity module = open(main, SevenModelActivity.class);
        // Both the post grid and the tag row must have adapters before the page is used.
        TestSupport.idleMainUntil(() -> ((RecyclerView) module.findViewById(R.id.seven_model_child_recycle)).getAdapter() != null
                && ((RecyclerView) module.findViewById(R.id.seven_model_child_text_recycle)).getAdapter() != null, 10000);
        return module;
    }

    /** The activity that from started last, created and shown (closed after the test). */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each call takes the next start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The player's pages (VideoHomeFragment's pager). */
    private static ViewPager2 pager(VideoMainActivity player) {
        // ViewPager2's FragmentStateAdapter tags fragments "f" plus the item id, so "f0" is the
        // first page's fragment.
        TestSupport.idleMainUntil(() -> player.getSupportFragmentManager().findFragmentByTag("f0") != null, 5000);
        return player.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.viewPager_home);
    }

    /** Swipes the player to page index and returns the post text that page shows once its detail arrived. */
    private static String player(VideoMainActivity player, int index) {
        ViewPager2 pages = pager(player);
        TestSupport.idleMainUntil(() -> pages.getAdapter().getItemCount() > index, 5000);
        // false: jump without a smooth scroll.
        pages.setCurrentItem(index, false);
        // The post pages live in the home fragment's child manager, tagged "f" plus index under
        // default item ids.
        FragmentManager home = player.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager();
        // A one-element array lets the lambda keep the last text read.
        String[] shown = {""};
        TestSupport.idleMainUntil(() -> {
            Fragment page = home.findFragmentByTag("f" + index);
            // Empty while the fragment or its view is missing or the detail has not filled the
            // text.
            shown[0] = page == null || page.getView() == null ? "" : text(page.getView().findViewById(R.id.video_cotent));
            return !shown[0].isEmpty();
        }, 5000);
        return shown[0];
    }

    /** Pulls down (more = false) or up as a finger would, and lets the reply arrive (more = null: a pull already begun). */
    private static void pull(SmartRefreshLayout layout, Boolean more) {
        // autoLoadMore and autoRefresh return false when a pull cannot start, which fails the
        // assert.
        assertTrue(more == null || (more ? layout.autoLoadMore() : layout.autoRefresh()));
        // Twenty rounds of 100 ms simulated time plus short real idling let background replies
        // post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestSupport.idleMainUntil(() -> false, 20);
        }
    }

    /** Pulls up until the list says it has no more, and checks load-more is then off. */
    private static void pullToTheEnd(SmartRefreshLayout layout) {
        // Reset so only toasts from these pulls count.
        ShadowToast.reset();
        // At most 40 pulls, stopping at the first toast.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            pull(layout, true);
        }
        assertEquals("暂无更多了！", ShadowToast.getTextOfLatestToast());
        // Once no-more is set, a further load-more cannot start.
        assertFalse(layout.autoLoadMore());
    }

    private static void type(EditText input, String text) {
        input.setText(text);
        // The search action fires the input's editor listener.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleMainUntil(() -> false, 1500);
    }

    /** Taps the shown text in root (its clickable ancestor takes the tap). */
    private static void click(View root, String text) {
        // The first shown TextView with exactly this text; get(0) throws if none matches.
        View v = views(root, x -> x instanceof TextView && text(x).equals(text)).get(0);
        // Climbs to the nearest clickable ancestor, such as the row owning the listener.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int color(View chip) {
        // Each chip's first child carries a GradientDrawable whose solid colour is compared.
        return ((GradientDrawable) ((ViewGroup) chip).getChildAt(0).getBackground()).getColor().getDefaultColor();
    }

    /** The shown views under v (v included) that match. */
    private static List<View> views(View v, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        // isShown also checks ancestors, so views under a hidden parent never match.
        if (v.isShown() && match.test(v)) {
            out.add(v);
        }
        // Depth-first in child order, so results follow layout order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i), match));
        }
        return out;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        views(root, v -> v instanceof TextView).forEach(v -> out.add(text(v)));
        return out;
    }

    /** The title each card of a post grid shows, bound row by row as the grid binds them. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        // Raw cast so createViewHolder and bindViewHolder accept the generic holder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder per position with view type 0, so every item is read whether or not
            // its row is on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(R.id.text_video_title)).getText().toString());
        }
        return out;
    }
}
