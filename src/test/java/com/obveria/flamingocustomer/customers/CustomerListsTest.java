/*
 * Drives the customer tab and its lists end to end against the test server, which the tests share
 * through `server`. Each test opens a screen, waits for the rows to arrive, taps a row or control,
 * and checks which details screen the tap started and with which extras. Tests also stage server
 * state beforehand, by inserting rows or making an endpoint fail or answer late, and read records
 * back afterwards to see what a screen changed. Rows load asynchronously, so every tap on a row
 * comes after a wait for the expected names, never straight after opening a screen.
 */
package com.obveria.flamingocustomer.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.ClueDetailsActivity;
import com.obveria.flamingocustomer.view.activity.CluePondDetailsActivity;
import com.obveria.flamingocustomer.view.activity.CustomerDetailsActivity;
import com.obveria.flamingocustomer.view.activity.CustomerPondDetailsActivity;
import com.obveria.flamingocustomer.view.activity.CustomerSearchActivity;
import com.obveria.flamingocustomer.view.activity.RetrunVisitDetailsActivity;
import com.obveria.flamingocustomer.view.fragment.CustomerFragment;
import com.obveria.flamingocustomer.view.fragment.customerfragment.ClueFragment;
import com.obveria.flamingocustomer.view.fragment.customerfragment.CluePondFragment;
import com.obveria.flamingocustomer.view.fragment.customerfragment.CustomerChildFragment;
import com.obveria.flamingocustomer.view.fragment.customerfragment.CustomerPondFragment;
import com.obveria.flamingocustomer.view.fragment.customerfragment.ReturnVisitFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer tab, its lists and the search, from the app's main screen. */
@RunWith(AppTestRunner.class)
public class CustomerListsTest extends CustomersTestBase {

    @Test
    public void customerTabHasTheFourListsAndReturnVisitsAndLogsTheTabChange() {
        // The tab's pager holds five pages in the order of the titles checked below, and later
        // tests address those pages through `page` by fragment class.
        CustomerFragment tab = openCustomerTab();
        TabLayout tl = tab.getView().findViewById(R.id.customer_tablayout);
        StringBuilder titles = new StringBuilder();
        // Every title is followed by a space, so the expected string ends in a space as well.
        for (int i = 0; i < tl.getTabCount(); i++) titles.append(tl.getTabAt(i).getText()).append(' ');
        assertEquals("客户 线索 客户池 线索池 回访管理 ", titles.toString());
        // Index 3 is the fourth tab, the clue-pond list. Selecting it must move the pager to the
        // same index.
        tl.getTabAt(3).select();
        idle();
        assertEquals(3, ((ViewPager) tab.getView().findViewById(R.id.customer_viewpager)).getCurrentItem());
        // The tab change is reported to the server asynchronously, so the test polls the log store
        // until an entry holding the bracketed tab title appears, for up to 10 s.
        TestSupport.waitFor(() -> server.json("logs").contains("【线索池】"), 10000);
        click(tab.getView().findViewById(R.id.customer_search_iv));
        // The search screen receives the selected tab index as "CustomerType". Here that is 3,
        // matching the tab selected above.
        assertEquals(3, started(CustomerSearchActivity.class).getIntExtra("CustomerType", -1));
    }

    @Test
    public void searchUsesTheTabsListRefusesEmptyInputAndNoResultAndOpensTheRightDetails() {
        // "CustomerType" 1 is the clue tab's index, so the search covers clues, and a hit opens
        // the clue details screen rather than the customer one.
        Activity a = Robolectric.buildActivity(CustomerSearchActivity.class,
                new Intent().putExtra("CustomerType", 1)).setup().get();
        EditText et = a.findViewById(R.id.customer_search_et);
        // Searching with the field still empty must be refused with a toast before any request is
        // made.
        click(a.findViewById(R.id.customer_search_tv));
        assertTrue(ShadowToast.showedToast("请输入搜索内容"));
        et.setText("大理");
        click(a.findViewById(R.id.customer_search_tv));
        RecyclerView rv = a.findViewById(R.id.customer_search_rv);
        // The keyword matches a single clue, which is expected as the only row.
        waitForRows(rv, R.id.item_customer_search_name, "大理民宿");
        clickRow(rv, 0, 0);
        Intent details = started(ClueDetailsActivity.class);
        // The extra passed to the details screen is the matched row's customerId, 2009.
        assertEquals(2009, details.getIntExtra("customerId", 0));
        et.setText("没有这个客户");
        click(a.findViewById(R.id.customer_search_tv));
        // A keyword with no match gives an empty answer, which the screen reports with a toast
        // instead of a list. The toast shows only after the reply arrives, so the test polls for
        // it.
        TestSupport.waitFor(() -> ShadowToast.showedToast("暂无搜索结果"), 10000);
    }

