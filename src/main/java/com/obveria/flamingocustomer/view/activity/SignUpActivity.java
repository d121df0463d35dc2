/*
 * Runs the sign-up screen, where the user fills in the zuzhi field, a phone number, an SMS code
 * and a password, then accepts the privacy terms before registering. Text watchers on the four
 * inputs keep the register button enabled only while all of them are filled. Asking for an SMS
 * code first opens a popup with an image captcha. getPicCode fetches a token into codeRand and
 * loads the matching image, and confirming sends codeRand and the typed captcha to sendPhoneCode,
 * which starts the countdown on the code button when the send succeeds. setSignUp then posts the
 * form and closes the screen when the status is "1".
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
 * Fields marked BindView are package-private because SignUpActivity_ViewBinding writes them
 * directly when it binds the layout.
 */
public class SignUpActivity extends BaseActivity {

    @BindView(R.id.sign_up_zuzhi_et)
    EditText signUpZuzhiEt;
    @BindView(R.id.sign_up_phone_et)
    EditText signUpPhoneEt;
    @BindView(R.id.sign_up_code_et)
    EditText signUpCodeEt;
    @BindView(R.id.sign_up_code_btn)
    Button signUpCodeBtn;
    @BindView(R.id.sign_up_pwd_et)
    EditText signUpPwdEt;
    @BindView(R.id.sign_up_eyes_cb)
    CheckBox signUpEyesCb;
    @BindView(R.id.sign_up_zuzhi_view)
    View signUpZuzhiView;
    @BindView(R.id.sign_up_name_view)
    View signUpNameView;
    @BindView(R.id.sign_up_code_view)
    View signUpCodeView;
    @BindView(R.id.sign_up_pwd_view)
    View signUpPwdView;
    @BindView(R.id.sign_up_tv)
    TextView signUpTv;
    @BindView(R.id.sign_up_yinsi_cb)
    CheckBox signUpYinsiCb;
    @BindView(R.id.sign_up_ll)
    View signUpLl;
    //隐私协议是否选中
    private boolean yinSiType = false;
    /**
     * Holds the current captcha popup, or null when there is none. Every dismissal path sets it
     * back to null, so showPopupWindow rebuilds the window and fetches a new image each time it
     * opens.
     */
    private PopupWindow codePopWindow;
    //完成
    private ImageView popupPicCodeFinishIv;
    //图形验证码图片
    private ImageView popupPicCodeIv;
    //换一张
    private TextView popupPicCodeTv;
    //获取验证码
    private TextView popupPicCodeYesTv;
    //图形验证码输入框
    private EditText popupPicCodeEt;
    //图形验证码
    private String picCode = "";
    //验证码按钮倒计时
    private CountDownButton downBtn;
    //随机数字符串
    private String codeRand;

