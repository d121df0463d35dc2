/*
 * Provides the path that every chat test takes: start MainActivity, wait until MessageFragment's
 * list has rows, tap a conversation, capture the ChatActivity intent the app starts, and build
 * that activity from it. Robolectric records started activities without launching them, so intents
 * are taken from its queue and launched by hand. Rows are reached by scrolling and laying out the
 * RecyclerView explicitly, because the paused looper renders nothing by itself. Private state is
 * read with TestSupport.field.
 */
package com.obveria.flamingocustomer.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.ChatMsgListEntity;
import com.obveria.flamingocustomer.testing.TestSupport;
import com.obveria.flamingocustomer.view.activity.MainActivity;
import com.obveria.flamingocustomer.view.activity.chat.ChatActivity;
import com.obveria.flamingocustomer.view.fragment.MessageFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Shared steps of the chat tests: the conversation list in the main screen and a chat opened from it. */
final class ChatTestSupport {
    private ChatTestSupport() {}

    /**
     * Returns only once the fragment has a view and its list has at least one row, so callers can
     * index rows at once.
     */
    static MainActivity startMain() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> messageFragment(a) != null && list(a).getAdapter() != null && list(a).getAdapter().getItemCount() > 0, 20000);
        return a;
    }

    static MessageFragment messageFragment(MainActivity a) {
        // Only a fragment whose view exists counts, so list() can call getView() on a non-null
        // result; before that, this returns null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MessageFragment && f.getView() != null) return (MessageFragment) f;
        return null;
    }

    static RecyclerView list(MainActivity a) {
        return messageFragment(a).getView().findViewById(R.id.message_rlv);
    }

    /** Lays the list out as a phone screen would (the paused looper runs no frames). */
    static void layout(RecyclerView rv) {
        // A fixed 720x1200 size decides how many rows fit, and so which view holders exist after a
        // scroll.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1200);
    }

    /** The bound row view at position i of a list (scrolled to and laid out first). */
    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        layout(rv);
        // Null when no holder is bound at position i after layout.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    static String text(View parent, int id) {
        // Throws if the view with that id is missing or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Position of the conversation row whose name reads name, or -1. */
    static int rowOf(RecyclerView rv, String name) {
        // Scrolls through every row in turn, so the list ends up scrolled to wherever the search
        // stopped.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            // Skips rows without a name view, such as an empty-list view.
            if (r != null && r.findViewById(R.id.message_list_name_tv) != null && name.equals(text(r, R.id.message_list_name_tv))) return i;
        }
        return -1;
    }

    static void waitForRow(MainActivity a, String name) {
        TestSupport.waitFor(() -> rowOf(list(a), name) >= 0, 10000);
    }

    /** Waits for an activity of this class name to be started and returns its intent. */
    static Intent started(String cls) {
        // One-element array so the lambda can store the match.
        Intent[] hit = new Intent[1];
        TestSupport.waitFor(() -> {
            Intent i;
            // Each poll drains the whole queue and keeps the last matching intent; intents for
            // other classes are dropped.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls)) hit[0] = i;
            return hit[0] != null;
        }, 20000);
        return hit[0];
    }

    static Intent started(Class<?> cls) {
        return started(cls.getName());
    }

    /** Taps the conversation row and waits for ChatActivity to be started; returns its intent. */
    static Intent tapConversation(MainActivity a, String name) {
        waitForRow(a, name);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        row(list(a), rowOf(list(a), name)).performClick();
        return started(ChatActivity.class);
    }

    /** Main screen, then the chat with the visitor of that row, its first history page loaded. */
    static ChatActivity openChat(String name) {
        Intent i = tapConversation(startMain(), name);
        // The captured intent is replayed into a new ChatActivity, since the started activity
        // itself is only recorded.
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        // A non-empty msgList shows that the first history page has arrived.
        TestSupport.waitFor(() -> msgList(c).size() > 0, 20000);
        return c;
    }

    @SuppressWarnings("unchecked")
    static List<ChatMsgListEntity> msgList(ChatActivity c) {
        return (List<ChatMsgListEntity>) TestSupport.field(c, "msgList");
    }

    static JSONObject row(String table, String field, Object value) {
        // One record of a stub backend table, found by field = value and parsed as JSON.
        return JSON.parseObject(TestSupport.server().find(table, field, value));
    }
}
