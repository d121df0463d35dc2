/*
 * Gives the customer-tab tests a shared setup and a set of Robolectric helpers built on the
 * BackendServer and TestSupport. Before each test, setUp gets the server and logs the agent in. A
 * test then opens MainActivity's customer tab with openCustomerTab and finds its child pages with
 * page. The row helpers lay the RecyclerView out at a fixed, very tall size before reading view
 * holders, so rows beyond a normal screen also have bound holders. Every click helper idles the
 * main looper afterwards, so posted work has run before the next check. customer and waitCustomer
 * read the server's customers table back as JSON.
 */
package com.obveria.flamingocustomer.customers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.MainActivity;
import com.obveria.flamingocustomer.view.fragment.CustomerFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.backend.BackendServer;

/** Shared steps of the customers tests: the seeded stand-in, agent 1001 logged in, the customer tab. */
abstract class CustomersTestBase {
    /**
     * Visible to subclasses and replaced in every setUp, so each test reads the server of its own
     * run.
     */
    BackendServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts logged in as TestSupport.AGENT whatever an
        // earlier test did to the session.
        server = TestSupport.ensureServer();
        TestSupport.loginAs(TestSupport.AGENT);
    }

    /** MainActivity with its customer tab (bottom tab 2) shown. */
    CustomerFragment openCustomerTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup rg = a.findViewById(R.id.rg_main);
        // Tab 2 is clicked only once it is visible; if that takes longer than the 10000 limit
        // passed to waitFor, the wait fails instead of clicking a hidden button.
        TestSupport.waitFor(() -> rg.getChildAt(2).getVisibility() == View.VISIBLE, 10000);
        rg.getChildAt(2).performClick();
        // A one-element array lets the lambda hand the fragment out, because a lambda can only
        // capture effectively final locals.
        CustomerFragment[] f = new CustomerFragment[1];
        TestSupport.waitFor(() -> {
            // A CustomerFragment counts only once its view exists, so callers can search it for
            // views; if several match, the last one in the manager's list wins.
            for (Fragment x : a.getSupportFragmentManager().getFragments()) if (x instanceof CustomerFragment && x.getView() != null) f[0] = (CustomerFragment) x;
            return f[0] != null;
        }, 10000);
        return f[0];
    }

    /** The page of the customer tab of this class. */
    static <T extends Fragment> T page(CustomerFragment tab, Class<T> cls) {
        // An Object array, because a generic T[] cannot be created; cls.cast turns the hit back
        // into T on return.
        Object[] hit = new Object[1];
        TestSupport.waitFor(() -> {
            // Searches the tab's child fragment manager, where the pages live, not the activity's.
            for (Fragment x : tab.getChildFragmentManager().getFragments()) if (cls.isInstance(x) && x.getView() != null) hit[0] = x;
            return hit[0] != null;
        }, 10000);
        return cls.cast(hit[0]);
    }

    /** Waits until the list shows exactly these names (in order), read from the rows' name views. */
    static void waitForRows(RecyclerView rv, int nameId, String... names) {
        try {
            // Compares joined strings. Expecting "A","B" gives "A,B", so a missing, extra or
            // reordered row makes the strings differ and the wait goes on.
            TestSupport.waitFor(() -> String.join(",", names).equals(String.join(",", rowNames(rv, nameId))), 10000);
        } catch (AssertionError e) {
            // On timeout the error is rethrown with the names actually read and the adapter's item
            // count (0 when there is no adapter), keeping the original failure as its cause.
            throw new AssertionError("rows " + rowNames(rv, nameId) + " of " + (rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount()), e);
        }
    }

    static java.util.List<String> rowNames(RecyclerView rv, int nameId) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // With no adapter the list is empty, so waitForRows called with no names is satisfied.
        if (rv.getAdapter() == null) return out;
        // Lays the list out first, since findViewHolderForAdapterPosition only finds holders that
        // a layout pass has bound.
        layout(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // A position without a holder, or a row without the nameId view, is skipped, so the
            // list can be shorter than the item count.
            TextView t = h == null ? null : h.itemView.findViewById(nameId);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** The adapter position of the row whose view nameId shows text. */
    static int positionOf(RecyclerView rv, int nameId, String text) {
        // Laid out for the same reason as in rowNames. Only bound rows are searched, and the first
        // row whose text matches exactly wins.
        layout(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            TextView t = h == null ? null : h.itemView.findViewById(nameId);
            if (t != null && text.equals(t.getText().toString())) return i;
        }
        // Reached when no bound row shows the text.
        throw new AssertionError("no row " + text);
    }

    /** Clicks the view clickId inside row position. */
    static void clickRow(RecyclerView rv, int position, int clickId) {
        layout(rv);
        // The holder must exist after layout. A clickId of 0 clicks the whole row instead of a
        // view inside it.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (clickId == 0 ? row : row.findViewById(clickId)).performClick();
        idle();
    }

    static void layout(RecyclerView rv) {
        // Exactly 1080 by 20000 pixels: the great height lets the list bind every row whose total
        // height fits, not just a screenful.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
    }

    /** A tap; the bindings' debounce lets the next tap through only after the main looper ran. */
    static void click(View v) {
        v.performClick();
        idle();
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the clock forward, so
        // delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the delayed (1 s) refresh / load-more requests. */
    static void passOneSecond() {
        // Moves the main looper clock 1100 ms forward, 100 ms past a one-second delay, so a task
        // posted for exactly 1000 ms is surely run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The next started activity of this class (earlier ones dropped), null if none. */
    static Intent started(Class<?> cls) {
        Intent i;
        // Each intent read is removed from the application's queue, so skipped ones are gone for
        // later calls. Returns null once the queue is empty.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    /** The next activity started for a result from a, of this class (earlier ones dropped). */
    static org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(Activity a, Class<?> cls) {
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        // Reads the for-result queue of activity a only. It consumes skipped entries the same way,
        // but fails instead of returning null.
        while ((r = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(cls.getName())) return r;
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /** Presses 确定 of the last popup_dialog shown. */
    static void confirmPopup(String expectedText) {
        // Takes the application's most recent popup window, so a popup must have been shown before
        // this call.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = p.getContentView();
        // Checks the message first, so pressing the OK button of the wrong popup fails the test.
        org.junit.Assert.assertEquals(expectedText, ((TextView) v.findViewById(R.id.popup_dialog_content)).getText().toString());
        v.findViewById(R.id.popup_dialog_ok).performClick();
        // Idles so whatever the OK handler posted has run before the caller checks its effects.
        idle();
    }

    static void waitFinishing(Activity a) {
        // Polls isFinishing until it turns true or the 10000 limit passes.
        TestSupport.waitFor(a::isFinishing, 10000);
    }

    JSONObject customer(int id) {
        // Looks the customer up by customerId in the server and parses the row; waitCustomer
        // treats a null result as not there yet.
        return JSON.parseObject(server.find("customers", "customerId", id));
    }

    /** Waits until the stand-in's customer row satisfies the check. */
    JSONObject waitCustomer(int id, java.util.function.Predicate<JSONObject> check) {
        // Re-reads the server row on every poll; the null check comes first, so check never sees
        // null.
        TestSupport.waitFor(() -> customer(id) != null && check.test(customer(id)), 10000);
        // Reads the row once more after the wait, so callers get the state that passed the check
        // or a later one.
        return customer(id);
    }
}
