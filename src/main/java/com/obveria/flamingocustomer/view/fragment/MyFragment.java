/*
 * Drives the profile tab: on every resume it posts the stored user id to the server and fills the
 * avatar, phone, name, role and company views from the reply, and initView shows an edition label
 * taken from the stored user version. One click handler routes row taps to other activities, logs
 * each action through Utils.setOperatingLog, or starts one of the longer flows. Changing the
 * avatar runs a permission request, then a single-image Matisse pick, then a crop, then a
 * multipart upload whose returned URL is posted to a second endpoint and drawn into the header.
 * Logging out asks for confirmation, calls a DELETE endpoint, and on success clears stored session
 * values, removes the push alias, emits a socket command and opens the login screen. The
 * clear-cache popup is built once, reused, and lowers the activity window's alpha while it shows.
 */
package com.obveria.flamingocustomer.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.yalantis.ucrop.UCrop;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.entity.MyInfoEntity;
import com.obveria.flamingocustomer.jpush.JPushUtil;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.GlideEngine;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.activity.ChatLinkActivity;
import com.obveria.flamingocustomer.view.activity.LoginActivity;
import com.obveria.flamingocustomer.view.activity.ModifyNameActivity;
import com.obveria.flamingocustomer.view.activity.PrivacyActivity;
import com.obveria.flamingocustomer.view.activity.SettingRemindActivity;
import com.obveria.flamingocustomer.view.activity.webview.FunctionWebActivity;
import com.obveria.flamingocustomer.view.activity.webview.HelpWebActivity;
import com.obveria.flamingocustomer.widget.RoundImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.socket.client.Socket;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFragment extends BaseFragment {

    /**
     * Request code handed to Matisse in choosePic and matched in onActivityResult, which separates
     * the picker's result from the crop result that arrives with code 69.
     */
    private static final int REQUEST_CODE_CHOOSE = 1001;
    @BindView(R.id.my_header_riv)
    RoundImageView myHeaderRiv;
    @BindView(R.id.my_name_tv)
    TextView myNameTv;
    @BindView(R.id.my_type_tv)
    TextView myTypeTv;
    @BindView(R.id.my_company_tv)
    TextView myCompanyTv;
    @BindView(R.id.my_phone_tv)
    TextView myPhoneTv;
    @BindView(R.id.tv_userVersion)
    TextView tv_userVersion;

    /**
     * Application-wide socket fetched in initView; it is used only on logout, where it is
     * null-checked before emitting.
     */
    private Socket mSocket;
    /**
     * Views inside the popup layout, bound by bindPopupInfoView when the popup is first built;
     * they stay null until showInfoPopup has run once.
     */
    private TextView popWindowContent, popWindowOff, popWindowYes;
    /**
     * Last profile parsed in getMyInfo, replaced on each successful fetch with status "1".
     */
    private MyInfoEntity myInfoEntity;
    /**
     * Created on the first showInfoPopup call and reused on later calls.
     */
    private PopupWindow clearPopWindow;//清理缓存蹦窗口

    @Override
    public int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        // getContext is cast to MyApplication, so it has to return the application instance or
        // this line throws.
        mSocket = ((MyApplication) MyApplication.getContext()).getmSocket();

        // Maps the stored version code to an edition label; a value outside 1 to 4 matches no case
        // and leaves the text view as the layout set it.
        switch (MyApplication.UserPF.readUserVersion()){
            case 1: tv_userVersion.setText("试用版"); break;
            case 2: tv_userVersion.setText("基础版"); break;
            case 3: tv_userVersion.setText("企业版"); break;
            case 4: tv_userVersion.setText("旗舰版"); break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetched on every resume rather than once in initData, so values changed in screens
        // opened from here, such as the name editor, are reloaded when the user comes back.
        getMyInfo();
    }

    @OnClick({R.id.my_header_riv, R.id.my_name_rl, R.id.my_zhuxiao_tv, R.id.my_chat_lianjie_rl, R.id.my_gongneng_rl
            , R.id.my_tixing_rl, R.id.my_clear_rl, R.id.my_version_rl, R.id.my_help_rl, R.id.my_service_rl, R.id.my_yinsi_rl, R.id.my_tui_tv
            , 2131362789})
    public void onViewClicked(View view) {
        // One intent is built up front and reused by whichever case starts an activity; the logoff
        // dialog's positive button captures the same instance.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.my_header_riv://头像
                // Avatar change starts with the permission request; choosePic runs only after
                // every requested permission is granted.
                getPermissions();
                break;
            case R.id.my_name_rl://姓名/编辑
                intent.setClass(context, ModifyNameActivity.class);
                // The name currently on screen goes out as extra "name", so the editor opens with
                // it.
                intent.putExtra("name", myNameTv.getText().toString());
                startActivity(intent);
                // Each navigation row also records its action label under the page label "我的"
                // after starting the activity.
                Utils.setOperatingLog(context, "姓名/编辑", "我的");
                break;
            case R.id.my_zhuxiao_tv://注销
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("联系客服注销企业");
                // This dialog does not log out; its positive button only opens the help web page
                // with the logoff title, and the negative button just dismisses.
                builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        intent.setClass(context, HelpWebActivity.class);
                        intent.putExtra("help_title", "注销企业");
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.my_chat_lianjie_rl://聊天链接
                intent.setClass(context, ChatLinkActivity.class);
                startActivity(intent);
                Utils.setOperatingLog(context, "聊天链接", "我的");
                break;
            case R.id.my_gongneng_rl://功能介绍
                intent.setClass(context, FunctionWebActivity.class);
                startActivity(intent);
                Utils.setOperatingLog(context, "功能介绍", "我的");
                break;
            case R.id.my_tixing_rl://提醒设置
                intent.setClass(context, SettingRemindActivity.class);
                startActivity(intent);
                Utils.setOperatingLog(context, "提醒设置", "我的");
                break;
            case R.id.my_clear_rl://清理缓存
                // Alpha is lowered before the popup shows; both popup buttons and the popup's
                // dismiss listener set it back to 1.
                bgAlpha(0.5f);
                showInfoPopup();
                Utils.setOperatingLog(context, "清理缓存", "我的");
                break;
            case R.id.my_version_rl://版本
                getVersion();
                Utils.setOperatingLog(context, "检查新版本", "我的");
                break;
            case R.id.my_help_rl://帮助反馈
                intent.setClass(context, HelpWebActivity.class);
                intent.putExtra("help_title", "帮助反馈");
                startActivity(intent);
                Utils.setOperatingLog(context, "帮助反馈", "我的");
                break;
            case R.id.my_service_rl:
                // Both agreement rows open PrivacyActivity and differ only in their url and title
                // extras.
                intent.setClass(context, PrivacyActivity.class);
                intent.putExtra("url", "https://app.vendor.example/ceshi/index.html");
                intent.putExtra("title", "服务协议");
                startActivity(intent);
                Utils.setOperatingLog(context, "查看服务协议", "我的");
                break;
            case R.id.my_yinsi_rl:
                intent.setClass(context, PrivacyActivity.class);
                intent.putExtra("url", "https://app.vendor.example/yinsi.html");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                Utils.setOperatingLog(context, "查看隐私协议", "我的");
                break;
            case R.id.my_tui_tv://退出登录
                // The log entry here is written as soon as the confirmation dialog appears; exit
                // writes a separate entry only after the server confirms logout.
                exit();
                Utils.setOperatingLog(context, "退出登录", "我的");
                break;
        }
    }

    private void getMyInfo() {
        // Request body is the stored user id plus flag "0", posted as JSON with the session value
        // in the "cs-ssid" header.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyApplication.UserPF.readUserId());
        map.put("flag", "0");
        // tag(this) registers the request under the fragment with OkGo, so it can be cancelled by
        // that tag.
        OkGo.<String>post(AppConst.MAIN_URL + "/user/manage/selectInfo")
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Status "1" means success; any other status shows the server's msg as a
                        // toast and leaves the views unchanged.
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            myInfoEntity = FastJsonUtils.parseObject(data, MyInfoEntity.class);
                            // Views are touched only when Utils.isDestroy returns false for the
                            // host activity, because the reply can arrive after the user has left.
                            if (!Utils.isDestroy(getActivity())) {
                                // Glide is given the application context, and the same image path
                                // is saved through saveUserHeader alongside the redraw.
                                Glide.with(MyApplication.getContext()).asBitmap().load(myInfoEntity.getImagePath()).into(myHeaderRiv);
                                MyApplication.UserPF.saveUserHeader(myInfoEntity.getImagePath());
                                myPhoneTv.setText(myInfoEntity.getAccount());
                                myNameTv.setText(myInfoEntity.getUserName());
                                myTypeTv.setText(myInfoEntity.getRoleName());
                                // TextUtils.isEmpty is true for null as well as "", so a missing
                                // company name hides the row instead of showing it blank.
                                if (TextUtils.isEmpty(myInfoEntity.getCompanyName())){
                                    myCompanyTv.setVisibility(View.GONE);
                                }else {
                                    myCompanyTv.setVisibility(View.VISIBLE);
                                    myCompanyTv.setText(myInfoEntity.getCompanyName());
                                }
                            }
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or parse failures fall back to the base StringCallback handling;
                        // nothing is shown to the user.
                        super.onError(response);
                    }
                });
    }

    private void choosePic(int requestCode) {
        // Limits the picker to one image with camera capture stored through the app's FileProvider
        // authority and portrait orientation; the pick comes back to onActivityResult with the
        // given request code.
        Matisse.from(this)
                .choose(MimeType.ofImage())//只选择图片
                .showSingleMediaType(true)
                .capture(true)//是否可以拍照
                .captureStrategy(new CaptureStrategy(true, "com.obveria.flamingocustomer.fileprovider"))//存储到哪里
                .countable(true)//用Intger字符数字显示选择的照片
                .maxSelectable(1)//最多只能选一张
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//限制为竖屏
                .thumbnailScale(0.8f)//缩放比例
                .theme(R.style.Matisse_Dracula)//设置主题
                .imageEngine(new GlideEngine())//图片加载方式，Glide4需要自定义实现
                .forResult(requestCode);//requestCode在回调时使用
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two-step chain: a picker result starts a crop, and a crop result with code 69 is
        // uploaded.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // maxSelectable(1) in choosePic leaves a single path in the list, so index 0 is the
            // chosen image.
            String imgStr = Matisse.obtainPathResult(data).get(0);
            Utils.startUCrop(context, this, imgStr, 69, 1, 1);
        } else if (requestCode == 69 && resultCode == Activity.RESULT_OK) {
            String str = String.valueOf(UCrop.getOutput(data));
            String finalImgStr = str.substring(7, str.length());
            File file = new File(finalImgStr);
            // Multipart upload of the cropped file under the form field "file", with the same
            // session header as the other requests.
            OkGo.<String>post(AppConst.MAIN_URL + AppConst.CANDELIMAGEUPLOAD)
                    .tag(this)
                    .isMultipart(true)
                    .headers("cs-ssid", MyApplication.UserPF.readHeader())
                    .params("file", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String status = FastJsonUtils.getStr(response.body(), "status");
                            String msg = FastJsonUtils.getStr(response.body(), "msg");
                            // The cropped file is deleted as soon as the upload callback fires,
                            // before the status is checked, so it is gone whether or not the
                            // server accepted it.
                            Utils.deleteFile(finalImgStr);
                            if (status.equals("1")) {
                                String data = FastJsonUtils.getStr(response.body(), "data");
                                // The uploaded image's URL is read from the "url" field of the
                                // nested "data" object.
                                String imgUrl = FastJsonUtils.getStr(data, "url");
                                Map<String, Object> map = new HashMap<>();
                                map.put("imagePath", imgUrl);
                                // Second request saves the uploaded URL as the user's image path;
                                // its reply status is not read, and the avatar is redrawn from
                                // imgUrl with the server's msg toasted.
                                OkGo.<String>post(AppConst.MAIN_URL + AppConst.PERSONALIMAGE)
                                        .tag(this)
                                        .headers("cs-ssid", MyApplication.UserPF.readHeader())
                                        .upJson(FastJsonUtils.postJson(map))
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                String msg = FastJsonUtils.getStr(response.body(), "msg");
                                                Glide.with(context).asBitmap().load(imgUrl).into(myHeaderRiv);
                                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    private void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("确定退出当前账号");
        builder.setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logout is an HTTP DELETE on the authentication endpoint; local state is cleared
                // only when the reply status is "1", otherwise the user stays logged in with no
                // message.
                OkGo.<String>delete(AppConst.MAIN_URL + AppConst.AUTHAUTHENTICATIONNEW)
                        .tag(this)
                        .headers("cs-ssid", MyApplication.UserPF.readHeader())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String status = FastJsonUtils.getStr(response.body(), "status");
                                if (status.equals("1")) {
                                    // The push alias is removed with the stored user id before
                                    // saveUserId(0) below resets it, so this call must stay first.
                                    JPushUtil.deleteAlias(context, MyApplication.UserPF.readUserId());
                                    Utils.setOperatingLog(context, "退出登录/确定", "我的");
                                    // Clears the session header, name, user id, login flag and
                                    // saved avatar path in the user preferences.
                                    MyApplication.UserPF.saveHeader("");
                                    MyApplication.UserPF.saveUserName("");
                                    MyApplication.UserPF.saveUserId(0);
                                    MyApplication.UserPF.saveIsLogin(false);
                                    MyApplication.UserPF.saveUserHeader("");
                                    if (mSocket != null)
                                        mSocket.emit("cmd", AppConst.exitLogin());
                                    startActivity(new Intent(context, LoginActivity.class));
                                    // Finishing the host activity removes it from the back stack,
                                    // so Back from the login screen does not return to this
                                    // logged-out page.
                                    if (getActivity() != null) getActivity().finish();
                                }
                            }
                        });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void getVersion() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        // Sends the installed versionName and type 2; a reply whose data lacks "versionsName" is
        // read as already up to date.
        stringObjectMap.put("versionsName", getVersionName(context));
        stringObjectMap.put("type", 2);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.QUERYVERSIONS)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(stringObjectMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            String versionName = FastJsonUtils.getStr(data, "versionsName");
                            String downloadUrl = FastJsonUtils.getStr(data, "versionsUrl");
                            // A null versionsName selects the up-to-date dialog; any non-null
                            // value offers the update using versionsUrl.
                            if (versionName == null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("提示");
                                builder.setMessage("当前版本为最新版本");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                // Non-cancelable, so the dialog closes only through its button and
                                // not with Back or an outside tap.
                                builder.setCancelable(false);
                                builder.show();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("提示");
                                builder.setMessage("检测到新版本" + versionName);
                                builder.setPositiveButton("确定更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The download URL is handed to ACTION_VIEW, so whichever
                                        // installed app handles that link performs the download.
                                        Uri uri = Uri.parse(downloadUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setCancelable(false);
                                builder.show();
                            }

                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //获取版本号
    private String getVersionName(Context context) {
        // Looks up this package's own versionName; if the lookup throws NameNotFoundException the
        // method returns "" and that empty string is sent to the server.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void getPermissions() {
        // Requests storage write and camera together; the reason dialog covers denials before or
        // during the request, the settings dialog covers permanent denials, and a partial grant
        // does nothing.
        PermissionX.init(getActivity())
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "确定", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            choosePic(REQUEST_CODE_CHOOSE);
                        }

                    }
                });
    }

    // 显示PopUpWindow弹窗
    private void showInfoPopup() {

        // The popup and its views are built only once; later calls skip straight to setting text
        // and listeners.
        if (clearPopWindow == null) {
            // 弹窗布局
            View view = LayoutInflater.from(context).inflate(R.layout.popup_dialog, null);
            // 获取布局中控件
            bindPopupInfoView(view);

            // Width matches the parent and height wraps the popup layout's content.
            clearPopWindow = new PopupWindow(view);
            // 设置窗口宽高
            clearPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            clearPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置窗口退出时，恢复背景为原有色彩
            clearPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
            // 为弹窗添加背景
            clearPopWindow.setBackgroundDrawable(new BitmapDrawable());
            // 获取焦点
            clearPopWindow.setFocusable(true);
            // 如果外面区域、 可点击
            clearPopWindow.setOutsideTouchable(true);
        }

        // Text and both listeners are reassigned on every call, replacing the ones set on earlier
        // calls.
        popWindowContent.setText("是否确认清理缓存?");

        popWindowOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses the popup; the dismiss listener also calls bgAlpha(1f), so
                // alpha is restored twice.
                if (clearPopWindow.isShowing()) {
                    clearPopWindow.dismiss();
                    bgAlpha(1f);
                }
            }
        });

        popWindowYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clearPopWindow.isShowing()) {
                    clearPopWindow.dismiss();
                    bgAlpha(1f);
                }
                // Confirm dismisses the popup and writes a "清理缓存/确认" entry to the operation log.
                Utils.setOperatingLog(context, "清理缓存/确认", "我的");

            }
        });

        // 如果窗口正在显示，先关闭
        if (clearPopWindow.isShowing()) {
            // 关闭窗口
            clearPopWindow.dismiss();
            // Closing an already shown popup first means showAtLocation below always opens it
            // fresh at the window centre.
            bgAlpha(1f);
        }
        // 设置PopUp显示
        clearPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);


    }

    /**
     * Must run before showInfoPopup touches the three popup fields; it is called only once, while
     * the popup is first built.
     */
    private void bindPopupInfoView(View view) {
        popWindowContent = view.findViewById(R.id.popup_dialog_content);
        popWindowOff = view.findViewById(R.id.popup_dialog_off);
        popWindowYes = view.findViewById(R.id.popup_dialog_ok);
    }

    /**
     * Changes the alpha of the whole activity window, not a dim layer; getActivity() must be
     * non-null, so it only works while the fragment is attached.
     */
    private void bgAlpha(float f) {
        //此方法用来设置背景，使其变亮或者变暗
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // 0.5f makes the window half transparent while the popup shows, and 1f returns it to fully
        // opaque.
        layoutParams.alpha = f;
        getActivity().getWindow().setAttributes(layoutParams);
    }

}
