/*
 * Static helpers shared by the visitor tests. rows() measures and lays out a RecyclerView 1080 by
 * 20000 px, so the adapter binds every row, and rowNamed and names read the name text of those
 * rows. nextStarted polls the application's queue of started activities for one class, and
 * drainStarted empties that queue beforehand. click re-enables ButterKnife's static debounce flag
 * before every click. loginWithSocket logs in and waits for the app's socket to connect.
 */
package com.obveria.flamingocustomer.visitors;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.testing.TestSupport;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Small helpers of the visitors tests: the agent's socket, list rows, started screens. */
final class VisitorsTestSupport {
    private VisitorsTestSupport() {}

    /** Logs agent 1001 in and connects the app's socket.io connection, as MainActivity does. */
    static void loginWithSocket(String agent) {
        TestSupport.loginAs(agent);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setSocket();
        // Waits up to 10 s for the app's socket to exist and report itself connected.
        TestSupport.waitFor(() -> app.getmSocket() != null && app.getmSocket().connected(), 10000);
    }

    /** Lays the list out tall enough for every row and returns the rows' views. */
    static List<View> rows(RecyclerView rv) {
        // The 20000 px height makes every row fit on screen. Positions that still have no holder
        // are skipped.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null) out.add(h.itemView);
        }
        return out;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.visitors_list_name_tv)).getText().toString();
    }

    static View rowNamed(RecyclerView rv, String name) {
        for (View row : rows(rv)) if (name.equals(name(row))) return row;
        throw new AssertionError("no row " + name);
    }

    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) out.add(name(row));
        return out;
    }

    /** The next screen some activity started, waiting for it (socket and HTTP replies land later). */
    static Intent nextStarted(Class<? extends Activity> cls) {
        // A one-element array carries the match out of the lambda. Intents of other classes are
        // taken off the queue and dropped while searching.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000);
        return found[0];
    }

    /**
     * Clicks a view bound by a *_ViewBinding. ButterKnife's DebouncingOnClickListener drops every click
     * until a runnable it posted has run, and a runnable left from an earlier test never runs.
     */
    static void click(View v) {
        try {
            // The flag is static, so it is set on a null target. Any reflection failure fails the
            // test with an AssertionError.
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }
}
