/*
 * Gives the chat input fragments one shared way to be created with arguments and to read them
 * back.
 */
package com.obveria.flamingocustomer.view.activity.chat.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base of the chat input fragments: newInstance creates a subclass with its arguments, and args
 * holds those arguments from onCreate on.
 */
public class ChatBaseFragment extends Fragment {
    protected Bundle args;

    public static Fragment newInstance(Class<?> cls, Bundle bundle) {
        try {
            // The class needs a public no-argument constructor; a class that is not a Fragment
            // fails on the cast, and reflection errors are rethrown unchecked.
            Fragment fragment = (Fragment) cls.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty Bundle so subclasses can read args without a null check.
        args = getArguments() != null ? getArguments() : new Bundle();
    }
}
