/*
 * Exercises the visitor record page, the leave-message details page and the conversation each can
 * force open. Each test runs against a freshly reset server with AGENT logged in and its socket
 * connected. Tests build the activity from the intent made by visitor(), open the title bar popup
 * with menu(), and read the intent the app started, comparing its extras with the conversation the
 * server stored. The forced chat runs over the socket and an HTTP blacklist check before
 * ChatActivity starts, so its failures show up as toasts and dialog state.
 */
package com.obveria.flamingocustomer.visitors;

import static com.obveria.flamingocustomer.visitors.VisitorsTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.LeaveMsgDetailsActivity;
import com.obveria.flamingocustomer.view.activity.VideoPlayerActivity;
import com.obveria.flamingocustomer.view.activity.VisitorsInfoActivity;
import com.obveria.flamingocustomer.view.activity.VisitorsRecordingDetailsActivity;
import com.obveria.flamingocustomer.view.activity.chat.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** A visitor's record, the leave-message details, and the forced conversation from both. */
@RunWith(AppTestRunner.class)
public class VisitorRecordTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // Resetting first keeps inserts and patches from an earlier test out of this one.
        server = TestSupport.ensureServer();
        VisitorsTestSupport.loginWithSocket(TestSupport.AGENT);
        // Activities started during login are dropped, so nextStarted sees only what the test
        // itself triggers.
        VisitorsTestSupport.drainStarted();
    }

    /**
     * These extras describe an online visitor. deviceTypeId 0 is what the record test expects back
     * in the chat intent.
     */
    private static Intent visitor(String sid) {
        Intent i = new Intent();
        i.putExtra("sid", sid);
        i.putExtra("title", "王先生");
        i.putExtra("roundType", "电脑");
        i.putExtra("deviceTypeId", 0);
        i.putExtra("goToDetails", "online");
        i.putExtra("onlineState", 1);
        return i;
    }

    /** Opens the title bar's menu and clicks one of its two entries. */
    private static void menu(android.app.Activity a, int titleBar, int entry) {
        a.findViewById(titleBar).findViewById(R.id.title_bar_right_iv).performClick();
        PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Asserting isShowing catches a click that opened nothing, since the latest popup could
        // otherwise be a leftover from earlier.
        assertTrue(p.isShowing());
        p.getContentView().findViewById(entry).performClick();
    }

    @Test
    public void recordShowsThePageOfTheVisitorWithItsMenuAndVideoBridge() throws Exception {
        VisitorsRecordingDetailsActivity a = Robolectric.buildActivity(VisitorsRecordingDetailsActivity.class, visitor("v1001")).setup().get();
        WebView web = a.findViewById(R.id.visitors_details_webview);
        // The page URL embeds the visitor id and the stored session token, so it changes with
        // every login.
        assertEquals("https://www.visitor-service.example/appjilu/?visitorId=v1001&token=" + MyApplication.UserPF.readHeader(),
                shadowOf(web).getLastLoadedUrl());

        // indexDetail is the name the bridge is registered under. goTalk is invoked by reflection
        // in place of a call from the page.
        Object bridge = shadowOf(web).getJavascriptInterface("indexDetail");
        bridge.getClass().getMethod("goTalk", String.class).invoke(bridge, "http://video.example/1.mp4");
        assertEquals("http://video.example/1.mp4", nextStarted(VideoPlayerActivity.class).getStringExtra("video_url"));

        menu(a, R.id.visitors_details_titlebar, R.id.visitors_details_popup_addinfo_tv);
        Intent info = nextStarted(VisitorsInfoActivity.class);
        assertEquals("v1001", info.getStringExtra("visitorId"));
        assertEquals("visitorsOnline", info.getStringExtra("goToInfo"));

        // 发起会话: cmd 56, the stand-in's 57, the blacklist check, cmd 83, the chat
        menu(a, R.id.visitors_details_titlebar, R.id.visitors_details_popup_chat_tv);
        Intent chat = nextStarted(ChatActivity.class);
        assertEquals("v1001", chat.getStringExtra("toId"));
        assertEquals("王先生", chat.getStringExtra("title"));
        assertEquals(0, chat.getIntExtra("deviceTypeId", -9));
        // isBlack is text here and "0" because the reset store has no blacklist entry for v1001,
        // while isLock is read as an int.
        assertEquals("0", chat.getStringExtra("isBlack"));
        assertEquals(0, chat.getIntExtra("isLock", 10));
        // The expected sessionId is read back from the conversation the server stored for v1001
        // during the forced chat.
        assertEquals(JSON.parseObject(server.find("conversations", "visitorId", "v1001")).getString("sessionId"), chat.getStringExtra("sessionId"));
    }

    /** A 57 for another client type shows no loading dialog; a failed blacklist check closes it with a message. */
    @Test
    public void forcedChatLeavesNoLoadingDialogForAnotherClientOrAFailedCheck() {
        VisitorsRecordingDetailsActivity a = Robolectric.buildActivity(VisitorsRecordingDetailsActivity.class, visitor("v1001")).setup().get();
        // A 57 whose _type is pc belongs to another client, so no loading dialog may open. The
        // following 56 only shows its message as a toast.
        server.push(1001, "57", "{\"_type\":\"pc\",\"toId\":\"v1001\"}");
        server.push(1001, "56", "{\"msg\":\"已被同事接待\"}");
        TestSupport.waitFor(() -> ShadowToast.showedToast("已被同事接待"), 10000);
        // No dialog at all in this test also passes.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // This makes the blacklist check fail, so the forced chat stops there.
        server.fail("/visitor/blacklist/selectIsBlacklistToShow");
        menu(a, R.id.visitors_details_titlebar, R.id.visitors_details_popup_chat_tv);
        TestSupport.waitFor(() -> ShadowToast.showedToast("网络错误,请稍后重试"), 10000);
        // This time a dialog must exist, because it was opened before the check failed; otherwise
        // getLatestDialog would be null here.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leaveMessagesShowTheLinesTheVisitorAndAForcedChatWithItsSession() {
        // Blacklisting v1002 before the activity opens is what makes the chat intent carry isBlack
        // "1" below.
        server.insert("blacklist", "{\"visitorId\":\"v1002\",\"remarks\":\"广告\"}");
        LeaveMsgDetailsActivity a = Robolectric.buildActivity(LeaveMsgDetailsActivity.class, visitor("v1002")).setup().get();
        TextView content = a.findViewById(R.id.item_leave_details_content_tv);
        TextView name = a.findViewById(R.id.item_chat_header_name_tv);
        // Both the message and the visitor header arrive asynchronously, so the test waits until
        // each has text.
        TestSupport.waitFor(() -> content.getText().length() > 0 && name.getText().length() > 0, 10000);
        assertEquals("姓名: 赵小姐\n电话: 13900001111\n留言: 请尽快联系我", content.getText().toString());
        assertEquals("访客1002", name.getText().toString());
        assertEquals("上海（10.0.0.22）", ((TextView) a.findViewById(R.id.item_chat_header_address_tv)).getText().toString());
        assertEquals("【在线】", ((TextView) a.findViewById(R.id.item_chat_header_online_status_tv)).getText().toString());

        // The leave-details page uses the record page's popup entry id under its own title bar.
        menu(a, R.id.leave_details_titlebar, R.id.visitors_details_popup_chat_tv);
        Intent chat = nextStarted(ChatActivity.class);
        assertEquals("v1002", chat.getStringExtra("toId"));
        assertEquals(JSON.parseObject(server.find("conversations", "visitorId", "v1002")).getString("sessionId"), chat.getStringExtra("sessionId"));
        assertEquals(0, chat.getIntExtra("isLock", 10));
        assertEquals("1", chat.getStringExtra("isBlack"));
        assertEquals("访客1002", chat.getStringExtra("title"));
        // deviceTypeId 1 differs from the 0 in the intent, so the chat takes it from the server's
        // record for v1002.
        assertEquals(1, chat.getIntExtra("deviceTypeId", 0));
    }
}