    /**
     * Starts the screen without a "login" extra, so after a successful sign-up setSignUp reads
     * false and finishes without setting a result.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SignUpActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void initView() {
        super.initView();
        // Each input is passed to Utils.lineView together with its matching View from the layout,
        // in the order zuzhi, phone, code, password.
        Utils.lineView(SignUpActivity.this, signUpZuzhiEt, signUpZuzhiView);
        Utils.lineView(SignUpActivity.this, signUpPhoneEt, signUpNameView);
        Utils.lineView(SignUpActivity.this, signUpCodeEt, signUpCodeView);
        Utils.lineView(SignUpActivity.this, signUpPwdEt, signUpPwdView);
        //隐藏软键盘
        Utils.hideInputView(signUpLl);
        // 输入框内容变化时刷新注册按钮状态
        signUpZuzhiEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the register button reflects the text just committed;
                // the other three watchers do the same for their fields.
                inputEtIsNull();
            }
        });
        signUpPhoneEt.addTextChangedListener(new TextWatcher() {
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
        signUpCodeEt.addTextChangedListener(new TextWatcher() {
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
        signUpPwdEt.addTextChangedListener(new TextWatcher() {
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
        // Ticking the eye box shows the password as visible text, and unticking it masks the
        // password again.
        signUpEyesCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    signUpPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // The cursor is put back at the end of the text after the input type changes,
                    // in both branches.
                    signUpPwdEt.setSelection(signUpPwdEt.getText().toString().length());
                } else {
                    signUpPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    signUpPwdEt.setSelection(signUpPwdEt.getText().toString().length());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The countdown helper is bound to the code button here and is started only after a send
        // succeeds in sendPhoneCode or sendEmailCode.
        downBtn = new CountDownButton();
        downBtn.init(SignUpActivity.this, signUpCodeBtn);
    }

    @OnClick({R.id.sign_up_back_iv,//返回
            R.id.sign_up_code_btn,//验证码
            R.id.sign_up_login_tv,//登录账号
            R.id.sign_up_tv,//注册账号
            R.id.sign_up_yinsi_tv,//隐私协议
            R.id.sign_up_yinsi_content_tv//隐私协议内容
    })
    public void onViewClicked(View view) {
        // All four fields are read and trimmed first, whichever view was clicked, although only
        // the register branch uses zuzhi, pwd and code.
        String zuzhi = signUpZuzhiEt.getText().toString().trim();
        String phone = signUpPhoneEt.getText().toString().trim();
        String pwd = signUpPwdEt.getText().toString().trim();
        String code = signUpCodeEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.sign_up_back_iv://返回
                finish();
                break;
            case R.id.sign_up_code_btn://验证码
                // The captcha popup opens only for a number that Utils.isPhoneNum accepts. The
                // window is dimmed to half opacity first, and bgAlpha(1f) restores it when the
                // popup closes.
                if (Utils.isPhoneNum(phone)) {
                    bgAlpha(0.5f);
                    showPopupWindow();
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sign_up_login_tv://登录账号
                // Also finishes the ForgetPwdActivity held in its static instance field, if there
                // is one, before finishing this screen.
                if (ForgetPwdActivity.instance != null) {
                    ForgetPwdActivity.instance.finish();
                }
                finish();
                break;
            case R.id.sign_up_yinsi_tv://隐私协议
                // Opens PrivacyActivity and passes the page title and the page address as extras.
                Intent intent = new Intent(SignUpActivity.this, PrivacyActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "https://www.signup-vendor.example/yinsi.html");
                startActivity(intent);
                break;
            case R.id.sign_up_yinsi_content_tv://隐私协议内容
                // Tapping the agreement text flips yinSiType and copies the new value onto the
                // checkbox. Registration below is gated on this flag, not on the checkbox state.
                if (!yinSiType) {
                    yinSiType = true;
                    signUpYinsiCb.setChecked(true);
                } else {
                    yinSiType = false;
                    signUpYinsiCb.setChecked(false);
                }
                break;
            case R.id.sign_up_tv://注册账号
                // The button only reaches this branch once inputEtIsNull has enabled it, which
                // needs all four fields filled; this branch adds the agreement check.
                if (yinSiType) {
                    setSignUp(zuzhi, phone, pwd, code);
                } else {
                    Toast.makeText(SignUpActivity.this, "请同意《服务条款》", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Enables the register button and swaps its background only while every field is non-empty
     * after trimming. For example, a password of three spaces trims to an empty string and keeps
     * the button disabled.
     */
    private void inputEtIsNull() {
        String zuzhi = signUpZuzhiEt.getText().toString().trim();
        String phone = signUpPhoneEt.getText().toString().trim();
        String code = signUpCodeEt.getText().toString().trim();
        String pwd = signUpPwdEt.getText().toString().trim();
        if (!TextUtils.isEmpty(zuzhi) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(code)) {
            signUpTv.setEnabled(true);
            signUpTv.setBackgroundResource(R.drawable.shape_login_btn_yes);
        } else {
            signUpTv.setEnabled(false);
            signUpTv.setBackgroundResource(R.drawable.shape_login_btn_no);
        }
    }

