/*
 * Shows one clue loaded by the intent's "customerId" and lets the agent act on it, reusing
 * CustomerDetailsActivity's static helpers for loading, formatting, copying, calling, confirming
 * and posting changes. onResume reloads the clue and its visitor messages each time the screen
 * comes back to the front, and show fills the fields from the loaded entity. Clicks go through
 * onViewClicked, where converting or releasing asks for confirmation first and, once the server
 * reports success, closes this screen. The static instance lets another screen close this one.
 */
package com.obveria.flamingocustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.entity.CustomerDetailsEntity;
import com.obveria.flamingocustomer.utils.Utils;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 线索详情: one of the agent's own clues. Shows it like the clue-pond details and lets the agent copy
 * and call, edit it, turn it into a customer or release it into the clue pond.
 */
public class ClueDetailsActivity extends BaseActivity {

    /**
     * The open clue details screen; ModifyCustomerInfoActivity closes it once the clue is saved as a
     * customer.
     */
    public static ClueDetailsActivity instance;

    @BindView(R.id.clue_details_title_tv)
    TextView clueDetailsTitleTv;
    @BindView(R.id.clue_details_name_tv)
    TextView clueDetailsNameTv;
    @BindView(R.id.clue_details_address_tv)
    TextView clueDetailsAddressTv;
    @BindView(R.id.clue_details_phone_tv)
    TextView clueDetailsPhoneTv;
    @BindView(R.id.clue_details_wechat_tv)
    TextView clueDetailsWechatTv;
    @BindView(R.id.clue_details_laiyuan_tv)
    TextView clueDetailsLaiyuanTv;
    @BindView(R.id.clue_details_add_time_tv)
    TextView clueDetailsAddTimeTv;
    @BindView(R.id.clue_details_liuyan_content_tv)
    TextView clueDetailsLiuyanContentTv;
    @BindView(R.id.clue_details_beizhu_tv)
    TextView clueDetailsBeizhuTv;
    @BindView(R.id.clue_details_search_tv)
    TextView clueDetailsSearchTv;
    @BindView(R.id.clue_details_liuyan_ll)
    LinearLayout clueDetailsLiuyanLl;
    @BindView(R.id.tfl_tag_list)
    TagFlowLayout tfl_tag_list;
    @BindView(R.id.clue_details_yes_tv)
    TextView clue_details_yes_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on creation, so the field points at the most recently created clue screen.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Clears the field only while it still points at this screen, so destroying an older clue
        // screen does not null out a newer one's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_clue_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // The edition 2 has no clue pond, so there is nothing to release into.
        if (MyApplication.UserPF.readUserVersion() == 2) {
            clue_details_yes_tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both helpers read "customerId" and "visitorId" from this screen's own intent; with no
        // "visitorId" the message box is left untouched.
        CustomerDetailsActivity.getInfo(this, this::show);
        CustomerDetailsActivity.getLeaveMsg(this, clueDetailsLiuyanLl, clueDetailsLiuyanContentTv);
    }

    private int customerId() {
        // A missing extra gives 0.
        return getIntent().getIntExtra("customerId", 0);
    }

    private void show(CustomerDetailsEntity entity) {
        // The name is set as is, not through orDash, so an empty name shows a blank title instead
        // of "--".
        clueDetailsTitleTv.setText(entity.getCustomerName());
        clueDetailsNameTv.setText(CustomerDetailsActivity.orDash(entity.getContacts()));
        clueDetailsAddressTv.setText(CustomerDetailsActivity.orDash(entity.getAddress()));
        clueDetailsPhoneTv.setText(CustomerDetailsActivity.orDash(entity.getPhone()));
        clueDetailsWechatTv.setText(CustomerDetailsActivity.orDash(entity.getWechat()));
        clueDetailsBeizhuTv.setText(CustomerDetailsActivity.orDash(entity.getRemarks()));
        clueDetailsSearchTv.setText(CustomerDetailsActivity.orDash(entity.getWordSearch()));
        clueDetailsAddTimeTv.setText(CustomerDetailsActivity.orDash(entity.getSaveCustomerTime()));
        // The source code goes through the shared table, e.g. 3 shows 线索转化 and an unknown code
        // shows "--".
        clueDetailsLaiyuanTv.setText(CustomerDetailsActivity.sourceText(entity.getCustomerSource()));
        CustomerDetailsActivity.showTags(tfl_tag_list, entity);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clue_details_title_copy_iv:
                copy(clueDetailsTitleTv);
                break;
            case R.id.clue_details_name_copy_iv:
                copy(clueDetailsNameTv);
                break;
            case R.id.clue_details_address_copy_iv:
                copy(clueDetailsAddressTv);
                break;
            case R.id.clue_details_wechat_copy_iv:
                copy(clueDetailsWechatTv);
                break;
            case R.id.clue_details_phone_call_iv:
                // The phone text may be orDash's "--", which call refuses before dialing.
                CustomerDetailsActivity.call(this, clueDetailsPhoneTv, "线索/查看线索详情/拨打电话");
                break;
            case R.id.clue_details_bianji_tv:
                Intent intent = new Intent(this, ModifyCustomerInfoActivity.class);
                intent.putExtra("customerId", customerId());
                // Marks the editor's intent with a "clueType" extra whose value repeats its key.
                intent.putExtra("clueType", "clueType");
                startActivity(intent);
                Utils.setOperatingLog(this, "线索/查看线索详情/编辑", "客户");
                break;
            case R.id.clue_details_delete_tv:
                // Saves the clue as customerType 0 with customerSource 3, which sourceText shows
                // as 线索转化, and leaves isPublic null.
                CustomerDetailsActivity.confirm(this, "确定转化为客户?", () -> CustomerDetailsActivity.saveCustomerType(this, 0, null, 3, "客户/线索/转化为客户", "转化为客户成功"));
                break;
            case R.id.clue_details_yes_tv:
                // Keeps customerType 2 (still a clue) and sets isPublic 1 to put it into the pond;
                // success closes this screen.
                CustomerDetailsActivity.confirm(this, "确定释放到线索池?", () -> CustomerDetailsActivity.saveCustomerType(this, 2, 1, null, "客户/线索/添加到公共线索池", "添加到公共线索池成功"));
                break;
        }
    }

    private void copy(TextView textView) {
        CustomerDetailsActivity.copy(this, textView, "线索/查看线索详情/复制信息");
    }
}
