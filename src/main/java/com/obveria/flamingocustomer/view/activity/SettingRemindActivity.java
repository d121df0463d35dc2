/*
 * Shows three reminder switches loaded from the server and posts all three values back whenever
 * one of them is toggled. The three int fields mirror the switches as 0 or 1 and are sent together
 * on every change. getInfo loads the values for the stored user id, copies them into the fields
 * and the stored vibration flag, and then sets the switches. setInfo posts the three values; when
 * the server refuses, it shows the server's message and reloads through getInfo. Tapping the
 * system row opens this app's page in the system settings.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.suke.widget.SwitchButton;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.entity.SettingMusicModel;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SettingRemindActivity extends BaseActivity {
    @BindView(R.id.setting_remind_one_sb)
    SwitchButton settingRemindOneSb;
    @BindView(R.id.setting_remind_two_sb)
    SwitchButton settingRemindTwoSb;
    @BindView(R.id.setting_remind_three_sb)
    SwitchButton settingRemindThreeSb;
    /**
     * All three values go into every update, so a toggle on one switch also resends the other two
     * as they were last loaded or toggled.
     */
    private int isHuiHua=0;//是否开启会话消息免打扰，0：不开启，1：开启
    private int isMessage=0;//是否开启会话消息震动，0：不开启，1：开启
    private int isVibration=0;//是否开启震动，0：不开启，1：开启

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_remind;
    }

    @Override
    protected void initView() {
        super.initView();
        // The request is asynchronous, so the switches take the server's values only when the
        // response arrives.
        getInfo();
    }

    @Override
    protected void initData() {
        super.initData();
        // Each listener updates only its own field, records an operation log, and then sends the
        // full set of three values.
        settingRemindOneSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    isHuiHua=1;
                    Utils.setOperatingLog(SettingRemindActivity.this,"提醒设置/建立会话免打扰/开启","我的");
                }else {
                    isHuiHua=0;
                    Utils.setOperatingLog(SettingRemindActivity.this,"提醒设置/建立会话免打扰/不开启","我的");
                }
                //向后台发送设置
                setInfo(isHuiHua,isMessage,isVibration);
            }
        });
        settingRemindTwoSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    isMessage=1;
                    Utils.setOperatingLog(SettingRemindActivity.this,"提醒设置/会话消息震动/开启","我的");
                }else {
                    isMessage=0;
                    Utils.setOperatingLog(SettingRemindActivity.this,"提醒设置/会话消息震动/不开启","我的");
                }
                //向后台发送设置
                setInfo(isHuiHua,isMessage,isVibration);
            }
        });
        // Unlike the other two switches, this one writes no operation log.
        settingRemindThreeSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    isVibration=1;
                }else {
                    isVibration=0;
                }
                //向后台发送设置
                setInfo(isHuiHua,isMessage,isVibration);
                // The vibration flag is stored locally right away; a refused update reloads it
                // from the server.
                MyApplication.UserPF.saveIsVibrator(isVibration);
            }
        });


    }
    //获取信息
    private void getInfo(){
        Map<String,Object> map = new HashMap<>();
        // The settings are looked up by the user id stored in preferences, not by any value passed
        // to the screen.
        map.put("userId", MyApplication.UserPF.readUserId());
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTREMIND)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String status= FastJsonUtils.getStr(response.body(),"status");
                String msg=FastJsonUtils.getStr(response.body(),"msg");
                if (status.equals("1")){
                    SettingMusicModel entity= FastJsonUtils.parseObject(FastJsonUtils.getStr(response.body(),"data"),SettingMusicModel.class);
                    // The fields are updated before the switches are set, and the switches are set
                    // without their animation, whose end would fire the listeners and send and log
                    // a change nobody made.
                    isHuiHua=entity.getConversationFree();
                    isMessage=entity.getMessageFree();
                    isVibration=entity.getVibration();
                    // Saved locally as well, the same flag that the third switch's listener writes
                    // when toggled.
                    MyApplication.UserPF.saveIsVibrator(isVibration);
                    settingRemindOneSb.setEnableEffect(false);
                    settingRemindTwoSb.setEnableEffect(false);
                    settingRemindThreeSb.setEnableEffect(false);
                    //设置开关状态
                    if (entity.getConversationFree()==0){
                        settingRemindOneSb.setChecked(false);

                    }else {
                        settingRemindOneSb.setChecked(true);
                    }
                    if (entity.getMessageFree()==0){
                        settingRemindTwoSb.setChecked(false);

                    }else {
                        settingRemindTwoSb.setChecked(true);
                    }
                    if (entity.getVibration()==0){
                        settingRemindThreeSb.setChecked(false);

                    }else {
                        settingRemindThreeSb.setChecked(true);
                    }
                    // Switch effects are turned back on so that later taps by the user animate as
                    // normal.
                    settingRemindOneSb.setEnableEffect(true);
                    settingRemindTwoSb.setEnableEffect(true);
                    settingRemindThreeSb.setEnableEffect(true);
                }else {
                    Toast.makeText(SettingRemindActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //提交

    private void setInfo(int conversationFree,int messageFree,int vibration) {
        Map<String,Object> map = new HashMap<>();
        // Example: turning the second switch on while the others are off sends conversationFree 0,
        // messageFree 1 and vibration 0.
        map.put("userId", MyApplication.UserPF.readUserId());
        map.put("conversationFree",conversationFree);
        map.put("messageFree",messageFree);
        map.put("vibration",vibration);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.UPDATEREMIND)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A refused update shows the server's msg and reloads the switches, and the
                // stored vibration flag, from the server's settings.
                String status=FastJsonUtils.getStr(response.body(),"status");
                String msg=FastJsonUtils.getStr(response.body(),"msg");
                if (!"1".equals(status)){
                    Toast.makeText(SettingRemindActivity.this,msg,Toast.LENGTH_SHORT).show();
                    getInfo();
                }
            }
        });
    }

    @OnClick(R.id.setting_remind_system_rl)
    public void onViewClicked() {
        // Opens the system settings page first, then records the operation log.
        goToAppSetting();
        Utils.setOperatingLog(SettingRemindActivity.this, "提醒设置/进入系统设置", "我的");
    }
    /**
     * 跳转到权限设置界面
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme combined with this app's own package name makes the details intent
        // open this app's settings page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
