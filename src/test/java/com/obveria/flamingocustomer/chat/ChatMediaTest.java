/*
 * Runs ChatActivity under Robolectric through everything beyond plain text: quick replies, emoji,
 * picture, video, file and voice sending, resending, info and rating requests, cards, visitor
 * popups, recall, rich rows and the record screens. setUp logs in as the agent, connects the app
 * socket and grants permissions. Each test then opens a conversation through open, which stores
 * the controller; openV1001 also connects a visitor socket, and tearDown closes both. Outgoing
 * messages are checked from the visitor's side through visitorGets, and local state through
 * msgList, row and indexOf, with settle driving layout and the main looper so that rows exist
 * before they are clicked.
 */
package com.obveria.flamingocustomer.chat;

import static com.obveria.flamingocustomer.chat.ChatTestSupport.msgList;
import static com.obveria.flamingocustomer.chat.ChatTestSupport.started;
import static com.obveria.flamingocustomer.testing.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.ChatListAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.entity.ChatMsgListEntity;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.TikTokChatRecordActivity;
import com.obveria.flamingocustomer.view.activity.VideoPlayerActivity;
import com.obveria.flamingocustomer.view.activity.chat.ChatActivity;
import com.obveria.flamingocustomer.view.activity.chat.EmotionChatFragment;
import com.obveria.flamingocustomer.view.activity.webview.IntelligentChatRecordingActivitiy;
import com.obveria.flamingocustomer.view.activity.webview.RobotRecordActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;
import stub.backend.BackendServer;

