/*
 * Drives VisitorsInfoActivity under Robolectric against the TestSupport backend server with an
 * agent logged in, and checks each outcome twice: on screen, and in the server's customers
 * collection. Every test opens the screen through open(), which waits for the save button to
 * become visible before any check runs. Edits go through the name, WeChat and age fields and the
 * star, gender and tag widgets. A save is confirmed by the activity finishing, after which
 * customerOf reads what was stored. Visitor v1003 already has a customer record and v1002 has
 * none, which decides the screen's title and its buttons.
 */
package com.obveria.flamingocustomer.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.ShowTagInfo;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.TagSelectedActivity;
import com.obveria.flamingocustomer.view.activity.VisitorsInfoActivity;
import com.obveria.flamingocustomer.widget.starview.RatingStarView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** Adding or editing a visitor as customer or clue; the star check. */
@RunWith(AppTestRunner.class)
public class VisitorsInfoTest {
    /**
     * Set again before every test and used by customerOf to read stored records.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The agent login happens before any activity is built, so the screen's requests run under
        // that agent.
        server = TestSupport.ensureServer();
        TestSupport.loginAs(TestSupport.AGENT);
    }

    /**
     * The extras visitorId and goToInfo select the visitor and the entry path. setup() runs the
     * activity through create, start and resume. The wait of up to 10 s on the save button's
     * visibility is what keeps later checks from reading empty fields.
     */
    private static VisitorsInfoActivity open(String visitorId) {
        Intent i = new Intent();
        i.putExtra("visitorId", visitorId);
        i.putExtra("goToInfo", "visitorsAll");
        VisitorsInfoActivity a = Robolectric.buildActivity(VisitorsInfoActivity.class, i).setup().get();
        View btn = a.findViewById(R.id.visitors_info_btn);
        TestSupport.waitFor(() -> btn.getVisibility() == View.VISIBLE, 10000);
        return a;
    }

    /**
     * Works for EditText as well, since it is a TextView.
     */
    private static String text(VisitorsInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The third test relies on this returning null when the visitor has no stored customer record.
     */
    private JSONObject customerOf(String visitorId) {
        return JSON.parseObject(server.find("customers", "visitorId", visitorId));
    }

    /**
     * v1003 is an existing customer, so the title is 客户信息 and the title bar's right button stays
     * GONE. The fields come prefilled, including a rating of 5.
     */
    @Test
    public void aCustomerIsLoadedEditedWithGenderAndTagAndSaved() {
        VisitorsInfoActivity a = open("v1003");
        assertEquals("客户信息", text(a, R.id.title_bar_title_tv));
        assertEquals(View.GONE, a.findViewById(R.id.title_bar_right_tv).getVisibility());
        assertEquals("刘女士", text(a, R.id.visitors_info_name_et));
        assertEquals("liu_w", text(a, R.id.visitors_info_wechat_et));
        assertEquals("女", text(a, R.id.visitors_info_gender_tv));
        assertEquals(5, (int) ((RatingStarView) a.findViewById(R.id.visitors_info_rsv)).getRating());

        ((EditText) a.findViewById(R.id.visitors_info_name_et)).setText("刘春");
        ((EditText) a.findViewById(R.id.visitors_info_wechat_et)).setText("liu_c");

        // Clicked through the helper so that ButterKnife's debounce cannot swallow the click.
        VisitorsTestSupport.click(a.findViewById(R.id.iv_tag_add));
        // The tag button starts TagSelectedActivity for a result. The test then plays that
        // activity's reply itself by handing receiveResult the same intent, the request code
        // 0x103301 and a ShowTagInfo under "data".
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TagSelectedActivity.class.getName(), pick.getComponent().getClassName());
        ShowTagInfo tag = new ShowTagInfo();
        tag.setTagId(11);
        tag.setTagGroupId(1);
        tag.setTagContent("高意向");
        shadowOf(a).receiveResult(pick, 0x103301, new Intent().putExtra("data", tag));
        // After the reply, the flow layout is shown and holds exactly the one chosen tag.
        TagFlowLayout tags = a.findViewById(R.id.tfl_tag_list);
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(1, tags.getAdapter().getCount());

        // Waiting for isFinishing is how the test knows the save request came back. The stored
        // gender 0 matches the 女 shown on load, and customerType stays 0.
        VisitorsTestSupport.click(a.findViewById(R.id.visitors_info_btn));
        TestSupport.waitFor(a::isFinishing, 10000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject c = customerOf("v1003");
        assertEquals("刘春", c.getString("customerName"));
        assertEquals("liu_c", c.getString("wechat"));
        assertEquals(0, c.getIntValue("gender"));
        assertEquals(0, c.getIntValue("customerType"));
        assertEquals("高意向", c.getJSONArray("tagList").getJSONObject(0).getString("tagContent"));
    }

    /**
     * 99999999999 has 11 digits and exceeds Integer.MAX_VALUE (2147483647), so the age check
     * rejects it. The name is also changed so the final assertion can prove that the valid edit
     * was not saved either.
     */
    @Test
    public void anAgeBeyondTheIntRangeIsRefusedAndNothingSaved() {
        VisitorsInfoActivity a = open("v1003");
        ((EditText) a.findViewById(R.id.visitors_info_age_et)).setText("99999999999");
        ((EditText) a.findViewById(R.id.visitors_info_name_et)).setText("刘春");
        VisitorsTestSupport.click(a.findViewById(R.id.visitors_info_btn));
        assertEquals("请输入正确的年龄", ShadowToast.getTextOfLatestToast());
        // The screen stays open, and the stored name is still the old one.
        assertTrue(!a.isFinishing());
        assertEquals("刘女士", customerOf("v1003").getString("customerName"));
    }

    /** A visitor without a record is a clue; nothing is saved without stars; 保存为客户 then saves a customer with the chosen gender. */
    @Test
    public void aVisitorIsSavedAsCustomerOnlyWithStars() {
        // v1002 has no record, so the screen shows 访客线索信息 and the right title button is visible.
        VisitorsInfoActivity a = open("v1002");
        assertEquals("访客线索信息", text(a, R.id.title_bar_title_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_bar_right_tv).getVisibility());

        // Both save paths, the title button and the bottom button, refuse with 星级不能为空 while no
        // star is chosen, and no record appears.
        a.findViewById(R.id.title_bar_right_tv).performClick();
        assertEquals("星级不能为空", ShadowToast.getTextOfLatestToast());
        VisitorsTestSupport.click(a.findViewById(R.id.visitors_info_btn));
        assertEquals("星级不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(customerOf("v1002"));

        ((RatingStarView) a.findViewById(R.id.visitors_info_rsv)).getChildAt(2).performClick();
        VisitorsTestSupport.click(a.findViewById(R.id.visitors_info_gender_tv));
        // The gender picker is a PopupWindow, found as the application's latest one.
        PopupWindow gender = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        gender.getContentView().findViewById(R.id.popup_gender_weizhi).performClick();
        // 未知 is stored as gender 2 below, just as 女 was stored as 0 in the first test.
        assertEquals("未知", text(a, R.id.visitors_info_gender_tv));
        a.findViewById(R.id.title_bar_right_tv).performClick();
        TestSupport.waitFor(a::isFinishing, 10000);
        JSONObject c = customerOf("v1002");
        assertEquals(3, c.getIntValue("starId"));
        assertEquals(2, c.getIntValue("gender"));
        assertEquals(0, c.getIntValue("customerType"));
        // A clue saved through the title button is stored with customerType 0 and customerSource
        // 1.
        assertEquals(1, c.getIntValue("customerSource"));
    }
}
