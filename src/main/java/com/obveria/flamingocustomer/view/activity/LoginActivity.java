/*
 * Drives the sign-in screen. Two text watchers enable the login button only while both the phone
 * and password fields are non-blank. One click handler sends the bound views to forgot-password,
 * sign-up, the privacy page, the remember toggle or login, and initLogin posts the credentials as
 * JSON and branches on the reply's status. On status "1" it stores the session in
 * MyApplication.UserPF, starts the socket, sets a push alias and opens MainActivity; on status "0"
 * with data "4" or "5" it opens verification or dims the window and shows an error popup. The
 * rememberType flag, seeded in initData and flipped by the remember row, decides whether the phone
 * number is saved after a reply.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.jpush.JPushUtil;
import com.obveria.flamingocustomer.utils.DialogUtils;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_phone_et)
    EditText loginPhoneEt;
    @BindView(R.id.login_pwd_et)
    EditText loginPwdEt;
    @BindView(R.id.login_eyes_cb)
    CheckBox loginEyesCb;
    @BindView(R.id.login_remember_cb)
    CheckBox loginRememberCb;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.login_phone_view)
    View loginPhoneView;
    @BindView(R.id.login_pwd_view)
    View loginPwdView;
    @BindView(R.id.login_ll)
    LinearLayout loginLl;
    /**
     * Mirrors the remember checkbox; only initData and the login_remember_rl click change it, and
     * initLogin's callback reads it to decide whether tel is persisted.
     */
    private boolean rememberType = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // Optional extra: a screen that opens login with a "loginToast" string gets it shown here
        // as a long toast.
        if (getIntent().getStringExtra("loginToast") != null) {
            Toast.makeText(this, getIntent().getStringExtra("loginToast"), Toast.LENGTH_LONG).show();
        }
        // Only the saved phone number is restored, never the password.
        if (MyApplication.UserPF.readRememberPwd()) {
            rememberType = true;
            loginRememberCb.setChecked(true);
            loginPhoneEt.setText(MyApplication.UserPF.readUserNumber());
        }
    }

    @OnClick({R.id.login_forget_tv, R.id.login_yinsi, R.id.login_tv, R.id.login_sign_up_tv, R.id.login_remember_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_forget_tv:
                ForgetPwdActivity.startActivity(this);
                break;
            case R.id.login_tv:
                // Both values are trimmed, so input made only of spaces counts as empty and shows
                // the toast instead of sending a request.
                String tel = loginPhoneEt.getText().toString().trim();
                String pwd = loginPwdEt.getText().toString().trim();
                if (pwd.equals("") || tel.equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入正确的账号或密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The keyboard is hidden before initLogin shows its loading dialog.
                    Utils.hiddenSoftInputFromWindow(LoginActivity.this);
                    initLogin(tel, pwd);
                }
                break;
            case R.id.login_sign_up_tv:
                Intent signUpIntent = new Intent();
                // Request code 101 pairs with onActivityResult, which fills the phone field when
                // SignUpActivity returns result code 102.
                signUpIntent.putExtra("login", true);
                signUpIntent.setClass(LoginActivity.this, SignUpActivity.class);
                startActivityForResult(signUpIntent, 101);
                break;
            case R.id.login_remember_rl:
                // Flips rememberType and the checkbox together; the stored preference itself
                // changes only after the next login reply.
                if (rememberType){
                    rememberType = false;
                    loginRememberCb.setChecked(false);
                }else {
                    rememberType = true;
                    loginRememberCb.setChecked(true);
                }
                break;
            case R.id.login_yinsi:
                // Opens PrivacyActivity with the page title and URL passed as extras.
                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "https://site.example/yinsi.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        Utils.lineView(this,loginPhoneEt,loginPhoneView);
        Utils.lineView(this,loginPwdEt,loginPwdView);
        Utils.hideInputView(loginLl);
        // Both watchers call the same check after every edit, so the button state is recomputed
        // from both fields whichever one changed.
        loginPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputEtIsNull();
            }
        });
        loginPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputEtIsNull();
            }
        });
        // Changing the input type moves the caret, so each branch puts the selection back at the
        // end of the text.
        loginEyesCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    loginPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    loginPwdEt.setSelection(loginPwdEt.getText().toString().length());
                } else {
                    loginPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    loginPwdEt.setSelection(loginPwdEt.getText().toString().length());
                }
            }
        });
    }

    /**
     * Shows a loading dialog, posts loginname, password and loginnameStatus 2 as a JSON body to
     * MAIN_URL + LOGINPCANDPHONE, and handles the reply asynchronously; the dialog is dismissed in
     * both onSuccess and onError. The request is tagged with this activity so OkGo can cancel it
     * by that tag.
     */
    public void initLogin(String tel, String pwd) {
        final DialogUtils loading = new DialogUtils(LoginActivity.this, R.style.CustomDialog, "");
        loading.show();
        Map<String, Object> params = new HashMap();
        params.put("loginname", tel);
        params.put("password", pwd);
        params.put("loginnameStatus", 2);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.LOGINPCANDPHONE)
                .tag(this)
                .upJson(FastJsonUtils.postJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading.dismiss();
                        String str = response.body();
                        // status, msg and data are all read as strings; on success data is parsed
                        // again as JSON, while on status "0" it is compared with plain codes.
                        String status = FastJsonUtils.getStr(str, "status");
                        String message = FastJsonUtils.getStr(str, "msg");
                        String data = FastJsonUtils.getStr(str, "data");
                        if (TextUtils.equals(status, "1")) {
                            // Saves the nested data.data value as the header that later forms the
                            // push alias; Integer.parseInt needs userId to be a decimal integer
                            // string.
                            MyApplication.UserPF.saveHeader(FastJsonUtils.getStr(data, "data"));
                            MyApplication.UserPF.saveIsLogin(true);
                            MyApplication.UserPF.saveUserId(Integer.parseInt(FastJsonUtils.getStr(data, "userId")));
                            MyApplication.UserPF.saveUserName(FastJsonUtils.getStr(data, "userName"));
                            MyApplication.UserPF.saveUserHeader(FastJsonUtils.getStr(data, "image"));
                            // Socket setup runs only after the session fields above have been
                            // saved.
                            initSocket();
                            // Persists the remember choice; when it is off, the saved number is
                            // overwritten with an empty string.
                            if (rememberType) {
                                MyApplication.UserPF.saveRememberPwd(true);
                                MyApplication.UserPF.saveUserNumber(tel);
                            } else {
                                MyApplication.UserPF.saveRememberPwd(false);
                                MyApplication.UserPF.saveUserNumber("");
                            }

                            // The alias is "hlyjg_" plus the header saved above, e.g. a header of
                            // abc gives hlyjg_abc.
                            JPushUtil.setAlias(LoginActivity.this, MyApplication.UserPF.readUserId(), "hlyjg_" + MyApplication.UserPF.readHeader());
                            Log.e("jiguang", "hlyjg_" + MyApplication.UserPF.readHeader());
                            // finish removes this screen, so pressing back in MainActivity does
                            // not return to login.
                            MainActivity.startActivity(LoginActivity.this);
                            finish();
                        } else if (TextUtils.equals(status, "0")) {
                            // Data "4" saves the remember choice, then opens VerificationActivity
                            // with the phone number as loginName and closes this screen.
                            if (data != null && data.equals("4")) {
                                if (rememberType) {
                                    MyApplication.UserPF.saveRememberPwd(true);
                                    MyApplication.UserPF.saveUserNumber(tel);
                                } else {
                                    MyApplication.UserPF.saveRememberPwd(false);
                                    MyApplication.UserPF.saveUserNumber("");
                                }
                                //跳转验证
                                Intent verificationIntent = new Intent();
                                verificationIntent.setClass(LoginActivity.this, VerificationActivity.class);
                                verificationIntent.putExtra("loginName", tel);
                                startActivity(verificationIntent);
                                finish();
                            }
                            // Data "5" keeps this screen, dims the window to half opacity and
                            // shows the error popup.
                            if (data != null && data.equals("5")) {
                                if (rememberType) {
                                    MyApplication.UserPF.saveRememberPwd(true);
                                    MyApplication.UserPF.saveUserNumber(tel);
                                } else {
                                    MyApplication.UserPF.saveRememberPwd(false);
                                    MyApplication.UserPF.saveUserNumber("");
                                }
                                bgAlpha(0.5f);//背景变暗
                                showInfoPopup();//弹窗
                            }
                            // The server's msg is toasted for every status "0" reply, the "4" and
                            // "5" cases included; any other status only dismisses the dialog.
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or server failures show a generic try-again-later toast.
                        super.onError(response);
                        Toast.makeText(LoginActivity.this, "服务不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Time of the last back press that showed the exit hint; because it starts at 0, the first
     * press always shows the hint.
     */
    private long exitTime = 0;
    /**
     * 点击两次返回按钮退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        long currentTime = System.currentTimeMillis();

        //当点击的是返回键时
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Two back presses within 2000 ms end the process: presses at 10000 and 11500 differ
            // by 1500 and exit, while 10000 and 12500 show the hint again and reset exitTime.
            if (currentTime - exitTime < 2000) {
                System.exit(0);

            } else {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            }

            // Returning true consumes the back key, so the default handler never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断电话号码和密码是否为空
     */
    private void inputEtIsNull() {
        String tel = loginPhoneEt.getText().toString().trim();
        String pwd = loginPwdEt.getText().toString().trim();
        // Blank input disables the button and swaps in the _no background; filled input enables it
        // with the _yes background.
        if (tel.equals("") || pwd.equals("")) {
            loginTv.setEnabled(false);
            loginTv.setBackgroundResource(R.drawable.shape_login_btn_no);
        } else {
            loginTv.setEnabled(true);
            loginTv.setBackgroundResource(R.drawable.shape_login_btn_yes);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-up request (101) with result 102 copies the returned "name" extra into the
        // phone field.
        if (requestCode == 101 && resultCode == 102) {
            loginPhoneEt.setText(data.getStringExtra("name"));
        }
    }

    private void initSocket() {
        MyApplication app = (MyApplication) getApplication();
        app.setSocket();
    }



    /**
     * The popup is built on the first call and reused afterwards; bindPopupInfoView sets
     * popupCloseIv during that build, so the build must run before the close listener is attached
     * below. The dismiss listener restores full window alpha, undoing the 0.5 dimming that
     * initLogin applies just before this call.
     */
    private void showInfoPopup() {//背景变暗后弹窗
        //创建或获取弹出窗口实例
        if (errorPopup == null) {
            View contentView= LayoutInflater.from(this).inflate(R.layout.popup_login_error,null);
            bindPopupInfoView(contentView);
            errorPopup= new PopupWindow(contentView);
            errorPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            errorPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            errorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //弹出窗口关闭事件，主要用来把背景透明度改回来
                    bgAlpha(1.0f);
                }
            });
            // A non-null background together with focusable and outside-touchable lets an outside
            // touch or a back press dismiss the popup.
            errorPopup.setBackgroundDrawable(new BitmapDrawable());
            errorPopup.setFocusable(true);
            errorPopup.setOutsideTouchable(true);
        }
        // The listener is reattached on every call; dismiss also fires the dismiss listener, so
        // alpha is reset either way.
        popupCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorPopup.isShowing()) {
                    errorPopup.dismiss();//关闭
                    bgAlpha(1.0f);//背景点亮
                }
            }
        });
        // A popup that is already showing is dismissed first, so showAtLocation always starts from
        // a hidden window.
        if (errorPopup.isShowing()) {
            errorPopup.dismiss();
            bgAlpha(1.0f);
        }
        //在Activity根布局中，显示弹出窗口，居中显示
        errorPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    /**
     * Created on first use by showInfoPopup and kept for the activity's lifetime.
     */
    private PopupWindow errorPopup;
    private ImageView popupCloseIv;
    private void bindPopupInfoView(View view){
        popupCloseIv=view.findViewById(R.id.popup_login_error_close);
    }
    //设置屏幕背景透明度
    private void bgAlpha(float f) {
        // Sets the alpha of the whole window: 0.5 dims it while the popup is up, and 1.0 restores
        // it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

}