    /** The visibility of a row's leave-message badge. */
    private static int badge(RecyclerView rv, int position, int badgeId) {
        // Assumes the row at `position` is laid out. It throws otherwise, because
        // `findViewHolderForAdapterPosition` returns null for rows that are not bound.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(badgeId).getVisibility();
    }

    @Test
    public void myAndAllCustomersAndOpeningAnUnfollowedOneMarksItFollowed() {
        CustomerChildFragment f = page(openCustomerTab(), CustomerChildFragment.class);
        RecyclerView rv = f.getView().findViewById(R.id.fragment_customer_rv);
        // With the default "all" scope, all six customers are listed, in this order.
        waitForRows(rv, R.id.customer_list_name_tv, "深圳前海贸易有限公司", "杭州某科技", "刘女士", "南京旅行社", "成都餐饮连锁", "武汉教育机构");
        // Row 4 has no leave messages, so its badge is hidden. Row 5 has messages, so its badge is
        // visible.
        assertEquals(View.GONE, badge(rv, 4, R.id.customer_list_liuyan_tv));
        assertEquals(View.VISIBLE, badge(rv, 5, R.id.customer_list_liuyan_tv)); // the one with leave messages
        click(f.getView().findViewById(R.id.fragment_customer_my));
        // The "my" scope keeps only the three customers owned by the logged-in agent, in the same
        // relative order.
        waitForRows(rv, R.id.customer_list_name_tv, "深圳前海贸易有限公司", "杭州某科技", "刘女士");
        clickRow(rv, 0, R.id.customer_list_rl);
        assertEquals(2003, started(CustomerDetailsActivity.class).getIntExtra("customerId", 0));
        // Opening an unfollowed customer updates the server record asynchronously, so the test
        // polls until "isFollowUp" becomes 1.
        waitCustomer(2003, c -> c.getIntValue("isFollowUp") == 1);
    }

    @Test
    public void customersAreListedWhenTheCompanyHasNoLabels() {
        server.clear("customerLables");
        // With the labels cleared and the list reply held back by 300 ms, an empty labels reply
        // lands before the list reply, and the list must still fill.
        server.delay("/customer/customer/selectAppCustomerOwn", 300); // the labels are answered first
        CustomerChildFragment f = page(openCustomerTab(), CustomerChildFragment.class);
        RecyclerView rv = f.getView().findViewById(R.id.fragment_customer_rv);
        waitForRows(rv, R.id.customer_list_name_tv, "深圳前海贸易有限公司", "杭州某科技", "刘女士", "南京旅行社", "成都餐饮连锁", "武汉教育机构");
    }

    @Test
    public void aFailedMyOrAllSwitchClosesTheLoadingPopupOfCustomersAndClues() {
        CustomerFragment tab = openCustomerTab();
        CustomerChildFragment f = page(tab, CustomerChildFragment.class);
        RecyclerView rv = f.getView().findViewById(R.id.fragment_customer_rv);
        waitForRows(rv, R.id.customer_list_name_tv, "深圳前海贸易有限公司", "杭州某科技", "刘女士", "南京旅行社", "成都餐饮连锁", "武汉教育机构");
        server.fail("/customer/customer/selectAppCustomerOwn");
        // `performClick` is used rather than `click` so the popup can be caught while the failing
        // request is still pending.
        f.getView().findViewById(R.id.fragment_customer_my).performClick(); // shows the loading popup
        Dialog customers = ShadowDialog.getLatestDialog();
        assertTrue(customers.isShowing());
        // The failed request must close the loading popup. If the popup stayed open, this wait
        // would time out after 10 s.
        TestSupport.waitFor(() -> !customers.isShowing(), 10000);

        ClueFragment c = page(tab, ClueFragment.class);
        server.fail("/customer/customer/selectOwnClue");
        c.getView().findViewById(R.id.fragment_clue_my).performClick();
        Dialog clues = ShadowDialog.getLatestDialog();
        // The identity check proves that the clue list showed a new popup of its own, rather than
        // the test re-reading the customer popup that is already closed.
        assertTrue(clues != customers && clues.isShowing());
        TestSupport.waitFor(() -> !clues.isShowing(), 10000);
    }