/** The chat's media, emoji, quick replies, cards, requests, recall and record screens, against the stand-in. */
@RunWith(AppTestRunner.class)
public class ChatMediaTest {
    /**
     * Shared server from TestSupport.ensureServer; tests read its HTTP base URL, look up or insert
     * records in it, and delay some of its responses.
     */
    private BackendServer server;
    /**
     * Set only by openV1001 and left null by tests that open other visitors, so tearDown has to
     * check it.
     */
    private TestSupport.Visitor visitor;
    /**
     * Holds the most recently opened ChatActivity. Tests that open a second conversation destroy
     * the first one themselves, and open then reassigns this field, so tearDown only ever handles
     * the last one.
     */
    private ActivityController<ChatActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.ensureServer();
        // The login happens before setSocket on the next lines, so the socket is created after the
        // agent is logged in.
        TestSupport.loginAs(TestSupport.AGENT);
        MyApplication app = (MyApplication) MyApplication.getContext();
        app.setSocket();
        // Waits up to 15 s for the connection. The resend test shows that a send on a disconnected
        // socket is marked as failed, so tests must not start before this succeeds.
        TestSupport.waitFor(() -> app.getmSocket() != null && app.getmSocket().connected(), 15000);
        // Grants storage, camera, phone and record-audio permissions up front, so the media, call
        // and voice paths never stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // The visitor socket is closed before the activity is torn down.
        if (visitor != null) visitor.close();
        // pause, stop and destroy walk the lifecycle back down for whichever activity was opened
        // last.
        if (controller != null) controller.pause().stop().destroy();
    }

    // ---- helpers ----

    private ChatActivity open(String visitorId, String sessionId, int deviceTypeId) {
        // Only toId, sessionId and deviceTypeId vary between calls; every test gets the same
        // title, me, isBlack, isLock and roundType extras.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("toId", visitorId).putExtra("sessionId", sessionId).putExtra("title", "王先生")
                .putExtra("me", "1001").putExtra("isBlack", "0").putExtra("isLock", 0)
                .putExtra("deviceTypeId", deviceTypeId).putExtra("roundType", "电脑");
        // setup() drives create, start, resume and visible, so the activity begins loading its
        // history here.
        controller = Robolectric.buildActivity(ChatActivity.class, i).setup();
        ChatActivity a = controller.get();
        // Waits up to 10 s for a non-empty list. Session s4 is skipped because that wait could
        // never succeed for it.
        if (!"s4".equals(sessionId)) TestSupport.waitFor(() -> msgList(a).size() > 0, 10000); // v1004 has no history
        return a;
    }

    /**
     * Visitor v1001 in session s1 with device type 0 is the ordinary visitor most tests use. Its
     * socket is connected before the chat opens, so it receives everything the agent sends.
     */
    private ChatActivity openV1001() {
        visitor = new TestSupport.Visitor("v1001");
        return open("v1001", "s1", 0);
    }

    private static EmotionChatFragment input(ChatActivity a) {
        // Reads the private emotionChatFragment field by reflection through TestSupport.field; the
        // cast fails the test if that field ever holds another type.
        return (EmotionChatFragment) field(a, "emotionChatFragment");
    }

    /** Lays the window out and runs the main looper (16 ms a turn) until the condition holds. */
    private static void settle(Activity a, java.util.function.BooleanSupplier condition) {
        // The deadline is 10 s of wall time. Each turn lays the window out, advances the looper by
        // 16 ms, checks the condition, and then sleeps 20 ms of real time so that background work
        // such as network calls can progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            View root = a.getWindow().getDecorView();
            int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
            // Measuring the decor view with EXACTLY at the screen size and laying it out at 0,0
            // makes RecyclerViews create and bind rows, even though no frame is drawn under
            // Robolectric.
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            // idleFor advances the paused main looper clock by 16 ms, running posted tasks and any
            // delayed ones that fall due in that window.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            // The condition is checked only after a layout and a looper turn, so even a condition
            // that is already true costs one turn.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // An interrupt during the sleep is turned into a test failure instead of being
            // swallowed.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The bound row view of msgList index i (the list has one header view; -1 is the header). */
    private static View row(ChatActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.chat_srv);
        View[] hit = new View[1];
        settle(a, () -> {
            // Adapter position is i + 1 because position 0 is the header. For example, msgList
            // index 4 is position 5, and i = -1 gives position 0. Scrolling on every turn gets the
            // row bound so that findViewHolderForAdapterPosition can return it.
            rv.scrollToPosition(i + 1);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i + 1);
            // The single-element array lets the lambda pass the found view back out.
            hit[0] = h == null ? null : h.itemView;
            return hit[0] != null;
        });
        return hit[0];
    }

    /**
     * Linear scan by mid. It fails the test when no row matches instead of returning -1, so
     * callers can use the result directly as a row index.
     */
    private static int indexOf(ChatActivity a, String mid) {
        List<ChatMsgListEntity> l = msgList(a);
        for (int i = 0; i < l.size(); i++) if (mid.equals(l.get(i).getMid())) return i;
        throw new AssertionError("no row " + mid);
    }

    /** The visitor's next cmd 1 of this filetype (its body). */
    private JSONObject visitorGets(int filetype) {
        // Each poll rescans every frame received so far and keeps the last one that matches. A
        // frame of the same filetype sent earlier in the test therefore also satisfies the wait.
        JSONObject[] hit = new JSONObject[1];
        TestSupport.waitFor(() -> {
            for (JSONObject o : visitor.received)
                if ("1".equals(o.getString("cmd")) && o.getJSONObject("body").getIntValue("filetype") == filetype) hit[0] = o.getJSONObject("body");
            return hit[0] != null;
        }, 10000);
        return hit[0];
    }

    /**
     * Writes into the app cache directory and overwrites any file of the same name; the returned
     * path is what the pickers hand back.
     */
    private static File file(String name, byte[] data) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(data); }
        return f;
    }

    private static byte[] png() {
        // An 8 by 8 ARGB bitmap compressed as PNG at quality 100 gives real image bytes, so the
        // picture path has something it can decode and compress.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Picks a file in the picker the screen opened (Matisse for 23, the file picker for 24). */
    private static void pick(ChatActivity a, int requestCode, Intent data) {
        Intent[] req = new Intent[1];
        TestSupport.waitFor(() -> {
            // getNextStartedActivityForResult removes the entry it returns, so launches with
            // another request code are dropped while waiting.
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            if (r != null && r.requestCode == requestCode) req[0] = r.intent;
            return req[0] != null;
        }, 10000);
        // receiveResult delivers RESULT_OK with data to the activity's onActivityResult, as if the
        // picker had returned that choice.
        shadowOf(a).receiveResult(req[0], Activity.RESULT_OK, data);
    }

    private static Intent matisse(File f) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getAbsolutePath());
        // One absolute path under EXTRA_RESULT_SELECTION_PATH is the shape of a single Matisse
        // selection.
        return new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths);
    }

    private static void confirmLatestDialog() {
        // Fails at once if no dialog has been shown; otherwise it clicks tv_confirm on the most
        // recent one.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        d.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void quickReplies_listByType_andTapAppendsToInput() {
        ChatActivity a = openV1001();
        // The chat_tabbar_kuaijie_rbt tab shows the quick-reply panel and starts loading its
        // groups.
        a.findViewById(R.id.chat_tabbar_kuaijie_rbt).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_kuaijie_layout).getVisibility());
        RecyclerView titles = a.findViewById(R.id.ll_kuaijie_title_rv);
        TestSupport.waitFor(() -> titles.getAdapter().getItemCount() == 3, 10000); // 问候, 结束语 (public), 报价 (own)
        org.angmarch.views.NiceSpinner spinner = a.findViewById(R.id.kuaijie_ns);
        // The spinner's private popup field is read by reflection so that item 2 can be clicked
        // directly, without laying the popup out.
        spinner.performClick();
        ((ListPopupWindow) field(spinner, "popup")).performItemClick(2); // 公共快捷回复
        // After switching, the list holds only two groups, which proves it is filtered rather than
        // appended to.
        TestSupport.waitFor(() -> titles.getAdapter().getItemCount() == 2, 10000);
        RecyclerView replies = a.findViewById(R.id.ll_kuaijie_content_rv);
        EditText et = a.findViewById(R.id.chat_et);
        et.setText("好的，");
        settle(a, () -> replies.getChildCount() == 2);
        replies.getChildAt(1).performClick();
        assertEquals("好的，请问有什么可以帮您？", et.getText().toString());
    }

    @Test
    public void emoji_landsInInputAndShowsInSentRow() {
        ChatActivity a = openV1001();
        a.findViewById(R.id.chat_tabbar_emoji_rbt).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_emotion_layout).getVisibility());
        settle(a, () -> a.findViewById(R.id.emotion_gv) != null);
        RecyclerView tabs = a.findViewById(R.id.recyclerview_horizontal);
        // Counts the emoji tab strip; a count above 8 would mean the tabs were added more than
        // once.
        assertEquals(8, tabs.getAdapter().getItemCount()); // one classic page and seven others, once
        settle(a, () -> tabs.findViewHolderForAdapterPosition(2) != null);
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick(); // the chosen tab is kept
        // Clicking tab 2 stores index 2 under CURRENT_POSITION_FLAG in SharedPreferences and moves
        // the ViewPager to page 2.
        assertEquals(2, com.obveria.flamingocustomer.utils.SharedPreferencedUtils.getInteger(a, "CURRENT_POSITION_FLAG", 0));
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.vp_emotionview_layout)).getCurrentItem());
        tabs.findViewHolderForAdapterPosition(0).itemView.performClick();
        GridView grid = a.findViewById(R.id.emotion_gv);
        // Cell 0 of the first page inserts its code text into the input, together with exactly one
        // ImageSpan that draws it.
        grid.performItemClick(null, 0, 0);
        EditText et = a.findViewById(R.id.chat_et);
        assertEquals("[微笑]", et.getText().toString());
        assertEquals(1, et.getText().getSpans(0, et.length(), ImageSpan.class).length);
        // The last grid cell acts as delete. One press removes the whole bracketed code, leaving
        // the input empty.
        grid.performItemClick(null, grid.getCount() - 1, 0); // the delete key takes the whole emoji
        assertEquals("", et.getText().toString());
        et.setText("你好[点赞]");
        a.findViewById(R.id.iv_send).performClick();
        // The text is sent with the emoji code as plain text (filetype 0); only the row renders it
        // as an image.
        assertEquals("你好[点赞]", visitorGets(0).getString("msg"));
        TextView tv = row(a, msgList(a).size() - 1).findViewById(R.id.item_chat_my_text_tv);
        // One code in the sent text gives one ImageSpan in the bound row.
        assertEquals(1, ((Spanned) tv.getText()).getSpans(0, tv.length(), ImageSpan.class).length);
    }

    @Test
    public void picture_compressedUploadedAndSentAsType2() throws Exception {
        ChatActivity a = openV1001();
        File pic = file("photo1.png", png());
        a.findViewById(R.id.chat_tabbar_pic_rbt).performClick();
        // The pic tab launches Matisse under REQUEST_CODE_CHOOSE, and the result carries the one
        // PNG path.
        pick(a, ChatActivity.REQUEST_CODE_CHOOSE, matisse(pic));
        assertEquals(pic.getAbsolutePath(), msgList(a).get(msgList(a).size() - 1).getMsg()); // placeholder with the local path
        String url = visitorGets(2).getString("msg");
        // The visitor receives a filetype 2 message whose msg is a URL under the server's /upload/
        // path, so the file was uploaded before sending.
        assertTrue(url, url.startsWith(server.httpBase() + "/upload/"));
        // The local-path placeholder row is updated in place to the uploaded URL once the server
        // echoes the message.
        TestSupport.waitFor(() -> url.equals(msgList(a).get(msgList(a).size() - 1).getMsg()), 10000); // echo replaced it
    }

    @Test
    public void video_processedUploadedAndSentAsType3_andPlaysFromItsRow() throws Exception {
        ChatActivity a = openV1001();
        // These bytes are not a real video; the send path still produces a filetype 3 message.
        File clip = file("clip.mp4", "not really a video".getBytes(StandardCharsets.UTF_8));
        a.findViewById(R.id.chat_tabbar_pic_rbt).performClick();
        pick(a, ChatActivity.REQUEST_CODE_CHOOSE, matisse(clip));
        String url = visitorGets(3).getString("msg");
        // The sent URL contains cut_video, so the clip went through the processing step rather
        // than being uploaded as picked.
        assertTrue(url.contains("cut_video"));
        int last = msgList(a).size() - 1;
        TestSupport.waitFor(() -> url.equals(msgList(a).get(last).getMsg()), 10000);
        // Clicking the video row starts VideoPlayerActivity with the row's URL as video_url.
        row(a, last).findViewById(R.id.item_chat_my_video_rl).performClick();
        Intent play = started(VideoPlayerActivity.class);
        assertEquals(url, play.getStringExtra("video_url"));
        VideoPlayerActivity v = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer player = v.findViewById(R.id.video_player);
        // The player's back button finishes the activity.
        player.getBackButton().performClick();
        assertTrue(v.isFinishing());
    }

    @Test
    public void video_overSizeAndThirdParty_refused() throws Exception {
        ChatActivity a = openV1001();
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.mp4");
        // setLength makes a sparse file of 20 * 1024 * 1024 + 1 = 20971521 bytes, one byte over
        // the limit, without writing any data.
        try (RandomAccessFile r = new RandomAccessFile(big, "rw")) { r.setLength(20 * 1024 * 1024 + 1); }
        int before = msgList(a).size();
        a.findViewById(R.id.chat_tabbar_pic_rbt).performClick();
        pick(a, ChatActivity.REQUEST_CODE_CHOOSE, matisse(big));
        assertEquals("请上传小于20MB的视频", ShadowToast.getTextOfLatestToast());
        // The refused video adds no row.
        assertEquals(before, msgList(a).size());
        // The first chat is destroyed here because open is about to replace controller with the
        // third-party chat.
        controller.pause().stop().destroy();

        // a TikTok visitor (device type -4) is third-party: no video, file, voice, info request, rating or card
        ChatActivity t = open("v1004", "s4", -4);
        t.findViewById(R.id.chat_tabbar_pic_rbt).performClick();
        // The same oversized file gives the third-party toast as the latest toast, so the size
        // limit is not what stops it for this visitor.
        pick(t, ChatActivity.REQUEST_CODE_CHOOSE, matisse(big));
        assertEquals("三方访客不支持发送视频消息", ShadowToast.getTextOfLatestToast());
        t.findViewById(R.id.chat_tabbar_wenjian_rbt).performClick();
        assertEquals("三方访客不支持发送文件消息", ShadowToast.getTextOfLatestToast());
        t.findViewById(R.id.chat_tabbar_suoyao_rbt).performClick();
        assertEquals("三方访客不支持发送索要信息消息", ShadowToast.getTextOfLatestToast());
        t.findViewById(R.id.bt_comment).performClick();
        assertEquals("三方访客不支持发送邀请评价消息", ShadowToast.getTextOfLatestToast());
        t.findViewById(R.id.send_card).performClick();
        assertEquals("三方访客不支持发送卡片消息", ShadowToast.getTextOfLatestToast());
        t.findViewById(R.id.iv_voice_keyboard).performClick();
        assertEquals("三方访客不支持发送语音消息", ShadowToast.getTextOfLatestToast());
        // The hold-to-talk button stays hidden after the voice toggle is refused.
        assertEquals(View.GONE, t.findViewById(R.id.tv_long_click).getVisibility());
    }

    @Test
    public void file_checkedByContent_uploadedAndSent() throws Exception {
        ChatActivity a = openV1001();
        // The name ends in .pdf but the content is plain text; the refusal below shows that the
        // file is checked by its content, not by its extension.
        File fake = file("report.pdf", "plain text, not a pdf".getBytes(StandardCharsets.UTF_8));
        int before = msgList(a).size();
        a.findViewById(R.id.chat_tabbar_wenjian_rbt).performClick();
        pick(a, ChatActivity.REQUEST_CODE_FILE, new Intent().putExtra("result_file_path", fake.getAbsolutePath()));
        assertEquals("请上传符合格式的文件", ShadowToast.getTextOfLatestToast());
        assertEquals(before, msgList(a).size());

        // The content starts with a %PDF header, so this file is accepted.
        File pdf = file("quote.pdf", "%PDF-1.4 quote".getBytes(StandardCharsets.UTF_8));
        a.findViewById(R.id.chat_tabbar_wenjian_rbt).performClick();
        pick(a, ChatActivity.REQUEST_CODE_FILE, new Intent().putExtra("result_file_path", pdf.getAbsolutePath()));
        JSONObject msg = JSON.parseObject(visitorGets(1).getString("msg"));
        assertEquals("quote.pdf", msg.getString("fileName"));
        // The size label comes from the byte count: "%PDF-1.4 quote" is 14 bytes, shown as 14B.
        assertEquals("14B", msg.getString("fileSize"));
        assertTrue(msg.getString("fileUrl").startsWith(server.httpBase() + "/upload/"));
    }

    @Test
    public void voice_tooShortDiscarded_elseUploadedSentAndPlayed() throws Exception {
        ChatActivity a = openV1001();
        // The toggle switches the input to hold-to-talk mode.
        a.findViewById(R.id.iv_voice_keyboard).performClick();
        TextView hold = a.findViewById(R.id.tv_long_click);
        assertEquals(View.VISIBLE, hold.getVisibility());
        int before = msgList(a).size();
        long t = SystemClock.uptimeMillis();
        // ACTION_DOWN on the hold button starts recording and shows the cl_voice_bg overlay.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_voice_bg).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Releasing 500 ms after the press counts as too short and sets the hint text.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("说话时间太短", ((TextView) a.findViewById(R.id.tv_voice_hint_txt)).getText().toString());
        // After another 900 ms the overlay is gone and no message was added.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
        assertEquals(View.GONE, a.findViewById(R.id.cl_voice_bg).getVisibility());
        assertEquals(before, msgList(a).size());

        File rec = file("rec.amr", "#!AMR\n voice".getBytes(StandardCharsets.UTF_8));
        // Calls onRecordSuccess directly with a 2600 ms length, skipping real recording; the
        // asserted voiceTime of 2 shows the length is sent in whole seconds.
        a.onRecordSuccess(rec.getAbsolutePath(), 2600);
        JSONObject msg = JSON.parseObject(visitorGets(13).getString("msg"));
        assertEquals(2, msg.getIntValue("voiceTime"));
        String url = msg.getString("voiceUrl");
        assertTrue(url.startsWith(server.httpBase() + "/upload/"));

        int last = msgList(a).size() - 1;
        // A mid only appears once the server echoes the message, so this waits for the send to
        // complete.
        TestSupport.waitFor(() -> msgList(a).get(last).getMid() != null, 10000);
        // Registers a 2000 ms duration for the uploaded URL, because ShadowMediaPlayer only
        // prepares data sources it has media info for.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(url), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        row(a, last).findViewById(R.id.ll_voice).performClick();
        ChatListAdapter adapter = (ChatListAdapter) field(a, "adapter");
        // Playback runs through the adapter's shared MediaPlayer, and the row's entity is marked
        // as playing.
        TestSupport.waitFor(() -> adapter.getMediaPlay() != null && adapter.getMediaPlay().isPlaying(), 15000);
        assertTrue(msgList(a).get(last).isPlaying());
    }

    @Test
    public void resend_failedTextAndFile_confirmedAndDelivered() throws Exception {
        ChatActivity a = openV1001();
        io.socket.client.Socket s = ((MyApplication) MyApplication.getContext()).getmSocket();
        // Disconnecting the app socket makes the next send fail locally.
        s.disconnect();
        TestSupport.waitFor(() -> !s.connected(), 15000);
        ((EditText) a.findViewById(R.id.chat_et)).setText("稍等");
        a.findViewById(R.id.iv_send).performClick();
        int last = msgList(a).size() - 1;
        ChatMsgListEntity failed = msgList(a).get(last);
        assertTrue(failed.isError());
        // The error icon on the failed row opens the resend confirmation dialog.
        row(a, last).findViewById(R.id.item_chat_my_text_error_iv).performClick();
        assertEquals("是否重发该条消息?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        confirmLatestDialog();
        // moved to the end as a new entry under the same progressId, not duplicated
        assertEquals(last + 1, msgList(a).size());
        ChatMsgListEntity again = msgList(a).get(last);
        assertTrue(again != failed);
        assertEquals(failed.getProgressId(), again.getProgressId());
        // a failed file is uploaded again from the local path kept in its message
        File pdf = file("again.pdf", "%PDF-1.4 again".getBytes(StandardCharsets.UTF_8));
        a.findViewById(R.id.chat_tabbar_wenjian_rbt).performClick();
        pick(a, ChatActivity.REQUEST_CODE_FILE, new Intent().putExtra("result_file_path", pdf.getAbsolutePath()));
        int fileRow = msgList(a).size() - 1;
        // A file picked while offline also ends as a failed row.
        assertTrue(msgList(a).get(fileRow).isError());
        row(a, fileRow).findViewById(R.id.item_chat_my_file_error_iv).performClick();
        confirmLatestDialog();
        // The socket.io client buffers emits made while disconnected and sends them after
        // reconnecting, so both resends reach the visitor only now.
        s.connect(); // the client sends what was emitted while it was away
        assertEquals("again.pdf", JSON.parseObject(visitorGets(1).getString("msg")).getString("fileName"));
        assertEquals("稍等", visitorGets(0).getString("msg"));
        // The resent entry gets its mid from the echo, and its error flag is cleared.
        TestSupport.waitFor(() -> again.getMid() != null, 10000);
        assertFalse(again.isError());
    }

    @Test
    public void infoAndRatingRequests_sentOrOfflineAnswered_andRatingRowShown() {
        ChatActivity a = openV1001();
        a.findViewById(R.id.chat_tabbar_suoyao_rbt).performClick();
        // The info request first makes the visitor receive a "77" frame, waited for for up to 15
        // s.
        assertNotNull(visitor.await("77", 15000));
        // The request is also sent as a filetype 5 message; filetype 17 is used for the rating
        // request below.
        assertEquals("已申请索要信息", visitorGets(5).getString("msg"));
        assertEquals("索要信息成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.bt_comment).performClick();
        assertEquals("已申请索要评价", visitorGets(17).getString("msg"));
        assertEquals("索要评价成功", ShadowToast.getTextOfLatestToast());
        // Seeded row m0015 is a rating row whose state text and text colour come from the stored
        // rating.
        TextView state = row(a, indexOf(a, "m0015")).findViewById(R.id.tv_evaluate_state);
        assertEquals("非常满意", state.getText().toString());
        assertEquals(0xFF00B70E, state.getCurrentTextColor());
        // The first chat is destroyed before open replaces controller.
        controller.pause().stop().destroy();

        // No Visitor socket is connected for v1003, so the request comes back as the offline toast
        // instead of being sent.
        ChatActivity off = open("v1003", "s3", 0); // offline visitor
        off.findViewById(R.id.chat_tabbar_suoyao_rbt).performClick();
        TestSupport.waitFor(() -> "访客已离线,请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    @Test
    public void card_noneChosenRefused_chosenSentAsType15() {
        ChatActivity a = openV1001();
        EmotionChatFragment f = input(a);
        a.findViewById(R.id.send_card).performClick();
        // The card popup is created by the fragment on demand, so this waits until its field is
        // set.
        TestSupport.waitFor(() -> field(f, "commonPopupWindow") != null, 10000);
        PopupWindow pop = (PopupWindow) field(f, "commonPopupWindow");
        assertTrue(pop.isShowing());
        View content = pop.getContentView();
        RecyclerView cards = content.findViewById(R.id.rv_content);
        // Lays the card list out so its two rows exist as child views.
        ChatTestSupport.layout(cards);
        assertEquals(2, cards.getChildCount());
        // Confirming with no card checked shows a toast and keeps the popup open.
        content.findViewById(R.id.tv_pause_affirm).performClick();
        assertEquals("请选择卡片", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        CheckBox second = cards.getChildAt(1).findViewById(R.id.cb_selected);
        assertEquals("联系方式", second.getText().toString());
        second.performClick();
        content.findViewById(R.id.tv_pause_affirm).performClick();
        assertFalse(pop.isShowing());
        // The checked card's content is sent to the visitor as filetype 15.
        assertEquals("客服热线：400-000-0000", visitorGets(15).getString("msg"));
    }

    @Test
    public void visitorInfoAndFormPopups_copySaveAskAgainEdit() {
        ChatActivity a = openV1001();
        // Seeded row m0008 is a visitor-info row; clicking it fills and shows infoPopWindow.
        View info = row(a, indexOf(a, "m0008"));
        info.findViewById(R.id.item_chat_receive_info_rl).performClick();
        PopupWindow pop = (PopupWindow) field(a, "infoPopWindow");
        assertTrue(pop.isShowing());
        View c = pop.getContentView();
        assertEquals("王先生", ((TextView) c.findViewById(R.id.dialog_chat_name_tv)).getText().toString());
        // dialog_chat_qq_copy_iv puts that field's value on the system clipboard.
        c.findViewById(R.id.dialog_chat_qq_copy_iv).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        c.findViewById(R.id.dialog_chat_save_tv).performClick();
        TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Saving writes a customers record on the server, keyed by visitorId, with the agent's
        // userId and the visitor's phone.
        JSONObject saved = JSON.parseObject(server.find("customers", "visitorId", "v1001"));
        assertEquals(1001, saved.getIntValue("userId"));
        assertEquals("13900000001", saved.getString("phone"));
        row(a, indexOf(a, "m0008")).findViewById(R.id.item_chat_receive_info_rl).performClick();
        // dialog_chat_zaici_tv sends a new request, so the visitor receives another "77" frame,
        // and the popup closes.
        pop.getContentView().findViewById(R.id.dialog_chat_zaici_tv).performClick();
        assertNotNull(visitor.await("77", 15000));
        assertFalse(pop.isShowing());

        // Seeded row m0009 is a form row shown in biaodanPopWindow, which lists each field as
        // label, colon, value and a newline.
        row(a, indexOf(a, "m0009")).findViewById(R.id.item_chat_receive_info_rl).performClick();
        PopupWindow form = (PopupWindow) field(a, "biaodanPopWindow");
        assertEquals("姓名:王先生\n", ((TextView) form.getContentView().findViewById(R.id.dialog_chat_biaodan_finish_tv)).getText().toString());
        form.getContentView().findViewById(R.id.dialog_chat_biaodan_finish_iv).performClick();
        row(a, indexOf(a, "m0009")).findViewById(R.id.item_chat_receive_bianji_tv).performClick();
        // The edit link starts VisitorsInfoActivity for this visitor, with goToInfo set to chat.
        Intent edit = started("com.obveria.flamingocustomer.view.activity.VisitorsInfoActivity");
        assertEquals("v1001", edit.getStringExtra("visitorId"));
        assertEquals("chat", edit.getStringExtra("goToInfo"));
    }

    @Test
    public void recall_refusedForTheTrialEdition() {
        // Reads the company edition from the server and stores it as the user version before the
        // chat opens, so the chat sees the trial edition.
        JSONObject v = TestSupport.http("GET", "/company/companyMessage/getVertion", MyApplication.UserPF.readHeader(), null);
        MyApplication.UserPF.saveUserVersion(v.getIntValue("data"));
        ChatActivity a = openV1001();
        Dialog before = ShadowDialog.getLatestDialog();
        row(a, indexOf(a, "m0002")).findViewById(R.id.item_chat_my_text_rl).performLongClick();
        // A long press on the agent's own text either shows no new dialog or leaves the latest one
        // hidden, so no recall menu appears.
        assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());
        // The row's msgType stays 0, so the message was not recalled.
        assertEquals(0, msgList(a).get(indexOf(a, "m0002")).getMsgType());
    }

    @Test
    public void rows_previewPictures_openMap_downloadFile_showCustomLink() {
        ChatActivity a = openV1001();
        row(a, indexOf(a, "m0004")).findViewById(R.id.item_chat_my_text_raiv).performClick();
        Intent preview = started(ImagePreviewActivity.class);
        // The preview gets the row's picture URL as the first entry in EXTRA_IMAGES.
        assertEquals(msgList(a).get(indexOf(a, "m0004")).getMsg(), preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES).get(0));
        row(a, indexOf(a, "m0006")).findViewById(R.id.item_chat_my_map_ll).performClick();
        // The map row starts MapActivity with the location JSON in map_json.
        assertTrue(started("com.obveria.flamingocustomer.view.activity.MapActivity").getStringExtra("map_json").contains("公司地址"));
        row(a, indexOf(a, "m0003")).findViewById(R.id.item_chat_my_file_rl).performClick();
        File saved = new File(a.getExternalFilesDir(null), "quote.txt");
        // Clicking the file row downloads it into the app's external files directory under its own
        // name and reports the path in a toast.
        TestSupport.waitFor(() -> ("文件已保存到" + saved.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(saved.length() > 0);
        TextView custom = row(a, indexOf(a, "m0010")).findViewById(R.id.item_chat_receive_customize_tv);
        // The custom row joins its label-value pairs with newlines.
        assertEquals("会员等级: 金卡\n来源: 官网", custom.getText().toString());
    }

    /** Waits for the picture view to show a square picture; true if it showed a wider one (the earlier load) before. */
    private static boolean showedWiderFirst(Activity a, android.widget.ImageView iv) {
        boolean[] wider = new boolean[1];
        settle(a, () -> {
            android.view.ViewGroup.LayoutParams p = iv.getLayoutParams();
            // Records any moment at which a picture is shown with a layout width greater than its
            // height.
            if (iv.getDrawable() != null && p.width > p.height) wider[0] = true;
            // Finishes once a picture is shown at a positive, square size.
            return iv.getDrawable() != null && p.width > 0 && p.width == p.height;
        });
        return wider[0];
    }

    @Test
    public void pictureRow_reboundToAnotherPicture_showsOnlyThatOne() {
        // Delays avatar.png by 2 s, so its load is still running while the row is bound again.
        server.delay("/seed/avatar.png", 2000);
        // Adds picture row m0100 pointing at avatar.png; the query string keeps its URL distinct
        // from other loads of the same file.
        server.insert("messages", "{\"id\":100,\"mid\":\"m0100\",\"sessionId\":\"s1\",\"from\":\"1001\",\"toId\":\"v1001\",\"msg\":\""
                + server.httpBase() + "/seed/avatar.png?row=m0100\",\"filetype\":2,\"ctime\":1765701500000,\"msgType\":0,\"read\":1}");
        ChatActivity a = openV1001();
        View r = row(a, indexOf(a, "m0004")); // the wide photo
        RecyclerView rv = a.findViewById(R.id.chat_srv);
        ((ChatListAdapter) field(a, "adapter")).onBindViewHolder(rv.findContainingViewHolder(r), indexOf(a, "m0100")); // the slow square one
        assertFalse(showedWiderFirst(a, r.findViewById(R.id.item_chat_my_text_raiv)));
    }

    @Test
    public void mapRow_boundAgain_keepsOneMapView() {
        ChatActivity a = openV1001();
        int map = indexOf(a, "m0006");
        View r = row(a, map);
        RecyclerView rv = a.findViewById(R.id.chat_srv);
        ((ChatListAdapter) field(a, "adapter")).onBindViewHolder(rv.findContainingViewHolder(r), map);
        // A second bind must not add a second map view, so the frame still holds exactly one
        // child.
        assertEquals(1, ((android.widget.FrameLayout) r.findViewById(R.id.item_chat_my_map_framelayout)).getChildCount());
    }

    @Test
    public void recordScreens_guidedRobotAndTikTok() {
        ChatActivity a = openV1001();
        // Index -1 gives the header row at adapter position 0.
        View header = row(a, -1);
        TestSupport.waitFor(() -> header.findViewById(R.id.item_chat_header_zhineng_tv).getVisibility() == View.VISIBLE
                && header.findViewById(R.id.item_chat_header_robot_tv).getVisibility() == View.VISIBLE, 10000);
        // The TikTok record entry stays hidden for an ordinary visitor.
        assertEquals(View.GONE, header.findViewById(R.id.item_chat_header_tiktok_tv).getVisibility());
        header.findViewById(R.id.item_chat_header_zhineng_tv).performClick();
        Intent guided = started(IntelligentChatRecordingActivitiy.class);
        assertEquals("v1001", guided.getStringExtra("toId"));
        IntelligentChatRecordingActivitiy g = Robolectric.buildActivity(IntelligentChatRecordingActivitiy.class, guided).setup().get();
        // The guided-chat record page is loaded by URL, with the visitor id in its query.
        assertTrue(shadowOf((android.webkit.WebView) g.findViewById(R.id.record_web_webview)).getLastLoadedUrl().contains("visitorId=v1001"));
        header.findViewById(R.id.item_chat_header_robot_tv).performClick();
        RobotRecordActivity r = Robolectric.buildActivity(RobotRecordActivity.class, started(RobotRecordActivity.class)).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) r.findViewById(R.id.record_web_webview));
        // The robot record page is loaded as HTML through loadDataWithBaseURL after its data
        // arrives, not by URL.
        TestSupport.waitFor(() -> web.getLastLoadDataWithBaseURL() != null, 10000);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<b>专业版</b>"));
        // The first chat is destroyed here because controller is reassigned below.
        controller.pause().stop().destroy();

        // the TikTok visitor's conversation, opened from the list
        Intent tiktok = ChatTestSupport.tapConversation(ChatTestSupport.startMain(), "访客1004");
        // Opening the conversation from the list passes device type -4 for this visitor.
        assertEquals(-4, tiktok.getIntExtra("deviceTypeId", 0));
        // Assigning controller lets tearDown destroy this chat.
        controller = Robolectric.buildActivity(ChatActivity.class, tiktok).setup();
        ChatActivity t = controller.get();
        View th = row(t, -1);
        assertEquals(View.VISIBLE, th.findViewById(R.id.item_chat_header_tiktok_tv).getVisibility());
        // The robot entry is hidden once this visitor's robot chat comes back empty.
        TestSupport.waitFor(() -> th.findViewById(R.id.item_chat_header_robot_tv).getVisibility() == View.GONE, 10000); // no robot chat: "[]"
        th.findViewById(R.id.item_chat_header_tiktok_tv).performClick();
        TikTokChatRecordActivity k = Robolectric.buildActivity(TikTokChatRecordActivity.class, started(TikTokChatRecordActivity.class)).setup().get();
        RecyclerView list = k.findViewById(R.id.tiktok_chat_record_rv);
        // The TikTok record screen lists this visitor's two records.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 10000);
    }

    @Test
    public void tikTokPictureRow_reboundToAnotherPicture_showsOnlyThatOne() {
        server.delay("/seed/avatar.png", 2000);
        // Inserts two picture records (contentType 1) for v1004, a wide one and then the delayed
        // one.
        for (String pic : new String[]{"photo.png?tiktok=1", "avatar.png?tiktok=2"})
            server.insert("tiktokRecords", "{\"visitorId\":\"v1004\",\"nickName\":\"抖音用户\",\"createTime\":\"2025-12-13 20:12:00\",\"contentType\":1,\"content\":\""
                    + server.httpBase() + "/seed/" + pic + "\"}");
        TikTokChatRecordActivity k = Robolectric.buildActivity(TikTokChatRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TikTokChatRecordActivity.class).putExtra("toId", "v1004")).setup().get();
        RecyclerView list = k.findViewById(R.id.tiktok_chat_record_rv);
        // Four items: the two records already there plus the two inserted above.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4, 10000);
        RecyclerView.ViewHolder[] h = new RecyclerView.ViewHolder[1];
        settle(k, () -> (h[0] = list.findViewHolderForAdapterPosition(2)) != null); // the wide photo
        // Binds the wide photo's holder to the delayed square picture, as a reused row would be;
        // showedWiderFirst then checks that the wide picture never appears.
        list.getAdapter().onBindViewHolder(h[0], 3); // the slow square one
        assertFalse(showedWiderFirst(k, h[0].itemView.findViewById(R.id.item_tiktok_chat_record_iv)));
    }
}