    //获取图形验证码
    private void getPicCode() {
        // Asks the server for a new captcha token. On status "1" the token in "data" replaces
        // codeRand, and the image is loaded from GETCAPTURE with that same token as captureRand,
        // so the picture matches the token sent later.
        OkGo.<String>get(AppConst.MAIN_URL + AppConst.GETCAPTURERAND)
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        if (status.equals("1")) {
                            codeRand = FastJsonUtils.getStr(response.body(), "data");
                            // popupPicCodeIv stays null until showPopupWindow first inflates the
                            // popup. A response that arrives before then still stores the token
                            // but loads no image.
                            if (popupPicCodeIv!=null){
                                Glide.with(SignUpActivity.this)
                                        .load(AppConst.MAIN_URL + AppConst.GETCAPTURE + "?captureRand=" + codeRand)
                                        .into(popupPicCodeIv);
                            }

                        } else {
                            Toast.makeText(SignUpActivity.this, "获取图形验证码失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //获取验证码——短信
    private void sendPhoneCode(String phone, String captureRand, String imageCode) {
        // A loading dialog stays up until the response or the error arrives. The body sends isPc 1
        // and messageType 1, the phone number, the captcha token and the code the user typed for
        // it.
        DialogUtils loading = new DialogUtils(this, R.style.CustomDialog, "");
        loading.show();
        Map<String, Object> map = new HashMap<>();
        map.put("isPc", 1);
        map.put("messageType", 1);
        map.put("phoneNo", phone);
        map.put("captureRand", captureRand);
        map.put("imageCode", imageCode);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SENDMESSAGE)
                .tag(this)
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading.dismiss();
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // On success the countdown starts and any open popup is closed; the
                        // popup's dismiss listener also sets codePopWindow to null.
                        if (status.equals("1")) {
                            downBtn.start();
                            if (codePopWindow != null && codePopWindow.isShowing()) {
                                codePopWindow.dismiss();
                                bgAlpha(1f);
                            }
                        } else {
                            // On any other status the old captcha is dropped: a new token and
                            // image are fetched, and the typed code is cleared for another try.
                            // The server's msg is shown in both cases.
                            getPicCode();
                            if (codePopWindow != null) {
                                popupPicCodeEt.setText("");
                            }
                        }
                        Toast.makeText(SignUpActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network or server failure a generic message is shown and the dialog
                        // is dismissed.
                        Toast.makeText(SignUpActivity.this, "服务不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }

    //获取验证码——邮箱
    private void sendEmailCode(String email, String captureRand, String imageCode) {
        // Follows the same flow as sendPhoneCode but for an email address, using messageType 2,
        // the "email" key and the SENDEMAIL endpoint.
        DialogUtils loading = new DialogUtils(this, R.style.CustomDialog, "");
        loading.show();
        Map<String, Object> map = new HashMap<>();
        map.put("isPc", 1);
        map.put("messageType", 2);
        map.put("email", email);
        map.put("captureRand", captureRand);
        map.put("imageCode", imageCode);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SENDEMAIL)
                .tag(this)
                .upJson(FastJsonUtils.postJson(map))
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
                            if (codePopWindow != null) {
                                popupPicCodeEt.setText("");
                            }
                        }
                        Toast.makeText(SignUpActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(SignUpActivity.this, "服务不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }

    //注册请求
    private void setSignUp(String zuzhi, String phone, String pwd, String code) {
        // Posts the trimmed form fields together with regTerminal 1 and isPc 2. The dialog closes
        // when the response or the error arrives.
        DialogUtils loading = new DialogUtils(this, R.style.CustomDialog, "");
        loading.show();
        Map<String, Object> map = new HashMap<>();
        map.put("certificationName", zuzhi);
        map.put("password", pwd);
        map.put("phoneno", phone);
        map.put("verificationCode", code);
        map.put("regTerminal", 1);
        map.put("isPc", 2);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.REGISTERNEWTYPE)
                .tag(this)
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading.dismiss();
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            // A caller that passed the boolean extra "login" as true gets result
                            // code 102, with the phone field's text under "name". The screen
                            // finishes on success either way, and the server's msg is shown
                            // whatever the status.
                            boolean login = getIntent().getBooleanExtra("login",false);
                            if (login){
                                Intent intent = new Intent();
                                intent.putExtra("name",signUpPhoneEt.getText().toString());
                                setResult(102,intent);
                            }
                            finish();
                        }
                        Toast.makeText(SignUpActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(SignUpActivity.this, "服务不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }

    //获取图形验证码窗口
    private void showPopupWindow() {
        // The popup and its views are built only when none exists. Because each dismissal sets
        // codePopWindow to null, each new opening builds them again.
        if (codePopWindow == null) {
            //设置contentView
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_pic_code, null);
            popupPicCodeFinishIv = contentView.findViewById(R.id.popup_pic_code_finish_iv);
            popupPicCodeIv = contentView.findViewById(R.id.popup_pic_code_iv);
            popupPicCodeTv = contentView.findViewById(R.id.popup_pic_code_tv);
            popupPicCodeYesTv = contentView.findViewById(R.id.popup_pic_code_yes_tv);
            popupPicCodeEt = contentView.findViewById(R.id.popup_pic_code_et);
            codePopWindow = new PopupWindow(contentView);
            codePopWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            codePopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            codePopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The first captcha is requested as soon as the popup is created; popupPicCodeIv is
            // already assigned above, so the image has a view to load into.
            getPicCode();
            codePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
            // A background drawable, together with focusable and outside-touchable, lets a tap
            // outside close the popup and lets the captcha field receive keyboard input.
            codePopWindow.setBackgroundDrawable(new BitmapDrawable());
            codePopWindow.setFocusable(true);
            codePopWindow.setOutsideTouchable(true);
        }
        // Click listeners are attached on every call. The close icon dismisses the popup, drops
        // the window reference and restores full opacity.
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
        // The refresh link fetches a new token and image, replacing codeRand.
        popupPicCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicCode();
            }
        });
        popupPicCodeYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read and checked again here because it may have been edited
                // after the popup opened. The current codeRand is sent with the typed captcha.
                String phone = signUpPhoneEt.getText().toString().trim();
                picCode = popupPicCodeEt.getText().toString().trim();
                if (Utils.isPhoneNum(phone)) {
                    sendPhoneCode(phone,codeRand, picCode);
                } else {
                    Toast.makeText(SignUpActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (codePopWindow.isShowing()) {
            codePopWindow.dismiss();
            bgAlpha(1f);
        }
        // This listener replaces the one set during creation. Any dismissal, including a tap
        // outside the popup, now sets codePopWindow to null and restores the window's opacity.
        codePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                codePopWindow = null;
                bgAlpha(1f);
            }
        });
        //显示PopupWindow
        codePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the alpha of this activity's window: 0.5f dims it behind the popup and 1f restores it.
     */
    private void bgAlpha(float x) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = x;
        getWindow().setAttributes(params);
    }
}