    @Test
    public void myAndAllCluesOpenOwnCluesAndPondClues() {
        ClueFragment f = page(openCustomerTab(), ClueFragment.class);
        RecyclerView rv = f.getView().findViewById(R.id.fragment_clue_rv);
        // The "all" clue scope includes the two pond clues, last in the list. Tapping one of them
        // therefore opens the pond details screen, not the clue details screen.
        waitForRows(rv, R.id.clue_list_name_tv, "访客1005", "青岛海鲜批发", "大理民宿", "郑州物流", "乌鲁木齐果业");
        clickRow(rv, 4, R.id.clue_list_rl);
        assertEquals(2011, started(CluePondDetailsActivity.class).getIntExtra("customerId", 0));
        click(f.getView().findViewById(R.id.fragment_clue_my));
        // The "my" scope keeps only the two clues owned by the agent, and those open the ordinary
        // clue details screen.
        waitForRows(rv, R.id.clue_list_name_tv, "青岛海鲜批发", "大理民宿");
        clickRow(rv, 0, R.id.clue_list_rl);
        assertEquals(2008, started(ClueDetailsActivity.class).getIntExtra("customerId", 0));
        // As with customers, opening an unfollowed clue sets "isFollowUp" to 1 on the server.
        waitCustomer(2008, c -> c.getIntValue("isFollowUp") == 1);
    }

    @Test
    public void pondListsSearchByKeywordAndOpenPondDetails() {
        CustomerFragment tab = openCustomerTab();
        CustomerPondFragment cp = page(tab, CustomerPondFragment.class);
        RecyclerView rv = cp.getView().findViewById(R.id.fragment_customer_pond_rv);
        waitForRows(rv, R.id.customer_pond_list_name_tv, "成都餐饮连锁", "武汉教育机构");
        // Only the second pond customer has leave messages, so only its badge is visible.
        assertEquals(View.GONE, badge(rv, 0, R.id.customer_pond_list_liuyan_tv));
        assertEquals(View.VISIBLE, badge(rv, 1, R.id.customer_pond_list_liuyan_tv));
        ((EditText) cp.getView().findViewById(R.id.fragment_customer_pond_et)).getText().append("武汉");
        // Typing into the keyword box is enough to reload the list, with no search button pressed.
        // The wait shows the narrowed result.
        waitForRows(rv, R.id.customer_pond_list_name_tv, "武汉教育机构");
        clickRow(rv, 0, R.id.customer_pond_list_rl);
        Intent i = started(CustomerPondDetailsActivity.class);
        assertEquals(2007, i.getIntExtra("customerId", 0));
        // Pond details receive the row's visitorId along with its customerId.
        assertEquals("v2007", i.getStringExtra("visitorId"));

        CluePondFragment lp = page(tab, CluePondFragment.class);
        RecyclerView rv2 = lp.getView().findViewById(R.id.fragment_clue_pond_rv);
        waitForRows(rv2, R.id.clue_pond_list_name_tv, "郑州物流", "乌鲁木齐果业");
        ((EditText) lp.getView().findViewById(R.id.fragment_clue_pond_et)).getText().append("郑州");
        waitForRows(rv2, R.id.clue_pond_list_name_tv, "郑州物流");
        clickRow(rv2, 0, R.id.clue_pond_list_rl);
        assertEquals(2010, started(CluePondDetailsActivity.class).getIntExtra("customerId", 0));
    }

