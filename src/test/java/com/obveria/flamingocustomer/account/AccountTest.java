/*
 * Drives the account screens under Robolectric against an in-process HTTP server from TestSupport,
 * which reports the captchas and codes it issues and can be told to fail chosen paths. The helpers
 * idle the main looper around clicks, read private activity fields by reflection to reach the
 * captcha popup, and poll with waitFor because the screens' requests complete asynchronously.
 * Navigation is checked through recorded started-activity intents and results, and stored user
 * data is read back afterwards.
 */
package com.obveria.flamingocustomer.account;

import static com.obveria.flamingocustomer.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.ForgetPwdActivity;
import com.obveria.flamingocustomer.view.activity.GuideActivity;
import com.obveria.flamingocustomer.view.activity.LoginActivity;
import com.obveria.flamingocustomer.view.activity.MainActivity;
import com.obveria.flamingocustomer.view.activity.PrivacyActivity;
import com.obveria.flamingocustomer.view.activity.SignUpActivity;
import com.obveria.flamingocustomer.view.activity.StartActivity;
import com.obveria.flamingocustomer.view.activity.VerificationActivity;
import com.obveria.flamingocustomer.widget.TitleBar;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, guide, login, sign-up, forgotten password, verification and privacy screens against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Every test needs the server running before any screen sends a request.
        TestSupport.ensureServer();
    }

    private static Intent next() {
        // Removes and returns the oldest unread started-activity intent, or null when there is
        // none, so each intent can be read only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(Activity a, int id) {
        // Idling before the click runs any pending posted work, and idling after runs the work the
        // click posts.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            // Wraps the checked exception so this helper can be used inside waitFor lambdas.
            throw new AssertionError(e);
        }
    }

    /** The activity's captcha popup (its private field codePopWindow). */
    private static View popup(Activity a) throws Exception {
        // Throws NoSuchFieldException when the activity class does not declare codePopWindow
        // itself; a null field means no popup has been created yet.
        Field f = a.getClass().getDeclaredField("codePopWindow");
        f.setAccessible(true);
        PopupWindow p = (PopupWindow) f.get(a);
        return p == null ? null : p.getContentView();
    }

    /** Opens the captcha popup with the given code button, answers it and waits for the code to be sent to the account. */
    private static void sendCode(Activity a, int codeButton, String account) throws Exception {
        // The value held in codeRand is passed to server().captcha to look up the expected answer,
        // so its value before the click is kept for comparison.
        Field rand = a.getClass().getDeclaredField("codeRand");
        rand.setAccessible(true);
        Object before = rand.get(a);
        click(a, codeButton);
        View p = popup(a);
        assertNotNull("captcha popup", p);
        // Waiting for a new value, not just a non-null one, avoids answering with a captcha left
        // over from an earlier opening.
        waitFor(() -> get(rand, a) != null && !get(rand, a).equals(before), 10000);
        ((EditText) p.findViewById(R.id.popup_pic_code_et)).setText(TestSupport.server().captcha((String) get(rand, a)));
        p.findViewById(R.id.popup_pic_code_yes_tv).performClick();
        // The first wait confirms that the server issued a code for the account; the second
        // confirms that the screen disabled the code button.
        waitFor(() -> TestSupport.server().code(account) != null, 10000);
        waitFor(() -> !((Button) a.findViewById(codeButton)).isEnabled(), 10000);
    }

    private interface Step { void run() throws Exception; }

    /** Runs a step whose request the stand-in fails: the loading dialog it opens closes, with the failure toast. */
    private static void failureClosesLoading(Step step) throws Exception {
        // Keeping the previous dialog lets the assertion below prove that the step opened a new
        // one rather than finding an old dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // Clearing toasts makes sure the awaited failure text comes from this step.
        ShadowToast.reset();
        step.run();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertNotSame(before, loading);
        // Passes only when, within ten seconds, the loading dialog has closed and the latest toast
        // is the failure text.
        waitFor(() -> !loading.isShowing() && "服务不可用，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void startRoutesToGuideThenLoginThenMain() {
        // With the first-run flag set, the start screen routes to the guide; the two later
        // launches in this test expect login and then, after loginAs, MainActivity.
        MyApplication.UserPF.saveIsFirstRun(true);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(((TextView) start.findViewById(R.id.start_version_name_tv)).getText().toString().contains("1.0.0"));
        // The start screen routes after a delay, so two seconds of looper time are idled before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GuideActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(start.isFinishing());

        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        TestSupport.loginAs(TestSupport.AGENT);
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void guideShowsLoginOnLastPageAndSkipsToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View login = guide.findViewById(R.id.guide_login_tv);
        assertEquals(View.GONE, login.getVisibility());
        ((ViewPager) guide.findViewById(R.id.guide_viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.getVisibility());
        guide.findViewById(R.id.guide_jump_tv).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordAndDisabledAgentThenLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_et, TestSupport.AGENT);
        // With only the account typed, the login button stays disabled, so onViewClicked is called
        // directly to reach the empty-field toast.
        assertFalse(login.findViewById(R.id.login_tv).isEnabled());
        login.onViewClicked(login.findViewById(R.id.login_tv));
        assertEquals("请输入正确的账号或密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_pwd_et, "wrong-password");
        assertTrue(login.findViewById(R.id.login_tv).isEnabled());
        click(login, R.id.login_tv);
        // Waits for any toast other than the validation text, which here is the reply to the wrong
        // password.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !"请输入正确的账号或密码".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(next());
        assertFalse(login.isFinishing());

        type(login, R.id.login_phone_et, TestSupport.AGENT_DISABLED);
        type(login, R.id.login_pwd_et, TestSupport.PASSWORD);
        click(login, R.id.login_tv);
        // A disabled agent is reported through the activity's errorPopup instead of a toast, so
        // the popup is read by reflection.
        Field popup = LoginActivity.class.getDeclaredField("errorPopup");
        popup.setAccessible(true);
        waitFor(() -> get(popup, login) != null && ((PopupWindow) get(popup, login)).isShowing(), 10000);
        assertNull(next());

        type(login, R.id.login_phone_et, TestSupport.AGENT);
        // Clicks the remember option before the successful login; the stored user id, header and
        // account number are checked afterwards.
        click(login, R.id.login_remember_rl);
        click(login, R.id.login_tv);
        waitFor(login::isFinishing, 10000);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // The expected id 1001 is the one the server holds for TestSupport.AGENT.
        assertEquals("1001", String.valueOf(MyApplication.UserPF.readUserId()));
        assertFalse(MyApplication.UserPF.readHeader().isEmpty());
        assertEquals(TestSupport.AGENT, MyApplication.UserPF.readUserNumber());
    }

    @Test
    public void loginOfUnverifiedAgentOpensVerificationWhichLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_et, TestSupport.AGENT_UNVERIFIED);
        type(login, R.id.login_pwd_et, TestSupport.PASSWORD);
        click(login, R.id.login_tv);
        waitFor(login::isFinishing, 10000);
        Intent toVerify = next();
        assertEquals(VerificationActivity.class.getName(), toVerify.getComponent().getClassName());
        // The login screen passes the account on to verification in the loginName extra.
        assertEquals(TestSupport.AGENT_UNVERIFIED, toVerify.getStringExtra("loginName"));

        VerificationActivity v = Robolectric.buildActivity(VerificationActivity.class, toVerify).setup().get();
        TextView company = v.findViewById(R.id.verification_company_name_tv);
        // Typing a company id starts a lookup; the name view leaves its placeholder once the
        // answer arrives.
        type(v, R.id.verification_company_id_et, "20230001");
        waitFor(() -> !"- -".equals(company.getText().toString()), 10000);
        sendCode(v, R.id.verification_code_btn, TestSupport.AGENT_UNVERIFIED);
        // server().code returns the code issued during sendCode, so exactly that code is typed.
        type(v, R.id.verification_code_et, TestSupport.server().code(TestSupport.AGENT_UNVERIFIED));
        type(v, R.id.verification_pwd_et, TestSupport.PASSWORD);
        click(v, R.id.verification_tv);
        waitFor(v::isFinishing, 10000);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // After verification, the stored user id is the unverified agent's id, 1003.
        assertEquals(1003, MyApplication.UserPF.readUserId());
    }

    @Test
    public void verificationFailedCodeAndAuthenticationRequestsCloseTheLoadingDialog() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class).putExtra("loginName", TestSupport.AGENT_UNVERIFIED);
        VerificationActivity v = Robolectric.buildActivity(VerificationActivity.class, i).setup().get();
        TextView company = v.findViewById(R.id.verification_company_name_tv);
        type(v, R.id.verification_company_id_et, "20230001");
        waitFor(() -> !"- -".equals(company.getText().toString()), 10000);
        // Makes the server fail this path, so the send request made in the next step produces the
        // failure toast.
        TestSupport.server().fail("/company/shortMessage/sendMessage");
        failureClosesLoading(() -> {
            click(v, R.id.verification_code_btn);
            // Confirms without typing a captcha answer; the step must still open a loading dialog
            // for the check to pass.
            popup(v).findViewById(R.id.popup_pic_code_yes_tv).performClick();
        });
        TestSupport.server().fail("/user/api/authentication");
        type(v, R.id.verification_code_et, "123456");
        type(v, R.id.verification_pwd_et, TestSupport.PASSWORD);
        failureClosesLoading(() -> click(v, R.id.verification_tv));
    }

    @Test
    public void signUpRefusesWrongCaptchaThenRegistersAndHandsThePhoneBack() throws Exception {
        String phone = "13912345678";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_sign_up_tv);
        // Sign-up is started for a result, so its intent is read from the for-result record and
        // not through next().
        Intent toSignUp = shadowOf(login).getNextStartedActivityForResult().intent;
        SignUpActivity s = Robolectric.buildActivity(SignUpActivity.class, toSignUp).setup().get();
        // A five-digit number fails phone validation, so no captcha popup is created.
        type(s, R.id.sign_up_phone_et, "12345");
        click(s, R.id.sign_up_code_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(popup(s));

        type(s, R.id.sign_up_phone_et, phone);
        click(s, R.id.sign_up_code_btn);
        waitFor(() -> TestSupport.server().lastCaptcha() != null, 10000);
        EditText captcha = popup(s).findViewById(R.id.popup_pic_code_et);
        captcha.setText("wrong");
        popup(s).findViewById(R.id.popup_pic_code_yes_tv).performClick();
        // A wrong answer must clear the captcha field, send no code and leave the code button
        // enabled.
        waitFor(() -> captcha.getText().length() == 0, 10000);
        assertNull(TestSupport.server().code(phone));
        assertTrue(((Button) s.findViewById(R.id.sign_up_code_btn)).isEnabled());
        // Closes the popup so that sendCode opens a fresh one.
        popup(s).findViewById(R.id.popup_pic_code_finish_iv).performClick();

        sendCode(s, R.id.sign_up_code_btn, phone);
        type(s, R.id.sign_up_zuzhi_et, "测试组织");
        type(s, R.id.sign_up_code_et, TestSupport.server().code(phone));
        type(s, R.id.sign_up_pwd_et, "abc12345");
        click(s, R.id.sign_up_tv);
        // Registration is refused until the terms view has been clicked.
        assertEquals("请同意《服务条款》", ShadowToast.getTextOfLatestToast());
        click(s, R.id.sign_up_yinsi_content_tv);
        click(s, R.id.sign_up_tv);
        waitFor(s::isFinishing, 10000);
        // Result code 102 carries the phone back; passing it to the login activity fills in its
        // phone field.
        assertEquals(102, shadowOf(s).getResultCode());
        shadowOf(login).receiveResult(toSignUp, 102, shadowOf(s).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.login_phone_et)).getText().toString());
        // Logging in directly over HTTP with the new account confirms that the server stored the
        // registration; status "1" counts as success.
        assertEquals("1", TestSupport.http("POST", "/user/api/loginPcAndPhone", null,
                "{\"loginname\":\"" + phone + "\",\"password\":\"abc12345\",\"loginnameStatus\":2}").getString("status"));
    }

    @Test
    public void signUpFailedCodeAndRegistrationRequestsCloseTheLoadingDialog() throws Exception {
        SignUpActivity s = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(s, R.id.sign_up_phone_et, "13912345678");
        TestSupport.server().fail("/company/shortMessage/sendMessage");
        failureClosesLoading(() -> {
            click(s, R.id.sign_up_code_btn);
            popup(s).findViewById(R.id.popup_pic_code_yes_tv).performClick();
        });
        TestSupport.server().fail("/company/companyReg/registerNewType");
        type(s, R.id.sign_up_zuzhi_et, "测试组织");
        type(s, R.id.sign_up_code_et, "123456");
        type(s, R.id.sign_up_pwd_et, "abc12345");
        click(s, R.id.sign_up_yinsi_content_tv);
        failureClosesLoading(() -> click(s, R.id.sign_up_tv));
    }

    @Test
    public void forgottenPasswordByEmailNeedsEqualPasswordsThenResets() throws Exception {
        // Looks up the email of agent 1002 in the server's agents data, so the reset goes by
        // email.
        String email = JSON.parseObject(TestSupport.server().find("agents", "userId", 1002)).getString("email");
        ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(f, R.id.forget_phone_et, email);
        sendCode(f, R.id.forget_code_btn, email);
        type(f, R.id.forget_code_et, TestSupport.server().code(email));
        type(f, R.id.forget_pwd_et, "newpass1");
        type(f, R.id.forget_pwd_double_et, "newpass2");
        // Passwords that differ must keep the screen open; matching ones let the reset finish.
        click(f, R.id.forget_tv);
        assertFalse(f.isFinishing());
        type(f, R.id.forget_pwd_double_et, "newpass1");
        click(f, R.id.forget_tv);
        waitFor(f::isFinishing, 10000);
        // The reset by email changed AGENT2's password, so logging in as AGENT2 with newpass1
        // succeeds.
        assertEquals("1", TestSupport.http("POST", "/user/api/loginPcAndPhone", null,
                "{\"loginname\":\"" + TestSupport.AGENT2 + "\",\"password\":\"newpass1\",\"loginnameStatus\":2}").getString("status"));
    }

    @Test
    public void forgottenPasswordFailedCodeAndResetRequestsCloseTheLoadingDialog() throws Exception {
        ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Both code paths are made to fail: the phone account uses the short-message path, and the
        // email address typed later uses the email path.
        TestSupport.server().fail("/company/shortMessage/sendMessage");
        TestSupport.server().fail("/user/api/sendEmail");
        type(f, R.id.forget_phone_et, TestSupport.AGENT2);
        failureClosesLoading(() -> {
            click(f, R.id.forget_code_btn);
            popup(f).findViewById(R.id.popup_pic_code_yes_tv).performClick();
        });
        type(f, R.id.forget_phone_et, "agent2@example.com");
        // Confirms the popup again after the account is switched to an email address, so this time
        // the email path is the one that fails.
        failureClosesLoading(() -> popup(f).findViewById(R.id.popup_pic_code_yes_tv).performClick());
        TestSupport.server().fail("/user/api/phoneForgetPassword");
        type(f, R.id.forget_code_et, "123456");
        type(f, R.id.forget_pwd_et, "newpass1");
        type(f, R.id.forget_pwd_double_et, "newpass1");
        failureClosesLoading(() -> click(f, R.id.forget_tv));
    }

    @Test
    public void privacyLinkShowsTitleAndPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The privacy link's intent carries the page address in its url extra, and the WebView
        // must load that address.
        click(login, R.id.login_yinsi);
        Intent i = next();
        PrivacyActivity p = Robolectric.buildActivity(PrivacyActivity.class, i).setup().get();
        assertEquals("隐私协议", ((TitleBar) p.findViewById(R.id.yinsi_titlebar)).getTittleContent());
        assertEquals(i.getStringExtra("url"), shadowOf((WebView) p.findViewById(R.id.yinsi_webview)).getLastLoadedUrl());
    }
}
