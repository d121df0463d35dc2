/*
 * Exercises the customer screens one by one: the filter, customer and clue details, pond details,
 * assignment, editing and the tag picker. Most tests build an activity directly with `start`, wait
 * for its loaded fields with `waitText`, act, and then read the server record to check the change.
 * Result-returning screens are tested in two halves: the caller's `startActivityForResult` intent
 * is captured, the target screen is built from it, and its result is fed back to the caller
 * through `receiveResult`. `start`, `waitText` and `pickTag` are also used by `CustomerRulesTest`.
 */
package com.obveria.flamingocustomer.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.ShowTagInfo;
import com.obveria.flamingocustomer.entity.customer.CustomerFiltrateBean;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.ClueDetailsActivity;
import com.obveria.flamingocustomer.view.activity.ClueDistributionActivity;
import com.obveria.flamingocustomer.view.activity.CluePondDetailsActivity;
import com.obveria.flamingocustomer.view.activity.CustomerDetailsActivity;
import com.obveria.flamingocustomer.view.activity.CustomerFiltrateActivity;
import com.obveria.flamingocustomer.view.activity.CustomerPondDetailsActivity;
import com.obveria.flamingocustomer.view.activity.ModifyCustomerInfoActivity;
import com.obveria.flamingocustomer.view.activity.TagSelectedActivity;
import com.obveria.flamingocustomer.view.fragment.customerfragment.CustomerChildFragment;
import com.obveria.flamingocustomer.widget.starview.RatingStarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The customer filter, details, pond details, assignment, editing and the tag picker. */
@RunWith(AppTestRunner.class)
public class CustomerScreensTest extends CustomersTestBase {

