/*
 * Shows one visitor's recorded details in a WebView page and offers a title-bar popup menu to
 * start a chat or to add visitor info. The page URL is built from the "sid" intent extra (the
 * visitor id) and the stored header token. Socket "cmd" events drive the chat flow: the popup's
 * chat item emits a request, and a reply with cmd "57" runs a blacklist HTTP check before
 * ChatActivity opens. A reply with cmd "56" only shows a toast. The listener is registered in
 * initView and removed in onDestroy, so it lasts as long as the screen. Script on the page can
 * call goTalk through the "indexDetail" bridge to open a video player.
 */
package com.obveria.flamingocustomer.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.VisitorsDetailsAdapter;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.entity.VisitorsHistoryMsgEntity;
import com.obveria.flamingocustomer.utils.DialogUtils;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.activity.chat.ChatActivity;
import com.obveria.flamingocustomer.widget.RoundImageView;
import com.obveria.flamingocustomer.widget.TitleBar;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VisitorsRecordingDetailsActivity extends BaseActivity {
    @BindView(R.id.visitors_details_titlebar)
    TitleBar visitorsDetailsTitlebar;

    @BindView(R.id.visitors_details_rv)
    SwipeRecyclerView visitorsDetailsRv;
    @BindView(R.id.visitors_details_webview)
    WebView visitorsDetailsWebview;
    @BindView(R.id.visitors_details_pb)
    ProgressBar visitorsDetailPb;
    private View lineView;
    /**
     * Assigned only when the popup is first inflated, so both stay null until the title-bar menu
     * has been opened once.
     */
    private TextView goChatTv, addInfoTv;

    private View detailsView;
    private RoundImageView headerRiv;
    private TextView nameTv, typeTv, timetv, addressTv, systemTv,
            styleTv, pingfenTv, laiyuanTv, onlineTv, searchTv, ipTv;
    private LinearLayout headerll;
    private PopupWindow mPopWindow;
    private Socket mSocket;
    private int onlineStatus;
    private List<VisitorsHistoryMsgEntity> visitorsHistoryMsgEntities;
    private VisitorsDetailsAdapter myAdapter;
    private View headerView;
    private String url;
    private String title;

    @Override
    protected int getLayout() {
        return R.layout.activity_visitors_recording_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // The application may hold no socket, which is why every use of mSocket below is guarded
        // by a null check.
        mSocket = ((MyApplication) MyApplication.getContext()).getmSocket();
        if (mSocket != null) {
            // Pairs with the off call in onDestroy. Without that call, the socket would keep a
            // reference to this listener and, through it, to this activity.
            mSocket.on("cmd", onNewMessage);
        }
        // Reads title up front, because the cmd "57" handler puts it into the chat intent later.
        init();
        // The visitor id and header token go in as query parameters. If the "sid" extra is
        // missing, Java string concatenation inserts the text "null".
        url = "https://www.visitor-service.example/appjilu/?visitorId=" + getIntent().getStringExtra("sid")
                + "&token="
                + MyApplication.UserPF.readHeader();
        settingWebView(visitorsDetailsWebview, url, visitorsDetailPb, this);
    }

    @Override
    protected void initData() {
        super.initData();
        visitorsDetailsTitlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the window before the popup appears. The popup's dismiss listener sets the
                // alpha back to 1.
                bgAlpha(0.5f);
                showPopupWindow(v);
            }
        });
        visitorsHistoryMsgEntities = new ArrayList<>();
    }

    private void init() {
        title = getIntent().getStringExtra("title");
    }


    /*
     * 弹出悬浮菜单
     * */
    private void showPopupWindow(View v) {
        // The popup is built lazily once and reused. Its content views and dismiss listener are
        // kept between openings.
        if (mPopWindow == null) {
            View contentView = LayoutInflater.from(this)
                    .inflate(R.layout.popup_visitors_details_memu, null);
            goChatTv = contentView.findViewById(R.id.visitors_details_popup_chat_tv);
            addInfoTv = contentView.findViewById(R.id.visitors_details_popup_addinfo_tv);
            mPopWindow = new PopupWindow(contentView);
            mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f); //0.0-1.0
                }
            });
            // Because the popup is also focusable and outside-touchable, a tap outside it or Back
            // dismisses it, and onDismiss then restores full brightness.
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
        }
        // An open popup is closed first, so each tap on the title bar shows it again anchored
        // below v.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            bgAlpha(1f); //0.0-1.0
        }
        mPopWindow.showAsDropDown(v);
        // Both click listeners are reassigned on every opening, each new one replacing the last.
        goChatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSocket != null) {
                    // Only sends the request. The chat screen opens later, when the server answers
                    // with cmd "57".
                    mSocket.emit("cmd", AppConst.mandatoryDialog(getIntent().getStringExtra("sid")));
                }
                // A log entry is written only when "goToDetails" is "all" or "online". Any other
                // value writes no log, but the request has still been sent.
                if ("all".equals(getIntent().getStringExtra("goToDetails"))) {
                    Utils.setOperatingLog(VisitorsRecordingDetailsActivity.this,
                            "全部/查看聊天记录/发起会话",
                            "访客");
                } else if ("online".equals(getIntent().getStringExtra("goToDetails"))) {
                    Utils.setOperatingLog(VisitorsRecordingDetailsActivity.this,
                            "在线/查看聊天记录/发起会话",
                            "访客");
                }


                // The dismiss listener also calls bgAlpha(1f), so the alpha is reset twice here.
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    bgAlpha(1f); //0.0-1.0
                }

            }
        });
        addInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(VisitorsRecordingDetailsActivity.this, VisitorsInfoActivity.class);
                // Maps the entry point to the info screen's mode: "all" gives "visitorsAll",
                // "online" gives "visitorsOnline", and anything else, including null, gives
                // "chat". TextUtils.equals accepts null.
                String goToDetails = getIntent().getStringExtra("goToDetails");
                if (TextUtils.equals(goToDetails, "all")) {
                    Utils.setOperatingLog(VisitorsRecordingDetailsActivity.this,
                            "全部/查看聊天记录/添加信息",
                            "访客");
                    intent.putExtra("goToInfo", "visitorsAll");
                } else if (TextUtils.equals(goToDetails, "online")) {
                    Utils.setOperatingLog(VisitorsRecordingDetailsActivity.this,
                            "在线/查看聊天记录/添加信息",
                            "访客");
                    intent.putExtra("goToInfo", "visitorsOnline");
                } else {
                    intent.putExtra("goToInfo", "chat");
                }
                intent.putExtra("visitorId", getIntent().getStringExtra("sid"));
                startActivity(intent);
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    bgAlpha(1f); //0.0-1.0
                }
            }
        });
    }

    //设置屏幕的背景透明度
    private void bgAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window, so 0.5 dims everything behind the popup and
        // 1.0 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Socket.IO calls listeners on its own event thread, so the handling is posted to the
            // UI thread before it touches dialogs, toasts or activities.
            VisitorsRecordingDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Expects the first argument to be a JSONObject. Fields are then read from its
                    // string form through FastJsonUtils.
                    JSONObject jsonObject = (JSONObject) args[0];
                    String cmd = FastJsonUtils.getStr(jsonObject.toString(), "cmd");
                    // Only "57" and "56" are handled, and every other cmd value is ignored.
                    switch (cmd) {
                        // The chat screen opens here, on the server's reply, not in the popup
                        // click; only a body whose _type is "android" shows the loading dialog
                        // and goes on to the blacklist check.
                        case "57": {
                            // The dialog is created before the type check but shown only for
                            // "android" bodies.
                            final DialogUtils dialog = new DialogUtils(
                                    VisitorsRecordingDetailsActivity.this,
                                    R.style.CustomDialog, "");
                            final String body = FastJsonUtils.getStr(jsonObject.toString(),
                                    "body");
                            String _type = FastJsonUtils.getStr(body, "_type");
                            if ("android".equals(_type)) {
                                dialog.show();
                                Map<String, String> map = new HashMap<>();
                                map.put("visitorId",
                                        VisitorsRecordingDetailsActivity.this.getIntent().getStringExtra(
                                                "sid"));
                                // Request body is {"visitorId": sid}, sent as JSON with the
                                // session token in the "cs-ssid" header.
                                final String bodyJson = FastJsonUtils.postJson(map).toString();
                                OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTISBLACKLISTTOSHOW)
                                        .tag(this)
                                        .headers("cs-ssid", MyApplication.UserPF.readHeader())
                                        .upJson(bodyJson)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                dialog.dismiss();
                                                String status = FastJsonUtils.getStr(
                                                        response.body(),
                                                        "status");
                                                String msg = FastJsonUtils.getStr(response.body(),
                                                        "msg");
                                                // Only status "1" counts as success. Any other
                                                // status shows the server's msg as a toast.
                                                if (status.equals("1")) {
                                                    String isBlack = FastJsonUtils.getStr(
                                                            response.body(),
                                                            "data");
                                                    // An empty data value ends the flow quietly, after
                                                    // the dialog has already been dismissed.
                                                    if (!isBlack.isEmpty()) {
                                                        if (mSocket != null) {
                                                            // The msgNumForPC command for this visitor is
                                                            // emitted just before the chat screen is opened.
                                                            mSocket.emit("cmd",
                                                                    AppConst.msgNumForPC(getIntent().getStringExtra("sid")));
                                                        }
                                                        // toId comes from "sid"; sessionId, isLock and me
                                                        // come from the socket body; isBlack comes from the
                                                        // HTTP data. title, roundType and deviceTypeId
                                                        // (default 0) are carried over from this screen.
                                                        Intent intent = new Intent();
                                                        intent.setClass(VisitorsRecordingDetailsActivity.this,
                                                                ChatActivity.class);
                                                        intent.putExtra("toId",
                                                                VisitorsRecordingDetailsActivity.this.getIntent().getStringExtra(
                                                                        "sid"));
                                                        intent.putExtra("sessionId",
                                                                FastJsonUtils.getStr(body,
                                                                        "sessionId"));
                                                        intent.putExtra("title", title);
                                                        intent.putExtra("roundType",
                                                                getIntent().getStringExtra("roundType"));
                                                        // isLock is passed as an int, so the body's isLock
                                                        // value must parse as a whole number.
                                                        intent.putExtra("isLock",
                                                                Integer.parseInt(FastJsonUtils.getStr(body,
                                                                        "isLock")));
                                                        intent.putExtra("me",
                                                                FastJsonUtils.getStr(body, "me"));
                                                        intent.putExtra("isBlack", isBlack);
                                                        intent.putExtra("deviceTypeId",
                                                                getIntent().getIntExtra("deviceTypeId",
                                                                        0));
                                                        startActivity(intent);
                                                    }
                                                } else {
                                                    Toast.makeText(
                                                            VisitorsRecordingDetailsActivity.this,
                                                            msg, Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                super.onError(response);
                                                // On failure the loading dialog is closed and a
                                                // generic network-error toast is shown in place of
                                                // any server message.
                                                dialog.dismiss();
                                                Toast.makeText(VisitorsRecordingDetailsActivity.this,
                                                        "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                            break;
                        }
                        case "56": {
                            final String body = FastJsonUtils.getStr(jsonObject.toString(), "body");
                            // The message is read from the nested body object, not from the top
                            // level of the event.
                            final String msg = FastJsonUtils.getStr(body, "msg");
                            Toast.makeText(VisitorsRecordingDetailsActivity.this, msg,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            // Removes exactly this listener instance and leaves other "cmd" listeners on the
            // shared socket untouched.
            mSocket.off("cmd", onNewMessage);
        }
        // Frees the WebView's native resources once the activity is gone.
        visitorsDetailsWebview.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Configures the WebView, attaches the bridge and both clients, then starts loading.
     * progressBar and context are captured by the clients for later callbacks.
     */
    private void settingWebView(WebView mWebView, String url, ProgressBar progressBar,
                                Context context) {


        final WebSettings settings = mWebView.getSettings();
        // JavaScript is needed both by the page and for the indexDetail bridge to be callable.
        settings.setJavaScriptEnabled(true);   //设置使用够执行JS脚本

        settings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(false);  //设置不支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置允许缓存 (SDK 33 dropped the app cache)
        // Exposes AndroidInterface to page script as window.indexDetail. Only its
        // @JavascriptInterface methods are reachable from script.
        mWebView.addJavascriptInterface(new AndroidInterface(this), "indexDetail");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                handler.cancel();//证书无效时中止连接
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, final JsResult result) {
                // Returning true tells the WebView the app handles the confirm, so the script
                // stays blocked until confirm or cancel is called. Making the dialog
                // non-cancelable ensures one of its buttons always resolves it.
                new AlertDialog.Builder(context)
                        .setTitle("JsConfirm")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setCancelable(false)
                        .show();
                return true;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // For example, a progress of 40 shows the bar at 40, and 100 hides it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        mWebView.loadUrl(url);
    }

    /**
     * Static, and it holds the activity only through a WeakReference, so the WebView bridge does
     * not keep a destroyed activity in memory.
     */
    public static class AndroidInterface {
        private final WeakReference<VisitorsRecordingDetailsActivity> reference;

        public AndroidInterface(VisitorsRecordingDetailsActivity activity) {
            reference = new WeakReference<>(activity);
        }

        /**
         * Bridge methods run on a WebView background thread, so starting the activity is posted to
         * the UI thread. The argument is forwarded unchanged as the "video_url" extra.
         */
        @JavascriptInterface
        public void goTalk(String videoUrl) {
            final VisitorsRecordingDetailsActivity activity = reference.get();
            // If the activity has already been collected, the call from script does nothing.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("video_url", videoUrl);
                    activity.startActivity(intent);
                }
            });

        }
    }


}
