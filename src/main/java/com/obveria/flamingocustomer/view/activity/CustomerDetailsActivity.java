/*
 * Shows one customer loaded by the intent's "customerId", carries out the agent's actions on it,
 * and holds the static helpers that ClueDetailsActivity shares. Data flows from getInfo's server
 * response through a Consumer into show, which formats each field with orDash, sourceText,
 * setHeader and the star row, while getLeaveMsg separately fills the visitor-message box from
 * "visitorId". A change to the record goes through confirm, then saveCustomerType or
 * deleteCustomer, then post, which closes the calling screen on success. Every request sends the
 * stored session header, and getInfo runs logout on a not-logged-in reply to clear the saved
 * session and return to login.
 */
package com.obveria.flamingocustomer.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.tag.TagListFlowAdapter;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.constant.IntentCode;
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
 * 客户详情: one of the agent's own customers. Shows it like the customer-pond details and lets the
 * agent copy and call, edit it, turn it into a clue, release it into the customer pond, assign it to
 * another agent or delete it.
 */
public class CustomerDetailsActivity extends BaseActivity {

    @BindView(R.id.customer_details_round_header_tv)
    TextView customerDetailsRoundHeaderTv;
    @BindView(R.id.customer_details_title_tv)
    TextView customerDetailsTitleTv;
    @BindView(R.id.customer_details_name_tv)
    TextView customerDetailsNameTv;
    @BindView(R.id.customer_details_address_tv)
    TextView customerDetailsAddressTv;
    @BindView(R.id.customer_details_phone_tv)
    TextView customerDetailsPhoneTv;
    @BindView(R.id.customer_details_qq_tv)
    TextView customerDetailsQqTv;
    @BindView(R.id.customer_details_wechat_tv)
    TextView customerDetailsWechatTv;
    @BindView(R.id.customer_details_weibo_tv)
    TextView customerDetailsWeiboTv;
    @BindView(R.id.customer_details_email_tv)
    TextView customerDetailsEmailTv;
    @BindView(R.id.customer_details_star_iv_one)
    ImageView customerDetailsStarIvOne;
    @BindView(R.id.customer_details_star_iv_two)
    ImageView customerDetailsStarIvTwo;
    @BindView(R.id.customer_details_star_iv_three)
    ImageView customerDetailsStarIvThree;
    @BindView(R.id.customer_details_star_iv_four)
    ImageView customerDetailsStarIvFour;
    @BindView(R.id.customer_details_star_iv_five)
    ImageView customerDetailsStarIvFive;
    @BindView(R.id.customer_details_laiyuan_tv)
    TextView customerDetailsLaiyuanTv;
    @BindView(R.id.customer_details_add_time_tv)
    TextView customerDetailsAddTimeTv;
    @BindView(R.id.customer_details_beizhu_tv)
    TextView customerDetailsBeizhuTv;
    @BindView(R.id.customer_details_liuyan_content_tv)
    TextView customerDetailsLiuyanContentTv;
    @BindView(R.id.customer_details_liuyan_ll)
    LinearLayout customerDetailsLiuyanLl;
    @BindView(R.id.customer_details_search_tv)
    TextView customerDetailsSearchTv;
    @BindView(R.id.tfl_tag_list)
    TagFlowLayout tfl_tag_list;
    @BindView(R.id.tv_change_clue)
    TextView tv_change_clue;
    @BindView(R.id.tv_update_info)
    TextView tv_update_info;
    @BindView(R.id.customer_details_save_tv)
    TextView customer_details_save_tv;
    @BindView(R.id.customer_details_yes_tv)
    TextView customer_details_yes_tv;

    /**
     * Indexed by the server's customerSource code, so the order decides what each code shows: 0 is
     * 手动录入 and 7 is 客户转化, and reordering changes every label.
     */
    private static final String[] SOURCES = {"手动录入", "访客转化", "主动预留信息", "线索转化", "手动分配", "访客留言", "保存访客信息", "客户转化"};

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // The edition 2 has no customer pond, so there is nothing to release into.
        if (MyApplication.UserPF.readUserVersion() == 2) {
            customer_details_save_tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so the edits made in ModifyCustomerInfoActivity show.
        getInfo(this, this::show);
        getLeaveMsg(this, customerDetailsLiuyanLl, customerDetailsLiuyanContentTv);
    }

