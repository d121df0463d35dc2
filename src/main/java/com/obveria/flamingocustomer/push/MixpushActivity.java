/*
 * Screen opened for a clicked mixed-push notification. When the push library passes the message to
 * onMessage, it opens StartActivity, whatever the message holds.
 */
package com.obveria.flamingocustomer.push;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.UmengNotifyClickActivity;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.view.activity.StartActivity;

//混合推送点击事件展示跳转相应的activity界面
public class MixpushActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixpush);
    }

    @Override
    public void onMessage(Intent intent) {
        // The base class handles the message first; then the app is entered through StartActivity.
        super.onMessage(intent);
        //页面跳转
        intent.getStringExtra("body");
        startActivity(new Intent(this, StartActivity.class));
    }
}
