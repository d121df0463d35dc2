/*
 * Connects ChatActivity's six view fields to views in its layout and later clears them. The
 * constructor looks up each id with ButterKnife, which throws when a required view is missing or
 * has the wrong type. unbind reverses the work, and because it nulls the stored target first, it
 * can run only once after construction.
 */
package com.obveria.flamingocustomer.view.activity.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.TitleBar;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    public ChatActivity_ViewBinding(ChatActivity target) {
        // Searches from the window's decor view, so any id inside the activity's whole window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;

        target.chatTitleBar = Utils.findRequiredViewAsType(source, R.id.chat_title_bar, "field 'chatTitleBar'", TitleBar.class);
        target.chatSrv = Utils.findRequiredViewAsType(source, R.id.chat_srv, "field 'chatSrv'", SwipeRecyclerView.class);
        target.chatEmotionviewFl = Utils.findRequiredViewAsType(source, R.id.chat_emotionview_fl, "field 'chatEmotionviewFl'", FrameLayout.class);
        target.cl_voice_bg = Utils.findRequiredViewAsType(source, R.id.cl_voice_bg, "field 'cl_voice_bg'", ConstraintLayout.class);
        target.iv_voice_hint_pic = Utils.findRequiredViewAsType(source, R.id.iv_voice_hint_pic, "field 'iv_voice_hint_pic'", ImageView.class);
        target.tv_voice_hint_txt = Utils.findRequiredViewAsType(source, R.id.tv_voice_hint_txt, "field 'tv_voice_hint_txt'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before its fields are cleared, so this binding stops
        // keeping the activity reachable.
        this.target = null;

        target.chatTitleBar = null;
        target.chatSrv = null;
        target.chatEmotionviewFl = null;
        target.cl_voice_bg = null;
        target.iv_voice_hint_pic = null;
        target.tv_voice_hint_txt = null;
    }
}
