/*
 * Shows one clue-pool record, chosen by the "customerId" int extra, and lets the user copy its
 * fields, dial its phone number, assign it to a staff member, or convert it to a customer or a
 * clue. initData asks MyOkGo for a version id, and the reply arrives in onSuccess(BaseBean), which
 * calls fenpeiPermissions to show or hide the assign button. onResume fetches the record again,
 * plus the visitor's leave messages when a "visitorId" extra is present. Both conversions share
 * one lazily built confirmation PopupWindow. A successful conversion, or a matching assignment
 * result, finishes the activity.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.tag.TagListFlowAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.constant.IntentCode;
import com.obveria.flamingocustomer.entity.BaseBean;
import com.obveria.flamingocustomer.entity.CustomerDetailsEntity;
import com.obveria.flamingocustomer.entity.LeaveMsgEntity;
import com.obveria.flamingocustomer.entity.ShowTagInfo;
import com.obveria.flamingocustomer.jpush.JPushUtil;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.MyOkGo;
import com.obveria.flamingocustomer.utils.Utils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing MyOkGo.NetResultCallback lets getVersionId pass this activity to MyOkGo.send, so
 * the reply comes back through onSuccess(BaseBean) or onError.
 */
public class CluePondDetailsActivity extends BaseActivity implements MyOkGo.NetResultCallback {

    @BindView(R.id.clue_pond_details_title_tv)
    TextView cluePondDetailsTitleTv;
    @BindView(R.id.clue_pond_details_name_tv)
    TextView cluePondDetailsNameTv;
    @BindView(R.id.clue_pond_details_phone_tv)
    TextView cluePondDetailsPhoneTv;
    @BindView(R.id.clue_pond_details_wechat_tv)
    TextView cluePondDetailsWechatTv;
    @BindView(R.id.clue_pond_details_address_tv)
    TextView cluePondDetailsAddressTv;
    @BindView(R.id.clue_pond_details_beizhu_tv)
    TextView cluePondDetailsBeizhuTv;
    @BindView(R.id.clue_pond_details_laiyuan_tv)
    TextView cluePondDetailsLaiyuanTv;
    @BindView(R.id.clue_pond_details_search_tv)
    TextView cluePondDetailsSearchTv;
    @BindView(R.id.clue_pond_details_add_time_tv)
    TextView cluePondDetailsAddTimeTv;
    @BindView(R.id.clue_pond_details_fenpei_tv)
    TextView cluePondDetailsFenpeiTv;
    @BindView(R.id.clue_pond_details_liuyan_ll)
    LinearLayout cluePondDetailsLiuyanLl;
    @BindView(R.id.clue_pond_details_liuyan_content_tv)
    TextView cluePondDetailsLiuyanContentTv;
    @BindView(R.id.tfl_tag_list)
    TagFlowLayout tfl_tag_list;
    private ClipboardManager clipboardManager;//复制时用到的剪切板
    /**
     * Reused by every copy branch and holds only the most recent clip built there.
     */
    private ClipData mClipData;
    /**
     * Stays null until the first getInfo response with status "1", and is replaced on each later
     * successful response.
     */
    private CustomerDetailsEntity customerDetailsEntity;
    /**
     * Built on the first showInfoPopup call and reused for both conversion types after that.
     */
    private PopupWindow deletePopWindow;
    /**
     * Assigned once by bindPopupInfoView when the popup is first built, so they are null before
     * the first showInfoPopup call.
     */
    private TextView popWindowContent, popWindowOff, popWindowYes;

