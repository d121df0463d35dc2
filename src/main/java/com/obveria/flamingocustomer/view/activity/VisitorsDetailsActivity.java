/*
 * Shows one chat visitor's details and offers actions on that visitor, the chat session and the
 * linked customer record. Identifiers come from the launching intent in initData. Every onResume
 * calls getInfo, which fills the text views and records customerId, customerSource and
 * customerTypeF. When a type is present, getInfo calls savePermission, whose response builds the
 * action list in rv_button_list; taps on that list reach onItemClick, which opens other screens or
 * posts a customer-type change and finishes on success. Fixed rows handle the blacklist popup,
 * transfer and ending the chat, and the switch locks or unlocks the session; isLock blocks
 * transfer and end while set, and isBlack is returned to the caller when the screen closes.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.suke.widget.SwitchButton;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.VisitorsDetailsButtonsAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.base.adapter.RecyclerBaseAdapter;
import com.obveria.flamingocustomer.base.adapter.interf.rv_adapter.OnRecyclerItemListener;
import com.obveria.flamingocustomer.constant.IntentCode;
import com.obveria.flamingocustomer.entity.MessageEvent;
import com.obveria.flamingocustomer.entity.VisitorsDetailButtonsBean;
import com.obveria.flamingocustomer.entity.VisitorsDetailsJiChengEntity;
import com.obveria.flamingocustomer.entity.VisitorsInfoEntity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnRecyclerItemListener so the activity itself gets the tapped
 * VisitorDetailButtonsBean from the button adapter registered in initButtonsList.
 */
public class VisitorsDetailsActivity extends BaseActivity implements OnRecyclerItemListener {
    /**
     * Its left button returns the current isBlack to the caller in the same way as onBackPressed.
     */
    @BindView(R.id.visitors_details_titlebar)
    TitleBar visitorsDetailsTitlebar;
    @BindView(R.id.visitors_details_top_rl)
    RelativeLayout visitorsDetailsTopRl;
    /**
     * Shows the visitor score from getInfo, or "--" when the score is empty.
     */
    @BindView(R.id.visitors_details_fen_tv)
    TextView visitorsDetailsFenTv;
    @BindView(R.id.visitors_details_title_tv)
    TextView visitorsDetailsTitleTv;
    /**
     * Text picked from dialogueMode in getInfo; a mode other than 1, 2 or 3 leaves the previous
     * text unchanged.
     */
    @BindView(R.id.visitors_details_title_bottom_tv)
    TextView visitorsDetailsTitleBottomTv;
    @BindView(R.id.visitors_details_source_tv)
    TextView visitorsDetailsSourceTv;
    @BindView(R.id.visitors_details_phone_tv)
    TextView visitorsDetailsPhoneTv;
    @BindView(R.id.visitors_details_time_tv)
    TextView visitorsDetailsTimeTv;
    @BindView(R.id.visitors_details_address_tv)
    TextView visitorsDetailsAddressTv;
    @BindView(R.id.visitors_details_landing_tv)
    TextView visitorsDetailsLandingTv;
    @BindView(R.id.visitors_details_dialog_tv)
    TextView visitorsDetailsDialogTv;
    @BindView(R.id.visitors_details_jicheng_iv)
    ImageView visitorsDetailsJichengIv;
    @BindView(R.id.visitors_details_jicheng_name_tv)
    TextView visitorsDetailsJichengNameTv;
    @BindView(R.id.visitors_details_jicheng_live_tv)
    TextView visitorsDetailsJichengLiveTv;
    @BindView(R.id.visitors_details_jicheng_num_tv)
    TextView visitorsDetailsJichengNumTv;
    /**
     * Transfer row; tapping it opens TransferActivity only while isLock is false.
     */
    @BindView(R.id.visitors_details_zhuanjie_ll)
    LinearLayout visitorsDetailsZhuanjieLl;
    /**
     * Label switches between the add and remove texts, set from isBlack in initData and again
     * after each successful blacklist call.
     */
    @BindView(R.id.visitors_details_black_tv)
    TextView visitorsDetailsBlackTv;
    @BindView(R.id.visitors_details_black_ll)
    LinearLayout visitorsDetailsBlackLl;
    /**
     * End-chat row; like transfer, it is refused while isLock is true.
     */
    @BindView(R.id.visitors_details_delete_ll)
    LinearLayout visitorsDetailsDeleteLl;
    /**
     * Starts checked when the "isLock" extra is true; each later toggle sends a lock or unlock
     * request.
     */
    @BindView(R.id.visitors_details_lock_sb)
    SwitchButton visitorsDetailsLockSb;
    /**
     * Integration block, made visible only when getInfo returns a non-empty
     * TdVisitorIntegrationRand string.
     */
    @BindView(R.id.visitors_details_jicheng_ll)
    LinearLayout visitorsDetailsJichengLl;

