/*
 * Tests the visitors tab of MainActivity: the paged lists of AllFragment and OLFragment, refresh,
 * reload on resume, failed loads, and the forced-chat flow driven by socket commands. A test
 * patches server data, then opens the tab through openVisitorsTab. That helper builds
 * MainActivity, clicks the second button of the main radio group and returns the VisitorsFragment.
 * page and list then reach into the fragment's child pages and their RecyclerViews, and row
 * lookups go through VisitorsTestSupport, which lays a list out tall so that every row is bound.
 * server.fail makes one endpoint fail so error paths can be checked. The last test binds
 * AllAdapter directly to check its name-shortening rules.
 */
package com.obveria.flamingocustomer.visitors;

import static com.obveria.flamingocustomer.visitors.VisitorsTestSupport.nextStarted;
import static com.obveria.flamingocustomer.visitors.VisitorsTestSupport.names;
import static com.obveria.flamingocustomer.visitors.VisitorsTestSupport.rowNamed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.AllAdapter;
import com.obveria.flamingocustomer.entity.VisitorsEntity;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.utils.DialogUtils;
import com.obveria.flamingocustomer.view.activity.LeaveMsgDetailsActivity;
import com.obveria.flamingocustomer.view.activity.MainActivity;
import com.obveria.flamingocustomer.view.activity.VisitorsRecordingDetailsActivity;
import com.obveria.flamingocustomer.view.activity.chat.ChatActivity;
import com.obveria.flamingocustomer.view.fragment.VisitorsFragment;
import com.obveria.flamingocustomer.view.fragment.visitorsfragment.AllFragment;
import com.obveria.flamingocustomer.view.fragment.visitorsfragment.OLFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.BackendServer;

/** The lists of the main screen's visitors tab; the name rules of the history list. */
@RunWith(AppTestRunner.class)
public class VisitorsListsTest {
    private BackendServer server;
    /**
     * Set by openVisitorsTab and kept so that the resume test can pause and resume the same
     * activity.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = TestSupport.ensureServer();
        TestSupport.loginAs(TestSupport.AGENT);
    }

    /** MainActivity with its visitors tab chosen. */
    private VisitorsFragment openVisitorsTab() {
        // setup() takes MainActivity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        RadioGroup rg = a.findViewById(R.id.rg_main);
        // The visitors button is clicked only once it is visible, waiting up to 10 s.
        TestSupport.waitFor(() -> rg.getChildAt(1).getVisibility() == View.VISIBLE, 10000);
        ((RadioButton) rg.getChildAt(1)).performClick();
        // Idling the main looper runs the pending fragment work, so VisitorsFragment is in the
        // manager before the search.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first VisitorsFragment found, and fails the test if there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof VisitorsFragment) return (VisitorsFragment) f;
        throw new AssertionError("no visitors tab");
    }

