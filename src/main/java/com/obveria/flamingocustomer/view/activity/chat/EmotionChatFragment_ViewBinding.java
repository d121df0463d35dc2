/*
 * Connects EmotionChatFragment's input bar, tab radio buttons, emotion and kuaijie panels, spinner
 * and lists to views under a given root, and wires one click handler. Each lookup goes through
 * ButterKnife and throws if the id is absent or the view has the wrong class. The voice/keyboard
 * view is kept in a field so unbind can detach the listener added here as well as null every bound
 * field; unbind works only once per binding.
 */
package com.obveria.flamingocustomer.view.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.widget.ToggleRadioButton;

import org.angmarch.views.NiceSpinner;

public class EmotionChatFragment_ViewBinding implements Unbinder {
    private EmotionChatFragment target;

    /**
     * Holds the clicked view itself, separate from the target's field, so unbind can remove the
     * listener even after the fragment's reference is nulled.
     */
    private View ivVoiceKeyboardView;

    /**
     * There is no one-argument form, so the caller must pass the fragment's inflated root as
     * source, and ids are searched only beneath it.
     */
    public EmotionChatFragment_ViewBinding(final EmotionChatFragment target, View source) {
        this.target = target;

        target.chatEt = Utils.findRequiredViewAsType(source, R.id.chat_et, "field 'chatEt'", EditText.class);
        target.chatTabbarSuoyaoRbt = Utils.findRequiredViewAsType(source, R.id.chat_tabbar_suoyao_rbt, "field 'chatTabbarSuoyaoRbt'", ToggleRadioButton.class);
        target.chatRadioGroup = Utils.findRequiredViewAsType(source, R.id.chat_radio_group, "field 'chatRadioGroup'", RadioGroup.class);
        target.chatRadioGroupTwo = Utils.findRequiredViewAsType(source, R.id.chat_radio_group_two, "field 'chatRadioGroupTwo'", RadioGroup.class);
        target.chatTabbarEmojiRbt = Utils.findRequiredViewAsType(source, R.id.chat_tabbar_emoji_rbt, "field 'chatTabbarEmojiRbt'", ToggleRadioButton.class);
        target.chatTabbarKuaijieRbt = Utils.findRequiredViewAsType(source, R.id.chat_tabbar_kuaijie_rbt, "field 'chatTabbarKuaijieRbt'", ToggleRadioButton.class);
        target.llEmotionLayout = Utils.findRequiredViewAsType(source, R.id.ll_emotion_layout, "field 'llEmotionLayout'", LinearLayout.class);
        target.llKuaijieLayout = Utils.findRequiredViewAsType(source, R.id.ll_kuaijie_layout, "field 'llKuaijieLayout'", LinearLayout.class);
        target.kuaijieNs = Utils.findRequiredViewAsType(source, R.id.kuaijie_ns, "field 'kuaijieNs'", NiceSpinner.class);
        target.tv_long_click = Utils.findRequiredViewAsType(source, R.id.tv_long_click, "field 'tv_long_click'", TextView.class);
        View view;
        // The description names both the field and the method, so a missing view reports every
        // binding that depends on it.
        view = Utils.findRequiredView(source, R.id.iv_voice_keyboard, "field 'iv_voice_keyboard' and method 'onViewClicked'");
        target.iv_voice_keyboard = Utils.castView(view, R.id.iv_voice_keyboard, "field 'iv_voice_keyboard'", ImageView.class);
        ivVoiceKeyboardView = view;
        // The debouncing listener ignores further clicks that arrive in quick succession, so one
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        // These two views are stored as plain View with no cast, so any view class with these ids
        // is accepted.
        target.chat_tabbar_ll = Utils.findRequiredView(source, R.id.chat_tabbar_ll, "field 'chat_tabbar_ll'");
        target.iv_send = Utils.findRequiredView(source, R.id.iv_send, "field 'iv_send'");
        target.ll_kuaijie_title_rv = Utils.findRequiredViewAsType(source, R.id.ll_kuaijie_title_rv, "field 'll_kuaijie_title_rv'", RecyclerView.class);
        target.ll_kuaijie_content_rv = Utils.findRequiredViewAsType(source, R.id.ll_kuaijie_content_rv, "field 'll_kuaijie_content_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EmotionChatFragment target = this.target;
        // Calling unbind twice throws here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatEt = null;
        target.chatTabbarSuoyaoRbt = null;
        target.chatRadioGroup = null;
        target.chatRadioGroupTwo = null;
        target.chatTabbarEmojiRbt = null;
        target.chatTabbarKuaijieRbt = null;
        target.llEmotionLayout = null;
        target.llKuaijieLayout = null;
        target.kuaijieNs = null;
        target.tv_long_click = null;
        target.iv_voice_keyboard = null;
        target.chat_tabbar_ll = null;
        target.iv_send = null;
        target.ll_kuaijie_title_rv = null;
        target.ll_kuaijie_content_rv = null;

        // Removing the listener breaks the anonymous class's captured reference to the fragment,
        // which clearing the fields alone would not do.
        ivVoiceKeyboardView.setOnClickListener(null);
        ivVoiceKeyboardView = null;
    }
}