    /**
     * Layout resource for this screen, returned to BaseActivity.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_clue_pond_details;
    }

    /**
     * The clipboard is obtained here, before any copy click can use it. The version request runs
     * once per activity creation, unlike getInfo, which repeats on every resume.
     */
    @Override
    protected void initData() {
        super.initData();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);//获取剪切板
        getVersionId();
    }

    /**
     * 获取版本id
     */
    private void getVersionId() {
        BaseBean mParam = new BaseBean();
        String url = MyOkGo.getRequest("/company/companyMessage/getVertion", this);//请求地址
        MyOkGo.send(url, this, mParam);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Both requests repeat every time the activity returns to the foreground, so the fields are
     * redrawn from fresh responses, including after coming back from ClueDistributionActivity
     * without a matching result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
        getChatHistory();//获取聊天留言记录
    }

    @OnClick({R.id.clue_pond_details_title_copy_iv, R.id.clue_pond_details_name_copy_iv
            , R.id.clue_pond_details_wechat_copy_iv, R.id.clue_pond_details_address_copy_iv
            , R.id.clue_pond_details_fenpei_tv, R.id.clue_pond_details_phone_call_iv
            , R.id.clue_pond_details_delete_tv, R.id.clue_pond_details_yes_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clue_pond_details_title_copy_iv://复制公司
                // Copy branches take the text currently on screen, not the entity. So if getInfo
                // found the field empty, the copied text is the placeholder "--".
                mClipData = ClipData.newPlainText("Label", cluePondDetailsTitleTv.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(mClipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                Utils.setOperatingLog(this, "线索池/查看线索详情/复制信息", "客户");
                break;
            case R.id.clue_pond_details_name_copy_iv://复制联系人
                mClipData = ClipData.newPlainText("Label", cluePondDetailsNameTv.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(mClipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                Utils.setOperatingLog(this, "线索池/查看线索详情/复制信息", "客户");
                break;
            case R.id.clue_pond_details_phone_call_iv://拨打电话
                // "--" is the placeholder getInfo writes when the phone is null or empty, so that
                // case is rejected before the Utils.isNumericzidai check.
                if (!cluePondDetailsPhoneTv.getText().toString().equals("--")
                        && Utils.isNumericzidai(cluePondDetailsPhoneTv.getText().toString())) {
                    getCallPermissions(cluePondDetailsPhoneTv.getText().toString());
                } else {
                    Toast.makeText(this, "无法拨打此号码", Toast.LENGTH_SHORT).show();
                }

                // Runs after either branch, so the call action is logged even when the number is
                // rejected.
                Utils.setOperatingLog(this, "线索池/查看线索详情/拨打电话", "客户");
                break;
            case R.id.clue_pond_details_wechat_copy_iv://复制微信
                mClipData = ClipData.newPlainText("Label", cluePondDetailsWechatTv.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(mClipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                Utils.setOperatingLog(this, "线索池/查看线索详情/复制信息", "客户");
                break;
            case R.id.clue_pond_details_address_copy_iv://复制地址
                mClipData = ClipData.newPlainText("Label", cluePondDetailsAddressTv.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(mClipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                Utils.setOperatingLog(this, "线索池/查看线索详情/复制信息", "客户");
                break;
            //分配客服
            case R.id.clue_pond_details_fenpei_tv:
                Intent intent_fenpei=new Intent();
                intent_fenpei.setClass(this, ClueDistributionActivity.class);
                // The customerId extra is passed through unchanged and defaults to 0 when it is
                // absent, the same default that getInfo and addClueOrCustmoer use.
                intent_fenpei.putExtra("customerId",getIntent().getIntExtra("customerId",0));
                intent_fenpei.putExtra("ClueDistributionType","线索池");
                // The request code is matched in onActivityResult.
                startActivityForResult(intent_fenpei,IntentCode.REQUEST_ALLOCATION_CLIENT);
                Utils.setOperatingLog(this, "线索池/查看线索详情/分配给客服", "客户");
                break;
            //转化为客户
            case R.id.clue_pond_details_delete_tv:
                // Dims the window to half opacity before showing the popup. The popup's dismiss
                // listener sets it back to 1.
                bgAlpha(0.5f);
                showInfoPopup(0);
                break;
            //转化为线索
            case R.id.clue_pond_details_yes_tv:
                bgAlpha(0.5f);
                showInfoPopup(1);
                break;
        }
    }

    /**
     * Posts customerId with isApp "1" and fills each field from the parsed entity on status "1".
     * Any other status is ignored unless msg is exactly the not-logged-in message, which forces a
     * logout.
     */
    private void getInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", getIntent().getIntExtra("customerId", 0));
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
                        if (status.equals("1")) {
                            customerDetailsEntity = FastJsonUtils.parseObject(FastJsonUtils.getStr(response.body(), "data"), CustomerDetailsEntity.class);
                            // The same rule holds for contacts, address, phone, wechat, remarks,
                            // word search and save time: null or "" shows "--", anything else is
                            // shown as is.
                            if (customerDetailsEntity.getContacts() != null
                                    && !customerDetailsEntity.getContacts().equals("")) {
                                cluePondDetailsNameTv.setText(customerDetailsEntity.getContacts());
                            } else {
                                cluePondDetailsNameTv.setText("--");
                            }

                            cluePondDetailsTitleTv.setText(customerDetailsEntity.getCustomerName());
                            List<ShowTagInfo> list = customerDetailsEntity.getTagList();
                            // The tag layout is only ever made visible here, never hidden. A later
                            // response with no tags therefore leaves an earlier tag list visible.
                            if (null != list && list.size()>0) {
                                tfl_tag_list.setVisibility(View.VISIBLE);
                                TagListFlowAdapter tagListFlowAdapter = new TagListFlowAdapter(list);
                                tfl_tag_list.setAdapter(tagListFlowAdapter);
                            }

                            if (customerDetailsEntity.getAddress() != null
                                    && !customerDetailsEntity.getAddress().equals("")) {
                                cluePondDetailsAddressTv.setText(customerDetailsEntity.getAddress());
                            } else {
                                cluePondDetailsAddressTv.setText("--");
                            }

                            if (customerDetailsEntity.getPhone() != null
                                    && !customerDetailsEntity.getPhone().equals("")) {
                                cluePondDetailsPhoneTv.setText(customerDetailsEntity.getPhone());
                            } else {
                                cluePondDetailsPhoneTv.setText("--");
                            }

                            if (customerDetailsEntity.getWechat() != null
                                    && !customerDetailsEntity.getWechat().equals("")) {
                                cluePondDetailsWechatTv.setText(customerDetailsEntity.getWechat());
                            } else {
                                cluePondDetailsWechatTv.setText("--");
                            }


                            if (customerDetailsEntity.getRemarks() != null
                                    && !customerDetailsEntity.getRemarks().equals("")) {
                                cluePondDetailsBeizhuTv.setText(customerDetailsEntity.getRemarks());
                            } else {
                                cluePondDetailsBeizhuTv.setText("--");
                            }

                            // A null source shows "--". The values 0 through 7 map to the same
                            // labels listed in the addClueOrCustmoer doc. For example, 3 shows
                            // "线索转化". Any other value matches no case and leaves the previous text
                            // in place.
                            if (customerDetailsEntity.getCustomerSource() == null) {
                                cluePondDetailsLaiyuanTv.setText("--");
                            } else {
                                switch (customerDetailsEntity.getCustomerSource()) {
                                    case 0:
                                        cluePondDetailsLaiyuanTv.setText("手动录入");
                                        break;
                                    case 1:
                                        cluePondDetailsLaiyuanTv.setText("访客转化");
                                        break;
                                    case 2:
                                        cluePondDetailsLaiyuanTv.setText("主动预留信息");
                                        break;
                                    case 3:
                                        cluePondDetailsLaiyuanTv.setText("线索转化");
                                        break;
                                    case 4:
                                        cluePondDetailsLaiyuanTv.setText("手动分配");
                                        break;
                                    case 5:
                                        cluePondDetailsLaiyuanTv.setText("访客留言");
                                        break;
                                    case 6:
                                        cluePondDetailsLaiyuanTv.setText("保存访客信息");
                                        break;
                                    case 7:
                                        cluePondDetailsLaiyuanTv.setText("客户转化");
                                        break;
                                }
                            }


                            if (customerDetailsEntity.getWordSearch() != null
                                    && !customerDetailsEntity.getWordSearch().equals("")) {
                                cluePondDetailsSearchTv.setText(customerDetailsEntity.getWordSearch());
                            } else {
                                cluePondDetailsSearchTv.setText("--");
                            }

                            if (customerDetailsEntity.getSaveCustomerTime() != null
                                    && !customerDetailsEntity.getSaveCustomerTime().equals("")) {
                                // The + "" turns the value into a String for setText.
                                cluePondDetailsAddTimeTv.setText(customerDetailsEntity.getSaveCustomerTime() + "");
                            } else {
                                cluePondDetailsAddTimeTv.setText("--");
                            }

                        } else if (msg.equals("未登录，请重新登录")) {
                            Intent intent = new Intent(CluePondDetailsActivity.this, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes this activity and the rest
                            // of the back stack, so the user cannot go back to this screen after
                            // being sent to login.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("loginToast", "用户已在其他设备登录");
                            startActivity(intent);
                            // After the push alias is deleted with the stored user id, the stored
                            // session is wiped: header, user name and user header become "", the
                            // user id becomes 0 and the login flag becomes false.
                            JPushUtil.deleteAlias(CluePondDetailsActivity.this, MyApplication.UserPF.readUserId());
                            MyApplication.UserPF.saveHeader("");
                            MyApplication.UserPF.saveUserName("");
                            MyApplication.UserPF.saveUserId(0);
                            MyApplication.UserPF.saveIsLogin(false);
                            MyApplication.UserPF.saveUserHeader("");
                        }
                    }
                });
    }

    /**
     * Does nothing when the "visitorId" extra is missing, so the message layout keeps the
     * visibility it was given in the layout file. A non-"1" status shows the server's msg in a
     * toast.
     */
    private void getChatHistory() {
        if (getIntent().getStringExtra("visitorId") != null) {
            Map<String, Object> param = new HashMap<>();
            param.put("visitorId", getIntent().getStringExtra("visitorId"));
            OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTLEAVEMSG)
                    .tag(this)
                    .headers("cs-ssid", MyApplication.UserPF.readHeader())
                    .upJson(FastJsonUtils.postJson(param))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String status = FastJsonUtils.getStr(response.body(), "status");
                            String msg = FastJsonUtils.getStr(response.body(), "msg");
                            if (status.equals("1")) {
                                List<LeaveMsgEntity> list = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(response.body(), "data"), LeaveMsgEntity.class);
                                // A non-null but empty list still makes the layout visible, with
                                // empty text.
                                if (list != null) {
                                    cluePondDetailsLiuyanLl.setVisibility(View.VISIBLE);
                                    StringBuffer buffer = new StringBuffer();
                                    // Writes one "name: value" line per entry. For example,
                                    // entries (A, x) and (B, y) give "A: x\nB: y" after trim
                                    // removes the final newline.
                                    for (int i = 0; i < list.size(); i++) {
                                        buffer.append(list.get(i).getName() + ": ");
                                        buffer.append(list.get(i).getValue() + "\n");
                                    }
                                    cluePondDetailsLiuyanContentTv.setText(buffer.toString().trim());
                                } else {
                                    cluePondDetailsLiuyanLl.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(CluePondDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * 打电话权限
     */
    private void getCallPermissions(final String tell) {
        PermissionX.init(this)
                .permissions(Manifest.permission.CALL_PHONE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "确定", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // The number is put into a "tel:" URI, so ACTION_CALL dials it
                            // directly instead of opening the dialer.
                            Uri data = Uri.parse("tel:" + tell);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 转化为客户/线索
     *
     * @param customerSource 0：手动录入；1：访客转化；2：主动预留信息；3：线索转化；4：手动分配；5：访客留言；6：保存访客信息；7：客户转化
     * @param toast          成功后的提示
     */
    private void addClueOrCustmoer(Integer customerType, Integer isPublic, Integer customerSource, String content, final String toast) {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", getIntent().getIntExtra("customerId", 0));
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
                        if (status.equals("1")) {
                            // The toast is built from the activity after finish() has been called,
                            // and it still shows because finish only schedules the destruction.
                            finish();
                            Toast.makeText(CluePondDetailsActivity.this, toast, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CluePondDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 分配客服权限
     */
    private void fenpeiPermissions(int businessId) {
        Map<String, Object> params = new HashMap<>();
        params.put("menuId", 4);
        params.put("editionType", businessId);
        params.put("terminalType", 1);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.QUERYSECTIONBYSTAFF)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            // getJsonResult looks up the key "20" in the data. Its Boolean result
                            // is unboxed on the next line and decides whether the assign button is
                            // shown or hidden.
                            Boolean isPermission = FastJsonUtils.getJsonResult(FastJsonUtils.getStr(response.body(), "data"), "20");
                            if (isPermission) {
                                cluePondDetailsFenpeiTv.setVisibility(View.VISIBLE);
                            } else {
                                cluePondDetailsFenpeiTv.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(CluePondDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * @param type 0:转化为客户，
     *             1:转化为线索
     */
    private void showInfoPopup(final int type) {
        if (deletePopWindow == null) {
            View upView = LayoutInflater.from(this).inflate(R.layout.popup_dialog, null);
            bindPopupInfoView(upView);
            deletePopWindow = new PopupWindow(upView);
            deletePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            deletePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            deletePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1);
                }
            });
            // A background drawable, together with focusable and outside-touchable, lets an
            // outside touch or the back key dismiss the popup, and that dismissal runs the
            // listener that restores the alpha.
            deletePopWindow.setBackgroundDrawable(new BitmapDrawable());
            deletePopWindow.setFocusable(true);
            deletePopWindow.setOutsideTouchable(true);
        }
        if (type == 0) {
            popWindowContent.setText("确定转化为客户?");
        } else {
            popWindowContent.setText("确定转化为线索?");
        }

        popWindowOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing guard keeps a click that arrives after dismissal from running the
                // action a second time.
                if (deletePopWindow.isShowing()) {
                    deletePopWindow.dismiss();
                    bgAlpha(1);
                }
            }
        });
        popWindowYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletePopWindow.isShowing()) {
                    // dismiss() already runs the dismiss listener, which resets the alpha. The
                    // bgAlpha(1) calls after it in both listeners set the same value again.
                    deletePopWindow.dismiss();
                    // Type 0 converts to a customer and type 1 to a clue. Both read the customer
                    // id from the intent, not from the loaded entity.
                    if (type == 0) {
                        addClueOrCustmoer(0, null, 3, "客户/公共线索池/转化为客户", "转化为客户成功");
                        Utils.setOperatingLog(CluePondDetailsActivity.this, "线索池/查看线索详情/转化为客户", "客户");
                    } else {
                        addClueOrCustmoer(2, null, null, "客户/公共线索池/转化为线索", "转化为线索成功");
                        Utils.setOperatingLog(CluePondDetailsActivity.this, "线索池/查看线索详情/转化为线索", "客户");
                    }
                    bgAlpha(1);
                }
            }
        });
        // If the popup is already on screen it is closed first, so showAtLocation always opens it
        // afresh in the center of the decor view.
        if (deletePopWindow.isShowing()) {
            deletePopWindow.dismiss();
            bgAlpha(1);
        }
        deletePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Must run before the popup text or listeners are set, and showInfoPopup calls it only while
     * building the popup.
     */
    private void bindPopupInfoView(View upView) {
        popWindowContent = upView.findViewById(R.id.popup_dialog_content);
        popWindowOff = upView.findViewById(R.id.popup_dialog_off);
        popWindowYes = upView.findViewById(R.id.popup_dialog_ok);
    }

    /**
     * Changes the alpha of the whole activity window. For example, 0.5f gives the dim shown behind
     * the popup, and 1 restores full opacity.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onError(int code, String url, String msg) {

    }

    /**
     * Acts only on the version request. The id is passed on only when data is an Integer, so any
     * other type means fenpeiPermissions is never called and the assign button keeps its
     * layout-file visibility.
     */
    @Override
    public void onSuccess(BaseBean baseBean) {
        if (TextUtils.equals(baseBean.getRequestUrl(), AppConst.MAIN_URL + AppConst.GET_VERTION)) {
            Object businessId = baseBean.getData();
            if (businessId instanceof Integer) {
                Log.e("LOGCAT", "获取权限结果需要的参数====" + businessId);
                fenpeiPermissions((int) businessId);
            }
        }
    }

    /**
     * Finishes only when the request code and the result code both match the assignment codes. Any
     * other result leaves the screen open, and onResume refreshes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentCode.REQUEST_ALLOCATION_CLIENT && resultCode == IntentCode.RESULT_ALLOCATION_CLIENT) {
            finish();
        }
    }

}