    private static <T extends Fragment> T page(VisitorsFragment v, Class<T> cls) {
        // Searches the child fragments of VisitorsFragment, which are its pager's pages, and
        // returns the first instance of cls.
        for (Fragment f : v.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no page " + cls);
    }

    private static RecyclerView list(Fragment f, int id) {
        // This needs the page's view to exist; otherwise getView() is null and the lookup throws.
        return f.getView().findViewById(id);
    }

    private static int avatar(View row) {
        // Reads the resource id the avatar drawable was created from, so rows can be compared with
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.visitors_list_riv)).getDrawable()).getCreatedFromResId();
    }

    private int logs(String content) {
        int n = 0;
        // Counts only entries in the server's "logs" whose content equals the text exactly.
        for (Object o : JSON.parseArray(server.json("logs"))) if (content.equals(((com.alibaba.fastjson.JSONObject) o).getString("content"))) n++;
        return n;
    }

    @Test
    public void visitorsTabHasAllAndOnlinePagesAndLogsTheTabChange() {
        VisitorsFragment v = openVisitorsTab();
        TabLayout tabs = v.getView().findViewById(R.id.visitors_tablayout);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("在线", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        TestSupport.waitFor(() -> logs("【在线】") == 1, 10000);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) v.getView().findViewById(R.id.visitors_viewpager)).getCurrentItem());
    }

    @Test
    public void allVisitorsArePagedWithTheCompanyNameRulesAndOpenTheRecordOrAForcedChat() {
        // This sets nameSimplify 1 and provinceShow 0 for the company. The province is then
        // dropped and the place names are shortened, so "访客 四川省成都市武侯区" becomes "访客 成都武侯".
        server.patch("company", "rand", "20230001", "{\"nameSimplify\":1,\"provinceShow\":0}");
        VisitorsFragment v = openVisitorsTab();
        AllFragment all = page(v, AllFragment.class);
        RecyclerView rv = list(all, R.id.all_rv);
        // The first page holds 10 rows. Loading more brings the count to 15, and a refresh goes
        // back to the first 10.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 10, 10000);
        assertTrue(names(rv).contains("访客 成都武侯"));
        assertTrue(names(rv).contains("刘女士"));

        all.onLoadmore();
        // Idling for a second lets delayed work posted by the load run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 15, 10000);
        assertTrue(names(rv).contains("访客 乌鲁木齐"));
        all.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 10, 10000);

        // The queue of started activities is emptied first, so nextStarted only sees what the
        // following clicks start.
        VisitorsTestSupport.drainStarted();
        rowNamed(rv, "王先生").performClick();
        Intent record = nextStarted(VisitorsRecordingDetailsActivity.class);
        assertEquals("v1001", record.getStringExtra("sid"));
        assertEquals("all", record.getStringExtra("goToDetails"));
        assertEquals("王先生", record.getStringExtra("title"));
        // The default of -9 makes the check prove that the extra is present and is 0.
        assertEquals(0, record.getIntExtra("deviceTypeId", -9));
        // the avatar follows the device type: 王先生 on a computer, 访客1002 on a phone
        assertEquals(R.drawable.head_device_pc, avatar(rowNamed(rv, "王先生")));
        assertEquals(R.drawable.head_device_phone, avatar(rowNamed(rv, "访客1002")));

        // the chat button: cmd 56, the stand-in answers 57, then the blacklist check and the chat
        rowNamed(rv, "王先生").findViewById(R.id.item_visitors_btn_tv).performClick();
        // The chat opened after the reply carries the visitor as toId, the agent id "1001" as me,
        // isBlack "0", isLock 0 (the default 10 proves it was set) and the session id of the
        // stored conversation.
        Intent chat = nextStarted(ChatActivity.class);
        assertEquals("v1001", chat.getStringExtra("toId"));
        assertEquals("王先生", chat.getStringExtra("title"));
        assertEquals("0", chat.getStringExtra("isBlack"));
        assertEquals(0, chat.getIntExtra("isLock", 10));
        assertEquals("1001", chat.getStringExtra("me"));
        assertEquals(JSON.parseObject(server.find("conversations", "visitorId", "v1001")).getString("sessionId"), chat.getStringExtra("sessionId"));

        // an offline visitor: the stand-in refuses with cmd 56
        rowNamed(rv, "刘女士").findViewById(R.id.item_visitors_btn_tv).performClick();
        // Waits until the toast text has been shown, since the refusal arrives asynchronously.
        TestSupport.waitFor(() -> ShadowToast.showedToast("访客已离线"), 10000);

        // a visitor connecting for the first time is listed after a refresh
        try (TestSupport.Visitor fresh = new TestSupport.Visitor("v9001")) {
            all.onRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestSupport.waitFor(() -> names(rv).contains("访客v9001"), 10000);
        }
    }

    @Test
    public void onlineVisitorsOpenTheRecordOrTheLeaveMessages() {
        VisitorsFragment v = openVisitorsTab();
        ((TabLayout) v.getView().findViewById(R.id.visitors_tablayout)).getTabAt(1).select();
        OLFragment ol = page(v, OLFragment.class);
        RecyclerView rv = list(ol, R.id.online_rv);
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3, 10000);
        // The online list shows three visitors in this order.
        assertEquals(Arrays.asList("访客1005", "访客1002", "王先生"), names(rv));
        // The second line of an online row is "浏览时长：" followed by the server's durationFormat, for
        // example "1分" gives "浏览时长：1分".
        assertEquals("浏览时长：12分30秒", ((TextView) rowNamed(rv, "王先生").findViewById(R.id.visitors_list_address_tv)).getText().toString());

        VisitorsTestSupport.drainStarted();
        rowNamed(rv, "王先生").performClick();
        Intent record = nextStarted(VisitorsRecordingDetailsActivity.class);
        assertEquals("online", record.getStringExtra("goToDetails"));
        assertEquals("王先生", record.getStringExtra("title"));
        assertEquals(0, record.getIntExtra("deviceTypeId", -9));
        // This row opens LeaveMsgDetailsActivity instead of the record screen, with the visitor as
        // sid and onlineState 1.
        rowNamed(rv, "访客1002").performClick();
        Intent leave = nextStarted(LeaveMsgDetailsActivity.class);
        assertEquals("v1002", leave.getStringExtra("sid"));
        assertEquals(1, leave.getIntExtra("onlineState", 0));
    }

    private OLFragment openOnlinePage() {
        // Selects the online tab and returns its page; the list itself may still be loading.
        VisitorsFragment v = openVisitorsTab();
        ((TabLayout) v.getView().findViewById(R.id.visitors_tablayout)).getTabAt(1).select();
        return page(v, OLFragment.class);
    }

    @Test
    public void onlineVisitorsReloadFromTheFirstPageOnResume() {
        // Ten more visitors come online, 13 in all. The first page shows 10, and loading more
        // reaches 13.
        for (int k = 1101; k <= 1110; k++) server.patch("visitors", "visitorId", "v" + k, "{\"onlineState\":1}");
        OLFragment ol = openOnlinePage();
        RecyclerView rv = list(ol, R.id.online_rv);
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10, 10000);
        TestSupport.settle();
        ol.onLoadmore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 13, 10000);
        // back from a details screen: the list is the first page again, without repeated rows
        main.pause().resume();
        // The count must change from 13, then settle at exactly 10 distinct names. This proves the
        // resume replaced the rows instead of appending a repeat of the first page.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() != 13, 10000);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(10, new java.util.HashSet<>(names(rv)).size());
    }

    @Test
    public void aFailedOnlineListLoadEndsTheSpinnerAndKeepsThePage() throws Exception {
        OLFragment ol = openOnlinePage();
        RecyclerView rv = list(ol, R.id.online_rv);
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3, 10000);
        TestSupport.settle();
        // From here on, the online list endpoint fails.
        server.fail("/visitor/visitor/appVisitorMonitoringList");
        View sv = ol.getView().findViewById(R.id.online_sv);
        VisitorsTestSupport.rows(rv); // every row in view: a pull up at the end loads more
        // Pulling up by 400 at the end of the fully laid-out list starts a load, which the private
        // "working" flag shows.
        TestSupport.pull(sv, -400);
        assertTrue((boolean) TestSupport.field(sv, "working"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the failure, the flag goes back to false.
        TestSupport.waitFor(() -> !(boolean) TestSupport.field(sv, "working"), 10000);
        // The private page counter stays at 1, so the failed load did not advance the page, and
        // the 3 rows are kept.
        assertEquals(1, TestSupport.field(ol, "page"));
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void aForcedChatForAVisitorNotListedOpensNoEarlierRow() {
        OLFragment ol = openOnlinePage();
        RecyclerView rv = list(ol, R.id.online_rv);
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3, 10000);
        // 王先生 went offline after the list loaded: the chat button is refused with cmd 56
        server.patch("visitors", "visitorId", "v1001", "{\"onlineState\":0}");
        rowNamed(rv, "王先生").findViewById(R.id.item_visitors_btn_tv).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("访客已离线"), 10000);
        VisitorsTestSupport.drainStarted();
        // Two chat commands are pushed, one for v9999, who is not listed, and one for v1002. Since
        // the queue was just emptied, the first ChatActivity found must be v1002's. That shows the
        // unknown visitor opened no chat, neither for itself nor for the earlier refused row.
        server.push(1001, "57", "{\"_type\":\"android\",\"toId\":\"v9999\",\"sessionId\":\"x1\",\"me\":\"1001\",\"isLock\":0}");
        server.push(1001, "57", "{\"_type\":\"android\",\"toId\":\"v1002\",\"sessionId\":\"x2\",\"me\":\"1001\",\"isLock\":0}");
        assertEquals("v1002", nextStarted(ChatActivity.class).getStringExtra("toId"));
    }

    @Test
    public void aFailedBlacklistCheckOfAForcedChatClosesTheLoadingDialog() {
        OLFragment ol = openOnlinePage();
        RecyclerView rv = list(ol, R.id.online_rv);
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3, 10000);
        // The blacklist check fails, so the forced chat stops at its network-error toast.
        server.fail("/visitor/blacklist/selectIsBlacklistToShow");
        rowNamed(rv, "王先生").findViewById(R.id.item_visitors_btn_tv).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("网络错误,请稍后重试"), 10000);
        // The latest dialog is the DialogUtils loading dialog, and it must no longer be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogUtils);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onlineRowsOfVisitorsThatLostTheirCustomerTypeShowNoVipBadge() {
        // customerType 0 with starId 5 shows the VIP badge on both rows.
        for (String vid : new String[]{"v1001", "v1002"}) server.patch("visitors", "visitorId", vid, "{\"customerType\":0,\"starId\":5}");
        OLFragment ol = openOnlinePage();
        RecyclerView rv = list(ol, R.id.online_rv);
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3, 10000);
        assertEquals(View.VISIBLE, rowNamed(rv, "王先生").findViewById(R.id.visitors_list_vip_iv).getVisibility());
        assertEquals(View.VISIBLE, rowNamed(rv, "访客1002").findViewById(R.id.visitors_list_vip_iv).getVisibility());
        TestSupport.settle();

        // the refreshed list binds the same rows to visitors with no customer type
        for (String vid : new String[]{"v1001", "v1002"}) server.patch("visitors", "visitorId", vid, "{\"customerType\":null,\"durationFormat\":\"1分\"}");
        // This refresh rebinds the same row views, so the test checks that a null customer type
        // hides the badge instead of leaving it as earlier bound.
        ol.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The changed duration text proves that the rebinding has happened before the badge is
        // checked.
        TestSupport.waitFor(() -> "浏览时长：1分".equals(((TextView) rowNamed(rv, "王先生").findViewById(R.id.visitors_list_address_tv)).getText().toString()), 10000);
        assertEquals(View.GONE, rowNamed(rv, "王先生").findViewById(R.id.visitors_list_vip_iv).getVisibility());
        assertEquals(View.GONE, rowNamed(rv, "访客1002").findViewById(R.id.visitors_list_vip_iv).getVisibility());
    }

    /** AllAdapter's other name rules (nameSimplify 1 with provinceShow 0 is the list test's); a name the server has changed stays. */
    @Test
    public void historyNamesAreShortenedByNameSimplifyAndProvinceShow() {
        // The three rules are traced for "访客 四川省成都市武侯区". With (0,0) the province is dropped,
        // giving "访客 成都市武侯区". With (1,1) the province is kept and suffixes are shortened, giving
        // "访客 四川成都武侯". With (0,1) the name is shown in full. 刘女士 has isChange 1 and is unchanged
        // in every case.
        assertEquals(Arrays.asList("访客 成都市武侯区", "访客 乌鲁木齐市", "访客 大理白族自治州", "刘女士"), shown(0, 0));
        assertEquals(Arrays.asList("访客 四川成都武侯", "访客 新疆维吾尔乌鲁木齐", "访客 云南大理白族", "刘女士"), shown(1, 1));
        assertEquals(Arrays.asList("访客 四川省成都市武侯区", "访客 新疆维吾尔自治区乌鲁木齐市", "访客 云南省大理白族自治州", "刘女士"), shown(0, 1));
    }

    private static List<String> shown(int nameSimplify, int provinceShow) {
        // Builds four offline entities with deviceTypeId 1. Only the last is marked as changed by
        // the server.
        List<VisitorsEntity> list = new ArrayList<>();
        for (String n : new String[]{"访客 四川省成都市武侯区", "访客 新疆维吾尔自治区乌鲁木齐市", "访客 云南省大理白族自治州", "刘女士"}) {
            VisitorsEntity e = new VisitorsEntity();
            e.setCustomerName(n);
            e.setIsChange(n.equals("刘女士") ? 1 : 0);
            e.setOnlineState(0);
            e.setDeviceTypeId(1);
            list.add(e);
        }
        // The adapter is used without a RecyclerView. Each row is created for its own view type,
        // bound, and its name text read back.
        AllAdapter adapter = new AllAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(list, nameSimplify, provinceShow);
        // This only serves as the parent for inflating rows.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            RecyclerView.ViewHolder h = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(R.id.visitors_list_name_tv)).getText().toString());
        }
        return out;
    }
}
