/*
 * Runs ChatActivity end to end under Robolectric against the stub BackendServer. Each test logs in
 * as the agent, changes seed data where needed, and opens the chat through the main screen with
 * ChatTestSupport.openChat. The checks then read the activity's private msgList and the rows of
 * its RecyclerView. Visitor-side traffic goes through TestSupport.Visitor, which sends messages
 * and awaits the commands the app emits, while server.push sends pushes to the agent. Seed changes
 * must come before openChat, because the first history page is fetched while the activity starts.
 * Asynchronous replies are awaited by polling with timeouts.
 */
package com.obveria.flamingocustomer.chat;

import static com.obveria.flamingocustomer.chat.ChatTestSupport.msgList;
import static com.obveria.flamingocustomer.chat.ChatTestSupport.openChat;
import static com.obveria.flamingocustomer.chat.ChatTestSupport.row;
import static com.obveria.flamingocustomer.chat.ChatTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.entity.ChatMsgListEntity;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.TransferActivity;
import com.obveria.flamingocustomer.view.activity.VideoPlayerActivity;
import com.obveria.flamingocustomer.view.activity.VisitorsDetailsActivity;
import com.obveria.flamingocustomer.view.activity.chat.ChatActivity;
import com.obveria.flamingocustomer.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stub.backend.BackendServer;

/** An open chat: history, sending, live messages, details and transfer, then the rules they rest on. */
@RunWith(AppTestRunner.class)
public class ChatTest {
    /**
     * Stub backend from TestSupport.ensureServer; tests seed or change its tables and push
     * commands through it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.ensureServer();
        TestSupport.loginAs(TestSupport.AGENT);
        // inputType is static, so it outlives one activity and is reset here before every test.
        ChatActivity.inputType = true;
    }

    /**
     * Newest entry of the chat's msgList. It would throw IndexOutOfBoundsException on an empty
     * list, which openChat rules out by waiting for a non-empty first page.
     */
    static ChatMsgListEntity last(ChatActivity c) {
        List<ChatMsgListEntity> l = msgList(c);
        return l.get(l.size() - 1);
    }

    @Test
    public void historyShowsTheFirstPageWithFirstVisitHeaderAndLeaveMarker() {
        ChatActivity c = openChat("王先生");
        List<ChatMsgListEntity> l = msgList(c);
        // 19 = the 18 seeded messages (ids 1..18) plus the leave marker appended after them.
        assertEquals(19, l.size());
        assertEquals("1", l.get(0).getId());
        assertEquals("18", l.get(17).getId());
        // the visitor left (10:30) after every message: the marker closes the list
        assertTrue(l.get(18).isLastTimeType());
        assertEquals("访客离开 2025-12-14 10:30:00", l.get(18).getLastLoginOutTime());
        RecyclerView rv = c.findViewById(R.id.chat_srv);
        assertEquals("访客接入 2025-12-14 09:00:00", text(row(rv, 0), R.id.item_chat_header_first_time_tv));
        // The adapter has one more item than the list because position 0 is the first-visit
        // header, so adapter position = list index + 1: position 19 is the marker at index 18, and
        // position 18 is message 18 at index 17.
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals("访客离开 2025-12-14 10:30:00", text(row(rv, 19), R.id.item_chat_receive_last_time_tv));
        assertEquals("能便宜一点吗？", text(row(rv, 18), R.id.item_chat_receive_text_tv));
    }

    @Test
    public void olderPagesComeFromTheOldestMessageUntilAnEmptyPage() {
        // Five messages newer than the seed (ids 101..105) push the oldest ones off the first
        // page. The page holds the newest 20, so ids 4..18 (15) plus these 5 make up the page,
        // leaving ids 1..3 for the older page.
        for (int k = 0; k < 5; k++)
            server.insert("messages", "{\"id\":" + (101 + k) + ",\"mid\":\"m" + k + "\",\"sessionId\":\"s1\",\"from\":\"v1001\",\"toId\":\"1001\",\"msg\":\"新消息" + k
                    + "\",\"filetype\":14,\"ctime\":" + (1765701500000L + k * 1000) + ",\"msgType\":0,\"read\":1}");
        // the visitor left before every message of the first page: the marker is the first row
        server.patch("visitors", "visitorId", "v1001", "{\"lastLoginOutTime\":\"2025-12-14 08:00:00\"}");
        ChatActivity c = openChat("王先生");
        List<ChatMsgListEntity> l = msgList(c);
        // 21 = the 20-message page plus the leave marker, which sorts first because its time
        // precedes them all.
        assertEquals(21, l.size());
        assertTrue(l.get(0).isLastTimeType());
        assertEquals("4", l.get(1).getId());

        RecyclerView rv = c.findViewById(R.id.chat_srv);
        // Explicit layout is needed because the paused looper draws no frames. Showing row 0 is
        // what asks for the older page.
        ChatTestSupport.layout(rv);
        row(rv, 0);
        TestSupport.waitFor(() -> l.size() == 24, 10000);
        // The older page is put in front of everything, marker included: 21 + 3 = 24, with ids
        // 1..3 at indexes 0..2.
        assertEquals("1", l.get(0).getId());
        assertEquals("3", l.get(2).getId());
        // Scrolling away and back to the top asks again. The empty reply only sets
        // notHistoryMessageMore and adds nothing.
        row(rv, 20);
        row(rv, 0);
        TestSupport.waitFor(() -> (boolean) TestSupport.field(c, "notHistoryMessageMore"), 10000);
        assertEquals(24, l.size());
    }