    private int customerId() {
        // A missing extra gives 0, and that 0 is then sent to the server as the id.
        return getIntent().getIntExtra("customerId", 0);
    }

    private void show(CustomerDetailsEntity entity) {
        customerDetailsTitleTv.setText(entity.getCustomerName());
        // The round avatar shows the last two characters of the name, taken by setHeader.
        customerDetailsRoundHeaderTv.setText(setHeader(entity.getCustomerName()));
        customerDetailsNameTv.setText(orDash(entity.getContacts()));
        customerDetailsAddressTv.setText(orDash(entity.getAddress()));
        customerDetailsPhoneTv.setText(orDash(entity.getPhone()));
        customerDetailsQqTv.setText(orDash(entity.getQq()));
        customerDetailsWechatTv.setText(orDash(entity.getWechat()));
        customerDetailsWeiboTv.setText(orDash(entity.getvBlog()));
        customerDetailsEmailTv.setText(orDash(entity.getEmail()));
        customerDetailsBeizhuTv.setText(orDash(entity.getRemarks()));
        customerDetailsSearchTv.setText(orDash(entity.getWordSearch()));
        customerDetailsAddTimeTv.setText(orDash(entity.getSaveCustomerTime()));
        customerDetailsLaiyuanTv.setText(sourceText(entity.getCustomerSource()));
        // A null star id counts as 0; e.g. 3 shows the first three stars and hides the last two,
        // and any value above 5 shows all five.
        int star = entity.getStarId() == null ? 0 : entity.getStarId();
        ImageView[] stars = {customerDetailsStarIvOne, customerDetailsStarIvTwo, customerDetailsStarIvThree, customerDetailsStarIvFour, customerDetailsStarIvFive};
        for (int i = 0; i < stars.length; i++) {
            stars[i].setVisibility(i < star ? View.VISIBLE : View.GONE);
        }
        showTags(tfl_tag_list, entity);
    }

