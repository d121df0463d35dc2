/*
 * Shows one return-visit record fetched from the server by id, and deletes it after the user
 * confirms in a popup. initView reads the id from the launching Intent, and initData posts that id
 * to the detail endpoint; the callback then fills eight text views. The delete tap dims the window
 * and shows a PopupWindow that is built on first use. Its confirm button posts the same id to the
 * delete endpoint, and a success status closes the screen. If the detail call reports that the
 * user is not logged in, the app restarts at the login screen in a fresh task and clears the
 * stored session values.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.entity.ReturnVisitEntity;
import com.obveria.flamingocustomer.jpush.JPushUtil;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class RetrunVisitDetailsActivity extends BaseActivity {

    @BindView(R.id.retrun_visit_details_zhuti_tv)
    TextView retrunVisitDetailsZhutiTv;
    @BindView(R.id.retrun_visit_details_name_tv)
    TextView retrunVisitDetailsNameTv;
    @BindView(R.id.retrun_visit_details_xiaoshou_tv)
    TextView retrunVisitDetailsXiaoshouTv;
    @BindView(R.id.retrun_visit_details_time_tv)
    TextView retrunVisitDetailsTimeTv;
    @BindView(R.id.retrun_visit_details_shichang_tv)
    TextView retrunVisitDetailsShichangTv;
    @BindView(R.id.retrun_visit_details_pingjia_tv)
    TextView retrunVisitDetailsPingjiaTv;
    @BindView(R.id.retrun_visit_details_xiacitime_tv)
    TextView retrunVisitDetailsXiacitimeTv;
    @BindView(R.id.retrun_visit_details_beizhu_tv)
    TextView retrunVisitDetailsBeizhuTv;
    /**
     * Record id taken from the "return_visit_id" extra. It is 0 when the extra is absent, and the
     * value is sent unchanged to both the detail and the delete endpoints.
     */
    private int huifangId;
    /**
     * Built on the first delete tap and reused afterwards. The three TextViews below are looked up
     * inside its layout, so they stay null until that first tap.
     */
    private PopupWindow deletePopWindow;
    private TextView popWindowContent;//提示消息
    private TextView popWindowOff;//取消按钮
    private TextView popWindowYes;//确定按钮

    @Override
    protected int getLayout() {
        return R.layout.activity_retrun_visit_details;
    }

    @Override
    protected void initView() {
        super.initView();
        huifangId = getIntent().getIntExtra("return_visit_id", 0);


    }

    @Override
    protected void initData() {
        super.initData();
        // The request is asynchronous, so the views are filled only later, in onSuccess.
        getInfo(huifangId);
    }

    @OnClick(R.id.retrun_visit_details_delete_tv)
    public void onViewClicked() {
        //设置弹框并填充数据
        bgAlpha(0.5f);
        // The window is dimmed before the popup shows; the popup's dismiss listener and its two
        // buttons set the alpha back to 1.
        showInfoPopup();
    }

    private void getInfo(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The tag files the request under this activity in OkGo, and the cs-ssid header carries
        // the session value read from preferences.
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCLIENTREVIEWBYID)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Status "1" means the record came back; any other status shows the
                        // server's msg as a toast.
                        if (status.equals("1")) {
                            ReturnVisitEntity entity = FastJsonUtils.parseObject(FastJsonUtils.getStr(response.body(), "data"), ReturnVisitEntity.class);
                            retrunVisitDetailsZhutiTv.setText(entity.getTitle());
                            retrunVisitDetailsNameTv.setText(entity.getCustomerName());
                            // Sales stage, duration, evaluation and remarks show "--" when they
                            // arrive as an empty string; the title, the customer name and both
                            // dates are shown as received.
                            retrunVisitDetailsXiaoshouTv.setText(!entity.getSalesStage().equals("") ? entity.getSalesStage() : "--");
                            retrunVisitDetailsTimeTv.setText(entity.getContactDate());
                            retrunVisitDetailsShichangTv.setText(!entity.getContactDurationTime().equals("") ? entity.getContactDurationTime() : "--");
                            retrunVisitDetailsPingjiaTv.setText(!entity.getContactEvaluation().equals("") ? entity.getContactEvaluation() : "--");
                            retrunVisitDetailsXiacitimeTv.setText(entity.getNextContactDate());
                            retrunVisitDetailsBeizhuTv.setText(!entity.getRemarks().equals("") ? entity.getRemarks() : "--");
                        } else {
                            Toast.makeText(RetrunVisitDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // Only this exact server message is treated as a lost session; any
                            // other failure message shows just the toast.
                            if (msg.equals("未登录，请重新登录")) {
                                Intent intent = new Intent(RetrunVisitDetailsActivity.this, LoginActivity.class);
                                // CLEAR_TASK together with NEW_TASK drops every activity in the
                                // task, so Back cannot return to this screen after login.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("loginToast", "用户已在其他设备登录");
                                startActivity(intent);

                                // The push alias is removed using the stored user id, so this call
                                // must come before the id is reset to 0 below.
                                JPushUtil.deleteAlias(RetrunVisitDetailsActivity.this, MyApplication.UserPF.readUserId());
                                MyApplication.UserPF.saveHeader("");
                                MyApplication.UserPF.saveUserName("");
                                MyApplication.UserPF.saveUserId(0);
                                MyApplication.UserPF.saveIsLogin(false);
                                MyApplication.UserPF.saveUserHeader("");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures go only to the base callback: no toast is shown and the
                        // views stay empty.
                        super.onError(response);
                    }
                });
    }

    private void deleteId() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", huifangId);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.DELETECLIENTREVIEW)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // On success the screen finishes; the server's msg is shown as a toast in
                        // both cases.
                        if (status.equals("1")) {
                            finish();
                        }
                        Toast.makeText(RetrunVisitDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
    /**
     * popwindow提示框弹框显示
     */
    private void showInfoPopup() {
        // The popup is inflated and configured only once; later taps go straight to refreshing its
        // text and listeners.
        if (deletePopWindow == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_dialog, null);//添加小弹框的布局
            bindPopupInfoView(contentView);


            // The popup spans the full width, and its height wraps the dialog layout.
            deletePopWindow = new PopupWindow(contentView);
            deletePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            deletePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // Restores full alpha however the popup closes, whether by a button, an outside tap or
            // the Back key.
            deletePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
            //PopupView中设置透明背景
            Drawable background = new BitmapDrawable();
            //注意：如果不设置背景颜色的话，会导致PopupWindow无法点击外部或者按返回键关闭
            //设置popwindow的背景
            deletePopWindow.setBackgroundDrawable(background);
            //指定popupwindow获得焦点
            deletePopWindow.setFocusable(true);

            // Together with the background and the focus set above, this lets a tap outside the
            // popup dismiss it.
            deletePopWindow.setOutsideTouchable(true);
        }
        // 根据控件中的数据来刷新数据到弹窗中


        popWindowContent.setText("确定删除此条回访记录?");
        // "onClick" 取消

        popWindowOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletePopWindow.isShowing()) {
                    deletePopWindow.dismiss();//关闭掉弹框
                    bgAlpha(1f);//恢复背景透明度
                }
            }
        });
        // "onClick" 确定

        popWindowYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletePopWindow.isShowing()) {
                    deletePopWindow.dismiss();//关闭掉弹框
                    // The delete request goes out after the popup is dismissed; the screen only
                    // closes later, when the server answers with status "1".
                    deleteId();
                    bgAlpha(1f);//恢复背景透明度
                    // Records the user's action as an operation log, with a menu-path string and a
                    // module name.
                    Utils.setOperatingLog(RetrunVisitDetailsActivity.this, "回访管理/查看回访详情/删除记录", "客户");
                }
            }
        });
        // If the popup is somehow still open, it is closed first, so showAtLocation below never
        // runs on a popup that is already showing.
        if (deletePopWindow.isShowing()) {
            deletePopWindow.dismiss();//关闭掉弹框
            bgAlpha(1f);//恢复背景透明度
        }
        // The decor view is used as the anchor so that Gravity.CENTER places the popup in the
        // middle of the whole window.
        View view = getWindow().getDecorView();
        //弹窗位置设置
        deletePopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    //弹框中控件的初始化方法，控件id要和弹框xml文件里面控件的id一致，不然空指针
    private void bindPopupInfoView(View view) {
        //弹框内容
        popWindowContent = view.findViewById(R.id.popup_dialog_content);
        //取消按钮
        popWindowOff = view.findViewById(R.id.popup_dialog_off);
        //确定按钮
        popWindowYes = view.findViewById(R.id.popup_dialog_ok);
    }

    /**
     * 背景设置渐变效果
     *
     * @param bgAlpha float
     */
    private void bgAlpha(float bgAlpha) {
        // The popup lives in its own window, so changing this activity window's alpha only fades
        // the screen behind it: 0.5f dims it and 1f restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
}
