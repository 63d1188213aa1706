/*
 * Exercises MainActivity's messages tab and the screens it opens against the test server: the
 * conversation list, the chat, system notices and interactions. Each test logs in one user on the
 * device with TestSupport.login and gets tokens for others with loginToken. It seeds letters
 * through UrlLink and other data through raw TestSupport.call requests. Next, it builds each
 * screen from the intent the previous screen started, and TestSupport.idleMainUntil runs the main
 * looper until a list reaches the expected count. Every MainActivity built goes into mains, so
 * closeRelays can shut it down after the test. Paths put into the server's failing set are removed
 * again in a finally block.
 */
package com.qy.qyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qy.qyvideo.activity.AtCommentListActovity;
import com.qy.qyvideo.activity.ChatViewActivity;
import com.qy.qyvideo.activity.MainActivity;
import com.qy.qyvideo.activity.MessageLetterActivity;
import com.qy.qyvideo.activity.SystemMessageListActivity;
import com.qy.qyvideo.bean.SendMessageBean;
import com.qy.qyvideo.gsonbean.UnReadMessageGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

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
import java.util.List;

/** The 消息 tab and the screens it opens: conversations, chat (with the socket relay), system messages, interactions. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private Context app;
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @Before
    public void setUp() {
        // Makes sure the server is running before any request. The return value is not needed
        // here.
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void closeRelays() {
        // Every MainActivity that messagesTab built is taken through pause, stop and destroy, in
        // that order, so its relay is closed before the next test.
        for (ActivityController<MainActivity> main : mains) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void messagesTabShowsTheLatestOfEachKindRefreshesAndOpensEachList() {
        // Only a is logged in on the device. b acts solely through its token.
        String a = TestSupport.login(app, "13900000101"), b = TestSupport.loginToken("13900000102");
        String video = post(a, "area9-tab");
        TestSupport.call("POST", "comment/videoComment", b, "{\"videoId\":\"" + video + "\",\"content\":\"好看\"}");
        letter(b, id(a), "你好");
        MainActivity main = messagesTab();
        // All three rows start with this prefix once their replies have landed. The assertions
        // below then check each row's full text.
        TestSupport.idleMainUntil(() -> row(main, R.id.system).startsWith("服务提醒") && row(main, R.id.sixin).startsWith("服务提醒")
                && row(main, R.id.hudong).startsWith("服务提醒"), 10000);
        assertEquals("服务提醒：刚刚    用户0102：你好", row(main, R.id.sixin));
        assertEquals("服务提醒：刚刚用户0102：评论了你的作品《area9-tab》：好看", row(main, R.id.hudong));
        assertEquals("服务提醒：刚刚    欢迎来到轻游视频，快去发布你的第一个作品吧！", row(main, R.id.system));

        letter(b, id(a), "再见");
        // the pull ends once all three have answered (the letter's row may answer first): one failing fails it
        SmartRefreshLayout pull = main.findViewById(R.id.message_pull);
        assertEquals(true, TestSupport.pullOutcome(pull, false));
        idle(3000);                                             // the pull's finish runs out before the next pull
        assertEquals("服务提醒：刚刚    用户0102：再见", row(main, R.id.sixin));
        // Only requests to this path fail while it is in the set. The pull must then report false,
        // and the path is removed even if the assertion throws.
        TestSupport.server().failing.add("message/newmessage/2");
        try {
            assertEquals(false, TestSupport.pullOutcome(pull, false));
        } finally {
            TestSupport.server().failing.remove("message/newmessage/2");
        }

        // getNextStartedActivity removes the intent it returns. The null after the second tap
        // therefore means that tap started no new activity.
        main.findViewById(R.id.sixin).performClick();
        assertEquals(MessageLetterActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.sixin).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.hudong).performClick();
        assertEquals(AtCommentListActovity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.system).performClick();
        assertEquals(SystemMessageListActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void conversationsPageWithoutRepeatsAndARowOpensTheChatAndMarksItRead() {
        String a = TestSupport.login(app, "13900000201"), idA = id(a);
        String b = TestSupport.loginToken("13900000211");
        letter(b, idA, "来信1");
        // Senders 13900000212 through 13900000221 write one letter each. b wrote the first letter
        // and writes the last, so b has two letters and 11 conversations exist.
        for (int i = 2; i <= 11; i++) {
            letter(TestSupport.loginToken(String.valueOf(13900000210L + i)), idA, "来信" + i);
        }
        letter(b, idA, "又一封");
        assertEquals(13, unread(a));   // twelve letters and the welcome notice

        MainActivity main = messagesTab();
        main.findViewById(R.id.sixin).performClick();
        ActivityController<MessageLetterActivity> letters = Robolectric.buildActivity(MessageLetterActivity.class, next(main)).setup();
        RecyclerView list = letters.get().findViewById(R.id.message_letter_recyclerview);
        // The first page holds 10 conversations. b's is on top because it holds the newest letter,
        // and its badge shows the two unread letters.
        TestSupport.idleMainUntil(() -> count(list) == 10, 10000);
        // the screen loads page 1 twice on start (initmain and onResume): let the second reply land too
        RecyclerView.Adapter<?> first = list.getAdapter();
        // The result is not checked. If the adapter is not replaced within 3 seconds, the test
        // goes on with the list as it is.
        TestSupport.idleMainUntil(() -> list.getAdapter() != first, 3000);
        assertEquals("用户0211", text(list, 0, R.id.send_user_name));
        assertEquals("又一封", text(list, 0, R.id.send_user_data));
        assertEquals("2", text(list, 0, R.id.letter_message_unread_number));
        assertEquals("来信11", text(list, 1, R.id.send_user_data));

        // The second page adds the single remaining conversation, the oldest, which holds 来信2.
        loadMoreUntilTheEnd(letters.get(), list, 11);
        assertEquals("来信2", text(list, 10, R.id.send_user_data));

        row(list, 0).performClick();
        Intent chat = next(letters.get());
        assertEquals(ChatViewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id(b), chat.getStringExtra("userid"));
        assertEquals("用户0211", chat.getStringExtra("usernickname"));
        // Opening b's chat marks b's two letters read: 13 − 2 = 11 unread.
        TestSupport.idleMainUntil(() -> unread(a) == 11, 10000);
        // back from the chat: the list is loaded again, once, and B's badge is gone
        letters.pause().resume();
        TestSupport.idleMainUntil(() -> badge(list) == View.GONE, 10000);
        assertEquals(11, count(list));
    }

    @Test
    public void chatShowsHistoryOldestFirstPagesBackSendsAndThePeerSeesIt() {
        String a = TestSupport.login(app, "13900000301"), b = TestSupport.loginToken("13900000302");
        // Of the 25 letters, the first page holds the newest 20. It shows them oldest first, so m6
        // is at index 0 and m25 at index 19.
        for (int i = 1; i <= 25; i++) {
            letter(b, id(a), "m" + i);
        }
        ChatViewActivity chat = chat(letters());
        RecyclerView rv = chat.findViewById(R.id.chat_recycler);
        TestSupport.idleMainUntil(() -> count(rv) == 20, 10000);
        assertEquals("用户0302", ((TextView) chat.findViewById(R.id.title_message)).getText().toString());
        assertEquals("m6", text(rv, 0, R.id.tv_content));
        assertEquals("m25", text(rv, 19, R.id.tv_content));

        SmartRefreshLayout pull = chat.findViewById(R.id.chat_view_pull);
        pull.autoRefresh();
        // The pull puts the older m1 to m5 in front, giving 25 rows in order, m1 at index 0.
        TestSupport.idleMainUntil(() -> count(rv) == 25, 10000);
        idle(100);
        for (int i = 0; i < rv.getChildCount(); i++) {   // the rows on screen show their own messages
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            assertEquals("m" + (h.getAdapterPosition() + 1), ((TextView) h.itemView.findViewById(R.id.tv_content)).getText().toString());
        }
        assertEquals("m1", text(rv, 0, R.id.tv_content));
        assertEquals("m6", text(rv, 5, R.id.tv_content));
        assertEquals("m25", text(rv, 24, R.id.tv_content));
        // As on the tab, the previous pull's finish runs out before the next pull. That pull finds
        // nothing older and shows the toast.
        idle(3000);
        pull.autoRefresh();
        TestSupport.idleMainUntil(() -> "暂无更多了！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(25, count(rv));

        View send = chat.findViewById(R.id.btn_send);
        EditText input = chat.findViewById(R.id.et_content);
        assertEquals(View.GONE, send.getVisibility());
        // performClick works on a GONE view too, so this checks that an empty input sends nothing.
        send.performClick();   // nothing typed: nothing sent
        input.setText("你好B");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        TestSupport.idleMainUntil(() -> input.getText().length() == 0, 10000);
        // With 26 messages, page 1 is the newest 20: m7 to m25, then 你好B at index 19.
        TestSupport.idleMainUntil(() -> count(rv) == 20, 10000);
        assertEquals(20, count(rv));   // page 1 again, not added to the older rows
        assertEquals(View.GONE, send.getVisibility());
        assertEquals("你好B", text(rv, 19, R.id.tv_content));
        // View type 1 marks a row sent by the screen's own user. The peer sees the same message at
        // 369 with type 0.
        assertEquals(1, rv.getAdapter().getItemViewType(19));
        idle(3000);
        pull.autoRefresh();   // the next pull goes on from page 2
        // Page 2 holds the 6 oldest, m1 to m6. 20 + 6 = 26 rows, with m7 at index 6.
        TestSupport.idleMainUntil(() -> count(rv) == 26, 10000);
        assertEquals("m1", text(rv, 0, R.id.tv_content));
        assertEquals("m7", text(rv, 6, R.id.tv_content));

        // commit writes synchronously, so the screens built next read b's token and act as b.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", b).commit();
        MessageLetterActivity theirs = letters();
        RecyclerView list = theirs.findViewById(R.id.message_letter_recyclerview);
        // a's reply is b's newest letter, so a's conversation is first in b's list.
        assertEquals("用户0301", text(list, 0, R.id.send_user_name));
        assertEquals("你好B", text(list, 0, R.id.send_user_data));
        RecyclerView peer = chat(theirs).findViewById(R.id.chat_recycler);
        TestSupport.idleMainUntil(() -> count(peer) == 20, 10000);
        assertEquals("你好B", text(peer, 19, R.id.tv_content));
        assertEquals(0, peer.getAdapter().getItemViewType(19));
    }

    @Test
    public void anOpenChatReloadsByItselfWhenThePeerSends() {
        String a = TestSupport.login(app, "13900000401"), b = TestSupport.loginToken("13900000402");
        letter(b, id(a), "在吗");
        RecyclerView rv = chat(letters()).findViewById(R.id.chat_recycler);   // MainActivity is up: its relay is open
        TestSupport.idleMainUntil(() -> count(rv) == 1, 10000);
        // The second letter is sent only after the server reports a connection for a's token. The
        // chat therefore has to update on its own, not through a reload by the test.
        TestSupport.idleMainUntil(() -> TestSupport.server().connected(a), 10000);
        letter(b, id(a), "看到了吗");
        // idleMainUntil's result is asserted here, so a timeout fails at this line.
        assertTrue(TestSupport.idleMainUntil(() -> count(rv) == 2, 10000));
        assertEquals("看到了吗", text(rv, 1, R.id.tv_content));
    }

    @Test
    public void systemMessagesAndInteractionsListAndPage() {
        String a = TestSupport.login(app, "13900000501"), b = TestSupport.loginToken("13900000502");
        // Ten reports give ten notices. With the welcome notice that makes 11, newest first, so
        // 类别10 is at index 0 and the welcome at index 10.
        for (int i = 1; i <= 10; i++) {
            TestSupport.call("POST", "accusation/setAccusation", a, "{\"accusationId\":\"1\",\"type\":\"2\",\"category\":\"类别" + i + "\",\"content\":\"\"}");
        }
        String video = post(a, "area9-at");
        TestSupport.call("POST", "favorite/favoriteUser", b, "{\"videoId\":\"" + video + "\"}");
        TestSupport.call("POST", "follow/followUser", b, "{\"followUserId\":\"" + id(a) + "\"}");
        // Interactions are the favorite, the follow and nine comments: 11 in all, newest first. c9
        // is at index 0, c1 at 8, the follow at 9 and the favorite at 10.
        for (int i = 1; i <= 9; i++) {
            TestSupport.call("POST", "comment/videoComment", b, "{\"videoId\":\"" + video + "\",\"content\":\"c" + i + "\"}");
        }
        MainActivity main = messagesTab();

        main.findViewById(R.id.system).performClick();
        Activity system = Robolectric.buildActivity(SystemMessageListActivity.class, next(main)).setup().get();
        RecyclerView notices = system.findViewById(R.id.message_letter_recyclerview);
        TestSupport.idleMainUntil(() -> count(notices) == 10, 10000);
        assertEquals("举报反馈", text(notices, 0, R.id.system_title));
        assertEquals("您的举报（类别10）已收到，我们会尽快处理。", text(notices, 0, R.id.system_message));
        loadMoreUntilTheEnd(system, notices, 11);
        assertEquals("欢迎加入", text(notices, 10, R.id.system_title));
        // the first page fails; a pull-up then lists page 2, and the pull ends with that reply's outcome
        TestSupport.server().failing.add("message/systemlist");
        Activity failed;
        try {
            failed = Robolectric.buildActivity(SystemMessageListActivity.class).setup().get();
            // A condition that is never true makes this run the looper for the full second. The
            // failing reply therefore lands while the path is still failing.
            TestSupport.idleMainUntil(() -> false, 1000);
        } finally {
            TestSupport.server().failing.remove("message/systemlist");
        }
        assertEquals(Boolean.TRUE, TestSupport.pullOutcome(failed.findViewById(R.id.message_letter_SmartRefreshLayout), true));
        assertEquals("欢迎加入", text(failed.findViewById(R.id.message_letter_recyclerview), 0, R.id.system_title));

        main.findViewById(R.id.hudong).performClick();
        Activity at = Robolectric.buildActivity(AtCommentListActovity.class, next(main)).setup().get();
        RecyclerView interactions = at.findViewById(R.id.message_letter_recyclerview);
        TestSupport.idleMainUntil(() -> count(interactions) == 10, 10000);
        assertEquals("用户0502", text(interactions, 0, R.id.user_nickName));
        assertEquals("评论了你的作品《area9-at》：c9", text(interactions, 0, R.id.message));
        assertEquals("关注了你", text(interactions, 9, R.id.message));
        loadMoreUntilTheEnd(at, interactions, 11);
        assertEquals("赞了你的作品《area9-at》", text(interactions, 10, R.id.message));

        // a token the server no longer knows: code 401, nothing is listed
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", "stale").commit();
        // A fresh screen built after the token is replaced. It is left one second to get its
        // reply.
        RecyclerView none = Robolectric.buildActivity(SystemMessageListActivity.class).setup().get().findViewById(R.id.message_letter_recyclerview);
        TestSupport.idleMainUntil(() -> false, 1000);
        assertEquals(0, count(none));
    }

    @Test
    public void rowsOfAPeerWithoutAHeadImageShowThatPeerInReusedHolders() {
        String a = TestSupport.login(app, "13900000601"), idA = id(a);
        String plain = TestSupport.loginToken("13900000602"), b = TestSupport.loginToken("13900000603");
        // The headImg of this user is set to empty, and this user writes and comments before
        // anyone else. Its conversation and its comment are therefore the oldest, at index 9 of
        // both lists.
        TestSupport.call("POST", "userinfo/updateinfo", plain, "{\"headImg\":\"\"}");
        String video = post(a, "area9-reuse");
        letter(plain, idA, "无头像");
        TestSupport.call("POST", "comment/videoComment", plain, "{\"videoId\":\"" + video + "\",\"content\":\"无头像\"}");
        for (int i = 1; i <= 9; i++) {
            // b and senders 13900000612 through 13900000619 give nine more conversations, 10 in
            // all. b's nine comments plus the plain user's one make 10 interactions.
            letter(i == 1 ? b : TestSupport.loginToken(String.valueOf(13900000610L + i)), idA, "来信" + i);
            TestSupport.call("POST", "comment/videoComment", b, "{\"videoId\":\"" + video + "\",\"content\":\"c" + i + "\"}");
        }

        MessageLetterActivity letters = letters();
        RecyclerView list = letters.findViewById(R.id.message_letter_recyclerview);
        TestSupport.idleMainUntil(() -> count(list) == 10, 10000);
        idle(2000);                                 // both start loads have landed
        // In a 150 px list, rows scrolled off the top are recycled. Row 9 is bound into a holder
        // that earlier showed another peer, and must still show and open the plain user.
        View last = reused(list, 9);
        assertEquals("用户0602", ((TextView) last.findViewById(R.id.send_user_name)).getText().toString());
        last.performClick();
        assertEquals(id(plain), next(letters).getStringExtra("userid"));

        MainActivity main = messagesTab();
        main.findViewById(R.id.hudong).performClick();
        Activity at = Robolectric.buildActivity(AtCommentListActovity.class, next(main)).setup().get();
        RecyclerView interactions = at.findViewById(R.id.message_letter_recyclerview);
        TestSupport.idleMainUntil(() -> count(interactions) == 10, 10000);
        idle(2000);
        assertEquals("用户0602", ((TextView) reused(interactions, 9).findViewById(R.id.user_nickName)).getText().toString());
    }

    // ---- helpers

    /** MainActivity (closed after the test, with its relay) on the 消息 tab. */
    private MainActivity messagesTab() {
        // setup() takes the activity through create, start and resume. The controller is recorded
        // before the tab is tapped, so teardown closes it even if a later step fails.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        mains.add(controller);
        controller.get().findViewById(R.id.main_message).performClick();
        // Runs only the tasks already due, without moving the looper clock forward.
        idle(0);
        return controller.get();
    }

    /** 消息 → 私信: the conversations, loaded. */
    private MessageLetterActivity letters() {
        // Each call builds a fresh MainActivity, which is also closed in teardown.
        MainActivity main = messagesTab();
        main.findViewById(R.id.sixin).performClick();
        MessageLetterActivity letters = Robolectric.buildActivity(MessageLetterActivity.class, next(main)).setup().get();
        RecyclerView list = letters.findViewById(R.id.message_letter_recyclerview);
        TestSupport.idleMainUntil(() -> count(list) > 0, 10000);
        return letters;
    }

    /** taps the first conversation and opens the chat it starts. */
    private static ChatViewActivity chat(MessageLetterActivity letters) {
        row(letters.findViewById(R.id.message_letter_recyclerview), 0).performClick();
        return Robolectric.buildActivity(ChatViewActivity.class, next(letters)).setup().get();
    }

    private static String row(Activity main, int id) {
        // The tab's row is a container. The text checked is its message_item_data child.
        return ((TextView) main.findViewById(id).findViewById(R.id.message_item_data)).getText().toString();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String id(String token) {
        // The user id is taken from data.id of the userinfo/info reply for that token.
        return TestSupport.call("GET", "userinfo/info", token, null).getAsJsonObject("data").get("id").getAsString();
    }

    /** sends a private letter through UrlLink, as the chat screen does. */
    private static void letter(String from, String toId, String content) {
        SendMessageBean bean = new SendMessageBean();
        bean.setContent(content);
        // The recipient's id is passed through setFromUser.
        bean.setFromUser(toId);
        int[] code = new int[1];
        UrlLink.getInstance().setMessageToFriend(from, bean, new MessageCallBack.setMessageToFriend() {
            @Override
            public void setMessageToFriend(int c, String message) {
                code[0] = c;
            }

            @Override
            public void error(String msg) {
            }

            @Override
            public void systemError(int c) {
            }
        });
        // code[0] changes only in the success handler. error or systemError leave it at 0, the
        // wait runs its full time and the assertion reports 0.
        TestSupport.idleMainUntil(() -> code[0] != 0, 10000);
        assertEquals(200, code[0]);
    }

    /** posts one picture titled title and returns its video id. */
    private static String post(String token, String title) {
        TestSupport.publish(token, title, "2", 1);
        // Lists up to 100 of the user's posts and returns the first whose videoTitle matches
        // exactly.
        for (com.google.gson.JsonElement e : TestSupport.call("POST", "video/myList?pageNum=1&pageSize=100", token, "{}").getAsJsonArray("rows")) {
            if (e.getAsJsonObject().get("videoTitle").getAsString().equals(title)) {
                return e.getAsJsonObject().get("videoId").getAsString();
            }
        }
        throw new AssertionError("no post " + title);
    }

    /** pulls up once for the next page (total rows), then again for the empty page that ends the list. */
    private static void loadMoreUntilTheEnd(Activity activity, RecyclerView list, int total) {
        SmartRefreshLayout pull = activity.findViewById(R.id.message_letter_SmartRefreshLayout);
        pull.autoLoadMore();
        TestSupport.idleMainUntil(() -> count(list) == total, 10000);
        idle(3000);
        // Clears earlier toasts, so a 暂无更多了！ toast from a previous pull cannot end this wait.
        ShadowToast.reset();
        pull.autoLoadMore();
        TestSupport.idleMainUntil(() -> "暂无更多了！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("暂无更多了！", ShadowToast.getTextOfLatestToast());
        assertEquals(total, count(list));
    }

    private static int count(RecyclerView list) {
        // 0 while the screen has no adapter yet, so waits can poll before the first load lands.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** row pos of the list, scrolled into view. */
    private static View row(RecyclerView list, int pos) {
        // A manual measure and layout at the list's current size binds the row now. If pos is
        // still not bound, findViewHolderForAdapterPosition returns null and the call throws.
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** lays the list out 150 px high and scrolls down to pos, so rows gone off the top are bound again below. */
    private static View reused(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 150);
        // Scrolls 30 px at a time, at most 200 steps (6000 px), until the holder for pos exists.
        for (int i = 0; i < 200 && list.findViewHolderForAdapterPosition(pos) == null; i++) {
            list.scrollBy(0, 30);
        }
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(RecyclerView list, int pos, int id) {
        return ((TextView) row(list, pos).findViewById(id)).getText().toString();
    }

    private static int badge(RecyclerView list) {
        // Visibility of the first row's unread badge, for example View.GONE once its letters are
        // read.
        return row(list, 0).findViewById(R.id.letter_message_unread_number).getVisibility();
    }

    /** the unread count UrlLink.getUnReadMessage reports. */
    private static int unread(String token) {
        UnReadMessageGsonBean[] bean = new UnReadMessageGsonBean[1];
        UrlLink.getInstance().getUnReadMessage(token, new MessageCallBack.getUnReadMessage() {
            @Override
            public void getUnReadMessage(UnReadMessageGsonBean b) {
                bean[0] = b;
            }

            @Override
            public void error(String result) {
            }

            @Override
            public void systemError(int code) {
            }
        });
        TestSupport.idleMainUntil(() -> bean[0] != null, 10000);
        assertEquals(200, bean[0].getCode());
        // The count is getData() of a reply whose code must be 200.
        return bean[0].getData();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due in that span.
        // With 0 it runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
