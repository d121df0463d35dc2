/*
 * Keeps one shared list of open activities behind a single instance and synchronized methods.
 * Adding skips an activity that is already present, so the list holds each activity at most once.
 */
package com.obveria.flamingocustomer.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的 Activity 列表（BaseActivity 在 onCreate 加入、onDestroy 移除），可按类名关闭。
 */
public class ActivitysManager {
    private static final ActivitysManager INSTANCE = new ActivitysManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivitysManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭所有类名（getSimpleName）为 simpleName 的 Activity。 */
    public void finishActivity(String simpleName) {
        // Matches are gathered under the lock and finished after it is released. This keeps the
        // lock free while finish runs, and keeps the shared list from being walked while
        // removeActivity may change it.
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            for (Activity activity : activities) {
                if (activity.getClass().getSimpleName().equals(simpleName)) {
                    toFinish.add(activity);
                }
            }
        }
        for (Activity activity : toFinish) {
            // Skips activities that are already finishing, so a repeated call does not finish one
            // twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
