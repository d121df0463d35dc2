package com.obveria.flamingocustomer.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.entity.BaseBean;
import com.obveria.flamingocustomer.entity.SettingMusicModel;
import com.obveria.flamingocustomer.entity.customer.HasPondBean;
import com.obveria.flamingocustomer.jpush.JPushUtil;
import com.obveria.flamingocustomer.utils.BasePhoneUtils;
import com.obveria.flamingocustomer.utils.DisplayUtils;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.MyOkGo;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.fragment.CustomerFragment;
import com.obveria.flamingocustomer.view.fragment.MessageFragment;
import com.obveria.flamingocustomer.view.fragment.MyFragment;
import com.obveria.flamingocustomer.view.fragment.VisitorsFragment;
import com.obveria.flamingocustomer.view.fragment.visitorsfragment.AllFragment;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页面
 */
public class MainActivity extends BaseActivity implements MyOkGo.NetResultCallback, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.cl_bottom)
    ConstraintLayout cl_bottom;

    @BindView(R.id.rg_main)
    RadioGroup rg_main;
    @BindView(R.id.fl_main)
    FrameLayout flMain;

    private long firstTime = 0;

    private MessageFragment messageFragment;
    private AllFragment allFragment;
    private CustomerFragment customerFragment;
    private MyFragment myFragment;
    private VisitorsFragment visitorsFragment;

    private List<BaseFragment> baseFragments;

    private String[] operatingTexts;

    private int initSelectedPosition = 0;

    private int tabSelected = 0;//选中的tab位置

    private Socket mSocket;

    private boolean visitors;//访客
    private boolean customer;//客户
    private boolean dialog;//会话

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // The socket is set up before any requests start, so its listeners are attached early.
        initSocket();
        // The log texts must be loaded before the listener is set, because onCheckedChanged
        // indexes into them.
        operatingTexts = getResources().getStringArray(R.array.main_operating_log_text);
        rg_main.setOnCheckedChangeListener(this);
        initFragment();
        getVersionId();
        getVersion();
        getInfo();
        isExpired();
        getHasCustomerPound();//判断是否有客户池
        if (Build.VERSION.SDK_INT >= 23) {
            //判断是否已经加入电池优化白名单，如果没有，弹出加入电池优化的对话框
            if (!BasePhoneUtils.isIgnoringBatteryOptimizations(this)) {
                BasePhoneUtils.requestIgnoreBatteryOptimizations(this);
            }
        }
    }

    //判断是否有客户池
    private void getHasCustomerPound() {
        PostRequest request = MyOkGo.getPostRequest("/customer/customerGroup/selectMyAuth", this);
        // The response is parsed into a HasPondBean and handled in onSuccess by matching its URL.
        MyOkGo.send(request, this, new HasPondBean());
    }

    private void initFragment() {
        baseFragments = new ArrayList<>();
        messageFragment = new MessageFragment();
        visitorsFragment = new VisitorsFragment();//访客：全部、在线
        customerFragment = new CustomerFragment();
        myFragment = new MyFragment();
        baseFragments.add(messageFragment);
        baseFragments.add(visitorsFragment);
        baseFragments.add(customerFragment);
        baseFragments.add(myFragment);
        //如果Activity是有savedInstanceState被重建的
        if (getSavedInstanceState() != null) {
            // The key matches the one written in onSaveInstanceState, so the tab saved before
            // recreation is shown again.
            switchFragment(getSavedInstanceState().getInt("fragment_status_save"));
        }
    }

    private TextView getMessageTextView() {
        // The first TextView child of cl_bottom is taken as the badge, so later calls reuse it and
        // never add a second one.
        for (int i = 0; i < cl_bottom.getChildCount(); i++) {
            View view = cl_bottom.getChildAt(i);
            if (view instanceof TextView) {
                return (TextView) view;
            }
        }
        TextView textView = new TextView(this);
        textView.setTextColor(Utils.getColor(R.color.colorWhite));
        textView.setBackgroundResource(R.drawable.shape_message_dot_bg);
        textView.setTextSize(9);
        textView.setGravity(Gravity.CENTER);
        // The badge sits over the first of four equal-width tabs. For example, on a 1080 px wide
        // screen each tab is 270 px and the badge starts 162 px from the left, which is 3/5 of
        // that tab.
        int width = DisplayUtils.getScreenWidthPixels(this) / 4;
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DisplayUtils.dp2px(this, 13), DisplayUtils.dp2px(this, 13));
        // The badge is placed relative to the bar's top-left corner.
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topMargin = DisplayUtils.dp2px(this, 3);
        layoutParams.leftMargin = width * 3 / 5;
        cl_bottom.addView(textView, layoutParams);
        return textView;
    }

    //Fragment管理队列
    private void switchFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        BaseFragment newFragment = baseFragments.get(position);
        // A fragment is added the first time its tab is chosen and is only shown or hidden after
        // that, so it keeps its state across tab switches.
        if (fragments == null || (!fragments.contains(newFragment))) {
            fragmentManager.beginTransaction().add(R.id.fl_main, newFragment).commitAllowingStateLoss();
        }
        if (fragments != null) {
            // Every other fragment known to the manager is hidden, so only one is visible in
            // fl_main at a time.
            for (Fragment addedFragment : fragments) {
                if (addedFragment == newFragment) {
                    continue;
                }
                fragmentManager.beginTransaction().hide(addedFragment).commitAllowingStateLoss();
            }
            fragmentManager.beginTransaction().show(newFragment).commitAllowingStateLoss();
        }
    }

    //获取功能权限版本号
    private void getVersionId() {
        MyOkGo.send(MyOkGo.getRequest("/company/companyMessage/getVertion", this), this, new BaseBean());
    }

    @Override
    public Resources getResources() {
        //设置字体大小不随系统字体大小改变变换
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    //当app在前台时，back键退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // firstTime starts at 0, so the first press always shows the toast. A second press
            // within 2000 ms ends the process.
            if (secondTime - firstTime < 2000) {
                System.exit(0);
            } else {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
            // Back is always consumed here, so the activity is never finished by the default back
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground sends a "cmd" request over the socket.
        if (mSocket != null) {
            mSocket.emit("cmd", AppConst.msgNum());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 获取功能版本权限
     * versionId 版本号
     */
    private void getPermissions(int versionId) {
        Map<Object, Object> objectMap = new HashMap<>();
        objectMap.put("staffId", MyApplication.UserPF.readUserId());
        objectMap.put("editionType", versionId);
        objectMap.put("terminalType", "1");
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.QUERYBYSTAFF)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(objectMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            // The permission keys "3", "4" and "6" are read as visitors, customer
                            // and dialog respectively.
                            visitors = FastJsonUtils.getJsonResult(data, "3");
                            customer = FastJsonUtils.getJsonResult(data, "4");
                            dialog = FastJsonUtils.getJsonResult(data, "6");
                            // The stored value is inverted: 0 means visitor access is granted and
                            // 1 means it is not.
                            if (visitors) {
                                MyApplication.UserPF.saveVisitors(0);
                            } else {
                                MyApplication.UserPF.saveVisitors(1);
                            }
                            //初始化tab按钮布局
                            List<Integer> show = new ArrayList<>();
                            if (dialog) {
                                show.add(0);
                            }
                            if (visitors) {
                                show.add(1);
                            }
                            if (customer) {
                                show.add(2);
                            }
                            // Tab 3 is added unconditionally, so at least one tab is always shown.
                            show.add(3);
                            showPosition(show);
                        } else if (status.equals("0")) {
                            MyApplication.UserPF.saveIsLogin(false);
                            Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 获取版本信息
     */
    private void getVersion() {
        Map<Object, Object> objectMap = new HashMap<>();
        objectMap.put("versionsName", getVersionName(MainActivity.this));
        objectMap.put("type", 2);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.QUERYVERSIONS)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(objectMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            String versionName = FastJsonUtils.getStr(data, "versionsName");
                            String isForce = FastJsonUtils.getStr(data, "isforce");
                            final String downloadUrl = FastJsonUtils.getStr(data, "versionsUrl");
                            if (null != versionName) {
                                // A dialog appears only for a forced update ("isforce" equal to
                                // "1"). A non-forced update shows nothing.
                                if (isForce.equals("1")) {
                                    final AlertDialog mDialog = new AlertDialog.Builder(MainActivity.this)
                                            .setTitle("提示")
                                            .setMessage("检测到新版本" + versionName)
                                            .setNegativeButton("确定更新", null)
                                            .create();
                                    mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialog) {
                                            Button button = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                            // The click listener is replaced after the dialog is
                                            // shown, so pressing the button opens the download
                                            // link without closing the dialog. Together with
                                            // setCancelable(false), the dialog cannot be closed.
                                            button.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Uri uri = Uri.parse(downloadUrl);
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    });
                                    mDialog.setCancelable(false);
                                    mDialog.show();
                                }
                            }
                        } else {
                            Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // Get当前本地apk的版本
    private String getVersionName(Context context) {
        // Returns an empty string if the package cannot be found.
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    //获取震动信息
    private void getInfo() {
        String url = AppConst.MAIN_URL + AppConst.SELECTREMIND;
        Map<Object, Object> postMap = new HashMap<>();
        postMap.put("userId", MyApplication.UserPF.readUserId());
        OkGo.<String>post(url)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(postMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            SettingMusicModel infoData = FastJsonUtils.parseObject(data, SettingMusicModel.class);
                            // The stored vibration flag is what case "1" in onNewMessage checks
                            // before vibrating.
                            MyApplication.UserPF.saveIsVibrator(infoData.getVibration());
                        }
                    }
                });
    }


    /**
     * 判断服务账号是否过期
     */
    private void isExpired() {
        String url = AppConst.MAIN_URL + AppConst.ISPROBATIONPERIOD;
        OkGo.<String>get(url)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            int data = FastJsonUtils.getJsonInt(response.body(), "data");
                            // An expired account only shows a toast here. The forced logout for
                            // expiry comes from the socket case "98".
                            if (data == 1) {
                                Toast.makeText(MainActivity.this, "此客服账号因没有续费已经过期,请前往PC端进行充值续费", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listeners added in initSocket are removed, so the socket held by the application no
        // longer calls into this destroyed activity.
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off(Socket.EVENT_CONNECT, onConnect);
            mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
            mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
            mSocket.off(Socket.EVENT_PING, onPing);
            mSocket.off(Socket.EVENT_PONG, onPong);
            mSocket.off("cmd", onNewMessage);
        }
    }

    //初始化Socket
    private void initSocket() {
        MyApplication application = (MyApplication) MyApplication.getContext();
        // The socket is created and kept by the application. This activity only attaches listeners
        // to it.
        application.setSocket();
        mSocket = application.getmSocket();
        if (mSocket != null) {
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
            mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
            mSocket.on(Socket.EVENT_PING, onPing);
            mSocket.on(Socket.EVENT_PONG, onPong);

            mSocket.on("cmd", onNewMessage);
        }
    }

    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("socket.io:", "登录成功");
                }
            });
        }
    };
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("socket.io:", "登录失败");
                }
            });
        }
    };
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("socket.io:", "登录失败");
                }
            });
        }
    };
    private Emitter.Listener onPing = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("socket.io:", "ping");
                }
            });
        }
    };
    private Emitter.Listener onPong = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("socket.io:", "pong");
                }
            });
        }
    };

    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                private TextView messageTextView;

                @Override
                public void run() {
                    // Socket callbacks arrive off the main thread, so the payload is handled
                    // inside runOnUiThread because it touches views.
                    JSONObject data = (JSONObject) args[0];//服务端返回json
                    String cmd = FastJsonUtils.getStr(data.toString(), "cmd");
                    switch (cmd) {
                        case "1":
                            //在当前用户设置开启震动时有震动效果
                            if (MyApplication.UserPF.readIsVibrator() != 0) {
                                String body = FastJsonUtils.getStr(data.toString(), "body");
                                String toId = FastJsonUtils.getStr(body, "toId");
                                if (toId.equals(String.valueOf(MyApplication.UserPF.readUserId()))) {
                                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator.vibrate(400);
                                }
                            }
                            // After a new message, the same "cmd" request used in onResume is sent
                            // again.
                            if (mSocket != null) {
                                mSocket.emit("cmd", AppConst.msgNum());
                            }
                            break;
                        case "999":
                            String body = FastJsonUtils.getStr(data.toString(), "body");
                            if (!TextUtils.isEmpty(FastJsonUtils.getStr(body, "isPc"))) {
                                // Only isPc values "2" and "0" force a logout. An empty value, or
                                // any other value, is ignored.
                                if (FastJsonUtils.getStr(body, "isPc").equals("2") || FastJsonUtils.getStr(body, "isPc").equals("0")) {
                                    quitLogin("用户已在其他设备登录");
                                }
                            }
                            break;
                        case "248":
                            String body48 = FastJsonUtils.getStr(data.toString(), "body");
                            String companyName = FastJsonUtils.getStr(body48, "companyName");
                            quitLogin("您的企业【" + companyName + "】被用户举报\n当前产品已被禁用\n申请解禁请前往示例云官网联系客服");
                            break;
                        case "48":
                            quitLogin("你已被管理员强制下线");
                            break;
                        case "777":
                            String body777 = FastJsonUtils.getStr(data.toString(), "body");
                            String msg = FastJsonUtils.getStr(body777, "msg");
                            quitLogin(msg);
                            break;
                        case "83":
                            String body83 = FastJsonUtils.getStr(data.toString(), "body");
                            String where = FastJsonUtils.getStr(body83, "_type");
                            // Events tagged "android" are ignored. Any other _type triggers a new
                            // "cmd" request.
                            if (!where.equals("android")) {
                                if (mSocket != null) {
                                    mSocket.emit("cmd", AppConst.msgNum());
                                }
                            }
                            break;
                        case "98":
                            String body98 = FastJsonUtils.getStr(data.toString(), "body");
                            if (!TextUtils.isEmpty(body98)) {
                                boolean type = TextUtils.equals(FastJsonUtils.getStr(body98, "type"), "1");
                                if (type) {
                                    quitLogin("您的客服因为没有续费已过期，为了避免您的使用，请尽快去Pc版充值续费");
                                }
                            }
                            break;
                        case "32":
                            // A new Runnable is created for every message, so this field only
                            // holds a value within one run. getMessageTextView supplies the
                            // existing badge each time.
                            if (messageTextView == null) {
                                messageTextView = getMessageTextView();
                            }
                            String count = FastJsonUtils.getStr(data.toString(), "body");
                            int sum = FastJsonUtils.getJsonInt(count, "count");
                            //未读数最多显示99
                            messageTextView.setText(Math.min(sum, 99) + "");
                            if (sum > 0) {
                                if (messageTextView.getVisibility() != View.VISIBLE) {
                                    messageTextView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (messageTextView.getVisibility() != View.GONE) {
                                    messageTextView.setVisibility(View.GONE);
                                }
                            }

                            break;
                    }
                }
            });
        }
    };

    /**
     * 退出登录并跳转到登录页
     *
     * @param message 登录页提示信息
     */
    private void quitLogin(String message) {
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        // The login screen is started from the application context, which requires NEW_TASK.
        // CLEAR_TASK removes this activity and the rest of the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("loginToast", message);
        MyApplication.getContext().startActivity(intent);
        if (mSocket != null) {
            mSocket.disconnect();
        }
        //删除极光推送别名
        JPushUtil.deleteAlias(this, MyApplication.UserPF.readUserId());
        // The stored session is cleared after the login screen has been started.
        MyApplication.UserPF.saveHeader("");
        MyApplication.UserPF.saveUserName("");
        MyApplication.UserPF.saveUserId(0);
        MyApplication.UserPF.saveIsLogin(false);
        MyApplication.UserPF.saveUserHeader("");
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // Results from MyOkGo requests are told apart by their full request URL.
        if (TextUtils.equals(baseBean.getRequestUrl(), AppConst.MAIN_URL + AppConst.GET_VERTION)) {
            Object data = baseBean.getData();
            if (data instanceof Integer) {
                // The version id is accepted only as an Integer; any other data type skips both
                // saving it and the permission request.
                int versionId = (int) data;
                Log.e("LOGCAT", "获取权限结果需要的参数====" + versionId);
                MyApplication.UserPF.saveUserVersion(versionId);
                getPermissions(versionId);
            }
        } else if (TextUtils.equals(baseBean.getRequestUrl(), AppConst.MAIN_URL + AppConst.SELECT_MY_AUTH)) {//客户池是否显示接口
            HasPondBean.HasPondData data = ((HasPondBean) baseBean).getData();
            MyApplication.UserPF.saveShowPond(data.isPoolSwitch());
        }
    }


    @Override
    public void onError(int requestCode, String error, String requestUrl) {
        // A failed version-id request leaves every tab hidden, so its message is shown.
        if (TextUtils.equals(requestUrl, AppConst.MAIN_URL + AppConst.GET_VERTION)) {
            Toast.makeText(MainActivity.this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RadioButton rb = (RadioButton) radioGroup.findViewById(checkedId);
        // The index is the button's position among the RadioGroup's children. It must line up with
        // the order of baseFragments and of operatingTexts.
        int index = radioGroup.indexOfChild(rb);
        tabSelected = index;
        switchFragment(index);
        // onCheckedChanged also fires for the button being unchecked, so the log is written only
        // for the newly checked one.
        if (rb.isChecked()) {
            Utils.setOperatingLog(this, operatingTexts[index], "全局");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("fragment_status_save", tabSelected);
        super.onSaveInstanceState(outState);
    }

    private void showPosition(List<Integer> positions) {
        if (positions == null) {
            return;
        }
        // A position is shown only if the RadioGroup has that many children; larger positions are
        // skipped.
        for (int i = 0; i < positions.size(); i++) {
            int position = positions.get(i);
            if (position < rg_main.getChildCount()) {
                rg_main.getChildAt(position).setVisibility(View.VISIBLE);
            }
        }
        // The list is never empty here, because getPermissions always adds tab 3, so the first
        // entry is always readable. The tab saved before recreation, if still allowed, or else the
        // first allowed tab, in the order 0, 1, 2, 3, becomes the selected one.
        int saved = getSavedInstanceState() == null ? -1 : getSavedInstanceState().getInt("fragment_status_save");
        initSelectedPosition = positions.contains(saved) ? saved : positions.get(0);
        tabSelected = initSelectedPosition;
        ((RadioButton) rg_main.getChildAt(initSelectedPosition)).setChecked(true);
    }

}
