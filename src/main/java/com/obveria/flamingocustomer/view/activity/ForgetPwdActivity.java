/*
 * Runs the forgot-password screen, where the user enters a phone number or email, a verification
 * code and the new password twice. Asking for a code opens a popup with an image captcha fetched
 * from the server; confirming it sends the phone or email code request with the captcha token
 * `codeRand` and the typed text. On success a countdown starts on the code button and the popup
 * closes; on failure a fresh captcha is loaded. The confirm button is enabled only while all four
 * fields are non-empty; tapping it checks that both passwords match and posts the reset, finishing
 * the screen on status "1". The window is dimmed to alpha 0.5 while the popup shows and is
 * restored to 1 when it closes.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.utils.CountDownButton;
import com.obveria.flamingocustomer.utils.DialogUtils;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends BaseActivity {
    /**
     * Set to the current activity in initView.
     */
    public static ForgetPwdActivity instance;
    @BindView(R.id.forget_phone_et)
    EditText forgetPhoneEt;
    @BindView(R.id.forget_code_et)
    EditText forgetCodeEt;
    @BindView(R.id.forget_code_btn)
    Button forgetCodeBtn;
    @BindView(R.id.forget_pwd_et)
    EditText forgetPwdEt;
    @BindView(R.id.forget_pwd_double_et)
    EditText forgetPwdDoubleEt;
    @BindView(R.id.forget_tv)
    TextView forgetTv;
    @BindView(R.id.forget_name_view)
    View forgetNameView;
    @BindView(R.id.forget_code_view)
    View forgetCodeView;
    @BindView(R.id.forget_pwd_view)
    View forgetPwdView;
    @BindView(R.id.forget_pwd_double_view)
    View forgetPwdDoubleView;
    @BindView(R.id.forget_ll)
    View forgetLl;
    @BindView(R.id.forget_eyes_onepsd)
    CheckBox onepsd;
    @BindView(R.id.forget_eyes_twopsd)
    CheckBox twopsd;

    /**
     * Created in initData and started only from a successful send-code callback, so it must exist
     * before any code request returns.
     */
    private CountDownButton downBtn;//短信验证码
    /**
     * These popup views stay null until showPopupWindow first inflates popup_pic_code, which is
     * why getPicCode checks popupPicCodeIv before loading into it.
     */
    private ImageView popupPicCodeFinishIv, popupPicCodeIv;//图形验证码
    private EditText popupPicCodeEt;
    private TextView popupPicCodeTv, popupPicCodeYesTv;
    /**
     * codeRand is the captcha token from getPicCode's "data" field; it is sent as captureRand and
     * also names the captcha image in its URL, and it stays null until the first successful fetch.
     * picCode is the captcha text read when the popup's confirm view is tapped.
     */
    private String codeRand, picCode = "";
    /**
     * Built lazily by showPopupWindow and set back to null by the close icon and by the dismiss
     * listener, so the next open inflates a new popup and fetches a new captcha.
     */
    private PopupWindow codePopWindow;
    @Override
    protected void initView() {
        super.initView();
        instance=this;
        Utils.lineView(this, forgetPhoneEt, forgetNameView);
        Utils.lineView(this, forgetCodeEt, forgetCodeView);
        Utils.lineView(this, forgetPwdEt, forgetPwdView);
        Utils.lineView(this, forgetPwdDoubleEt, forgetPwdDoubleView);
        //点击外部,隐藏输入法
        Utils.hideInputView(forgetLl);
        // All four text watchers only re-run inputEtIsNull after each edit, so the confirm
        // button's enabled state always follows the current contents of every field.
        forgetPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputEtIsNull();
            }
        });
        forgetCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputEtIsNull();
            }
        });
        forgetPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputEtIsNull();
            }
        });
        forgetPwdDoubleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputEtIsNull();
            }
        });
        // Checking the eye box shows the new password as plain text and unchecking it masks it
        // again.
        onepsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    forgetPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    // The input type change can move the cursor, so the selection is put back at
                    // the end of the existing text.
                    forgetPwdEt.setSelection(forgetPwdEt.getText().toString().length());
                } else {
                    forgetPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    forgetPwdEt.setSelection(forgetPwdEt.getText().toString().length());
                }
            }
        });
        // Same show/mask toggle as above, applied to the confirm-password field.
        twopsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    forgetPwdDoubleEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    forgetPwdDoubleEt.setSelection(forgetPwdDoubleEt.getText().toString().length());
                } else {
                    forgetPwdDoubleEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    forgetPwdDoubleEt.setSelection(forgetPwdDoubleEt.getText().toString().length());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Binds the countdown to forgetCodeBtn.
        downBtn = new CountDownButton();
        downBtn.init(this, forgetCodeBtn);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd;
    }
    /**
     * Launches this screen from any Context.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,ForgetPwdActivity.class));
    }
    @OnClick({R.id.forget_back_iv, R.id.forget_sign_up_tv, R.id.forget_tv, R.id.forget_code_btn})
    public void onViewClicked(View view) {
        String phone = forgetPhoneEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.forget_back_iv:
                finish();
                break;
            case R.id.forget_sign_up_tv: // 注册
                SignUpActivity.startActivity(this);
                break;
            // Both passwords and the code are trimmed before use, so " abc" and "abc" count as
            // equal and "abc" is what gets sent.
            case R.id.forget_tv: // 确认修改密码
                String pwd = forgetPwdEt.getText().toString().trim();
                String pwdDouble = forgetPwdDoubleEt.getText().toString().trim();
                String code = forgetCodeEt.getText().toString().trim();
                if (pwd.equals(pwdDouble)) {
                    sureToModify(phone, pwd, code);
                } else {
                    Toast.makeText(this, "两次输入密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.forget_code_btn: // 获取验证码
                // Any non-empty text containing "@" takes the email path with no further check,
                // while other text must pass Utils.isPhoneNum. For example, "a@b" opens the popup
                // directly, and "123" opens it only if isPhoneNum accepts it. The background is
                // dimmed before the popup is shown.
                if (!phone.equals("") && phone.contains("@")) {
                    //输入有效邮箱
                    bgAlpha(0.5f);
                    showPopupWindow();
                } else if (!phone.equals("")) {
                    if (Utils.isPhoneNum(phone)) {
                        //输入有效手机号
                        bgAlpha(0.5f);
                        showPopupWindow();
                    } else Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请输入正确的邮箱或手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 发送手机验证码
     */
    private void sendPhoneCode(String phone, String captrueRand, String imageCode) {
        // A loading dialog is shown before the request and dismissed in both the success and error
        // callbacks. messageType 2 together with the phoneNo key marks a phone code, unlike the
        // email request.
        final DialogUtils loading = new DialogUtils(this, R.style.CustomDialog, "");
        loading.show();
        Map<String, Object> data = new HashMap<>();
        data.put("isPc",1);
        data.put("messageType", 2);
        data.put("phoneNo", phone);
        data.put("captureRand", captrueRand);
        data.put("imageCode", imageCode);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SENDMESSAGE)
                .tag(this)
                .upJson(FastJsonUtils.postJson(data))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading.dismiss();
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Status "1" starts the button countdown and, if the popup is open, closes
                        // it and restores full window alpha.
                        if (status.equals("1")) {
                            downBtn.start();
                            if (codePopWindow != null && codePopWindow.isShowing()) {
                                codePopWindow.dismiss();
                                bgAlpha(1f);
                            }
                        } else {
                            // On any other status a new captcha token and image are fetched and
                            // the old captcha text is cleared, so the user types the new one.
                            getPicCode();
                            if (codePopWindow != null)
                                popupPicCodeEt.setText("");
                        }
                        // The server's msg is shown whether the send succeeded or not.
                        Toast.makeText(ForgetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(ForgetPwdActivity.this, "服务不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }

    /**
     * 发送邮箱验证码
     */
    private void sendEmailCode(String email, String captrueRand, String imageCode) {
        // Mirrors sendPhoneCode but posts to the email endpoint with messageType 1 and an email
        // key. Its success and failure handling, including the countdown, popup close and captcha
        // refresh, is the same.
        final DialogUtils loading = new DialogUtils(this, R.style.CustomDialog, "");
        loading.show();
        Map<String, Object> data = new HashMap<>();
        data.put("isPc",1);
        data.put("messageType", 1);
        data.put("email", email);
        data.put("captureRand", captrueRand);
        data.put("imageCode", imageCode);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SENDEMAIL)
                .tag(this)
                .upJson(FastJsonUtils.postJson(data))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading.dismiss();
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            downBtn.start();
                            if (codePopWindow != null && codePopWindow.isShowing()) {
                                codePopWindow.dismiss();
                                bgAlpha(1f);
                            }
                        } else {
                            getPicCode();
                            if (codePopWindow != null)
                                popupPicCodeEt.setText("");
                        }
                        Toast.makeText(ForgetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(ForgetPwdActivity.this, "服务不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }


    /**
     * 修改密码
     *
     * @param phone
     * @param password
     * @param code
     */
    private void sureToModify(String phone, String password, String code) {
        // Posts the phone or email text as loginname, together with the new password and the code
        // typed on the form. Only the network error path shows the fixed "service unavailable"
        // toast.
        final DialogUtils loading = new DialogUtils(this, R.style.CustomDialog, "");
        loading.show();
        Map<String, Object> data = new HashMap<>();
        data.put("loginname", phone);
        data.put("password", password);
        data.put("verificationCode", code);
        data.put("isPc", "2");
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.PHONEFORGETPASSWORD)
                .tag(this)
                .upJson(FastJsonUtils.postJson(data))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading.dismiss();
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Only status "1" closes the screen; the server msg toast is shown in
                        // every case, including just after finish.
                        if (status.equals("1")) {
                            finish();
                        }
                        Toast.makeText(ForgetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(ForgetPwdActivity.this, "服务不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }

    /**
     * 监听输入框是否为空
     */
    private void inputEtIsNull() {
        // Whitespace-only input trims to "" and counts as empty, so the button stays disabled
        // until all four fields hold real text. The background drawable is swapped in step with
        // the enabled state.
        String phone = forgetPhoneEt.getText().toString().trim();
        String code = forgetCodeEt.getText().toString().trim();
        String pwd = forgetPwdEt.getText().toString().trim();
        String pwdDouble = forgetPwdDoubleEt.getText().toString().trim();
        if (!phone.equals("") && !pwd.equals("")
                && !code.equals("") && !pwdDouble.equals("")) {
            forgetTv.setEnabled(true);
            forgetTv.setBackgroundResource(R.drawable.shape_login_btn_yes);
        } else {
            forgetTv.setEnabled(false);
            forgetTv.setBackgroundResource(R.drawable.shape_login_btn_no);
        }
    }

    /**
     * PopWindow
     */
    private void showPopupWindow() {
        // The popup and its captcha are created only when no popup exists; a fresh window
        // therefore always starts with a new getPicCode call.
        if (codePopWindow == null) {
            View view = LayoutInflater.from(ForgetPwdActivity.this).inflate(R.layout.popup_pic_code, null);
            popupPicCodeFinishIv = view.findViewById(R.id.popup_pic_code_finish_iv);
            popupPicCodeIv = view.findViewById(R.id.popup_pic_code_iv);
            popupPicCodeTv = view.findViewById(R.id.popup_pic_code_tv);
            popupPicCodeYesTv = view.findViewById(R.id.popup_pic_code_yes_tv);
            popupPicCodeEt = view.findViewById(R.id.popup_pic_code_et);
            // Wrap-content sizing lets the popup_pic_code layout decide the popup's size.
            codePopWindow = new PopupWindow(view);
            codePopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            codePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            codePopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getPicCode();
            codePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
            //这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            codePopWindow.setBackgroundDrawable(new BitmapDrawable());
            // Focusable lets the captcha EditText receive keyboard input, and outside-touchable
            // together with the background drawable lets a tap outside dismiss it.
            codePopWindow.setFocusable(true);
            codePopWindow.setOutsideTouchable(true);
        }
        // The close icon dismisses the popup, drops the window reference so the next open rebuilds
        // it, and restores full alpha.
        popupPicCodeFinishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codePopWindow.isShowing()) {
                    codePopWindow.dismiss();
                    codePopWindow = null;
                    bgAlpha(1f);
                }
            }
        });
        // Tapping this text fetches a new captcha token and image without closing the popup.
        popupPicCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicCode();
            }
        });
        // The phone field is read and validated again at tap time, using the same email-or-phone
        // rule as the code button, and the request carries the current codeRand token.
        popupPicCodeYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = forgetPhoneEt.getText().toString().trim();
                picCode = popupPicCodeEt.getText().toString().trim();
                if (!phone.equals("") && phone.contains("@")) {
                    //输入有效邮箱
                    sendEmailCode(phone, codeRand, picCode);
                } else if (!phone.equals("")) {
                    if (Utils.isPhoneNum(phone)) {
                        //输入有效手机号
                        sendPhoneCode(phone, codeRand, picCode);
                    } else Toast.makeText(ForgetPwdActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ForgetPwdActivity.this, "请输入正确的邮箱或手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (codePopWindow.isShowing()) {  //隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
            codePopWindow.dismiss();
            bgAlpha(1f);
        }
        // Replaces the listener set during creation; every dismissal now also clears
        // codePopWindow, so a closed popup is never reused.
        codePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                codePopWindow = null;
                //当pop窗口消失的时候，将背景色恢复原样
                bgAlpha(1f);
            }
        });
        //居中显示
        codePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void bgAlpha(float bgAlpha) {
        // Changes the whole activity window's alpha: 0.5 dims it behind the popup and 1 restores
        // it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 获取图形验证码
     */
    private void getPicCode() {
        // Fetches a new captcha token. On status "1" the token goes into codeRand and the image is
        // loaded from MAIN_URL + GETCAPTURE + "?captureRand=" + token; for token "abc" the URL
        // ends in "?captureRand=abc". Any other status only shows a failure toast.
        OkGo.<String>get(AppConst.MAIN_URL + AppConst.GETCAPTURERAND)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (FastJsonUtils.getStr(response.body(), "status").equals("1")) {
                            codeRand = FastJsonUtils.getStr(response.body(), "data");
                            if (popupPicCodeIv != null)
                                Glide.with(ForgetPwdActivity.this).load(AppConst.MAIN_URL + AppConst.GETCAPTURE + "?captureRand=" + codeRand).into(popupPicCodeIv);
                        } else {
                            Toast.makeText(ForgetPwdActivity.this, "获取图形验证码失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