    /**
     * Loads the intent's customerId (a customer or a clue) and hands it to show; also ClueDetailsActivity's.
     */
    static void getInfo(Activity activity, Consumer<CustomerDetailsEntity> show) {
        Map<String, Object> map = new HashMap<>();
        // Reads the id from the given activity's own intent, so every caller must be started with
        // a "customerId" extra, and a missing one sends 0.
        map.put("customerId", activity.getIntent().getIntExtra("customerId", 0));
        map.put("isApp", "1");
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCUSTOMERBYCUSTOMERID)
                .tag(activity)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only onSuccess is overridden, so a transport failure leaves the fields
                        // as they were; status "1" has its data parsed into CustomerDetailsEntity
                        // and passed to the caller's Consumer.
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if ("1".equals(status)) {
                            show.accept(FastJsonUtils.parseObject(FastJsonUtils.getStr(response.body(), "data"), CustomerDetailsEntity.class));
                        } else if ("未登录，请重新登录".equals(msg)) {
                            logout(activity);
                        } else {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    static void showTags(TagFlowLayout tflTagList, CustomerDetailsEntity entity) {
        // The row is hidden when the list is null or empty, so a reload that returns no tags also
        // hides a row left over from an earlier show.
        if (entity.getTagList() != null && entity.getTagList().size() > 0) {
            tflTagList.setVisibility(View.VISIBLE);
            tflTagList.setAdapter(new TagListFlowAdapter(entity.getTagList()));
        } else {
            tflTagList.setVisibility(View.GONE);
        }
    }

    /**
     * 获取留言内容 (of the intent's visitorId) into the message box; also used by ClueDetailsActivity.
     */
    static void getLeaveMsg(Activity activity, LinearLayout liuyanLl, TextView liuyanContentTv) {
        String visitorId = activity.getIntent().getStringExtra("visitorId");
        // With no visitorId no request is made, and the box keeps whatever visibility it already
        // had.
        if (visitorId == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("visitorId", visitorId);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTLEAVEMSG)
                .tag(activity)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A failed status is ignored silently and leaves the box as it was.
                        if (!"1".equals(FastJsonUtils.getStr(response.body(), "status"))) {
                            return;
                        }
                        List<LeaveMsgEntity> list = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(response.body(), "data"), LeaveMsgEntity.class);
                        // An empty or missing list hides the box.
                        if (list == null || list.size() == 0) {
                            liuyanLl.setVisibility(View.GONE);
                            return;
                        }
                        StringBuilder sb = new StringBuilder();
                        for (LeaveMsgEntity entity : list) {
                            // Each message becomes a "name: value" line; e.g. two entries build
                            // "a: x\nb: y\n", and trim below drops the final newline.
                            sb.append(entity.getName()).append(": ").append(entity.getValue()).append("\n");
                        }
                        liuyanLl.setVisibility(View.VISIBLE);
                        liuyanContentTv.setText(sb.toString().trim());
                    }
                });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.customer_details_title_copy_iv:
                copy(customerDetailsTitleTv);
                break;
            case R.id.customer_details_name_copy_iv:
                copy(customerDetailsNameTv);
                break;
            case R.id.customer_details_address_copy_iv:
                copy(customerDetailsAddressTv);
                break;
            case R.id.customer_details_qq_copy_iv:
                copy(customerDetailsQqTv);
                break;
            case R.id.customer_details_wechat_copy_iv:
                copy(customerDetailsWechatTv);
                break;
            case R.id.customer_details_weibo_copy_iv:
                copy(customerDetailsWeiboTv);
                break;
            case R.id.customer_details_email_copy_iv:
                copy(customerDetailsEmailTv);
                break;
            case R.id.customer_details_phone_call_iv:
                call(this, customerDetailsPhoneTv, "客户/查看客户详情/拨打电话");
                break;
            case R.id.tv_update_info:
                Intent intent = new Intent(this, ModifyCustomerInfoActivity.class);
                // Forwards the same visitorId and customerId this screen was opened with.
                intent.putExtra("visitorId", getIntent().getStringExtra("visitorId"));
                intent.putExtra("customerId", customerId());
                startActivity(intent);
                Utils.setOperatingLog(this, "客户/查看客户详情/修改客户信息", "客户");
                break;
            case R.id.tv_change_clue:
                // Keeps the record but sets customerType 2, turning it into a clue; success closes
                // this screen.
                confirm(this, "确定转化为线索?", () -> saveCustomerType(this, 2, null, null, "客户/客户/转化为线索", "转化为线索成功"));
                break;
            case R.id.customer_details_save_tv:
                // customerType stays 0 and isPublic 1 puts the customer into the pond.
                confirm(this, "确定释放到客户池?", () -> saveCustomerType(this, 0, 1, null, "客户/客户/释放到客户池", "释放到客户池成功"));
                break;
            case R.id.customer_details_yes_tv:
                Intent assign = new Intent(this, ClueDistributionActivity.class);
                assign.putExtra("customerId", customerId());
                assign.putExtra("ClueDistributionType", "客户池");
                // Started for a result so onActivityResult can close this screen once the
                // assignment comes back as done.
                startActivityForResult(assign, IntentCode.REQUEST_ALLOCATION_CLIENT);
                Utils.setOperatingLog(this, "客户/查看客户详情/分配给客服", "客户");
                break;
            case R.id.customer_details_delete_tv:
                // deleteCustomer runs only after 确定 is pressed in the popup.
                confirm(this, "确定删除此客户?", this::deleteCustomer);
                break;
        }
    }

    private void copy(TextView textView) {
        copy(this, textView, "客户/查看客户详情/复制信息");
    }

    static void copy(Activity activity, TextView textView, String log) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
        // Copies the text as displayed, so an empty field copies orDash's "--".
        cm.setPrimaryClip(ClipData.newPlainText("Label", textView.getText().toString()));
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
        Utils.setOperatingLog(activity, log, "客户");
    }

    /**
     * Calls the number shown in phoneTv (after the CALL_PHONE permission), or says it can't.
     */
    static void call(FragmentActivity activity, TextView phoneTv, String log) {
        String phone = phoneTv.getText().toString();
        // "--" is orDash's empty marker, so a missing phone is refused before the numeric check;
        // both refusals show the same toast.
        if (!"--".equals(phone) && Utils.isNumericzidai(phone)) {
            call(activity, phone);
        } else {
            Toast.makeText(activity, "无法拨打此号码", Toast.LENGTH_SHORT).show();
        }
        // The operation is logged even when the number was refused.
        Utils.setOperatingLog(activity, log, "客户");
    }

    private static void call(FragmentActivity activity, String phone) {
        // The two dialogs explain the permission before asking and point the agent to the app
        // settings once it has been denied for good.
        PermissionX.init(activity)
                .permissions(Manifest.permission.CALL_PHONE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList,
                        "即将申请的权限是程序必须依赖的权限", "确定", "取消"))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList,
                        "您需要去应用程序设置当中手动开启权限", "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        // ACTION_CALL dials at once and needs CALL_PHONE, so it runs only when
                        // every requested permission was granted; a denial ends with no message.
                        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    }
                });
    }

    /**
     * customerType 0 customer, 2 clue; isPublic 1 puts it into the pond. Also ClueDetailsActivity's.
     */
    static void saveCustomerType(Activity activity, Integer customerType, Integer isPublic, Integer customerSource, String content, String toast) {
        Map<String, Object> map = new HashMap<>();
        // Like getInfo, the id comes from the caller's intent, so the clue screen changes the
        // record it shows.
        map.put("customerId", activity.getIntent().getIntExtra("customerId", 0));
        // content serves both as the request's content field and as the operating log text below.
        map.put("content", content);
        map.put("isPublic", isPublic);
        map.put("customerType", customerType);
        map.put("customerSource", customerSource);
        post(activity, AppConst.SAVECUSTOMERTYPE, map, toast);
        // Logged as soon as the request is sent, before the server answers.
        Utils.setOperatingLog(activity, content, "客户");
    }

    private void deleteCustomer() {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId());
        // Goes through the same post as the type changes: success shows 删除成功 and closes the
        // screen.
        post(this, AppConst.DELETECUSTOMER, map, "删除成功");
        Utils.setOperatingLog(this, "客户/查看客户详情/删除", "客户");
    }

    /**
     * Sends a change of this customer; success closes the screen with the given toast.
     */
    static void post(Activity activity, String path, Map<String, Object> map, String toast) {
        OkGo.<String>post(AppConst.MAIN_URL + path)
                .tag(activity)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // On success the screen closes so the changed record is no longer shown;
                        // on failure the server's msg is shown and the screen stays open.
                        if ("1".equals(status)) {
                            Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                            activity.finish();
                        } else {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The popup_dialog confirmation; 确定 runs the action.
     */
    static void confirm(Activity activity, String text, Runnable action) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_dialog, null);
        ((TextView) view.findViewById(R.id.popup_dialog_content)).setText(text);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.popup_dialog_off).setOnClickListener(v -> popupWindow.dismiss());
        // 确定 dismisses the popup first and then runs the action; 取消 above only dismisses.
        view.findViewById(R.id.popup_dialog_ok).setOnClickListener(v -> {
            popupWindow.dismiss();
            action.run();
        });
        // Anchored to the activity's decor view and centered on screen.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    static String sourceText(Integer source) {
        // E.g. 3 gives 线索转化, while null, negative or 8 and above give "--".
        return source != null && source >= 0 && source < SOURCES.length ? SOURCES[source] : "--";
    }

    static String orDash(String s) {
        // Both null and "" become "--".
        return TextUtils.isEmpty(s) ? "--" : s;
    }

    /**
     * 截取后两位
     */
    static String setHeader(String name) {
        if (name == null) {
            return "";
        }
        // E.g. "ABCD" gives "CD"; a one-character name is returned whole.
        return name.length() < 2 ? name : name.substring(name.length() - 2);
    }

    static void logout(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // The new-task and clear-task flags empty the back stack, so no screen of the ended
        // session is left to go back to.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("loginToast", "用户已在其他设备登录");
        activity.startActivity(intent);
        // The push alias is removed with the stored user id before saveUserId(0) below overwrites
        // it; done after that line, it would use id 0.
        JPushUtil.deleteAlias(activity, MyApplication.UserPF.readUserId());
        // An empty header, together with the isLogin flag, makes StartActivity's route send the
        // next start to login.
        MyApplication.UserPF.saveHeader("");
        MyApplication.UserPF.saveUserName("");
        MyApplication.UserPF.saveUserId(0);
        MyApplication.UserPF.saveIsLogin(false);
        MyApplication.UserPF.saveUserHeader("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assigned to another agent: it is no longer this agent's customer.
        if (requestCode == IntentCode.REQUEST_ALLOCATION_CLIENT && resultCode == IntentCode.RESULT_ALLOCATION_CLIENT) {
            finish();
        }
    }
}