    //黑名单
    private String toId;//访客sid
    /**
     * Compared only against "0": "0" means not blacklisted, and any other value is treated as
     * blacklisted. It becomes "1" or "0" after a successful add or remove and is put into the
     * result intent on exit.
     */
    private String isBlack;//是否是黑名单   1：是
    /**
     * Built on the first showBlackPopup call and reused after that; the four views below are taken
     * from its layout once, in bindPopupBlackView.
     */
    private PopupWindow blackPopWindow;
    private EditText popWindowBlackEt;
    private TextView popWindowBlackContent, popWindowBlackOff, popWindowBlackYes;//内容

    //锁定接口
    private boolean isLock;//是否锁定   true:是
    /**
     * Sent with sessionId in the lock and unlock requests.
     */
    private String me;//客服编号
    /**
     * Also passed to TransferActivity when the chat is transferred.
     */
    private String sessionId;//会话编号
    /**
     * Holds the action buttons that savePermission builds for the current customer type.
     */
    @BindView(R.id.rv_button_list)
    RecyclerView rv_button_list;
    /**
     * Set by getInfo only when the server value is non-null. The action methods take a parameter
     * with the same name, which hides this field, so they send the caller's argument instead.
     */
    private int customerSource;//客户来源
    /**
     * Stays 0 until getInfo returns a non-null id; several action requests and edit screens
     * receive this value.
     */
    private int customerId;//客户Id
    /**
     * Kept from getInfo and passed to savePermission to choose which button set to show.
     */
    private int customerTypeF;//客户类型

    @Override
    protected int getLayout() {
        // Layout that provides all the @BindView ids above.
        return R.layout.activity_visitors_details;
    }

