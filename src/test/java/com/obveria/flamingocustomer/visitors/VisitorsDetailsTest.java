/*
 * Tests VisitorsDetailsActivity, opened for a conversation with the intent built by open(),
 * against a reset server with AGENT logged in over HTTP. The page loads the visitor's profile and
 * a list of customer action buttons. buttons() waits until that list has the expected size and
 * reads each row's text. conversation() and server.find read back what the app changed. The tests
 * click the blacklist, lock, transfer, end and action entries, then check toasts, the activity
 * result, finishing and the stored rows.
 */
package com.obveria.flamingocustomer.visitors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.TransferActivity;
import com.obveria.flamingocustomer.view.activity.VisitorsDetailsActivity;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.BackendServer;

/** The conversation's visitor details, blacklist, lock, and the customer buttons. */
@RunWith(AppTestRunner.class)
public class VisitorsDetailsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.ensureServer();
        // loginAs only stores the session; unlike VisitorRecordTest, no app socket is connected
        // here.
        TestSupport.loginAs(TestSupport.AGENT);
    }

    /**
     * Most tests need a conversation that is not blacklisted, so this overload passes isBlack "0".
     */
    private static ActivityController<VisitorsDetailsActivity> open(String sid, String sessionId, boolean locked) {
        return open(sid, sessionId, locked, "0");
    }

    private static ActivityController<VisitorsDetailsActivity> open(String sid, String sessionId, boolean locked, String isBlack) {
        Intent i = new Intent();
        i.putExtra("sid", sid);
        i.putExtra("title", "王先生");
        i.putExtra("isBlack", isBlack);
        // isLock goes in as a boolean here, whereas the chat intents in VisitorRecordTest carry it
        // as an int.
        i.putExtra("isLock", locked);
        i.putExtra("me", "1001");
        i.putExtra("sessionId", sessionId);
        // setup drives the activity to the resumed state. Replies to its requests arrive later,
        // hence the waits in the callers.
        return Robolectric.buildActivity(VisitorsDetailsActivity.class, i).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The action buttons once isShowButton has answered. */
    private static List<String> buttons(Activity a, int count) {
        RecyclerView rv = a.findViewById(R.id.rv_button_list);
        // Waiting for the exact count, not just a non-empty list, makes the caller's size the
        // check. A count that never matches fails after 10 s.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == count, 10000);
        List<String> out = new ArrayList<>();
        // Each row is expected to be a TextView itself; any other view would throw
        // ClassCastException.
        for (View row : VisitorsTestSupport.rows(rv)) out.add(((TextView) row).getText().toString());
        return out;
    }

    private JSONObject conversation(String sessionId) {
        return JSON.parseObject(server.find("conversations", "sessionId", sessionId));
    }

    @Test
    public void detailsShowTheVisitorAndReturnTheBlacklistState() {
        ActivityController<VisitorsDetailsActivity> c = open("v1001", "s1", false);
        VisitorsDetailsActivity a = c.get();
        // The test waits on one field filled from the server's reply before checking the rest.
        TestSupport.waitFor(() -> text(a, R.id.visitors_details_fen_tv).equals("86"), 10000);
        assertEquals("王先生", text(a, R.id.title_bar_title_tv));
        assertEquals("访客主动点击(浮动窗)", text(a, R.id.visitors_details_title_bottom_tv));
        assertEquals("百度示例客服", text(a, R.id.visitors_details_source_tv));
        assertEquals("Windows 10 | 网页", text(a, R.id.visitors_details_phone_tv));
        assertEquals("2025-12-14 10:30:00  共访问3次", text(a, R.id.visitors_details_time_tv));
        assertEquals("北京 (IP: 10.0.0.21)", text(a, R.id.visitors_details_address_tv));
        assertEquals("https://www.corp.example/index", text(a, R.id.visitors_details_landing_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.visitors_details_jicheng_ll).getVisibility());
        assertEquals("老王", text(a, R.id.visitors_details_jicheng_name_tv));
        assertEquals("VIP3", text(a, R.id.visitors_details_jicheng_live_tv));
        assertEquals("--", text(a, R.id.visitors_details_jicheng_num_tv));
        assertEquals(Arrays.asList("将客户另存为"), buttons(a, 1));

        // blacklist with remarks, then back to the chat with result 1002
        VisitorsTestSupport.click(a.findViewById(R.id.visitors_details_black_ll));
        PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) p.getContentView().findViewById(R.id.popup_dialog_et)).setText("骚扰");
        // The remarks typed into the popup are stored with the blacklist entry, as checked two
        // lines below.
        p.getContentView().findViewById(R.id.popup_dialog_black_ok).performClick();
        TestSupport.waitFor(() -> text(a, R.id.visitors_details_black_tv).equals("移除黑名单"), 10000);
        assertEquals("骚扰", JSON.parseObject(server.find("blacklist", "visitorId", "v1001")).getString("remarks"));
        // Going back sets result 1002 with isBlack "1" for the screen that opened the details.
        a.onBackPressed();
        assertEquals(1002, shadowOf(a).getResultCode());
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("isBlack"));
    }

    @Test
    public void blacklistIsRemovedAndALockedConversationRefusesTransferAndEnd() {
        // An entry with empty remarks plus isBlack "1" opens the page already blacklisted, so the
        // same button now removes the entry.
        server.insert("blacklist", "{\"visitorId\":\"v1001\",\"remarks\":\"\"}");
        VisitorsDetailsActivity a = open("v1001", "s1", false, "1").get();
        assertEquals("移除黑名单", text(a, R.id.visitors_details_black_tv));
        VisitorsTestSupport.click(a.findViewById(R.id.visitors_details_black_ll));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_dialog_black_ok).performClick();
        // Once the entry is gone, find returns the text "null".
        TestSupport.waitFor(() -> "null".equals(server.find("blacklist", "visitorId", "v1001")), 10000);

        SwitchButton lock = a.findViewById(R.id.visitors_details_lock_sb);
        lock.setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the switch reports at its animation's end
        // The lock is checked in the stored conversation, not just on the switch.
        TestSupport.waitFor(() -> conversation("s1").getIntValue("isLock") == 1, 10000);
        TestSupport.waitFor(() -> ShadowToast.showedToast("锁定成功"), 10000);
        VisitorsTestSupport.click(a.findViewById(R.id.visitors_details_zhuanjie_ll));
        assertEquals("请解锁当前对话", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts stops the next assertion from passing on the toast left by the
        // transfer click.
        ShadowToast.reset();
        VisitorsTestSupport.click(a.findViewById(R.id.visitors_details_delete_ll));
        assertEquals("请解锁当前对话", ShadowToast.getTextOfLatestToast());

        lock.setChecked(false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TestSupport.waitFor(() -> conversation("s1").getIntValue("isLock") == 0 && ShadowToast.showedToast("解锁成功"), 10000);
        // Earlier intents are dropped, so nextStarted returns the transfer screen started by this
        // click.
        VisitorsTestSupport.drainStarted();
        VisitorsTestSupport.click(a.findViewById(R.id.visitors_details_zhuanjie_ll));
        assertEquals("s1", VisitorsTestSupport.nextStarted(TransferActivity.class).getStringExtra("sessionId"));
    }

    /** The five arrays by customer type, entry 1 only with changeCustomerAuth, the release buttons by edition and saveMsgButton. */
    @Test
    public void buttonsFollowTheCustomerTypeTheRightsAndTheEdition() {
        // v1003 and v1005 are a customer and a clue. With edition 1 and full rights, each shows
        // three entries, the last being the release to the pond.
        assertEquals(Arrays.asList("编辑客户信息", "放弃客户", "释放到客户池"), buttons(open("v1003", "s3", false).get(), 3));
        assertEquals(Arrays.asList("编辑线索信息", "存为客户", "释放到线索池"), buttons(open("v1005", "s5", false).get(), 3));
        // Edition 2 drops the release entry from both lists.
        MyApplication.UserPF.saveUserVersion(2);
        assertEquals(Arrays.asList("编辑客户信息", "放弃客户"), buttons(open("v1003", "s3", false).get(), 2));
        assertEquals(Arrays.asList("编辑线索信息", "存为客户"), buttons(open("v1005", "s5", false).get(), 2));
        // Edition 1 is restored before the pond cases, so only isPublic changes the lists.
        MyApplication.UserPF.saveUserVersion(1);
        // isPublic 1 moves customers 2001 and 2002, behind v1003 and v1005, into the pond, which
        // offers claim and assign entries instead.
        server.patch("customers", "customerId", 2001, "{\"isPublic\":1}");
        server.patch("customers", "customerId", 2002, "{\"isPublic\":1}");
        assertEquals(Arrays.asList("领取并存为客户", "分配并存为客户"), buttons(open("v1003", "s3", false).get(), 2));
        assertEquals(Arrays.asList("领取并存为客户", "分配并存为客户", "转化为线索"), buttons(open("v1005", "s5", false).get(), 3));

        // With AGENT2's narrower rights, only the claim entry remains for the pooled customer.
        TestSupport.loginAs(TestSupport.AGENT2);
        assertEquals(Arrays.asList("领取并存为客户"), buttons(open("v1003", "s3", false).get(), 1));
        server.patch("customers", "customerId", 2001, "{\"isPublic\":0}");
        // Once the customer leaves the pond, AGENT2 sees only the edit entry.
        assertEquals(Arrays.asList("编辑客户信息"), buttons(open("v1003", "s3", false).get(), 1));
    }

    /** 放弃客户 removes the customer; 存为客户 turns the clue into a customer. */
    @Test
    public void giveUpTheCustomerAndSaveTheClueAsCustomer() {
        VisitorsDetailsActivity a = open("v1003", "s3", false).get();
        buttons(a, 3);
        // Row 1 of the three-entry customer list is 放弃客户, and the page finishes after the server
        // answers.
        VisitorsTestSupport.rows(a.findViewById(R.id.rv_button_list)).get(1).performClick();
        TestSupport.waitFor(a::isFinishing, 10000);
        // The customer row is deleted outright, so find returns the text "null".
        assertEquals("null", server.find("customers", "customerId", 2001));

        server.patch("customers", "customerId", 2002, "{\"userId\":1001}"); // the seeded clue is another agent's
        VisitorsDetailsActivity b = open("v1005", "s5", false).get();
        buttons(b, 3);
        // Row 1 of the clue list is 存为客户.
        VisitorsTestSupport.rows(b.findViewById(R.id.rv_button_list)).get(1).performClick();
        TestSupport.waitFor(b::isFinishing, 10000);
        assertEquals("转化为客户成功", ShadowToast.getTextOfLatestToast());
        // The conversion leaves customerType 0 on the row found by visitorId.
        assertEquals(0, JSON.parseObject(server.find("customers", "visitorId", "v1005")).getIntValue("customerType"));
    }

    @Test
    public void releaseToTheCustomerPondPutsTheCustomerInThePondUnlessVisitorRightsAreMissing() {
        VisitorsDetailsActivity a = open("v1003", "s3", false).get();
        buttons(a, 3);
        RecyclerView rv = a.findViewById(R.id.rv_button_list);
        // With visitors set to 1, the release is refused with a toast; setting it back to 0 lets
        // the same row through.
        MyApplication.UserPF.saveVisitors(1);
        VisitorsTestSupport.rows(rv).get(2).performClick();
        assertEquals("暂无该权限", ShadowToast.getTextOfLatestToast());
        MyApplication.UserPF.saveVisitors(0);
        VisitorsTestSupport.rows(rv).get(2).performClick();
        TestSupport.waitFor(a::isFinishing, 10000);
        assertEquals("保存客户到客户池成功", ShadowToast.getTextOfLatestToast());
        // Release keeps the customer row but marks it isPublic 1 with customerType 0.
        JSONObject c = JSON.parseObject(server.find("customers", "customerId", 2001));
        assertEquals(1, c.getIntValue("isPublic"));
        assertEquals(0, c.getIntValue("customerType"));
    }
}
