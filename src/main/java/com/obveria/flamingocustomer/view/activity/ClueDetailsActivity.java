package com.obveria.flamingocustomer.view.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.tag.TagListFlowAdapter;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.entity.CustomerDetailsEntity;
import com.obveria.flamingocustomer.entity.LeaveMsgEntity;
import com.obveria.flamingocustomer.jpush.JPushUtil;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.permissionx.guolindev.PermissionX;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    private static final String[] SOURCES = {"手动录入", "访客转化", "主动预留信息", "线索转化", "手动分配", "访客留言", "保存访客信息", "客户转化"};
    private ClipboardManager cm;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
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
    protected void initData() {
        super.initData();
        cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
        getLeaveMsg();
    }

    private int customerId() {
        return getIntent().getIntExtra("customerId", 0);
    }

    private void getInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId());
        map.put("isApp", "1");
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCUSTOMERBYCUSTOMERID)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if ("1".equals(status)) {
                            CustomerDetailsEntity entity = FastJsonUtils.parseObject(FastJsonUtils.getStr(response.body(), "data"), CustomerDetailsEntity.class);
                            clueDetailsTitleTv.setText(entity.getCustomerName());
                            clueDetailsNameTv.setText(CustomerDetailsActivity.orDash(entity.getContacts()));
                            clueDetailsAddressTv.setText(CustomerDetailsActivity.orDash(entity.getAddress()));
                            clueDetailsPhoneTv.setText(CustomerDetailsActivity.orDash(entity.getPhone()));
                            clueDetailsWechatTv.setText(CustomerDetailsActivity.orDash(entity.getWechat()));
                            clueDetailsBeizhuTv.setText(CustomerDetailsActivity.orDash(entity.getRemarks()));
                            clueDetailsSearchTv.setText(CustomerDetailsActivity.orDash(entity.getWordSearch()));
                            clueDetailsAddTimeTv.setText(CustomerDetailsActivity.orDash(entity.getSaveCustomerTime()));
                            Integer source = entity.getCustomerSource();
                            clueDetailsLaiyuanTv.setText(source != null && source >= 0 && source < SOURCES.length ? SOURCES[source] : "--");
                            if (entity.getTagList() != null && entity.getTagList().size() > 0) {
                                tfl_tag_list.setVisibility(View.VISIBLE);
                                tfl_tag_list.setAdapter(new TagListFlowAdapter(entity.getTagList()));
                            } else {
                                tfl_tag_list.setVisibility(View.GONE);
                            }
                        } else if ("未登录，请重新登录".equals(msg)) {
                            logout();
                        } else {
                            Toast.makeText(ClueDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取留言内容
     */
    private void getLeaveMsg() {
        if (getIntent().getStringExtra("visitorId") == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("visitorId", getIntent().getStringExtra("visitorId"));
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTLEAVEMSG)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!"1".equals(FastJsonUtils.getStr(response.body(), "status"))) {
                            return;
                        }
                        List<LeaveMsgEntity> list = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(response.body(), "data"), LeaveMsgEntity.class);
                        if (list == null || list.size() == 0) {
                            clueDetailsLiuyanLl.setVisibility(View.GONE);
                            return;
                        }
                        StringBuilder sb = new StringBuilder();
                        for (LeaveMsgEntity entity : list) {
                            sb.append(entity.getName()).append(": ").append(entity.getValue()).append("\n");
                        }
                        clueDetailsLiuyanLl.setVisibility(View.VISIBLE);
                        clueDetailsLiuyanContentTv.setText(sb.toString().trim());
                    }
                });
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
                String phone = clueDetailsPhoneTv.getText().toString();
                if (!"--".equals(phone) && Utils.isNumericzidai(phone)) {
                    call(phone);
                } else {
                    Toast.makeText(this, "无法拨打此号码", Toast.LENGTH_SHORT).show();
                }
                Utils.setOperatingLog(this, "线索/查看线索详情/拨打电话", "客户");
                break;
            case R.id.clue_details_bianji_tv:
                Intent intent = new Intent(this, ModifyCustomerInfoActivity.class);
                intent.putExtra("customerId", customerId());
                intent.putExtra("clueType", "clueType");
                startActivity(intent);
                Utils.setOperatingLog(this, "线索/查看线索详情/编辑", "客户");
                break;
            case R.id.clue_details_delete_tv:
                confirm("确定转化为客户?", () -> saveCustomerType(0, null, 3, "客户/线索/转化为客户", "转化为客户成功"));
                break;
            case R.id.clue_details_yes_tv:
                confirm("确定释放到线索池?", () -> saveCustomerType(2, 1, null, "客户/线索/添加到公共线索池", "添加到公共线索池成功"));
                break;
        }
    }

    private void copy(TextView textView) {
        cm.setPrimaryClip(ClipData.newPlainText("Label", textView.getText().toString()));
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        Utils.setOperatingLog(this, "线索/查看线索详情/复制信息", "客户");
    }

    private void call(String phone) {
        PermissionX.init(this)
                .permissions(Manifest.permission.CALL_PHONE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList,
                        "即将申请的权限是程序必须依赖的权限", "确定", "取消"))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList,
                        "您需要去应用程序设置当中手动开启权限", "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    }
                });
    }

    /**
     * customerType 0 customer, 2 clue; isPublic 1 puts it into the pond.
     */
    private void saveCustomerType(Integer customerType, Integer isPublic, Integer customerSource, String content, String toast) {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId());
        map.put("content", content);
        map.put("isPublic", isPublic);
        map.put("customerType", customerType);
        map.put("customerSource", customerSource);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SAVECUSTOMERTYPE)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if ("1".equals(status)) {
                            Toast.makeText(ClueDetailsActivity.this, toast, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ClueDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        Utils.setOperatingLog(this, content, "客户");
    }

    /**
     * The popup_dialog confirmation; 确定 runs the action.
     */
    private void confirm(String text, Runnable action) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_dialog, null);
        ((TextView) view.findViewById(R.id.popup_dialog_content)).setText(text);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.popup_dialog_off).setOnClickListener(v -> popupWindow.dismiss());
        view.findViewById(R.id.popup_dialog_ok).setOnClickListener(v -> {
            popupWindow.dismiss();
            action.run();
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void logout() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("loginToast", "用户已在其他设备登录");
        startActivity(intent);
        JPushUtil.deleteAlias(this, MyApplication.UserPF.readUserId());
        MyApplication.UserPF.saveHeader("");
        MyApplication.UserPF.saveUserName("");
        MyApplication.UserPF.saveUserId(0);
        MyApplication.UserPF.saveIsLogin(false);
        MyApplication.UserPF.saveUserHeader("");
    }
}