    @Override
    protected void initView() {
        // Calls the base setup first, so the bound views are available before the listeners and
        // adapter are attached here.
        super.initView();
        visitorsDetailsTitlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same result as onBackPressed, so leaving by either route reports the
                // latest blacklist state.
                Intent intent = new Intent();
                intent.putExtra("isBlack", isBlack);
                // Result code 1002 carries the "isBlack" extra back to the caller before finish
                // closes the screen.
                setResult(1002, intent);
                finish();
            }
        });
        // The adapter must exist before the first getInfo response, because savePermission only
        // refreshes it when it is non-null.
        initButtonsList();
    }


    /**
     * Field so that the asynchronous savePermission callback can push new button data into the
     * list.
     */
    private VisitorsDetailsButtonsAdapter visitorsDetailsButtonsAdapter;

    private void initButtonsList() {

        visitorsDetailsButtonsAdapter = new VisitorsDetailsButtonsAdapter();
        // Vertical list: one button per row, in the order savePermission adds them.
        rv_button_list.setLayoutManager(new LinearLayoutManager(this));
        rv_button_list.setAdapter(visitorsDetailsButtonsAdapter);
        // Registers this activity, so onItemClick receives each tapped bean.
        visitorsDetailsButtonsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the result intent with isBlack is always set;
        // super is not called because finish is called directly.
        Intent intent = new Intent();
        intent.putExtra("isBlack", isBlack);
        setResult(1002, intent);
        finish();
    }

    /**
     * Butter Knife sends clicks for the listed view ids to this method; an id with no matching
     * case below does nothing.
     */
    @OnClick({2131363279, 2131363272, 2131363264, 2131363261, 2131363263, 2131363286})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.visitors_details_black_ll://加入黑名单
                // Dims the whole window to half opacity while the popup is open; the popup's
                // dismiss listener sets it back to 1.
                bgAlpha(0.5f);
                // Passes the current isBlack so the popup asks to add or to remove.
                showBlackPopup(isBlack);
                break;
            case R.id.visitors_details_zhuanjie_ll://转接
                // isLock starts from the intent extra and changes only after a lock or unlock
                // request succeeds, so a request that failed does not change what is blocked here.
                if (isLock) {
                    Toast.makeText(this, "请解锁当前对话", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(VisitorsDetailsActivity.this, TransferActivity.class);
                    intent.putExtra("sessionId", sessionId);
                    startActivity(intent);
                    // Logged only when the transfer screen is actually opened, not when the tap is
                    // refused.
                    Utils.setOperatingLog(this,"查看对话/转接","消息");
                }

                break;
            case R.id.visitors_details_delete_ll://结束对话
                if (isLock) {
                    Toast.makeText(this, "请解锁当前对话", Toast.LENGTH_SHORT).show();
                } else {
                    // Logged before the confirmation, so a tap that is later cancelled in the
                    // dialog is still logged.
                    Utils.setOperatingLog(this,"查看对话/结束对话","消息");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("是否结束当前对话");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No request is made from here; ending the chat is signalled with a
                            // "deleteChat" MessageEvent on the default EventBus, and then this
                            // screen closes.
                            EventBus.getDefault().post(new MessageEvent("结束会话", "deleteChat"));
                            finish();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Back presses and outside taps cannot close the dialog, so only the confirm
                    // or cancel button closes it.
                    builder.setCancelable(false);
                    builder.show();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Runs the base data setup before reading this screen's intent extras.
        super.initData();
        //黑名单
        toId = getIntent().getStringExtra("sid");//visitorId
        // The extra must be supplied, because it is compared with "0" a few lines below.
        isBlack = getIntent().getStringExtra("isBlack");
        isLock = getIntent().getBooleanExtra("isLock", false);
        me = getIntent().getStringExtra("me");
        sessionId = getIntent().getStringExtra("sessionId");
        // "0" gives the add label; any other value gives the remove label, matching the check in
        // showBlackPopup.
        if (isBlack.equals("0")) {
            visitorsDetailsBlackTv.setText("加入黑名单");
        } else {
            visitorsDetailsBlackTv.setText("移除黑名单");
        }
        // The switch state is set before the listener is attached at the next step, so this
        // initial setChecked does not send a lock or unlock request.
        if (isLock) {
            visitorsDetailsLockSb.setChecked(true);
        } else {
            visitorsDetailsLockSb.setChecked(false);
        }
        // Each toggle sends a request at once; isLock itself changes only when the server answers
        // status "1".
        visitorsDetailsLockSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Utils.setOperatingLog(VisitorsDetailsActivity.this,"查看对话/锁定对话","消息");
                    suoDing();
                } else {
                    Utils.setOperatingLog(VisitorsDetailsActivity.this,"查看对话/解锁对话","消息");

                    jieSuo();
                }
            }
        });
        // Title text comes from the "title" extra supplied by the launching screen.
        visitorsDetailsTitlebar.setTittleContent(getIntent().getStringExtra("title"));
    }

    /**
     * 接口 【POST】详细信息
     */
    private void getInfo() {
        // Reads the "sid" extra again, the same value as toId, as the lookup key.
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("sid", getIntent().getStringExtra("sid"));
        // Value 1 asks the server to include the score that fills visitorsDetailsFenTv.
        parameterMap.put("isNeedScore", 1);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.GET)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(parameterMap))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Status "1" means success; any other status shows the server msg as a
                        // toast and leaves the views unchanged.
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            VisitorsInfoEntity visitorsInfoEntity = FastJsonUtils.parseObject(FastJsonUtils.getStr(response.body(), "data"), VisitorsInfoEntity.class);
                            visitorsDetailsFenTv.setText(!TextUtils.isEmpty(visitorsInfoEntity.getScore()) ? visitorsInfoEntity.getScore() : "--");
                            visitorsDetailsTitleTv.setText(visitorsInfoEntity.getCustomerName());
                            // The button list is built only when a customer type is present; with
                            // no type, savePermission is not called and the list keeps whatever it
                            // showed before.
                            if (visitorsInfoEntity.getCustomerTypeF() != null) {
                                customerTypeF = visitorsInfoEntity.getCustomerTypeF();
                                savePermission(visitorsInfoEntity.getCustomerTypeF());
                            }
                            if (visitorsInfoEntity.getCustomerId() != null)
                                customerId = visitorsInfoEntity.getCustomerId();
                            if (visitorsInfoEntity.getCustomerSource() != null)
                                customerSource = visitorsInfoEntity.getCustomerSource();
                            if (visitorsInfoEntity.getDialogueMode() != null) {
                                // Modes 1, 2 and 3 each map to a fixed label; a non-null value
                                // outside these leaves the label unchanged, while null shows "--".
                                if (visitorsInfoEntity.getDialogueMode() == 1) {
                                    visitorsDetailsTitleBottomTv.setText("访客主动点击(浮动窗)");
                                } else if (visitorsInfoEntity.getDialogueMode() == 2) {
                                    visitorsDetailsTitleBottomTv.setText("访客主动点击(获取行为的标签)");
                                } else if (visitorsInfoEntity.getDialogueMode() == 3) {
                                    visitorsDetailsTitleBottomTv.setText("访客主动发起(客服主动邀请)");
                                }
                            } else {
                                visitorsDetailsTitleBottomTv.setText("--");
                            }

                            // When there is a search word, a prefix is chosen by wordFromType: 1
                            // gives "百度" and any other value gives "神马". For example, type 1 with
                            // word "shoes" shows "百度shoes". With no search word, the source URL is
                            // shown, or "直接访问" when that is empty too.
                            if (!TextUtils.isEmpty(visitorsInfoEntity.getWordSearch())) {
                                visitorsDetailsSourceTv.setText((visitorsInfoEntity.getWordFromType() == 1 ? "百度" : "神马") + visitorsInfoEntity.getWordSearch());
                            } else {
                                if (TextUtils.isEmpty(visitorsInfoEntity.getVisitorSourceUrl())) {
                                    visitorsDetailsSourceTv.setText("直接访问");
                                } else {
                                    visitorsDetailsSourceTv.setText(visitorsInfoEntity.getVisitorSourceUrl());
                                }
                            }

                            // Channel "Applet" shows only "小程序". Any other channel shows "os |
                            // channel": os "Android" with channel "web" gives "Android | web", and
                            // an empty os gives "未获取 | web".
                            if (TextUtils.equals(visitorsInfoEntity.getChannel(), "Applet")) {//小程序
                                visitorsDetailsPhoneTv.setText("小程序");
                            } else {
                                if (TextUtils.isEmpty(visitorsInfoEntity.getOs())) {
                                    visitorsDetailsPhoneTv.setText("未获取" + " | " + visitorsInfoEntity.getChannel());
                                } else {
                                    visitorsDetailsPhoneTv.setText(visitorsInfoEntity.getOs() + " | " + visitorsInfoEntity.getChannel());
                                }
                            }
                            // Joins the last visit time and the visit count, so time "10:00" and
                            // count 3 show "10:00  共访问3次".
                            visitorsDetailsTimeTv.setText(visitorsInfoEntity.getLastVisitTime() + "  共访问" + visitorsInfoEntity.getVisitorNum() + "次");
                            // Location is always shown; the IP part falls back to "未获取" when
                            // empty.
                            if (TextUtils.isEmpty(visitorsInfoEntity.getIp())) {
                                visitorsDetailsAddressTv.setText(visitorsInfoEntity.getLocation() + " (IP: 未获取 )");
                            } else {
                                visitorsDetailsAddressTv.setText(visitorsInfoEntity.getLocation() + " (IP: " + visitorsInfoEntity.getIp() + ")");
                            }
                            // Landing and dialogue page URLs both fall back to "--" when empty.
                            visitorsDetailsLandingTv.setText(!TextUtils.isEmpty(visitorsInfoEntity.getLandingPageUrl()) ? visitorsInfoEntity.getLandingPageUrl() : "--");
                            visitorsDetailsDialogTv.setText(!TextUtils.isEmpty(visitorsInfoEntity.getDialoguePageUrl()) ? visitorsInfoEntity.getDialoguePageUrl() : "--");

                            if (!TextUtils.isEmpty(visitorsInfoEntity.getTdVisitorIntegrationRand())) {//有集成字段
                                visitorsDetailsJichengLl.setVisibility(View.VISIBLE);
                                // The integration field is itself a JSON string, parsed a second
                                // time. Each of its img, nickname, vip and thirdVisitorId parts
                                // carries a checked flag and a value.
                                VisitorsDetailsJiChengEntity visitorsDetailsJiChengEntity = FastJsonUtils.parseObject(visitorsInfoEntity.getTdVisitorIntegrationRand(), VisitorsDetailsJiChengEntity.class);
                                // Glide loads the avatar only when the image part is checked and
                                // has a value; otherwise the launcher icon is shown.
                                if (visitorsDetailsJiChengEntity.getImg().isChecked() && !TextUtils.isEmpty(visitorsDetailsJiChengEntity.getImg().getValue())) {
                                    Glide.with(VisitorsDetailsActivity.this).load(visitorsDetailsJiChengEntity.getImg().getValue()).into(visitorsDetailsJichengIv);
                                } else {
                                    visitorsDetailsJichengIv.setImageResource(R.mipmap.ic_launcher);
                                }
                                // Same three-way rule for nickname, level and source id below:
                                // unchecked shows "--", checked with an empty value shows a "未获取"
                                // placeholder, and otherwise the value is shown.
                                if (!visitorsDetailsJiChengEntity.getNickname().isChecked()) {
                                    visitorsDetailsJichengNameTv.setText("--");
                                } else {
                                    if (!TextUtils.isEmpty(visitorsDetailsJiChengEntity.getNickname().getValue())) {
                                        visitorsDetailsJichengNameTv.setText(visitorsDetailsJiChengEntity.getNickname().getValue());
                                    } else {
                                        visitorsDetailsJichengNameTv.setText("未获取昵称");
                                    }
                                }
                                if (!visitorsDetailsJiChengEntity.getVip().isChecked()) {
                                    visitorsDetailsJichengLiveTv.setText("--");
                                } else {
                                    if (!TextUtils.isEmpty(visitorsDetailsJiChengEntity.getVip().getValue())) {
                                        visitorsDetailsJichengLiveTv.setText(visitorsDetailsJiChengEntity.getVip().getValue());
                                    } else {
                                        visitorsDetailsJichengLiveTv.setText("未获取等级");
                                    }
                                }
                                if (!visitorsDetailsJiChengEntity.getThirdVisitorId().isChecked()) {
                                    visitorsDetailsJichengNumTv.setText("--");
                                } else {
                                    if (!TextUtils.isEmpty(visitorsDetailsJiChengEntity.getThirdVisitorId().getValue())) {
                                        visitorsDetailsJichengNumTv.setText(visitorsDetailsJiChengEntity.getThirdVisitorId().getValue());
                                    } else {
                                        visitorsDetailsJichengNumTv.setText("未获取来源");
                                    }
                                }
                            } else {
                                // Hides the whole integration block when the visitor has no
                                // integration data.
                                visitorsDetailsJichengLl.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(VisitorsDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 绑定popwindow的View
     *
     * @param popView 加载View
     */
    private void bindPopupBlackView(View popView) {
        // Keeps references to the popup's input, message and two buttons so that showBlackPopup
        // can update them each time it opens the popup.
        popWindowBlackEt = popView.findViewById(R.id.popup_dialog_et);
        popWindowBlackContent = popView.findViewById(R.id.popup_dialog_black_content);
        popWindowBlackOff = popView.findViewById(R.id.popup_dialog_black_off);
        popWindowBlackYes = popView.findViewById(R.id.popup_dialog_black_ok);
    }


    /**
     * 展示popupWindow
     *
     * @param black 是否是黑名单 "0"：否
     */
    private void showBlackPopup(final String black) {
        // The popup is built only once; later calls skip this block and only update its text and
        // listeners.
        if (blackPopWindow == null) {
            //加载View
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_black_list_dialog, null);
            bindPopupBlackView(contentView);
            // Width and height are set separately because this constructor takes only the content
            // view.
            blackPopWindow = new PopupWindow(contentView);
            //宽MATCH_PARENT 高WRAP_CONTENT
            blackPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            blackPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Restores full window opacity however the popup closes, including outside taps, not
            // just the two buttons.
            blackPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
            // A background drawable with focusable and outside-touchable set lets a tap outside
            // close the popup and lets the EditText take keyboard input.
            blackPopWindow.setBackgroundDrawable(new BitmapDrawable());
            blackPopWindow.setFocusable(true);
            blackPopWindow.setOutsideTouchable(true);
        }
        // "0" shows the remark input and asks to add; any other value hides the input and asks to
        // remove.
        if (black.equals("0")) {
            popWindowBlackEt.setVisibility(View.VISIBLE);
            popWindowBlackContent.setText("加入黑名单?");
        } else {
            popWindowBlackEt.setVisibility(View.GONE);
            popWindowBlackContent.setText("移除黑名单?");
        }
        // Listeners are set again on every show because they capture this call's black argument;
        // keeping the first ones would act on the state from the first opening.
        popWindowBlackOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blackPopWindow.isShowing()) {
                    blackPopWindow.dismiss();
                    bgAlpha(1f);
                    // Clears the remark so the next opening starts empty.
                    popWindowBlackEt.setText("");
                }
            }
        });
        // Confirm sends the add or remove request, then closes the popup at once without waiting
        // for the server; isBlack and the label change only in the request callback.
        popWindowBlackYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (black.equals("0")) {
                    // The remark is whatever was typed and may be empty.
                    addBlack(popWindowBlackEt.getText().toString());
                    Utils.setOperatingLog(VisitorsDetailsActivity.this,"查看对话/加入黑名单","消息");

                } else {
                    deleteBlack();
                    Utils.setOperatingLog(VisitorsDetailsActivity.this,"查看对话/移除黑名单","消息");
                }
                if (blackPopWindow.isShowing()) {
                    blackPopWindow.dismiss();
                    bgAlpha(1f);
                    popWindowBlackEt.setText("");
                }
            }
        });
        // If the popup is already showing, it is closed before being shown again centred on the
        // window.
        if (blackPopWindow.isShowing()) {
            blackPopWindow.dismiss();
            bgAlpha(1f);
        }
        // Centred over the activity's decor view with no offset.
        blackPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 接口 【POST】添加黑名单
     */
    private void addBlack(String remarks) {
        Map<String, Object> parameterMap = new HashMap<>();
        // toId is the visitor sid from the intent; content is a fixed log text and remarks is the
        // user's input.
        parameterMap.put("visitorId", toId);
        parameterMap.put("content", "对话/加入黑名单");
        parameterMap.put("remarks", remarks);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SAVEBLACKLIST)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(parameterMap))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            // Checks that the bound view is still there, since the response can
                            // arrive after the screen has changed.
                            if (null != visitorsDetailsBlackTv)
                                visitorsDetailsBlackTv.setText("移除黑名单");
                            // Updates the shared flag so the next popup offers removal and the
                            // result intent reports "1".
                            isBlack = "1";
                            Toast.makeText(VisitorsDetailsActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VisitorsDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 接口 【POST】移除黑名单
     */
    private void deleteBlack() {
        Map<String, Object> parameterMap = new HashMap<>();
        // Removal needs only the visitor id, with no remark.
        parameterMap.put("visitorId", toId);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.DELETEBLACKLISTAPP)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(parameterMap))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            if (null != visitorsDetailsBlackTv)
                                visitorsDetailsBlackTv.setText("加入黑名单");
                            // Back to "0", so the next popup asks to add again, with the remark
                            // input shown.
                            isBlack = "0";
                            Toast.makeText(VisitorsDetailsActivity.this, "移除成功", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(VisitorsDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 背景透明度
     *
     * @param bgAlpha 窗口透明度
     */
    private void bgAlpha(float bgAlpha) {
        // Changes the alpha of the activity window itself, from 0.0 to 1.0; showing the popup uses
        // 0.5 and every dismissal path uses 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * 接口【POST】锁定
     */
    private void suoDing() {
        Map<String, Object> parameterMap = new HashMap<>();
        // Sends the agent number and session number from the intent; isLock becomes true only on
        // status "1".
        parameterMap.put("me", me);
        parameterMap.put("sessionId", sessionId);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.LOCKCONTACT)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(parameterMap))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            isLock = true;
                            Toast.makeText(VisitorsDetailsActivity.this, "锁定成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VisitorsDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 接口【POST】解锁
     */
    private void jieSuo() {
        Map<String, Object> parameterMap = new HashMap<>();
        // Same parameters as suoDing but sent to the unlock endpoint; isLock becomes false only on
        // status "1".
        parameterMap.put("me", me);
        parameterMap.put("sessionId", sessionId);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.UNLOCKCONTACT)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(parameterMap))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            isLock = false;
                            Toast.makeText(VisitorsDetailsActivity.this, "解锁成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VisitorsDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches two permission flags for the visitor and builds the button list for the given
     * customer type from string resources.
     */
    private void savePermission(int type) {
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("visitorId", toId);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.ISSHOWBUTTON)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(parameterMap))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String permissionJson = FastJsonUtils.getStr(response.body(), "data");
                            // changeCustomerAuth decides whether the second button of the set is
                            // shown; saveMsgButton is used only in the client release filter
                            // below.
                            int changeCustomerAuth = FastJsonUtils.getJsonInt(permissionJson, "changeCustomerAuth");
                            int saveMsgButton = FastJsonUtils.getJsonInt(permissionJson, "saveMsgButton");
                            String[] buttonsNames = null;
                            // Each known type picks its own string array; any other type leaves
                            // buttonsNames null, and the method returns without touching the list.
                            switch (type) {
                                case TYPE_VISITOR://访客
                                    buttonsNames = getResources().getStringArray(R.array.buttons_visitor);
                                    break;
                                case TYPE_CLIENT://客户
                                    buttonsNames = getResources().getStringArray(R.array.buttons_client);
                                    break;
                                case TYPE_CLUE://线索
                                    buttonsNames = getResources().getStringArray(R.array.buttons_clue);
                                    break;
                                case TYPE_CLIENT_POOL://客户池
                                    buttonsNames = getResources().getStringArray(R.array.buttons_client_pool);
                                    break;
                                case TYPE_CLUE_POOL://线索池
                                    buttonsNames = getResources().getStringArray(R.array.buttons_clue_pool);
                                    break;
                            }
                            if (buttonsNames == null) {
                                return;
                            }
                            List<VisitorsDetailButtonsBean> buttonsBeans = new ArrayList<>();
                            // Index 1 is skipped unless changeCustomerAuth is 1. For example, with
                            // four names and changeCustomerAuth 0, only indices 0, 2 and 3 are
                            // kept.
                            for (int i = 0; i < buttonsNames.length; i++) {
                                if (changeCustomerAuth == 1 || i != 1) {//changeCustomerAuth != 1 时隐藏第二个按钮
                                    String name = buttonsNames[i];

                                    // For a client, "释放到客户池" is kept only when the user version is
                                    // not 2 and saveMsgButton is 1. For a clue, "释放到线索池" is
                                    // dropped when the user version is 2. Names in other sets pass
                                    // through.
                                    if (!(type == TYPE_CLIENT && TextUtils.equals("释放到客户池", name) && MyApplication.UserPF.readUserVersion() == 2) && !(type == TYPE_CLUE && TextUtils.equals("释放到线索池", name) && MyApplication.UserPF.readUserVersion() == 2) && !(type == TYPE_CLIENT && TextUtils.equals("释放到客户池", name) && MyApplication.UserPF.readUserVersion() != 2 && saveMsgButton != 1)) {//过滤掉不可用的释放按钮
                                        VisitorsDetailButtonsBean bean = new VisitorsDetailButtonsBean();
                                        bean.setName(name);
                                        // The id is the position in the array plus 1, so skipped
                                        // buttons leave gaps; in the example above, the ids are 1,
                                        // 3 and 4.
                                        bean.setId(i + 1);
                                        bean.setType(type);
                                        buttonsBeans.add(bean);
                                    }
                                }
                            }
                            // Replaces the whole list each time, so a refresh on resume does not
                            // duplicate buttons.
                            if (visitorsDetailsButtonsAdapter != null)
                                visitorsDetailsButtonsAdapter.refreshData(buttonsBeans);
                        }
                    }
                });
    }


    /**
     * Codes compared with customerTypeF in savePermission and with bean.getType() in onItemClick;
     * client is 0 and visitor is 1.
     */
    private final int TYPE_VISITOR = 1;//访客
    private final int TYPE_CLIENT = 0;//客户
    private final int TYPE_CLUE = 2;//线索
    private final int TYPE_CLIENT_POOL = 3;//客户池
    private final int TYPE_CLUE_POOL = 4;//线索池

    /**
     * 将客户保存到客户池
     */
    private void saveCustomerPond(Integer transitionOut, Integer isPublic, Integer customerSource, String remarks) {

        Map<String, Object> parameterMap = new HashMap<>();
        // Uses the customerId field from getInfo; the fourth argument fills "content", and
        // customerType is set from transitionOut.
        parameterMap.put("customerId", customerId);
        parameterMap.put("content", remarks);
        parameterMap.put("isPublic", isPublic);
        parameterMap.put("customerType", transitionOut);
        parameterMap.put("customerSource", customerSource);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SAVECUSTOMERTYPE)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(parameterMap))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            // On success the screen closes and a toast confirms; any other status
                            // shows the server msg and the screen stays open.
                            finish();
                            Toast.makeText(VisitorsDetailsActivity.this, "保存客户到客户池成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VisitorsDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 放弃客户
     */
    private void giveUpCustomer() {

        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("customerId", customerId);
        // Always sends customerType 0 together with the current customerId, to a separate drop
        // endpoint.
        parameterMap.put("customerType", 0);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.DROPGUESTORCLUEE)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(parameterMap))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            finish();
                            Toast.makeText(VisitorsDetailsActivity.this, "放弃客户成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VisitorsDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 修改客户类型（存为客户 或 释放到线索池）
     */
    private void addCluePond(Integer transitionOut, Integer isPublic, Integer customerSource, String remarks, String toatStr) {

        // Same endpoint and body as saveCustomerPond; only the success toast text, taken from
        // toatStr, differs.
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("customerId", customerId);
        parameterMap.put("content", remarks);
        parameterMap.put("isPublic", isPublic);
        parameterMap.put("customerType", transitionOut);
        parameterMap.put("customerSource", customerSource);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SAVECUSTOMERTYPE)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(parameterMap))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            finish();
                            Toast.makeText(VisitorsDetailsActivity.this, toatStr, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VisitorsDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 存为客户接口
     */
    private void addCustomer(Integer transitionOut, Integer isPublic, Integer customerSource, String remarks) {

        Map<String, Object> parameterMap = new HashMap<>();
        // Unlike the other type-change methods, this reads customerId from the intent extra,
        // default 0, rather than the field set by getInfo.
        parameterMap.put("customerId", getIntent().getIntExtra("customerId", 0));
        parameterMap.put("content", remarks);
        parameterMap.put("isPublic", isPublic);
        parameterMap.put("customerType", transitionOut);
        parameterMap.put("customerSource", customerSource);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SAVECUSTOMERTYPE)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(parameterMap))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            finish();
                            Toast.makeText(VisitorsDetailsActivity.this, "转化客户成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // On failure with a data object, code "2" shows that the customer
                            // belongs to another agent and closes the screen; with any other code
                            // no message is shown. With no data, the server msg is shown.
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            if (data != null) {
                                String errorCode = FastJsonUtils.getStr(data, "code");
                                if (errorCode.equals("2")) {
                                    Toast.makeText(VisitorsDetailsActivity.this, "该客户已在其他客服列表下", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                Toast.makeText(VisitorsDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }


                        }
                    }
                });
    }


    /**
     * 领取并存为客户 或 转化为线索
     */
    private void addClueOrCustmoer(Integer transitionOut, Integer isPublic, Integer customerSource, String remarks, String toastStr) {

        // Same request as addCluePond; callers pick the target type, public flag and source, and
        // supply the toast text.
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("customerId", customerId);
        parameterMap.put("content", remarks);
        parameterMap.put("isPublic", isPublic);
        parameterMap.put("customerType", transitionOut);
        parameterMap.put("customerSource", customerSource);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SAVECUSTOMERTYPE)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(parameterMap))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            finish();
                            Toast.makeText(VisitorsDetailsActivity.this, toastStr, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VisitorsDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the details and buttons reload after returning from the edit,
        // transfer or distribution screens.
        getInfo();
    }

    @Override
    public void onItemClick(RecyclerBaseAdapter adapter, View view, Object obj) {
        // When readVisitors() returns 1, every list action is refused with a toast before the bean
        // is read.
        if(MyApplication.UserPF.readVisitors() == 1){
            Toast.makeText(this,"暂无该权限",Toast.LENGTH_SHORT).show();
            return;
        }
        VisitorsDetailButtonsBean bean = (VisitorsDetailButtonsBean) obj;

        // Actions are chosen by the exact button text, so these strings must match the entries in
        // the string arrays used by savePermission.
        if (TextUtils.equals(bean.getName(), "将客户另存为")) {
            Utils.setOperatingLog(this,"查看对话/添加线索","消息");

            Intent intent = new Intent();
            intent.setClass(this, VisitorsInfoActivity.class);
            intent.putExtra("visitorId", toId);
            intent.putExtra("goToInfo", "chat");
            startActivity(intent);
        } else if (TextUtils.equals("编辑客户信息", bean.getName())) {
            Intent intent = new Intent();
            intent.setClass(this, ModifyCustomerInfoActivity.class);
            intent.putExtra("visitorId", toId);
            intent.putExtra("customerId", customerId);
            startActivity(intent);
        } else if (TextUtils.equals("编辑线索信息", bean.getName())) {
            Intent intent = new Intent();
            intent.setClass(this, ModifyCustomerInfoActivity.class);
            intent.putExtra("customerId", customerId);
            intent.putExtra("clueType", "clueType");
            startActivity(intent);
        } else if (TextUtils.equals("放弃客户", bean.getName())) {
            giveUpCustomer();
        } else if (TextUtils.equals("存为客户", bean.getName())) {
            // Converting a clue to a client sends customerType 0, isPublic null and customerSource
            // 3.
            addCluePond(0, null, 3, "客户/线索/转化为客户", "转化为客户成功");

        } else if (TextUtils.equals("领取并存为客户", bean.getName())) {
            // Claiming from the public clue pool uses the same values, 0, null and 3, through
            // addClueOrCustmoer.
            addClueOrCustmoer(0, null, 3, "客户/公共线索池/转化为客户", "转化为客户成功");

        } else if (TextUtils.equals("释放到线索池", bean.getName())) {
            // Releasing to the clue pool sends customerType 2 with isPublic 1.
            addCluePond(2, 1, null, "客户/线索/添加到公共线索池", "添加到公共线索池成功");
        } else if (TextUtils.equals("释放到客户池", bean.getName())) {
            // Releasing to the client pool sends customerType 0 with isPublic 1.
            saveCustomerPond(0, 1, null, "客户/客户/添加到公共客户池");
        } else if (TextUtils.equals("转化为线索", bean.getName())) {
            // Converting to a clue sends customerType 2 with no public flag and no source.
            addClueOrCustmoer(2, null, null, "客户/公共线索池/转化为线索", "转化为线索成功");
        } else if (TextUtils.equals("分配并存为客户", bean.getName())) {//客户池 线索池
            Intent intent = new Intent();
            intent.setClass(this, ClueDistributionActivity.class);
            intent.putExtra("customerId", customerId);
            // The pool name depends on the bean's type: TYPE_CLUE_POOL gives "线索池" and every other
            // type gives "客户池".
            intent.putExtra("ClueDistributionType", bean.getType() == TYPE_CLUE_POOL ? "线索池" : "客户池");
            // Started for a result so that onActivityResult can close this screen once the
            // distribution succeeds.
            startActivityForResult(intent, IntentCode.REQUEST_ALLOCATION_CLIENT);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the base class handle the result first.
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when the distribution screen started with this request returns
        // this exact result code.
        if (requestCode == IntentCode.REQUEST_ALLOCATION_CLIENT && resultCode == IntentCode.RESULT_ALLOCATION_CLIENT) {
            finish();
        }
    }
}
