/*
 * Tests MessageFragment's conversation list in MainActivity against the stub backend. The tests
 * cover what each row shows, how visitor messages, a cmd 221 push or a pull make the list get
 * fetched again, and how the status popup changes both the label and the agent record on the
 * server. They also cover what opening and ending a conversation do. Rows are found by name with
 * ChatTestSupport.rowOf wherever the order can change. moveWangToRow2 reorders the list on
 * purpose, to show that a tap or a delete follows the conversation rather than the position it
 * held.
 */
package com.obveria.flamingocustomer.chat;

import static com.obveria.flamingocustomer.chat.ChatTestSupport.list;
import static com.obveria.flamingocustomer.chat.ChatTestSupport.row;
import static com.obveria.flamingocustomer.chat.ChatTestSupport.rowOf;
import static com.obveria.flamingocustomer.chat.ChatTestSupport.startMain;
import static com.obveria.flamingocustomer.chat.ChatTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.MessageEvent;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.MainActivity;
import com.obveria.flamingocustomer.view.activity.chat.ChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/** The conversation list, own status, opening and ending a conversation. */
@RunWith(AppTestRunner.class)
public class ConversationListTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.ensureServer();
        TestSupport.loginAs(TestSupport.AGENT);
    }

    /**
     * Resource id the row avatar's drawable was created from, read through its shadow; device-type
     * avatars differ only in this id.
     */
    static int avatar(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.message_list_riv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsRowsAndIsRefreshedByMessagesPushesAndPull() {
        MainActivity a = startMain();
        RecyclerView rv = list(a);
        ChatTestSupport.waitForRow(a, "王先生");
        // The agent has three seeded conversations.
        assertEquals(3, rv.getAdapter().getItemCount());
        // the locked conversation sorts first and shows the lock; the other its unread badge and last message
        View locked = row(rv, 0), open = row(rv, 1);
        assertEquals("刘女士", text(locked, R.id.message_list_name_tv));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.message_list_suoding_iv).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.message_list_vip_iv).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.message_list_jiaobiao_tv).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.message_list_suoding_iv).getVisibility());
        assertEquals("2", text(open, R.id.message_list_jiaobiao_tv));
        assertEquals("能便宜一点吗？", text(open, R.id.message_list_content_tv));
        // avatars by device type: the online computer visitor's and the offline one's
        assertEquals(R.drawable.head_device_pc, avatar(open));
        assertEquals(R.drawable.head_device_pc_offline, avatar(locked));
        assertEquals(R.drawable.head_device_tiktok_offline, avatar(row(rv, 2))); // the TikTok visitor

        // a visitor's message (cmd 1) refreshes the list
        try (TestSupport.Visitor v = new TestSupport.Visitor("v1001")) {
            // The trailing <br> is stripped from the preview, and the unread badge rises from 2 to
            // 3.
            v.say("今天能发货吗<br>");
            TestSupport.waitFor(() -> "今天能发货吗".equals(text(row(rv, rowOf(rv, "王先生")), R.id.message_list_content_tv)), 10000);
        }
        assertEquals("3", text(row(rv, rowOf(rv, "王先生")), R.id.message_list_jiaobiao_tv));

        // a pushed cmd 221 and a pull on the list each ask for the list again
        server.patch("conversations", "sessionId", "s1", "{\"lastMsg\":\"已推送\"}");
        // An empty cmd 221 is enough: the list is fetched again, so the patched lastMsg shows.
        server.push(1001, "221", "{}");
        TestSupport.waitFor(() -> "已推送".equals(text(row(rv, rowOf(rv, "王先生")), R.id.message_list_content_tv)), 10000);
        server.patch("conversations", "sessionId", "s1", "{\"lastMsg\":\"下拉刷新\"}");
        // A positive distance pulls down to refresh.
        TestSupport.pull(a.findViewById(R.id.message_sv), 400);
        TestSupport.waitFor(() -> "下拉刷新".equals(text(row(rv, rowOf(rv, "王先生")), R.id.message_list_content_tv)), 10000);
    }

    @Test
    public void nicksAreShortenedByTheCompanySettingAndAnEmptyListShowsTheEmptyView() {
        // With these settings, "访客 广东省广州市天河区" is shown as "访客 广州天河".
        server.patch("company", "rand", "20230001", "{\"nameSimplify\":1,\"provinceShow\":0}");
        server.patch("visitors", "visitorId", "v1005", "{\"customerName\":\"访客 广东省广州市天河区\"}");
        // AGENT2 is logged in after the patch, so the fetched settings apply from the first list.
        TestSupport.loginAs(TestSupport.AGENT2);
        MainActivity a = startMain();
        RecyclerView rv = list(a);
        assertEquals("访客 广州天河", text(row(rv, 0), R.id.message_list_name_tv));

        server.patch("conversations", "sessionId", "s5", "{\"ended\":1}");
        TestSupport.pull(a.findViewById(R.id.message_sv), 400);
        // Once s5 has ended, the only adapter item is the empty view, which has no name text.
        TestSupport.waitFor(() -> row(rv, 0).findViewById(R.id.message_list_name_tv) == null, 10000);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void statusPopupSetsAwayAndOfflineWithTheirOwnIcons() {
        MainActivity a = startMain();
        View label = a.findViewById(R.id.message_status_tv);
        ImageView icon = a.findViewById(R.id.message_status_iv);
        TestSupport.waitFor(() -> "在线".equals(text(a.getWindow().getDecorView(), R.id.message_status_tv)), 10000);

        // Each case holds the popup row id, the label it should show and the ctype stored for the
        // agent.
        String[][] cases = {{"popup_msg_likai_rl", "离开", "3"}, {"popup_msg_lixian_rl", "离线", "2"}};
        int[] icons = {R.mipmap.message_likai, R.mipmap.message_lixian};
        for (int k = 0; k < cases.length; k++) {
            label.performClick();
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(p.isShowing());
            // The popup's ids are looked up by name at run time.
            int id = a.getResources().getIdentifier(cases[k][0], "id", a.getPackageName());
            p.getContentView().findViewById(id).performClick();
            // Choosing an entry dismisses the popup.
            assertFalse(p.isShowing());
            String want = cases[k][1];
            TestSupport.waitFor(() -> want.equals(text(a.getWindow().getDecorView(), R.id.message_status_tv)), 10000);
            assertEquals(icons[k], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(cases[k][2], ChatTestSupport.row("agents", "userId", 1001).getString("ctype"));
            shadowOf(Looper.getMainLooper()).idle(); // the debouncing click listener turns itself back on
        }
    }

    @Test
    public void openingAConversationChecksTheBlacklistReadsItAndPassesItsExtras() {
        MainActivity a = startMain();
        Intent i = ChatTestSupport.tapConversation(a, "王先生");
        // The intent carries the row's visitor, session, title, browser, device type, lock flag,
        // own user id and blacklist state.
        assertEquals("v1001", i.getStringExtra("toId"));
        assertEquals("s1", i.getStringExtra("sessionId"));
        assertEquals("王先生", i.getStringExtra("title"));
        assertEquals("Chrome", i.getStringExtra("roundType"));
        assertEquals(0, i.getIntExtra("deviceTypeId", -9));
        assertEquals(0, i.getIntExtra("isLock", -9));
        assertEquals("1001", i.getStringExtra("me"));
        assertEquals("0", i.getStringExtra("isBlack"));
        // cmd 83 marked the conversation read; the operation log names the action in the module 消息
        TestSupport.waitFor(() -> ChatTestSupport.row("conversations", "sessionId", "s1").getIntValue("unread") == 0, 10000);
        TestSupport.waitFor(() -> server.find("logs", "content", "查看对话").contains("\"module\":\"消息\""), 10000);

        // a blacklisted visitor opens with isBlack "1"
        server.insert("blacklist", "{\"visitorId\":\"v1003\"}");
        // The blacklist is checked on each tap, so the insert changes the next conversation
        // opened.
        assertEquals("1", ChatTestSupport.tapConversation(a, "刘女士").getStringExtra("isBlack"));
    }

    @Test
    public void aListUpdateDuringTheBlacklistCheckStillOpensTheTappedConversation() {
        MainActivity a = startMain();
        RecyclerView rv = list(a);
        ChatTestSupport.waitForRow(a, "王先生");
        assertEquals(1, rowOf(rv, "王先生"));
        // Holds the blacklist reply for three seconds, so the list can reorder before the chat is
        // started.
        server.delay("/visitor/blacklist/selectIsBlacklistToShow", 3000);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Taps position 1 while it still holds the v1001 conversation.
        row(rv, 1).performClick();
        moveWangToRow2(rv); // while the check is in flight
        // The chat started is still for v1001, although position 1 now holds another conversation.
        assertEquals("v1001", ChatTestSupport.started(ChatActivity.class).getStringExtra("toId"));
    }

    @Test
    public void endingTheConversationClosesTheChatAndRemovesItsRow() {
        MainActivity a = startMain();
        RecyclerView rv = list(a);
        // the opened conversation is row 1 (the locked one sorts first), and row 2 once the list has
        // reordered: that row must go, not row 0 nor the row that was tapped
        Intent i = ChatTestSupport.tapConversation(a, "王先生");
        assertEquals(1, rowOf(rv, "王先生"));
        // The row to remove is now at position 2.
        moveWangToRow2(rv);
        // The chat is built from the intent captured before the reorder.
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        // The deleteChat event ends the session, closes the chat and removes the conversation's
        // row.
        EventBus.getDefault().post(new MessageEvent("结束会话", "deleteChat"));
        TestSupport.waitFor(c::isFinishing, 10000);
        // Two rows remain; the locked conversation keeps position 0.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2, 10000);
        assertEquals(-1, rowOf(rv, "王先生"));
        assertEquals("刘女士", text(row(rv, 0), R.id.message_list_name_tv));
        assertEquals(1, ChatTestSupport.row("conversations", "sessionId", "s1").getIntValue("ended"));
    }

    /** Another conversation gets a newer message and moves up, and 王先生 from row 1 to row 2. */
    private void moveWangToRow2(RecyclerView rv) {
        // A newer lastTime sorts s4 above the v1001 conversation, and cmd 221 makes the list get
        // fetched again.
        server.patch("conversations", "sessionId", "s4", "{\"lastTime\":1765701300000}");
        server.push(1001, "221", "{}");
        TestSupport.waitFor(() -> rowOf(rv, "王先生") == 2, 10000);
    }
}
