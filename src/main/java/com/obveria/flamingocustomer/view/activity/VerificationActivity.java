/*
 * Runs a verification screen where a user with a preset login name enters a company ID, a password
 * and a code, then authenticates and is logged in. Typing the company ID looks up the company name
 * over HTTP, and every field change re-checks whether the submit view is enabled. The send-code
 * button opens a popup with an image captcha. The popup's answer and the captcha token held in
 * codeRand go to an email or SMS endpoint, chosen by whether the login name contains '@'.
 * Submitting posts an authentication request and, on success, a second login request whose
 * response fills the stored user profile before the main screen opens.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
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
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.jpush.JPushUtil;
import com.obveria.flamingocustomer.utils.CountDownButton;
import com.obveria.flamingocustomer.utils.DialogUtils;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class VerificationActivity extends BaseActivity {

    /**
     * These fields are filled by VerificationActivity_ViewBinding, so they are null before binding
     * runs and after unbind.
     */
    @BindView(R.id.verification_company_id_et)
    EditText verificationCompanyIdEt;
    @BindView(R.id.verification_company_name_tv)
    TextView verificationCompanyNameTv;
    @BindView(R.id.verification_name_tv)
    TextView verificationNameTv;
    @BindView(R.id.verification_pwd_et)
    EditText verificationPwdEt;
    @BindView(R.id.verification_eyes_cb)
    CheckBox verificationEyesCb;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.verification_code_btn)
    Button verificationCodeBtn;
    @BindView(R.id.verification_tv)
    TextView verificationTv;
    @BindView(R.id.verification_ll)
    LinearLayout verificationLl;

    /**
     * Attached to the send-code button in initView; start() is called only from the send callbacks
     * after the server reports status 1.
     */
    private CountDownButton downBtn;

    @Override
    protected int getLayout() {
        return R.layout.activity_verification;
    }

    @Override
    protected void initView() {
        super.initView();

        downBtn = new CountDownButton();
        downBtn.init(this, verificationCodeBtn);

        Utils.hideInputView(verificationLl);

    }

    @Override
    protected void initData() {
        super.initData();

        // The login name arrives only as the "loginName" intent extra and is shown in a
        // non-editable TextView, so every later read of the login name comes from this text.
        verificationNameTv.setText(getIntent().getStringExtra("loginName"));

        verificationCompanyIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires on each edit once the trimmed ID is longer than seven
                // characters. For example, "12345678" (8 characters) sends a request, while
                // "1234567" (7) resets the name to the "- -" placeholder, which the click handler
                // treats as an unresolved company.
                if (verificationCompanyIdEt.getText().toString().trim().length() > 7) {
                    getCompanyName(verificationCompanyIdEt.getText().toString().trim());
                } else {
                    verificationCompanyNameTv.setText("- -");
                }
                // This runs right after the lookup is sent, so it sees the company name from
                // before the response arrives; the later setText on the name view does not re-run
                // this check.
                inputEtIsNull();
            }
        });

        verificationPwdEt.addTextChangedListener(new TextWatcher() {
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
        verificationCodeEt.addTextChangedListener(new TextWatcher() {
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

        verificationEyesCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches keep TYPE_CLASS_TEXT and only toggle between the visible-password
                // and password variations; setSelection then puts the cursor back at the end of
                // the current text.
                if (isChecked) {
                    verificationPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    verificationPwdEt.setSelection(verificationPwdEt.getText().toString().length());
                } else {
                    verificationPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    verificationPwdEt.setSelection(verificationPwdEt.getText().toString().length());
                }
            }
        });

    }


    /**
     * Handles the three views wired by the binding class; all four inputs are read up front even
     * though each branch uses only some of them.
     */
    @OnClick({R.id.verification_code_btn, R.id.verification_tv, R.id.sign_up_back_iv})
    public void onViewClicked(View view) {
        String companyId = verificationCompanyIdEt.getText().toString().trim();
        String loginName = verificationNameTv.getText().toString().trim();
        String password = verificationPwdEt.getText().toString().trim();
        String code = verificationCodeEt.getText().toString().trim();

        switch (view.getId()) {
            case R.id.sign_up_back_iv:

                startActivity(new Intent(this, LoginActivity.class));

                break;
            // The send-code and submit paths both first require a non-empty company ID and a
            // resolved company name, meaning anything other than "- -".
            case R.id.verification_code_btn:
                if (TextUtils.isEmpty(companyId)) {
                    Toast.makeText(this, "请输入企业ID", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("- -".equals(verificationCompanyNameTv.getText().toString())) {
                    Toast.makeText(this, "请输入正确的企业ID", Toast.LENGTH_SHORT).show();
                } else {
                    // The login name picks the channel: any text containing '@' is treated as an
                    // email and opens the captcha popup with no further check, while other
                    // non-empty text must pass Utils.isPhoneNum or only a toast is shown. The
                    // window is dimmed to half alpha before the popup appears.
                    if (!loginName.equals("") && loginName.contains("@")) {
                        bgAlpha(0.5f);
                        showPopupWindow();

                    } else if (!loginName.equals("")) {
                        if (Utils.isPhoneNum(loginName)) {
                            bgAlpha(0.5f);
                            showPopupWindow();

                        } else {
                            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入正确的邮箱或手机号", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.verification_tv:
                if (TextUtils.isEmpty(companyId)) {
                    Toast.makeText(this, "请输入企业ID", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("- -".equals(verificationCompanyNameTv.getText().toString())) {
                    Toast.makeText(this, "请输入正确的企业ID", Toast.LENGTH_SHORT).show();
                } else {

                    // The argument order maps the company ID to the request's "rand" field; the
                    // code and password are sent trimmed, with no check here beyond the "- -" test
                    // and the enabled state of the submit view.
                    setVerification(loginName, companyId, code, password);

                }


                break;
        }
    }

    /**
     * Runs the default back handling first and then starts the login screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        startActivity(new Intent(this, LoginActivity.class));

    }

    //判断输入框是否为空
    private void inputEtIsNull() {
        // Enables the submit view and swaps its background only when all five values are non-empty
        // after trimming. The "- -" placeholder counts as non-empty, so the "- -" check in
        // onViewClicked is what stops an unresolved company from being submitted.
        String companyId = verificationCompanyIdEt.getText().toString().trim();
        String companyName = verificationCompanyNameTv.getText().toString().trim();
        String loginName = verificationNameTv.getText().toString().trim();
        String password = verificationPwdEt.getText().toString().trim();
        String code = verificationCodeEt.getText().toString().trim();

        if (!companyId.equals("") && !loginName.equals("") && !password.equals("")
                && !code.equals("") && !companyName.equals("")) {
            verificationTv.setEnabled(true);
            verificationTv.setBackgroundResource(R.drawable.shape_login_btn_yes);
        } else {
            verificationTv.setEnabled(false);
            verificationTv.setBackgroundResource(R.drawable.shape_login_btn_no);
        }
    }

    /**
     * Views of the captcha popup, looked up from its inflated layout each time showPopupWindow
     * builds a new PopupWindow. codePopWindow is null whenever no popup exists, and the dismiss
     * listener resets it to null so the next call rebuilds it.
     */
    private ImageView popupPicCodeFinishIv;
    private ImageView popupPicCodeIv;
    private EditText popupPicCodeEt;
    private TextView popupPicCodeTv;
    private TextView popupPicCodeYesTv;
    private PopupWindow codePopWindow;

    //获取验证码
    private void getPicCode() {
        // Fetches a new captcha token. On status 1 it is stored in codeRand and the image is
        // loaded from the capture URL with that token as captureRand, so the token and the picture
        // come from the same response. This needs popupPicCodeIv to exist, which holds once
        // showPopupWindow has inflated the popup.
        OkGo.<String>get(AppConst.MAIN_URL + AppConst.GETCAPTURERAND).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String status = FastJsonUtils.getStr(response.body(), "status");
                if (status.equals("1")) {

                    codeRand = FastJsonUtils.getStr(response.body(), "data");

                    Glide.with(VerificationActivity.this)
                            .load(AppConst.MAIN_URL + AppConst.GETCAPTURE + "?captureRand=" + codeRand)
                            .into(popupPicCodeIv);

                } else {
                    Toast.makeText(VerificationActivity.this, "获取图形验证码失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Token from the last successful getPicCode response, sent together with the typed image code;
     * it is null until the first fetch succeeds.
     */
    private String codeRand;//验证码随机码

    //获取企业名称
    private void getCompanyName(String rand) {
        // Sends the typed company ID as "rand" and, on status 1, shows the returned company name;
        // on any other status the name view keeps its previous text. The server's msg is shown as
        // a toast in both cases.
        Map<String, Object> map = new HashMap<>();
        map.put("rand", rand);

        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCOMPANYNAMEBYRAND).tag(this)
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            verificationCompanyNameTv.setText(data);
                        }
                        Toast.makeText(VerificationActivity.this, msg, Toast.LENGTH_SHORT).show();

                    }
                });
    }

    //发送手机短信验证码
    private void sendPhoneCode(String phone, String captureRand, String imageCode) {
        // Shows a loading dialog, then posts the SMS request with messageType 1 (the email variant
        // uses 2), together with the captcha token and the typed image code. The dialog is
        // dismissed in both the success and the error callbacks.
        DialogUtils loading = new DialogUtils(this, R.style.CustomDialog, "");
        loading.show();

        Map<String, Object> map = new HashMap<>();
        map.put("isPc", 1);
        map.put("messageType", 1);
        map.put("phoneNo", phone);
        map.put("captureRand", captureRand);
        map.put("imageCode", imageCode);

        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SENDMESSAGE).tag(this)
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading.dismiss();

                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // On status 1 the countdown starts and the popup closes with full
                        // brightness restored. Any other status fetches a fresh captcha and clears
                        // the typed answer, so the user retries with a new image and token.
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
                        Toast.makeText(VerificationActivity.this, msg, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(VerificationActivity.this, "服务不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });

    }

    //发送邮箱验证
    private void sendEmailCode(String email, String captureRand, String imageCode) {
        // Mirrors sendPhoneCode for email: messageType 2, the address in "email", and the same
        // success and retry handling.
        DialogUtils loading = new DialogUtils(this, R.style.CustomDialog, "");
        loading.show();

        Map<String, Object> map = new HashMap<>();
        map.put("isPc", 1);
        map.put("messageType", 2);
        map.put("email", email);
        map.put("captureRand", captureRand);
        map.put("imageCode", imageCode);

        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SENDEMAIL).tag(this)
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
                        Toast.makeText(VerificationActivity.this, msg, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(VerificationActivity.this, "服务不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });

    }


    //认证
    private void setVerification(String loginname, String rand, String verificationCode, String password) {
        DialogUtils loading = new DialogUtils(this, R.style.CustomDialog, "");
        loading.show();

        // This is the first of two requests; the authentication post carries the login name, the
        // company ID as "rand", the typed code and the password.
        Map<String, Object> map = new HashMap<>();
        map.put("loginname", loginname);
        map.put("rand", rand);
        map.put("verificationCode", verificationCode);
        map.put("password", password);

        OkGo.<String>post(AppConst.MAIN_URL + AppConst.AUTHENTICATIONNEW).tag(this)
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        loading.dismiss();

                        // The follow-up login is posted only on status 1, with the login name,
                        // company ID and isPc 2, and the loading dialog stays up until that second
                        // request returns. Any other status just closes the dialog.
                        if (status.equals("1")) {

                            Map<String, Object> loginMap = new HashMap<>();
                            loginMap.put("loginname", loginname);
                            loginMap.put("rand", rand);
                            loginMap.put("isPc", 2);

                            OkGo.<String>post(AppConst.MAIN_URL + AppConst.LOGINAFTERAUTHENTICATION).tag(this).upJson(FastJsonUtils.postJson(loginMap)).execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    loading.dismiss();

                                    String status = FastJsonUtils.getStr(response.body(), "status");
                                    String msg = FastJsonUtils.getStr(response.body(), "msg");
                                    if (status.equals("1")) {

                                        // The response's data is itself JSON, and its "data",
                                        // "userId", "userName" and "image" fields are saved to the
                                        // user preferences. Integer.parseInt throws
                                        // NumberFormatException if userId is not a number, which
                                        // stops the steps after it.
                                        String data = FastJsonUtils.getStr(response.body(), "data");
                                        MyApplication.UserPF.saveHeader(FastJsonUtils.getStr(data, "data"));
                                        MyApplication.UserPF.saveIsLogin(true);
                                        MyApplication.UserPF.saveUserId(Integer.parseInt(FastJsonUtils.getStr(data, "userId")));
                                        MyApplication.UserPF.saveUserName(FastJsonUtils.getStr(data, "userName"));
                                        MyApplication.UserPF.saveUserHeader(FastJsonUtils.getStr(data, "image"));

                                        // The socket is set up before the push alias is set, which
                                        // reads the user id and header just saved above, and
                                        // before the main screen opens.
                                        initSocket();//进入之前先初始化socket

                                        JPushUtil.setAlias(VerificationActivity.this, MyApplication.UserPF.readUserId(), "hlyjg_" + MyApplication.UserPF.readHeader());

                                        MainActivity.startActivity(VerificationActivity.this);
                                        finish();
                                    } else {
                                        // A failed login clears only the code field, so the user
                                        // can request and enter a new code.
                                        verificationCodeEt.setText("");
                                        Toast.makeText(VerificationActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    Toast.makeText(VerificationActivity.this, "服务不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                                    loading.dismiss();
                                }
                            });

                        } else {
                            loading.dismiss();
                        }
                        // This toast runs for every status, so after a successful authentication
                        // the message appears while the login request is still in flight.
                        Toast.makeText(VerificationActivity.this, msg, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(VerificationActivity.this, "服务不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }


    //初始化socket
    private void initSocket() {
        // Reaches the application object through its static context getter and asks it to set up
        // the socket.
        MyApplication myApplication = (MyApplication) MyApplication.getContext();
        myApplication.setSocket();
    }

    private void showPopupWindow() {
        // The popup is built only when none exists, and building one also starts a captcha fetch,
        // so each new popup shows a new image.
        if (codePopWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_pic_code, null);

            popupPicCodeFinishIv = view.findViewById(R.id.popup_pic_code_finish_iv);
            popupPicCodeIv = view.findViewById(R.id.popup_pic_code_iv);
            popupPicCodeTv = view.findViewById(R.id.popup_pic_code_tv);
            popupPicCodeYesTv = view.findViewById(R.id.popup_pic_code_yes_tv);
            popupPicCodeEt = view.findViewById(R.id.popup_pic_code_et);


            codePopWindow = new PopupWindow(view);
            codePopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            codePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            codePopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            getPicCode();

            // This listener is replaced by the one set further down before the popup is shown.
            codePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
            // A background drawable together with focusable and outside-touchable lets a tap
            // outside the popup, or Back, dismiss it.
            codePopWindow.setBackgroundDrawable(new BitmapDrawable());
            codePopWindow.setFocusable(true);
            codePopWindow.setOutsideTouchable(true);

        }

        // Listeners are attached again on every call, whether the popup is new or reused. The
        // close icon dismisses the popup, drops the reference so the next open builds a new one,
        // and restores full brightness.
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

        popupPicCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicCode();
            }
        });
        // Re-reads the login name and sends the typed answer with the current codeRand, choosing
        // email or SMS by the same '@' and isPhoneNum rules as the send-code button.
        popupPicCodeYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loginName = verificationNameTv.getText().toString().trim();
                picCode = popupPicCodeEt.getText().toString().trim();

                if (!loginName.equals("") && loginName.contains("@")) {
                    sendEmailCode(loginName, codeRand, picCode);
                } else if (!loginName.equals("")) {
                    if (Utils.isPhoneNum(loginName)) {
                        sendPhoneCode(loginName, codeRand, picCode);
                    } else {
                        Toast.makeText(VerificationActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VerificationActivity.this, "请输入正确的邮箱或手机号", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // If this popup is already on screen, it is dismissed and the dim removed before it is
        // shown again.
        if (codePopWindow.isShowing()) {
            codePopWindow.dismiss();

            bgAlpha(1f);
        }


        // This is the listener that stays in place: whatever closes the popup (an outside tap, the
        // close icon or a successful send) nulls the reference and restores brightness, so the
        // next showPopupWindow rebuilds the layout and fetches a new captcha.
        codePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                codePopWindow = null;
                bgAlpha(1f);
            }
        });

        // Shown centred over the activity's decor view with no offset.
        codePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims the screen behind the popup and 1
     * restores it, and setting 1 again has no further effect.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * The last image code typed in the popup, set each time the confirm view is tapped.
     */
    private String picCode = "";
}
