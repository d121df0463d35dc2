/*
 * Drives MainActivity through Robolectric against the BackendServer, with the agent logged in
 * before each test. startMain builds the activity and waits until tab 3 is visible; badge,
 * shownFragment, visibleTabs and checkedTab then read its state from the view and fragment trees.
 * Server pushes with a cmd and a JSON payload drive the badge and the forced logouts. started and
 * drainStarted consume the application's queue of started activities, so a check sees only intents
 * fired after the last drain. MyTabTest reuses startMain, started and drainStarted.
 */
package com.obveria.flamingocustomer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.LoginActivity;
import com.obveria.flamingocustomer.view.activity.MainActivity;
import com.obveria.flamingocustomer.view.fragment.MessageFragment;
import com.obveria.flamingocustomer.view.fragment.VisitorsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import stub.backend.BackendServer;
/** The main shell against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class MainShellTest {
    /**
     * Replaced in each setUp; the tests use it to patch, push, fail or insert data before and
     * while the activity runs.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.ensureServer();
        TestSupport.loginAs(TestSupport.AGENT);
    }

    static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        RadioGroup rg = c.get().findViewById(R.id.rg_main);
        // Tab 3 is visible with every set of menu rights these tests use, so the wait works for
        // both agents. The controller is returned so tests can recreate or destroy the activity.
        TestSupport.waitFor(() -> rg.getChildAt(3).getVisibility() == View.VISIBLE, 10000);
        return c;
    }

    /** The badge: the TextView that MainActivity adds to cl_bottom on the first cmd 32. */
    static TextView badge(MainActivity a) {
        ViewGroup bar = a.findViewById(R.id.cl_bottom);
        // The first TextView among cl_bottom's children is taken as the badge; before one is added
        // this returns null, which waitForBadge checks first.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof TextView) return (TextView) bar.getChildAt(i);
        return null;
    }

    static void waitForBadge(MainActivity a, String text) {
        // The wait needs the badge to exist, show exactly the text and be VISIBLE, so a hidden
        // badge with stale text does not pass.
        TestSupport.waitFor(() -> badge(a) != null && text.equals(badge(a).getText().toString()) && badge(a).getVisibility() == View.VISIBLE, 10000);
    }

    static Fragment shownFragment(MainActivity a) {
        // Returns the first added, non-hidden fragment in the manager's list, or null when every
        // fragment is hidden.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.isAdded() && !f.isHidden()) return f;
        return null;
    }

    static boolean[] visibleTabs(MainActivity a) {
        RadioGroup rg = a.findViewById(R.id.rg_main);
        // Always four entries, one per bottom tab, in child order.
        boolean[] v = new boolean[4];
        for (int i = 0; i < 4; i++) v[i] = rg.getChildAt(i).getVisibility() == View.VISIBLE;
        return v;
    }

    static int checkedTab(MainActivity a) {
        RadioGroup rg = a.findViewById(R.id.rg_main);
        // Maps the checked button's id back to its index: with the second button checked this
        // yields 1.
        return rg.indexOfChild(rg.findViewById(rg.getCheckedRadioButtonId()));
    }

    /** The next activity started from anywhere in the app whose class is cls (earlier ones are dropped). */
    static Intent started(Class<?> cls) {
        Intent i;
        // Removes every non-matching intent it reads, as in CustomersTestBase.started, and returns
        // null when none matches.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /**
     * Besides the tabs, checks that the first start sets the edition and the visitors flag, shows
     * the expiry toast, enables the pond flag and asks to ignore battery optimizations.
     */
    @Test
    public void mainShellShowsRightsEditionBadgeExpiryPondAndAsksForBatteryWhitelist() {
        MainActivity a = startMain().get();
        // A newly logged-in AGENT sees all four tabs, with tab 0 checked and the MessageFragment
        // shown.
        assertTrue(java.util.Arrays.equals(new boolean[]{true, true, true, true}, visibleTabs(a)));
        assertEquals(0, checkedTab(a));
        assertTrue(shownFragment(a) instanceof MessageFragment);
        assertEquals(1, MyApplication.UserPF.readUserVersion());
        assertEquals(0, MyApplication.UserPF.readVisitors());
        waitForBadge(a, "2");
        TestSupport.waitFor(() -> ShadowToast.showedToast("此客服账号因没有续费已经过期,请前往PC端进行充值续费"), 10000);
        TestSupport.waitFor(MyApplication.UserPF::readShowPond, 10000);
        TestSupport.waitFor(() -> MyApplication.UserPF.readIsVibrator() == 1, 10000);
        boolean battery = false;
        Intent i;
        // Scans every activity started from a and ORs the matches, so where the battery request
        // sits in the queue does not matter; the loop also empties a's queue.
        while ((i = shadowOf(a).getNextStartedActivity()) != null)
            battery |= Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(i.getAction());
        assertTrue(battery);

        // a visitor writes: the phone vibrates (the reminder says so) and the badge counts it
        try (TestSupport.Visitor v = new TestSupport.Visitor("v1001")) {
            // A message from a visitor raises the badge from 2 to 3.
            v.say("在吗");
            waitForBadge(a, "3");
        }
        // The vibrator shadow records the last vibration length; the test expects 400.
        assertEquals(400, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void visitorsTabHoldsTheVisitorsFragmentAndTheTabIsKeptOverRecreation() {
        // Checks that the chosen tab survives recreation of the activity.
        ActivityController<MainActivity> c = startMain();
        RadioGroup rg = c.get().findViewById(R.id.rg_main);
        ((RadioButton) rg.getChildAt(1)).performClick();
        TestSupport.waitFor(() -> shownFragment(c.get()) instanceof VisitorsFragment, 10000);
        // recreate replaces the activity instance, so c.get() returns a new one afterwards.
        c.recreate();
        MainActivity a = c.get();
        // The RadioGroup is looked up again, since the earlier reference belongs to the destroyed
        // instance.
        RadioGroup rg2 = a.findViewById(R.id.rg_main);
        TestSupport.waitFor(() -> rg2.getChildAt(3).getVisibility() == View.VISIBLE, 10000);
        assertEquals(1, checkedTab(a));
        assertTrue(shownFragment(a) instanceof VisitorsFragment);
    }

    @Test
    @SuppressWarnings("removal") // System.exit is caught with a SecurityManager (still allowed on Java 17)
    public void doubleBackExits() {
        MainActivity a = startMain().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the toast; the activity keeps running.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(a.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // This manager allows every permission check, so installing it blocks nothing, but turns
        // any System.exit into a SecurityException that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        boolean exited = false;
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException e) {
            // Passes only for exit status 0; any other status leaves exited false.
            exited = e.getMessage().equals("exit 0");
        } finally {
            // Restored in finally, so later tests run without the exit-catching manager even if
            // the second press throws something else.
            System.setSecurityManager(old);
        }
        assertTrue(exited);
    }

    @Test
    public void tabsFollowTheMenuRights() {
        // AGENT2 has no visitors right, so tab 1 is hidden and the visitors flag is stored as 1.
        TestSupport.loginAs(TestSupport.AGENT2); // no visitors right
        MainActivity a = startMain().get();
        assertTrue(java.util.Arrays.equals(new boolean[]{true, false, true, true}, visibleTabs(a)));
        assertEquals(0, checkedTab(a));
        assertEquals(1, MyApplication.UserPF.readVisitors());

        // Changes agent 1002's menu rights on the server; the next startMain reads them, and the
        // earlier activity is not checked again.
        server.patch("agents", "userId", 1002, "{\"menuRights\":{\"3\":true,\"4\":false,\"6\":false}}");
        MainActivity b = startMain().get();
        // With these rights only tabs 1 and 3 show. Tab 0 is hidden, so tab 1 becomes the checked
        // tab and VisitorsFragment is shown.
        assertTrue(java.util.Arrays.equals(new boolean[]{false, true, false, true}, visibleTabs(b)));
        assertEquals(1, checkedTab(b));
        assertTrue(shownFragment(b) instanceof VisitorsFragment);
    }

    @Test
    public void failedVersionIdRequestShowsItsMessage() {
        // Makes the server fail that path, so building the activity must end with the
        // network-error toast.
        server.fail("/company/companyMessage/getVertion");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> ShadowToast.showedToast("网络错误,请稍后重试"), 10000);
    }

    @Test
    public void badgeIsCappedAt99AndHiddenAtZero() {
        MainActivity a = startMain().get();
        waitForBadge(a, "2");
        // A count of 150 is shown as "99", and a count of 0 hides the badge with GONE.
        server.push(1001, "32", "{\"count\":150}");
        waitForBadge(a, "99");
        server.push(1001, "32", "{\"count\":0}");
        TestSupport.waitFor(() -> badge(a).getVisibility() == View.GONE, 10000);
    }

    @Test
    public void eachForcedLogoutCmdOpensLoginWithItsReasonAndClearsTheSession() {
        // Each row holds a cmd, its JSON payload and the loginToast extra that LoginActivity must
        // receive.
        String[][] cases = {
                {"999", "{\"isPc\":\"2\"}", "用户已在其他设备登录"},
                {"248", "{\"companyName\":\"示例\"}", "您的企业【示例】被用户举报\n当前产品已被禁用\n申请解禁请前往示例云官网联系客服"},
                {"48", "{}", "你已被管理员强制下线"},
                {"777", "{\"msg\":\"账号已被删除\"}", "账号已被删除"},
                {"98", "{\"type\":\"1\"}", "您的客服因为没有续费已过期，为了避免您的使用，请尽快去Pc版充值续费"},
        };
        // 999 for a login on a PC ("isPc":"1") leaves the phone logged in; cmd 32 after it shows it was handled
        TestSupport.loginAs(TestSupport.AGENT);
        ActivityController<MainActivity> pc = startMain();
        waitForBadge(pc.get(), "2");
        // Drains before the pushes, so started can only find a LoginActivity that the pushes
        // themselves caused.
        drainStarted();
        server.push(1001, "999", "{\"isPc\":\"1\"}");
        server.push(1001, "32", "{\"count\":5}");
        waitForBadge(pc.get(), "5");
        assertNull(started(LoginActivity.class));
        assertTrue(MyApplication.UserPF.readIsLogin());
        // Destroys the activity, so the loop's cases start from a fresh activity.
        pc.pause().stop().destroy();

        for (String[] k : cases) {
            // Logs in again for each case, since the previous case's forced logout cleared the
            // session.
            TestSupport.loginAs(TestSupport.AGENT);
            ActivityController<MainActivity> c = startMain();
            waitForBadge(c.get(), "2");
            drainStarted();
            server.push(1001, k[0], k[1]);
            Intent[] login = new Intent[1];
            // Assigns inside the lambda, so the found intent is kept once the wait ends.
            TestSupport.waitFor(() -> (login[0] = started(LoginActivity.class)) != null, 10000);
            // Prefixing each assertion with the cmd names the failing case.
            assertEquals(k[0], k[2], login[0].getStringExtra("loginToast"));
            assertEquals(k[0], "", MyApplication.UserPF.readHeader());
            assertFalse(k[0], MyApplication.UserPF.readIsLogin());
            assertEquals(k[0], 0, MyApplication.UserPF.readUserId());
            // The forced logout must also disconnect the application's socket.
            TestSupport.waitFor(() -> !((MyApplication) MyApplication.getContext()).getmSocket().connected(), 10000);
            c.pause().stop().destroy();
        }
    }

    @Test
    public void updateDialogOnlyWhenForced() {
        // A non-forced 1.1.0 release; once every reply has landed, no dialog may have been shown.
        server.insert("versions", "{\"versionsName\":\"1.1.0\",\"isforce\":\"0\",\"versionsUrl\":\"http://127.0.0.1/app-1.1.0.apk\",\"type\":2}");
        startMain();
        TestSupport.waitFor(() -> ShadowToast.showedToast("此客服账号因没有续费已经过期,请前往PC端进行充值续费"), 10000);
        TestSupport.settle(); // every reply, queryVersions' too, has landed
        assertNull(ShadowDialog.getLatestDialog());

        // A forced 1.2.0 release must bring up a dialog that cannot be cancelled and names the
        // version.
        server.insert("versions", "{\"versionsName\":\"1.2.0\",\"isforce\":\"1\",\"versionsUrl\":\"http://127.0.0.1/app-1.2.0.apk\",\"type\":2}");
        MainActivity a = startMain().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
        assertEquals("检测到新版本1.2.0", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        drainStarted();
        // The negative button opens the release's URL through ACTION_VIEW. The dialog is still
        // showing afterwards, so a forced update cannot be skipped.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/app-1.2.0.apk", view.getDataString());
        assertTrue(d.isShowing());
    }
}
