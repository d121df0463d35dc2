/*
 * Builds emoticon pages by type and passes the type in the arguments under EMOTION_MAP_TYPE, the
 * key that EmotiomComplateFragment reads back.
 */
package com.obveria.flamingocustomer.view.activity.chat;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obveria.flamingocustomer.utils.SpanStringUtils;
import com.obveria.flamingocustomer.view.activity.chat.base.ChatBaseFragment;

/**
 * 表情页工厂：1 为经典表情页（EmotiomComplateFragment）。
 */
public class FragmentFactory {
    public static final String EMOTION_MAP_TYPE = "EMOTION_MAP_TYPE";
    private static FragmentFactory factory;

    /**
     * Creates the shared instance lazily; the method is synchronized so that two threads cannot
     * each create one.
     */
    public static synchronized FragmentFactory getSingleFactoryInstance() {
        if (factory == null) {
            factory = new FragmentFactory();
        }
        return factory;
    }

    public Fragment getFragment(int emotionType) {
        Bundle bundle = new Bundle();
        bundle.putInt(EMOTION_MAP_TYPE, emotionType);
        if (emotionType == SpanStringUtils.EMOTION_CLASSIC_TYPE) {
            return ChatBaseFragment.newInstance(EmotiomComplateFragment.class, bundle);
        }
        // Any type other than the classic one gets null, so callers must check the result before
        // adding it as a page.
        return null;
    }
}
