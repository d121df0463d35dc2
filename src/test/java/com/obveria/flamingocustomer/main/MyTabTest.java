/*
 * Tests the My tab of MainActivity and the screens it opens, using Robolectric and the
 * BackendServer. Each test logs in as the agent, keeping the token, then opens the tab with openMy
 * and taps a row. It takes the intent the app started through MainShellTest.started and builds
 * that activity from it with open, so each screen runs with exactly the extras the tab sent.
 * Results are checked both in views and in the agent's server record, which agent() re-reads on
 * every call.
 */
package com.obveria.flamingocustomer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.push.MixpushActivity;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.ChatLinkActivity;
import com.obveria.flamingocustomer.view.activity.LoginActivity;
import com.obveria.flamingocustomer.view.activity.MainActivity;
import com.obveria.flamingocustomer.view.activity.ModifyNameActivity;
import com.obveria.flamingocustomer.view.activity.SettingRemindActivity;
import com.obveria.flamingocustomer.view.activity.StartActivity;
import com.obveria.flamingocustomer.view.activity.webview.FunctionWebActivity;
import com.obveria.flamingocustomer.view.activity.webview.HelpWebActivity;
import com.suke.widget.SwitchButton;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import stub.backend.BackendServer;
/** The My tab and its screens against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class MyTabTest {
    private BackendServer server;
    /**
     * Kept so the logout test can show that the server refuses this same token afterwards.
     */
    private String token;

    @Before
    public void setUp() {
        server = TestSupport.ensureServer();
        token = TestSupport.loginAs(TestSupport.AGENT);
    }

    private JSONObject agent() {
        // Reads agent 1001's record fresh from the server on each call, so it shows the latest
        // saved changes.
        return JSON.parseObject(server.find("agents", "userId", 1001));
    }

    /** Main with the My tab chosen and the profile loaded. */
    private ActivityController<MainActivity> openMy() {
        ActivityController<MainActivity> c = MainShellTest.startMain();
        RadioGroup rg = c.get().findViewById(R.id.rg_main);
        // Tab 3 is the My tab.
        click(((RadioButton) rg.getChildAt(3)));
        TestSupport.waitFor(() -> {
            TextView name = c.get().findViewById(R.id.my_name_tv);
            // The profile counts as loaded once the name view exists and is non-empty.
            return name != null && name.getText().length() > 0;
        }, 10000);
        // Drains after loading, so a test's started() finds only activities opened by its own
        // taps.
        MainShellTest.drainStarted();
        return c;
    }

    /** A click, then the main looper idled (butterknife's click debouncing re-enables clicks there). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends android.app.Activity> T open(Intent i, Class<T> cls) {
        // Checks the intent's target class before building, so a wrong screen fails with both
        // class names.
        assertNotNull(i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    @Test
    public void profileShowsAccountNameRoleCompanyAndEdition() {
        MainActivity a = openMy().get();
        assertEquals("张客服", text(a, R.id.my_name_tv));
        assertEquals("13800000001", text(a, R.id.my_phone_tv));
        assertEquals("管理员", text(a, R.id.my_type_tv));
        assertEquals("示例网络科技有限公司", text(a, R.id.my_company_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_company_tv).getVisibility());
        assertEquals("试用版", text(a, R.id.tv_userVersion));
        // The image stored locally for the header must match the server record's image.
        assertEquals(agent().getString("image"), MyApplication.UserPF.readUserHeader());
    }

    @Test
    public void editNameCountsAndSavesAndMyShowsTheNewName() {
        ActivityController<MainActivity> c = openMy();
        click(c.get().findViewById(R.id.my_name_rl));
        ModifyNameActivity m = open(MainShellTest.started(ModifyNameActivity.class), ModifyNameActivity.class);
        EditText et = m.findViewById(R.id.modify_name_et);
        assertEquals("张客服", et.getText().toString());
        // The counter shows length/30: the initial three-character name gives "3/30", and a
        // five-character name gives "5/30".
        assertEquals("3/30", text(m, R.id.modify_name_tv));
        et.setText("张三丰客服");
        assertEquals("5/30", text(m, R.id.modify_name_tv));
        // Saving from the title bar's right text closes the screen and writes the name to the
        // server.
        click(m.findViewById(R.id.title_bar_right_tv));
        TestSupport.waitFor(m::isFinishing, 10000);
        assertEquals("张三丰客服", agent().getString("userName"));
        // Pausing and resuming makes the My tab show the new name, which is only polled for
        // afterwards.
        c.pause().resume();
        TestSupport.waitFor(() -> text(c.get(), R.id.my_name_tv).equals("张三丰客服"), 10000);
    }

    @Test
    public void reminderSwitchesReadAndSaveTheSettingsAndOpenSystemSettings() {
        ActivityController<MainActivity> c = openMy();
        click(c.get().findViewById(R.id.my_tixing_rl));
        SettingRemindActivity s = open(MainShellTest.started(SettingRemindActivity.class), SettingRemindActivity.class);
        SwitchButton three = s.findViewById(R.id.setting_remind_three_sb);
        // The third switch turns checked only after the stored settings are loaded, so the test
        // waits before changing it.
        TestSupport.waitFor(three::isChecked, 10000);
        assertTrue(((SwitchButton) s.findViewById(R.id.setting_remind_one_sb)).isChecked());
        three.setChecked(false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the switch reports at its animation's end
        // Turning the third switch off saves vibration 0 on the server, leaves conversationFree at
        // 1 and clears the local vibrator flag.
        TestSupport.waitFor(() -> agent().getJSONObject("remind").getIntValue("vibration") == 0, 10000);
        assertEquals(1, agent().getJSONObject("remind").getIntValue("conversationFree"));
        assertEquals(0, MyApplication.UserPF.readIsVibrator());
        assertFalse("loading the switches logs no change", server.json("logs").contains("建立会话免打扰"));
        click(s.findViewById(R.id.setting_remind_system_rl));
        // The system row opens the app-details settings for this package.
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:" + s.getPackageName(), i.getDataString());
    }

    @Test
    public void chatLinkIsShownCopiedAndPreviewed() {
        ActivityController<MainActivity> c = openMy();
        click(c.get().findViewById(R.id.my_chat_lianjie_rl));
        ChatLinkActivity l = open(MainShellTest.started(ChatLinkActivity.class), ChatLinkActivity.class);
        String link = "https://www.app.example/web/chat/20230001/88";
        // The link arrives from the server, so the screen is polled until it shows the expected
        // one.
        TestSupport.waitFor(() -> text(l, R.id.chat_link_tv).equals(link), 10000);
        click(l.findViewById(R.id.chat_link_btn_tv));
        ClipboardManager cm = (ClipboardManager) l.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the link text as the first item of the primary clip and shows a toast.
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("复制成功"));
        ImageView preview = l.findViewById(R.id.iv_preview);
        // The preview starts as the PC image and switches to the phone image when rb_phone is
        // chosen.
        assertEquals(R.mipmap.icon_chat_link_pc_preview, shadowOf(preview.getDrawable()).getCreatedFromResId());
        click(((RadioButton) l.findViewById(R.id.rb_phone)));
        assertEquals(R.mipmap.icon_chat_link_phone_preview, shadowOf(preview.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void featureIntroHelpAndCloseCompanyOpenTheirWebScreens() {
        ActivityController<MainActivity> c = openMy();
        click(c.get().findViewById(R.id.my_gongneng_rl));
        FunctionWebActivity f = open(MainShellTest.started(FunctionWebActivity.class), FunctionWebActivity.class);
        assertEquals("功能介绍", text(f, R.id.title_bar_title_tv));
        // The feature-intro and help screens both load AppConst.VISITORS_URL and differ in their
        // titles.
        assertEquals(AppConst.VISITORS_URL, shadowOf((WebView) f.findViewById(R.id.function_web_webview)).getLastLoadedUrl());

        click(c.get().findViewById(R.id.my_help_rl));
        HelpWebActivity h = open(MainShellTest.started(HelpWebActivity.class), HelpWebActivity.class);
        assertEquals("帮助反馈", text(h, R.id.title_bar_title_tv));
        assertEquals(AppConst.VISITORS_URL, shadowOf((WebView) h.findViewById(R.id.function_web_webview)).getLastLoadedUrl());

        click(c.get().findViewById(R.id.my_zhuxiao_tv));
        // Closing the company first asks in an AlertDialog; its positive button opens a third
        // HelpWebActivity with its own title.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("联系客服注销企业", shadowOf(d).getMessage().toString());
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        HelpWebActivity z = open(MainShellTest.started(HelpWebActivity.class), HelpWebActivity.class);
        assertEquals("注销企业", text(z, R.id.title_bar_title_tv));
    }

    @Test
    public void clearCacheConfirmsAndVersionCheckSaysLatestOrOffersTheUpdate() {
        MainActivity a = openMy().get();
        click(a.findViewById(R.id.my_clear_rl));
        // Clearing the cache asks through the latest popup window, which closes after OK.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        assertEquals("是否确认清理缓存?", ((TextView) p.getContentView().findViewById(R.id.popup_dialog_content)).getText().toString());
        click(p.getContentView().findViewById(R.id.popup_dialog_ok));
        assertFalse(p.isShowing());

        click(a.findViewById(R.id.my_version_rl));
        // With no newer release, the version check answers in a dialog, which the positive button
        // closes.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        assertEquals("当前版本为最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        server.insert("versions", "{\"versionsName\":\"1.3.0\",\"isforce\":\"0\",\"versionsUrl\":\"http://127.0.0.1/app-1.3.0.apk\",\"type\":2}");
        click(a.findViewById(R.id.my_version_rl));
        // Waits for both the showing state and the new message, since the earlier dialog may still
        // be the latest one.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "检测到新版本1.3.0".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 10000);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // For a non-forced update, the positive button opens the release URL.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://127.0.0.1/app-1.3.0.apk", i.getDataString());
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        MainActivity a = openMy().get();
        click(a.findViewById(R.id.my_tui_tv));
        // The positive button of the confirm dialog logs out.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent[] login = new Intent[1];
        // The session fields are cleared and the activity finishes once LoginActivity is started.
        TestSupport.waitFor(() -> (login[0] = MainShellTest.started(LoginActivity.class)) != null, 10000);
        assertEquals("", MyApplication.UserPF.readHeader());
        assertEquals(0, MyApplication.UserPF.readUserId());
        assertFalse(MyApplication.UserPF.readIsLogin());
        assertTrue(a.isFinishing());
        TestSupport.waitFor(() -> "2".equals(agent().getString("ctype")), 10000); // cmd 903 reached the server
        // The token kept from setUp is no longer accepted by the server.
        assertEquals("未登录，请重新登录", TestSupport.http("POST", "/user/manage/selectInfo", token, "{\"userId\":1001}").getString("msg"));
    }

    @Test
    public void pushClickOpensStart() {
        MixpushActivity m = Robolectric.buildActivity(MixpushActivity.class).setup().get();
        // An empty intent passed to onMessage is enough to start StartActivity.
        m.onMessage(new Intent());
        assertEquals(StartActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeAvatarPicksCropsUploadsAndShowsTheNewPicture() throws Exception {
        MainActivity a = openMy().get();
        // Granting both permissions lets the avatar tap open the picker without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(a.findViewById(R.id.my_header_riv));
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        // The picker is started for a result, so it is read from a's for-result queue.
        TestSupport.waitFor(() -> (pick[0] = shadowOf(a).getNextStartedActivityForResult()) != null, 10000);
        assertEquals(MatisseActivity.class.getName(), pick[0].intent.getComponent().getClassName());

        // the picker answers with the chosen picture's path
        File photo = new File(a.getCacheDir(), "photo.png");
        // Writes a 64x48 PNG picture, wider than it is tall, for the picker to return.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picture's path to a as the picker's result, under the picker's
        // selection-path extra.
        shadowOf(a).receiveResult(pick[0].intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(photo.getPath()))));

        // the crop screen crops it square and hands it back
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Runs the crop screen with the exact intent a sent.
        UCropActivity u = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        clickText(u.getWindow().getDecorView(), "确定");
        TestSupport.waitFor(u::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
        // UCrop.getOutput reads the cropped file's Uri from the result intent; the file must exist
        // before it is handed back.
        File cropped = new File(UCrop.getOutput(shadowOf(u).getResultIntent()).getPath());
        assertTrue(cropped.isFile());
        // Feeds the crop result back to a, which uploads the picture.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(u).getResultIntent());

        TestSupport.waitFor(() -> ShadowToast.showedToast("头像修改成功"), 10000);
        String image = agent().getString("image");
        // The new image URL must sit under the server's upload path.
        assertTrue(image, image.startsWith(server.httpBase() + "/upload/"));
        // After the upload the cropped file no longer exists.
        assertFalse(cropped.exists());
    }

    private static boolean clickText(View v, String text) {
        // Searches depth first. A matching TextView returns its performClick result, so a match
        // without a click handler returns false and the search goes on through its siblings.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