    @Test
    public void failedPondRequestsStopTheSpinnerAndTheNextLoadMoreAsksForTheSamePage() {
        for (int i = 0; i < 27; i++) {
            // 27 public customers join the 2 already in the pond, 29 in all. The first load is
            // expected to show 25 of them, one page.
            server.insert("customers", "{\"customerId\":" + (5000 + i) + ",\"customerName\":\"池客户" + i
                    + "\",\"customerType\":0,\"isPublic\":1,\"createTime\":\"2025-12-20 10:00:" + (10 + i) + "\"}");
        }
        CustomerFragment tab = openCustomerTab();
        CustomerPondFragment cp = page(tab, CustomerPondFragment.class);
        RecyclerView rv = cp.getView().findViewById(R.id.fragment_customer_pond_rv);
        // Returns as soon as the first page is in: 25 of the 29 rows.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 25, 10000);
        server.fail("/customer/customer/selectPublicCustomers");
        // A failing pull-to-refresh must still release the pull. A translation above 0 shows the
        // list is dragged, and a return to 0 shows the spinner has stopped.
        TestSupport.pull(cp.getView().findViewById(R.id.fragment_customer_pond_sv), 300);
        assertTrue(rv.getTranslationY() > 0);
        passOneSecond();
        TestSupport.waitFor(() -> rv.getTranslationY() == 0, 10000);
        // Clears toasts shown so far, so the wait below can only be satisfied by the failed
        // load-more.
        ShadowToast.reset();
        cp.onLoadmore();
        passOneSecond();
        TestSupport.waitFor(() -> ShadowToast.showedToast("网络错误,请稍后重试"), 10000);
        server.delay("/customer/customer/selectPublicCustomers", 0);
        // Setting the delay to 0 is what this load-more relies on to get a normal answer. Reaching
        // 29 rows (25 plus the 4 left over) shows that page two was requested again. Had the
        // failed load-more advanced the page counter, page three would come back empty and the
        // count would stay at 25.
        cp.onLoadmore();
        passOneSecond();
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 29, 10000);

        CluePondFragment lp = page(tab, CluePondFragment.class);
        RecyclerView rv2 = lp.getView().findViewById(R.id.fragment_clue_pond_rv);
        waitForRows(rv2, R.id.clue_pond_list_name_tv, "郑州物流", "乌鲁木齐果业");
        server.fail("/customer/customer/selectCluePublicList");
        ShadowToast.reset();
        TestSupport.pull(lp.getView().findViewById(R.id.fragment_clue_pond_sv), 300);
        assertTrue(rv2.getTranslationY() > 0);
        passOneSecond();
        // The clue pond must do both on a failed refresh: drop the pull back to 0 and show the
        // network-error toast.
        TestSupport.waitFor(() -> rv2.getTranslationY() == 0 && ShadowToast.showedToast("网络错误,请稍后重试"), 10000);
    }

    @Test
    public void returnVisitsListOpensDetailsWhoseDeleteRemovesTheVisit() {
        ReturnVisitFragment f = page(openCustomerTab(), ReturnVisitFragment.class);
        RecyclerView rv = f.getView().findViewById(R.id.fragment_return_visit_rv);
        // Return visits are listed in the server's order. Row 1 is visit 3002.
        waitForRows(rv, R.id.return_visit_list_name_tv, "刘女士", "深圳前海贸易有限公司", "杭州某科技");
        clickRow(rv, 1, R.id.return_visit_list_rl);
        Intent i = started(RetrunVisitDetailsActivity.class);
        assertEquals(3002, i.getIntExtra("return_visit_id", 0));

        // The details screen is started with the same intent the list produced, so it receives
        // exactly the extras the list passed.
        Activity d = Robolectric.buildActivity(RetrunVisitDetailsActivity.class, i).setup().get();
        android.widget.TextView title = d.findViewById(R.id.retrun_visit_details_zhuti_tv);
        TestSupport.waitFor(() -> "上门演示".equals(title.getText().toString()), 10000);
        // The test expects the placeholder "--" in this field for this visit.
        assertEquals("--", ((android.widget.TextView) d.findViewById(R.id.retrun_visit_details_pingjia_tv)).getText().toString());
        click(d.findViewById(R.id.retrun_visit_details_delete_tv));
        confirmPopup("确定删除此条回访记录?");
        waitFinishing(d);
        // The server's lookup yields the string "null" once the record is gone, which shows that
        // the delete reached the server.
        assertEquals("null", server.find("clientReviews", "id", 3002));
    }
}
