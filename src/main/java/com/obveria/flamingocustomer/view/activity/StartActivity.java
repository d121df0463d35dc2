/*
 * Shows the app version, then after a delay sends the user to the guide, the main screen or login,
 * and closes. initData schedules route on the main thread and onDestroy drops it if still pending.
 */
package com.obveria.flamingocustomer.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;

/**
 * 启动页：显示版本号，稍后按状态跳转：首次打开进引导页，已登录进主页，否则进登录页。
 */
public class StartActivity extends BaseActivity {
    @BindView(R.id.start_version_name_tv)
    TextView startVersionNameTv;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayout() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // E.g. version name 1.2.0 shows as V1.2.0; if the lookup fails, the label keeps its
            // layout text.
            startVersionNameTv.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        handler.postDelayed(this::route, 1500);
    }

    private void route() {
        if (MyApplication.UserPF.readIsFirstRun()) {
            // Cleared before leaving, so the guide appears on the first run only.
            MyApplication.UserPF.saveIsFirstRun(false);
            startActivity(new Intent(this, GuideActivity.class));
        } else if (MyApplication.UserPF.readIsLogin() && !TextUtils.isEmpty(MyApplication.UserPF.readHeader())) {
            MainActivity.startActivity(this);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finished in every branch, so back never returns here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending route, so leaving within the 1500 ms does not still open the next
        // screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
