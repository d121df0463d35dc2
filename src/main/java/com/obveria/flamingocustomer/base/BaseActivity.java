/*
 * Fixes the creation order every screen goes through and keeps ActivitysManager's list in step
 * with the screens that are alive. Subclasses give only the layout id and override the hooks; when
 * initView runs, the layout is set and the ButterKnife fields are bound, and initData always
 * follows it.
 */
package com.obveria.flamingocustomer.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obveria.flamingocustomer.manager.ActivitysManager;

import butterknife.ButterKnife;

/**
 * 页面基类：setContentView(getLayout())，ButterKnife 绑定，登记到 ActivitysManager，然后 initView()、initData()。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Kept so initView and initData can read it; null on a fresh start, non-null when the screen
     * is being recreated.
     */
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentView(getLayout());
        // Must follow setContentView, because binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        ActivitysManager.getInstance().addActivity(this);
        initView();
        initData();
    }

    protected abstract int getLayout();

    protected void initView() {
    }

    protected void initData() {
    }

    protected Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    /** 把 fragment 放进 containerId 所指的容器。 */
    protected void addFragment(int containerId, Fragment fragment, String tag) {
        // commitAllowingStateLoss does not throw after the state was saved, but such a change can
        // be lost on recreation; a second call with the same container adds another fragment
        // rather than replacing the first.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the manager never keeps a screen that has finished
        // being destroyed.
        ActivitysManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
