/*
 * Checks the rules that sit behind the customer screens. Paging appends 25-row pages, and
 * switching scope restarts at page one. The pond setting decides which tabs exist, and a filter
 * result narrows the list until a refresh clears it. Releasing, claiming and assigning have
 * refusal paths, and editing validates the stars and the age while keeping the gender. Like the
 * other tests in this package, each test stages data on the shared `server`, drives the screens,
 * and then checks both what the UI shows and the stored record through `customer(id)`.
 */
package com.obveria.flamingocustomer.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.entity.customer.CustomerFiltrateBean;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.ClueDistributionActivity;
import com.obveria.flamingocustomer.view.activity.CustomerDetailsActivity;
import com.obveria.flamingocustomer.view.activity.CustomerPondDetailsActivity;
import com.obveria.flamingocustomer.view.activity.ModifyCustomerInfoActivity;
import com.obveria.flamingocustomer.view.fragment.customerfragment.CustomerChildFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The customer rules: paging and scope, the filter result, conversions, assignment refusals, the kept gender. */
@RunWith(AppTestRunner.class)
public class CustomerRulesTest extends CustomersTestBase {

    @Test
    public void loadMoreAppendsTheNextPageAndSwitchingScopeStartsAgainAtPageOne() {
        for (int i = 0; i < 27; i++) {
            // 27 customers owned by agent 1002 join the 6 already in the "all" scope, 33 in all.
            // With the 25-row first page, one load-more should add the remaining 8.
            server.insert("customers", "{\"customerId\":" + (5000 + i) + ",\"userId\":1002,\"customerName\":\"批量客户" + i
                    + "\",\"customerType\":0,\"isPublic\":0,\"createTime\":\"2025-12-20 10:00:" + (10 + i) + "\"}");
        }
        CustomerChildFragment f = page(openCustomerTab(), CustomerChildFragment.class);
        RecyclerView rv = f.getView().findViewById(R.id.fragment_customer_rv);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 25, 10000);
        f.onLoadmore();
        passOneSecond();
        // 25 rows plus the 8 from page two make 33.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 33, 10000);
        click(f.getView().findViewById(R.id.fragment_customer_my));
        // Switching to "my" must restart at page one with the new scope instead of appending. Only
        // the logged-in agent's three customers remain, none of the 27 inserted ones.
        waitForRows(rv, R.id.customer_list_name_tv, "深圳前海贸易有限公司", "杭州某科技", "刘女士");
    }

    @Test
    public void withoutThePondOnlyCustomersAndCluesAreTabs() {
        // With "poolSwitch" false on the company record, the two pond tabs and the return-visit
        // tab are not built. Only the customer and clue tabs remain, with the clue tab at index 1.
        server.patch("company", "rand", "20230001", "{\"poolSwitch\":false}");
        TabLayout tl = openCustomerTab().getView().findViewById(R.id.customer_tablayout);
        assertEquals(2, tl.getTabCount());
        assertEquals("线索", tl.getTabAt(1).getText().toString());
    }

    @Test
    public void filterResultNarrowsTheListAndPullToRefreshClearsIt() {
        CustomerChildFragment f = page(openCustomerTab(), CustomerChildFragment.class);
        RecyclerView rv = f.getView().findViewById(R.id.fragment_customer_rv);
        waitForRows(rv, R.id.customer_list_name_tv, "深圳前海贸易有限公司", "杭州某科技", "刘女士", "南京旅行社", "成都餐饮连锁", "武汉教育机构");
        ArrayList<CustomerFiltrateBean> data = new ArrayList<>();
        data.add(option(4, "1", false));
        data.add(option(4, "0", true));
        data.add(option(2, "", true));
        // Delivers the filter screen's answer directly: request code 257, the result code that
        // CustomerFiltrateActivity is shown to set, the selected options, and "tagId" -1. The
        // unselected option travels along and must be ignored.
        f.onActivityResult(257, 1052929, new Intent().putParcelableArrayListExtra("data", data).putExtra("tagId", -1));
        // The fragment is resumed so the stored filter gets applied. With these options, two of
        // the six customers remain.
        f.onResume();
        waitForRows(rv, R.id.customer_list_name_tv, "深圳前海贸易有限公司", "南京旅行社");
        // A pull-to-refresh drops the filter, bringing back all six rows.
        f.onRefresh();
        passOneSecond();
        waitForRows(rv, R.id.customer_list_name_tv, "深圳前海贸易有限公司", "杭州某科技", "刘女士", "南京旅行社", "成都餐饮连锁", "武汉教育机构");
    }

    /**
     * Builds one filter option with the item type, parameter and selection flag the filter screen
     * returns.
     */
    static CustomerFiltrateBean option(int type, String param, boolean selected) {
        CustomerFiltrateBean b = new CustomerFiltrateBean();
        b.setItemType(type);
        b.setParam(param);
        b.setSelected(selected);
        return b;
    }

    @Test
    public void releasedCustomerGoesToThePondAndAnotherAgentsCustomerCannotBeClaimed() {
        // Customer 2001 is owned by the logged-in agent. Releasing it must finish the screen,
        // clear "userId", and make it appear in the public list.
        Activity d = CustomerScreensTest.start(CustomerDetailsActivity.class, 2001, "v1003");
        CustomerScreensTest.waitText(d, R.id.customer_details_title_tv, "刘女士");
        click(d.findViewById(R.id.customer_details_save_tv));
        confirmPopup("确定释放到客户池?");
        waitFinishing(d);
        String token = MyApplication.UserPF.readHeader();
        // Queries the pond endpoint directly with the app's own session header, so the check does
        // not depend on any screen.
        assertTrue(TestSupport.http("POST", "/customer/customer/selectPublicCustomers", token, "{\"keyWord\":\"\"}").getString("data").contains("刘女士"));
        assertNull(customer(2001).get("userId"));

        Activity p = CustomerScreensTest.start(CustomerPondDetailsActivity.class, 2005, null);
        CustomerScreensTest.waitText(p, R.id.customer_pond_details_title_tv, "南京旅行社");
        click(p.findViewById(R.id.customer_pond_details_delete_tv));
        confirmPopup("确定转化为客户?");
        // Pond customer 2005 belongs to agent 1002, so the claim is refused with a toast. The
        // screen still closes and the owner stays unchanged.
        TestSupport.waitFor(() -> ShadowToast.showedToast("该客户已在其他客服列表下"), 10000);
        waitFinishing(p);
        assertEquals(1002, customer(2005).getIntValue("userId"));
    }

    @Test
    public void assignIsRefusedWithoutAChoiceAndAnEditedSearchDropsTheChoice() {
        Activity a = Robolectric.buildActivity(ClueDistributionActivity.class,
                new Intent().putExtra("customerId", 2010).putExtra("ClueDistributionType", "线索池")).setup().get();
        RecyclerView rv = a.findViewById(R.id.clue_distribution_rv);
        waitForRows(rv, R.id.item_clue_distribution_name_tv, "张客服", "李客服");
        // Confirming before any agent is chosen is refused with a toast.
        click(a.findViewById(R.id.clue_distribution_yes_tv));
        assertTrue(ShadowToast.showedToast("请选择一个客服"));
        clickRow(rv, 0, 0);
        ((EditText) a.findViewById(R.id.clue_distribution_et)).getText().append("李");
        waitForRows(rv, R.id.item_clue_distribution_name_tv, "李客服");
        assertEquals(View.GONE, a.findViewById(R.id.clue_distribution_select_tv).getVisibility());
        ShadowToast.reset();
        click(a.findViewById(R.id.clue_distribution_yes_tv));
        assertTrue(ShadowToast.showedToast("请选择一个客服"));
        assertTrue(!a.isFinishing());
        // Nothing was assigned, so the pond clue still has no owner.
        assertNull(customer(2010).get("userId"));
    }

    @Test
    public void assignButtonFollowsTheAgentsSectionRights() {
        TestSupport.loginAs(TestSupport.AGENT2);
        Activity p = CustomerScreensTest.start(CustomerPondDetailsActivity.class, 2006, null);
        // This agent's section rights exclude assignment, so the assign button ends up hidden
        // after the details load.
        TestSupport.waitFor(() -> p.findViewById(R.id.customer_pond_details_yes_tv).getVisibility() == View.GONE, 10000);
    }

    @Test
    public void savingWithoutTouchingTheGenderKeepsItAndNoStarsIsRefused() {
        Activity a = CustomerScreensTest.start(ModifyCustomerInfoActivity.class, 2001, "v1003");
        // The gender label loading confirms the record is on screen before anything is edited.
        CustomerScreensTest.waitText(a, R.id.modify_customer_gender_tv, "女");
        ((EditText) a.findViewById(R.id.modify_customer_beizhu_et)).setText("续费中");
        click(a.findViewById(R.id.modify_customer_btn));
        waitFinishing(a);
        assertEquals("续费中", customer(2001).getString("remarks"));
        // Only the remarks were edited. The gender keeps its stored value of 0 and is not reset by
        // a save that leaves it untouched.
        assertEquals(0, customer(2001).getIntValue("gender"));

        Activity none = CustomerScreensTest.start(ModifyCustomerInfoActivity.class, 2011, null);
        CustomerScreensTest.waitText(none, R.id.modify_customer_name_et, "乌鲁木齐果业");
        click(none.findViewById(R.id.modify_customer_btn));
        // Customer 2011 has no star rating, and saving without one is refused while the screen
        // stays open.
        assertTrue(ShadowToast.showedToast("星级不能为空"));
        assertTrue(!none.isFinishing());
    }

    @Test
    public void anAgeBeyondTheIntRangeIsRefusedAndNothingSaved() {
        Activity a = CustomerScreensTest.start(ModifyCustomerInfoActivity.class, 2001, "v1003");
        CustomerScreensTest.waitText(a, R.id.modify_customer_gender_tv, "女");
        ((EditText) a.findViewById(R.id.modify_customer_age_et)).setText("99999999999");
        ((EditText) a.findViewById(R.id.modify_customer_beizhu_et)).setText("续费中");
        click(a.findViewById(R.id.modify_customer_btn));
        assertTrue(ShadowToast.showedToast("请输入正确的年龄"));
        assertTrue(!a.isFinishing());
        // The remarks keep their stored value, which shows the refusal happened before any save
        // request, so the remarks edit was not sent either.
        assertEquals("老客户", customer(2001).getString("remarks"));
    }
}