    @Test
    public void aVideoRowTappedAfterAnOlderPageCameInPlaysItsOwnVideo() {
        String clip = server.httpBase() + "/seed/clip.mp4";
        // Message m0002 becomes a video message whose msg is the clip URL served by the stub.
        server.patch("messages", "mid", "m0002", "{\"filetype\":3,\"msg\":\"" + clip + "\"}");
        for (int k = 0; k < 3; k++)
            server.insert("messages", "{\"id\":" + (101 + k) + ",\"mid\":\"m" + k + "\",\"sessionId\":\"s1\",\"from\":\"v1001\",\"toId\":\"1001\",\"msg\":\"新消息" + k
                    + "\",\"filetype\":14,\"ctime\":" + (1765701500000L + k * 1000) + ",\"msgType\":0,\"read\":1}");
        // Three newer messages make 21 in all against a 20-message page, so exactly message 1 is
        // left for the older page.
        ChatActivity c = openChat("王先生");
        List<ChatMsgListEntity> l = msgList(c);
        RecyclerView rv = c.findViewById(R.id.chat_srv);
        // the video row (message 2) is on screen at the top; the older page puts message 1 in front of it
        rv.scrollToPosition(0);
        // Each poll lets one 16 ms frame run, so being scrolled to the top can start the
        // older-page load.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // a frame
            return "1".equals(l.get(0).getId());
        }, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        while (shadowOf(c.getApplication()).getNextStartedActivity() != null) ;
        // After the insert, position 0 is the header, 1 is message 1 and 2 is the video message 2.
        // The click must play that message's URL, not the URL of whatever row held position 2
        // before.
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_chat_my_video_rl).performClick();
        assertEquals(clip, ChatTestSupport.started(VideoPlayerActivity.class).getStringExtra("video_url"));
    }

    @Test
    public void sendingATextTypesSendsAndReplacesTheLocalRowWithTheEcho() {
        try (TestSupport.Visitor v = new TestSupport.Visitor("v1001")) {
            ChatActivity c = openChat("王先生");
            EditText et = c.findViewById(R.id.chat_et);
            int before = msgList(c).size();

            // Sending empty input only shows a toast and adds no row.
            c.findViewById(R.id.iv_send).performClick();
            assertTrue(ShadowToast.showedToast("请输入内容"));
            assertEquals(before, msgList(c).size());

            et.setText("你好，马上发货");
            // Typing alone sends cmd 53 with isInputting "1" to the visitor.
            assertEquals("1", v.await("53", 10000).getString("isInputting"));
            c.findViewById(R.id.iv_send).performClick();
            // The input is cleared at the tap, before any echo arrives.
            assertEquals("", et.getText().toString());
            ChatMsgListEntity local = last(c);
            // The local row is appended at once, without a mid; its progressId is what the echo is
            // matched on.
            long progressId = local.getProgressId();
            // the echo with the same progressId fills the local row in; no second row comes
            TestSupport.waitFor(() -> local.getMid() != null, 10000);
            assertEquals(before + 1, msgList(c).size());
            assertEquals(progressId, (long) local.getProgressId());
            assertFalse(local.isError());
            // The visitor receives cmd 1 with the text and the same mid that the echo wrote into
            // the local row.
            JSONObject got = v.await("1", 10000);
            assertEquals("你好，马上发货", got.getString("msg"));
            assertEquals(local.getMid(), got.getString("mid"));
            // After the send, the typing state returns to "0".
            assertEquals("0", v.await("53", 10000).getString("isInputting"));
            RecyclerView rv = c.findViewById(R.id.chat_srv);
            // The sent row is the last list entry, index size-1, so with the header offset its
            // adapter position is size.
            assertEquals("你好，马上发货", text(row(rv, msgList(c).size()), R.id.item_chat_my_text_tv));
        }
    }

    @Test
    public void visitorMessagesArriveLiveWithReadReceiptsAndPushesUpdateOrCloseTheChat() {
        try (TestSupport.Visitor v = new TestSupport.Visitor("v1001")) {
            ChatActivity c = openChat("王先生");
            int before = msgList(c).size();
            // One visitor message adds exactly one row at the end.
            v.say("还在吗");
            TestSupport.waitFor(() -> msgList(c).size() == before + 1, 10000);
            assertEquals("还在吗", last(c).getMsg());
            // the read receipt (cmd 71) reaches the visitor with the message's id
            assertEquals(JSONObject.parseObject(server.find("messages", "msg", "还在吗")).getString("mid"), v.await("71", 10000).getString("mid"));

            // pushes arrive in order: another visitor's close (222) is handled before the next message shows, and leaves the chat open
            server.push(1001, "222", "{\"visitorId\":\"v2000\"}");
            // A cmd 81 addressed from and to this chat's visitor is shown as a message.
            server.push(1001, "81", "{\"toId\":\"v1001\",\"from\":\"v1001\",\"msg\":\"推送的消息\",\"filetype\":\"14\"}");
            TestSupport.waitFor(() -> "推送的消息".equals(last(c).getMsg()), 15000);
            // The earlier close was for v2000, so this chat stays open.
            assertFalse(c.isFinishing());
            // A cmd 81 for another visitor adds nothing, and cmd 80 with type "10" only shows its
            // msg as a toast, so the list holds just the two messages of this visitor: before + 2.
            server.push(1001, "81", "{\"toId\":\"v2000\",\"from\":\"v2000\",\"msg\":\"别人的\",\"filetype\":\"14\"}");
            server.push(1001, "80", "{\"type\":\"10\",\"msg\":\"访客已关闭页面\"}");
            TestSupport.waitFor(() -> ShadowToast.showedToast("访客已关闭页面"), 10000);
            assertEquals(before + 2, msgList(c).size());

            // A close for this chat's own visitor finishes the activity.
            server.push(1001, "222", "{\"visitorId\":\"v1001\"}");
            TestSupport.waitFor(c::isFinishing, 10000);
        }
    }

    @Test
    public void detailsOpenFromTheTitleBarAndTheirBlacklistResultRedrawsTheTitle() {
        ChatActivity c = openChat("王先生");
        TitleBar title = c.findViewById(R.id.chat_title_bar);
        assertEquals("王先生", title.getTittleContent());
        // The right icon of the title bar starts VisitorsDetailsActivity for a result, carrying
        // the visitor id, blacklist state, lock flag, session and own user id of this chat.
        c.findViewById(R.id.title_bar_right_iv).performClick();
        Intent i = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(VisitorsDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("v1001", i.getStringExtra("sid"));
        assertEquals("0", i.getStringExtra("isBlack"));
        assertFalse(i.getBooleanExtra("isLock", true));
        assertEquals("s1", i.getStringExtra("sessionId"));
        assertEquals("1001", i.getStringExtra("me"));
        // A result carrying isBlack "1" makes the chat redraw its title with the 「黑名单」 prefix.
        shadowOf(c).receiveResult(i, 1002, new Intent().putExtra("isBlack", "1"));
        assertEquals("「黑名单」王先生", title.getTittleContent());
    }

    @Test
    public void transferListsSearchesRefusesWithoutChoiceAndHandsTheChatOver() {
        ChatActivity c = openChat("王先生");
        // The chat is opened first, so that its finishing after the hand-over can be checked.
        TransferActivity t = Robolectric.buildActivity(TransferActivity.class, new Intent().putExtra("sessionId", "s1")).setup().get();
        RecyclerView rv = t.findViewById(R.id.transfer_rv);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3, 10000);

        // Confirming with no agent chosen only shows a toast.
        t.findViewById(R.id.title_bar_right_tv).performClick();
        assertTrue(ShadowToast.showedToast("请选择要转接的客服"));

        ((EditText) t.findViewById(R.id.transfer_et)).getText().append("李");
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1, 10000);
        assertEquals("李客服", text(row(rv, 0), R.id.transfer_list_name_tv));
        // pulling up asks for page 2 a second later; its empty reply ends the load and keeps the list
        View sv = t.findViewById(R.id.transfer_sv);
        // A negative distance pulls up to load more; the conversation-list tests pull down with a
        // positive one.
        TestSupport.pull(sv, -400);
        assertTrue((boolean) TestSupport.field(sv, "working"));
        // Lets the one-second delay before the page-2 request elapse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestSupport.waitFor(() -> !(boolean) TestSupport.field(sv, "working"), 15000);
        // page stays at 2 after the empty reply, and the filtered row is kept.
        assertEquals(2, TestSupport.field(t, "page"));
        assertEquals(1, rv.getAdapter().getItemCount());

        // Tapping a row selects it and shows its check icon.
        row(rv, 0).performClick();
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.transfer_list_iv).getVisibility());
        t.findViewById(R.id.title_bar_right_tv).performClick();
        // Confirming finishes both the transfer screen and the chat. On the server, the
        // conversation now belongs to agent 1002.
        TestSupport.waitFor(() -> t.isFinishing() && c.isFinishing(), 10000);
        assertTrue(ShadowToast.showedToast("转接成功"));
        assertEquals(1002, ChatTestSupport.row("conversations", "sessionId", "s1").getIntValue("agentId"));
    }

    @Test
    public void ownAvatarIsReadAgainOnResume() {
        // The new avatar exists only on the server until the chat reads it again on resume and
        // stores it, which readUserHeader then returns.
        server.patch("agents", "userId", 1001, "{\"image\":\"http://127.0.0.1/new-avatar.png\"}");
        openChat("王先生");
        TestSupport.waitFor(() -> "http://127.0.0.1/new-avatar.png".equals(MyApplication.UserPF.readUserHeader()), 10000);
    }
}
