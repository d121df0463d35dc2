/*
 * Gives every fragment the same view creation path: inflate getLayout, bind ButterKnife fields to
 * that view, then run initView and initData. Because this happens in onCreateView, both hooks run
 * again each time the view is recreated, not once per fragment.
 */
package com.obveria.flamingocustomer.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment 基类：context 是宿主 Activity；加载 getLayout()，ButterKnife 绑定，然后 initView(view)、initData()。
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Falls back to the given context when no Activity is attached yet.
        this.context = getActivity() != null ? getActivity() : context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Covers a view created while context is still unset.
        if (context == null) {
            context = getActivity();
        }
        // attachToRoot is false: the container only supplies layout params and the fragment
        // manager adds the view itself.
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void initData();
}