    static Activity start(Class<? extends Activity> cls, int customerId, String visitorId) {
        // `customerId` is always set. A null `visitorId` leaves that extra out entirely, for
        // screens started without a visitor.
        Intent i = new Intent().putExtra("customerId", customerId);
        if (visitorId != null) i.putExtra("visitorId", visitorId);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static void waitText(Activity a, int id, String text) {
        // Polls for up to 10 s because the screens fill their fields only after the server
        // answers.
        TestSupport.waitFor(() -> text.equals(((TextView) a.findViewById(id)).getText().toString()), 10000);
    }

    /** Taps the tag with this label in the picker's right-hand list (after choosing its group on the left). */
    static void pickTag(Activity a, String group, String tag) {
        RecyclerView groups = a.findViewById(R.id.rv_tag_group), tags = a.findViewById(R.id.rv_tag_child);
        // Only the group list is waited for. The tag list is expected to be filled by the time the
        // group tap is handled.
        TestSupport.waitFor(() -> rowNames(groups, R.id.tv_tag).contains(group), 10000);
        clickRow(groups, positionOf(groups, R.id.tv_tag, group), 0);
        clickRow(tags, positionOf(tags, R.id.tv_tag, tag), 0);
    }

    @Test
    public void filterByStarAndTagIsAppliedToTheCustomerList() {
        CustomerChildFragment f = page(openCustomerTab(), CustomerChildFragment.class);
        RecyclerView list = f.getView().findViewById(R.id.fragment_customer_rv);
        waitForRows(list, R.id.customer_list_name_tv, "深圳前海贸易有限公司", "杭州某科技", "刘女士", "南京旅行社", "成都餐饮连锁", "武汉教育机构");
        click(f.getView().findViewById(R.id.fragment_customer_top_shaixuan_iv));
        Activity main = f.getActivity();
        // The filter screen is opened for a result. The captured request supplies both its start
        // intent and the request that the result must answer later.
        ShadowActivity.IntentForResult request = startedForResult(main, CustomerFiltrateActivity.class);

        Activity filter = Robolectric.buildActivity(CustomerFiltrateActivity.class, request.intent).setup().get();
        RecyclerView options = filter.findViewById(R.id.rv_filtrate_tag);
        // Selects the three-star option. The result checked below carries it as item type 3 with
        // parameter "3".
        clickRow(options, positionOf(options, R.id.tv_filtrate_content, "三星"), 0);
        pickTag(filter, "意向", "高意向");
        click(filter.findViewById(R.id.id_affirm));
        ShadowActivity sf = shadowOf(filter);
        // The filter's result code, together with the picked tag's id, 11, passed as "tagId".
        assertEquals(1052929, sf.getResultCode());
        assertEquals(11, sf.getResultIntent().getIntExtra("tagId", -1));
        ArrayList<CustomerFiltrateBean> chosen = sf.getResultIntent().getParcelableArrayListExtra("data");
        assertTrue(chosen.stream().anyMatch(b -> b.isSelected() && b.getItemType() == 3 && "3".equals(b.getParam())));

        // Delivers the result through the activity with the original request, so the fragment
        // receives it the way it would in the app. The filter takes effect on resume, leaving only
        // one customer.
        shadowOf(main).receiveResult(request.intent, 1052929, sf.getResultIntent());
        f.onResume();
        waitForRows(list, R.id.customer_list_name_tv, "深圳前海贸易有限公司");
    }

    @Test
    public void customerDetailsShowCopyAndTurnTheCustomerIntoAClue() {
        Activity a = start(CustomerDetailsActivity.class, 2003, "v2003");
        waitText(a, R.id.customer_details_title_tv, "深圳前海贸易有限公司");
        assertEquals("陈经理", ((TextView) a.findViewById(R.id.customer_details_name_tv)).getText().toString());
        assertEquals("手动录入", ((TextView) a.findViewById(R.id.customer_details_laiyuan_tv)).getText().toString());
        // Customer 2003's rating is below four stars, so the fourth star is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.customer_details_star_iv_four).getVisibility());
        click(a.findViewById(R.id.customer_details_title_copy_iv));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("深圳前海贸易有限公司", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The edit button passes the same customerId on to the edit screen.
        click(a.findViewById(R.id.tv_update_info));
        assertEquals(2003, started(ModifyCustomerInfoActivity.class).getIntExtra("customerId", 0));
        click(a.findViewById(R.id.tv_change_clue));
        confirmPopup("确定转化为线索?");
        waitFinishing(a);
        JSONObject c = customer(2003);
        // Turning the customer into a clue sets "customerType" to 2, and the logged-in agent,
        // 1001, remains the owner.
        assertEquals(2, c.getIntValue("customerType"));
        assertEquals(1001, c.getIntValue("userId"));
    }

    @Test
    public void clueDetailsTurnTheClueIntoACustomer() {
        Activity a = start(ClueDetailsActivity.class, 2009, "v2009");
        waitText(a, R.id.clue_details_title_tv, "大理民宿");
        assertEquals("dali_ws", ((TextView) a.findViewById(R.id.clue_details_wechat_tv)).getText().toString());
        click(a.findViewById(R.id.clue_details_delete_tv));
        confirmPopup("确定转化为客户?");
        waitFinishing(a);
        JSONObject c = customer(2009);
        assertEquals(0, c.getIntValue("customerType"));
        // Turning a clue into a customer sets "customerType" to 0 and records "customerSource" 3.
        assertEquals(3, c.getIntValue("customerSource"));
    }

    @Test
    public void pondDetailsShowLeaveMessagesAndAssignRightAndClaimTheCustomer() {
        Activity a = start(CustomerPondDetailsActivity.class, 2007, "v2007");
        waitText(a, R.id.customer_pond_details_title_tv, "武汉教育机构");
        // The leave messages are shown as labelled lines joined by a newline.
        waitText(a, R.id.customer_pond_details_liuyan_content_tv, "姓名: 冯老师\n留言: 想了解课程系统");
        click(a.findViewById(R.id.customer_pond_details_phone_call_iv));
        // This pond record's number cannot be dialled, and the screen says so with a toast.
        assertTrue(ShadowToast.showedToast("无法拨打此号码"));
        click(a.findViewById(R.id.customer_pond_details_delete_tv));
        confirmPopup("确定转化为客户?");
        waitFinishing(a);
        JSONObject c = customer(2007);
        assertEquals(1001, c.getIntValue("userId"));
        // Claiming from the pond makes agent 1001 the owner and sets "isPublic" to 0.
        assertEquals(0, c.getIntValue("isPublic"));

        Activity clue = start(CluePondDetailsActivity.class, 2011, "v2011");
        waitText(clue, R.id.clue_pond_details_title_tv, "乌鲁木齐果业");
        click(clue.findViewById(R.id.clue_pond_details_yes_tv));
        confirmPopup("确定转化为线索?");
        waitFinishing(clue);
        assertEquals(1001, customer(2011).getIntValue("userId"));
        // The pond clue becomes the agent's own clue, with "customerType" 2.
        assertEquals(2, customer(2011).getIntValue("customerType"));
    }

    @Test
    public void pondDetailsConvertAlsoWhenTheDetailsFailedToLoad() {
        // The details request fails, so the conversion can rely only on the "customerId" extra.
        // The claim must still succeed.
        server.fail("/customer/customer/selectCustomerByCustomerId");
        Activity a = start(CustomerPondDetailsActivity.class, 2007, null);
        click(a.findViewById(R.id.customer_pond_details_delete_tv));
        confirmPopup("确定转化为客户?");
        waitFinishing(a);
        assertEquals(1001, customer(2007).getIntValue("userId"));
    }

    @Test
    public void assignPicksOneAgentAndSavesTheCustomerToThem() {
        Activity a = Robolectric.buildActivity(ClueDistributionActivity.class,
                new Intent().putExtra("customerId", 2006).putExtra("ClueDistributionType", "客户池")).setup().get();
        RecyclerView rv = a.findViewById(R.id.clue_distribution_rv);
        waitForRows(rv, R.id.item_clue_distribution_name_tv, "张客服", "李客服");
        // Row 1 is the second agent, 1002, and the "selected" label confirms that choice before
        // saving.
        clickRow(rv, 1, 0);
        assertEquals("已选:李客服", ((TextView) a.findViewById(R.id.clue_distribution_select_tv)).getText().toString());
        click(a.findViewById(R.id.clue_distribution_yes_tv));
        waitFinishing(a);
        assertEquals(1065985, shadowOf(a).getResultCode());
        JSONObject c = customer(2006);
        assertEquals(1002, c.getIntValue("userId"));
        // The assignment finishes with this result code, gives the customer to agent 1002, and
        // records "customerSource" 4.
        assertEquals(4, c.getIntValue("customerSource"));
    }

    @Test
    public void editCustomerInfoSavesFieldsStarsAndAPickedTag() {
        Activity a = start(ModifyCustomerInfoActivity.class, 2004, null);
        waitText(a, R.id.modify_customer_name_et, "杭州某科技");
        ((TextView) a.findViewById(R.id.modify_customer_name_et)).setText("杭州某科技有限公司");
        ((RatingStarView) a.findViewById(R.id.modify_customer_star_rsv)).setRating(4);
        click(a.findViewById(R.id.modify_customer_gender_tv));
        // The gender choices open in a popup window rather than a dialog, so the option is clicked
        // through the latest popup's content view. The option chosen is stored as gender 2.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_gender_weizhi).performClick();
        click(a.findViewById(R.id.iv_tag_add));
        ShadowActivity.IntentForResult pick = startedForResult(a, TagSelectedActivity.class);
        ShowTagInfo tag = new ShowTagInfo();
        tag.setTagId(22);
        tag.setTagGroupId(2);
        tag.setTagContent("展会");
        // Answers the tag picker's request with a hand-built tag. The result code matches the one
        // the picker itself returns in `tagPickerReturnsTheChosenTagWithItsGroup`.
        shadowOf(a).receiveResult(pick.intent, 1061633, new Intent().putExtra("data", tag));
        click(a.findViewById(R.id.modify_customer_btn));
        waitFinishing(a);
        JSONObject c = customer(2004);
        assertEquals("杭州某科技有限公司", c.getString("customerName"));
        assertEquals(4, c.getIntValue("starId"));
        assertEquals(2, c.getIntValue("gender"));
        // The saved record holds exactly the one tag picked, id 22.
        assertEquals(1, c.getJSONArray("tagList").size());
        assertEquals(22, c.getJSONArray("tagList").getJSONObject(0).getIntValue("tagId"));
    }

    @Test
    public void tagPickerReturnsTheChosenTagWithItsGroup() {
        // The picker runs with "isEdit" true, as it does when opened from the edit screen.
        Activity a = Robolectric.buildActivity(TagSelectedActivity.class, new Intent().putExtra("isEdit", true)).setup().get();
        pickTag(a, "渠道", "展会");
        click(a.findViewById(R.id.id_affirm));
        // The picker returns the chosen tag with its group id and text, then finishes.
        assertEquals(1061633, shadowOf(a).getResultCode());
        ShowTagInfo tag = shadowOf(a).getResultIntent().getParcelableExtra("data");
        assertEquals(22, tag.getTagId());
        assertEquals(2, tag.getTagGroupId());
        assertEquals("展会", tag.getTagContent());
        assertTrue(a.isFinishing());
    }
}
