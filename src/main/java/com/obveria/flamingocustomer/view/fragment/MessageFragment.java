/*
 * Shows a support agent's conversation list and online status, driven mostly by the socket shared
 * through MyApplication. initData registers onNewMessage for "cmd" events and onDestroy removes
 * it. Each list refresh goes out as a "cmd" emit and comes back as a "21" event, which replaces
 * messageListEntities and feeds the adapter along with nameSimplify and provinceShow from
 * getVisitorsName. Tapping the status label opens a bottom popup whose rows emit a new status and
 * then a status query; the reply updates onLineStatus and the label. Tapping a row checks the
 * visitor over HTTP before opening ChatActivity.
 */
package com.obveria.flamingocustomer.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.MessageAdapter;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.entity.MessageListEntity;
import com.obveria.flamingocustomer.entity.ServiceMessageEntity;
import com.obveria.flamingocustomer.utils.DialogUtils;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.activity.chat.ChatActivity;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the adapter's row-tap listener (onItemClick) and as SpringView's pull-to-refresh
 * listener.
 */
public class MessageFragment extends BaseFragment implements MessageAdapter.onSwipeListener, SpringView.OnFreshListener{

    @BindView(R.id.message_rlv)
    RecyclerView messageRlv;

    @BindView(R.id.message_status_tv)
    TextView messageStatusTv;

    @BindView(R.id.message_status_iv)
    ImageView messageStatusIv;

    @BindView(R.id.message_sv)
    SpringView messageSv;

    /**
     * Created in init(), so it stays null until initView has run.
     */
    private MessageAdapter adapter;
    /**
     * The popup and its six views are built on the first changeIcon call and reused on every later
     * opening.
     */
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Slide-up animation built together with the popup and replayed each time it is shown.
     */
    private TranslateAnimation animation;
    private ImageView onlineIv,likaiIv,lixianIv;
    private RelativeLayout onlineRl, likaiRl, lixianRl;
    /**
     * Taken from MyApplication in initData; when it is null, the guarded call sites neither listen
     * nor emit.
     */
    private Socket mSocket;
    /**
     * Starts empty in initData and is replaced by a new list on every "21" event.
     */
    private List<MessageListEntity> messageListEntities;
    /**
     * Written by onItemClick with the tapped row, and written again by the "55" handler with the
     * row found for the reply's visitorId.
     */
    private int pos;
    /**
     * Overwritten by the "42" and "45" events; changeIcon reads it to mark the current choice in
     * the popup.
     */
    private String onLineStatus = "2";  //状态（1在线 2离线 3离开）
    /**
     * Both start at 0 and are set when getVisitorsName succeeds; each "21" event passes their
     * current values to adapter.setData.
     */
    private int nameSimplify;
    private int provinceShow;

    @Override
    public void initView(View view) {
        // Builds the adapter that initData then uses.
        init();
    }

    @Override
    public void initData() {
        mSocket = ((MyApplication) MyApplication.getContext()).getmSocket();
        if (mSocket != null){
            // Registers the same listener instance that onDestroy later removes with off.
            mSocket.on("cmd", onNewMessage);
        }
        messageListEntities = new ArrayList<>();
        // Needs the adapter created by init(), so initView has to run before initData.
        adapter.setOnItemListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_message;
    }

    @OnClick(R.id.message_status_tv)
    public void onViewClicked() {
        changeIcon();

        // Dims the window after the popup is shown; the popup's dismiss listener brings it back to
        // 1.
        bgAlpha(0.5f);
    }

    private void changeIcon() {
        // Builds the popup only once; later calls reuse it.
        if (popupWindow == null){
            popupView = View.inflate(context, R.layout.popup_message_status, null);
            onlineIv = popupView.findViewById(R.id.popup_msg_online_iv);
            likaiIv = popupView.findViewById(R.id.popup_msg_likai_iv);
            lixianIv = popupView.findViewById(R.id.popup_msg_lixian_iv);
            onlineRl = popupView.findViewById(R.id.popup_msg_online_rl);
            likaiRl = popupView.findViewById(R.id.popup_msg_likai_rl);
            lixianRl = popupView.findViewById(R.id.popup_msg_lixian_rl);

            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {   //添加pop窗口关闭事件，主要目的是为了将背景透明度改回来
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
            // A background drawable together with focusable and outside-touchable lets a tap
            // outside the popup close it, and that close goes through onDismiss, which restores
            // the alpha.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // The Y offset runs from 1 to 0 relative to the parent. The popup starts one full
            // parent height below its place and slides up into place over 200 ms, speeding up as
            // it goes.
            animation =  new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT,0,
                    TranslateAnimation.RELATIVE_TO_PARENT,1,
                    TranslateAnimation.RELATIVE_TO_PARENT,0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }

        // Closes a popup that is still open first, so the show below starts over and the animation
        // plays again.
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
            bgAlpha(1f);
        }
        //显示PopupWindow
        View rootView = ((Activity)context).getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
        // Shows the mark for the current status only. A value other than "1", "2" or "3" leaves
        // the marks from the previous opening.
        switch (onLineStatus){
            case "1":
                onlineIv.setVisibility(View.VISIBLE);
                likaiIv.setVisibility(View.GONE);
                lixianIv.setVisibility(View.GONE);
                break;
            case "2":
                onlineIv.setVisibility(View.GONE);
                likaiIv.setVisibility(View.GONE);
                lixianIv.setVisibility(View.VISIBLE);
                break;
            case "3":
                onlineIv.setVisibility(View.GONE);
                likaiIv.setVisibility(View.VISIBLE);
                lixianIv.setVisibility(View.GONE);
                break;
        }

        // Listeners are set again on every opening. Each row sends the new status and then a
        // status query. The query's reply ("42" or "45") is what changes the label. The popup
        // closes and the log entry is written even when there is no socket.
        onlineRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSocket != null){
                    mSocket.emit("cmd", AppConst.setOnLineStatus("1"));
                    mSocket.emit("cmd", AppConst.getOnLineStatus());
                }
                popupWindow.dismiss();
                Utils.setOperatingLog(context, "状态切换为【在线】", "消息");
            }
        });

        likaiRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSocket != null){
                    mSocket.emit("cmd", AppConst.setOnLineStatus("3"));
                    mSocket.emit("cmd", AppConst.getOnLineStatus());
                }
                popupWindow.dismiss();
                Utils.setOperatingLog(context, "状态切换为【离开】", "消息");
            }
        });

        lixianRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSocket != null){
                    mSocket.emit("cmd", AppConst.setOnLineStatus("2"));
                    mSocket.emit("cmd", AppConst.getOnLineStatus());
                }
                popupWindow.dismiss();
                Utils.setOperatingLog(context, "状态切换为【离线】", "消息");
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void bgAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, so 0.5 dims everything behind the popup.
        // This requires context to be an Activity.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha=bgAlpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    private void init() {
        //springview 刷新控件
        messageSv.setHeader(new DefaultHeader(context));
        // With the footer off, only pull-down refresh happens, which is why onLoadmore has no
        // body.
        messageSv.setEnableFooter(false);
        messageSv.setListener(this);
        messageRlv.setLayoutManager(new LinearLayoutManager(context));
        adapter  = new MessageAdapter(context);
        messageRlv.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSocket != null){
            // Removes the listener added in initData, so events stop reaching this fragment once
            // it is destroyed.
            mSocket.off("cmd", onNewMessage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the visitor settings on every resume; when that succeeds, it also requests the
        // list.
        getVisitorsName();
        if (mSocket != null){
            // Asks for the current status; the answer arrives as a "42" or "45" event.
            mSocket.emit("cmd", AppConst.getOnLineStatus());
        }
    }


    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks do not arrive on the main thread, so all view and list changes are
            // posted to the UI thread.
            getActivity().runOnUiThread(() -> {
                // The first argument is treated as a JSONObject and turned back into a string for
                // the FastJsonUtils lookups.
                JSONObject data = (JSONObject) args[0];
                String result= data.toString();
                String cmd = FastJsonUtils.getStr(result, "cmd");
                // Any cmd value not listed here is ignored.
                switch (cmd){
                    case "42":
                        String ctype = FastJsonUtils.getStr(FastJsonUtils.getStr(result, "body"), "ctype");
                        // Stored even when it is not "1", "2" or "3"; in that case the label and
                        // icon keep their previous state.
                        onLineStatus = ctype;
                        switch (ctype){
                            case "1":
                                messageStatusTv.setText("在线");
                                messageStatusIv.setImageResource(R.mipmap.message_zaixian);
                                break;
                            case "2":
                                messageStatusTv.setText("离线");
                                messageStatusIv.setImageResource(R.mipmap.message_lixian);
                                break;
                            case "3":
                                messageStatusTv.setText("离开");
                                messageStatusIv.setImageResource(R.mipmap.message_likai);
                                break;
                        }
                        break;
                    case "45":

                        // Handled the same way as "42", but the status is read from the userctype
                        // field.
                        String userctype = FastJsonUtils.getStr(FastJsonUtils.getStr(result, "body"), "userctype");
                        onLineStatus = userctype;
                        switch (userctype){
                            case "1":
                                messageStatusTv.setText("在线");
                                messageStatusIv.setImageResource(R.mipmap.message_zaixian);
                                break;
                            case "2":
                                messageStatusTv.setText("离线");
                                messageStatusIv.setImageResource(R.mipmap.message_lixian);
                                break;
                            case "3":
                                messageStatusTv.setText("离开");
                                messageStatusIv.setImageResource(R.mipmap.message_likai);
                                break;
                        }
                        break;

                    // Cases "71", "1", "57", "52" and "221" only ask for the list again; the new
                    // list arrives later as a "21" event.
                    case "71":
                        if (mSocket != null){
                            mSocket.emit("cmd", AppConst.getMsgList());
                        }
                        break;

                    case "21":  //所有用户列表
                        ServiceMessageEntity messageEntity = FastJsonUtils.parseObject(result, ServiceMessageEntity.class);
                        // Replaces the list reference rather than editing it. onItemClick keeps
                        // the row it was tapped for, and "55" looks its row up in the newest list.
                        messageListEntities = FastJsonUtils.getObjectsList(messageEntity.getBody().getContacts(), MessageListEntity.class);
                        // Rows are drawn with whatever nameSimplify and provinceShow hold at this
                        // moment, which is 0 if the settings have not loaded yet.
                        adapter.setData(messageListEntities, nameSimplify, provinceShow);
                        break;

                    case "55":  //删除会话结果
                        String issuccess = FastJsonUtils.getStr(FastJsonUtils.getStr(result, "body"), "issuccess");
                        String visitorId = FastJsonUtils.getStr(FastJsonUtils.getStr(result, "body"), "visitorId");
                        // Only "1" counts as success; any other value is shown as the toast text
                        // as it is.
                        if (issuccess.equals("1")){
                            // pos is the row of the visitor the reply names, in the current list,
                            // or -1 when no row is left for it.
                            pos = -1;
                            // The loop does not stop early, so if two rows share a toId, the last
                            // one is removed.
                            for (int i = 0; i < messageListEntities.size(); i++) {
                                if (messageListEntities.get(i).getToId().equals(visitorId)) {
                                    pos = i;
                                }
                            }
                            if (pos == -1) {
                                break;
                            }
                            messageListEntities.remove(pos);
                            adapter.notifyItemRemoved(pos);
                            // Rebinds the rows that shifted up. For example, with 5 rows and pos
                            // 1, 4 rows remain and the count is 4-1=3, so rows 1 to 3 rebind.
                            adapter.notifyItemRangeChanged(pos, (messageListEntities.size()-pos));
                        }else {
                            Toast.makeText(context, issuccess, Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "1":
                        mSocket.emit("cmd", AppConst.getMsgList());
                        break;

                    case "57":
                        mSocket.emit("cmd", AppConst.getMsgList());
                        break;

                    case "52":
                        mSocket.emit("cmd", AppConst.getMsgList());
                        break;

                    case "221":
                        mSocket.emit("cmd", AppConst.getMsgList());
                        break;

                    case "83":
                        // Reloads the list unless the event's _type is "android".
                        String type = FastJsonUtils.getStr(FastJsonUtils.getStr(result, "body"), "_type");
                        if (!type.equals("android")){
                            mSocket.emit("cmd", AppConst.getMsgList());
                        }
                        break;
                }
            });
        }
    };

    @Override
    public void onItemClick(TextView view, final int position) {
        pos = position;
        // Reads the row from the current list at the adapter position that was tapped.
        final MessageListEntity entity = messageListEntities.get(position);
        final DialogUtils loading = new DialogUtils(context, R.style.CustomDialog,"");
        // The loading dialog stays up until either callback closes it.
        loading.show();
        //请求数据
        Map<String,Object> map = new HashMap<>();
        map.put("visitorId",entity.getToId());
        // Posts the visitor's id to ask about its blacklist state before the chat is opened.
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTISBLACKLISTTOSHOW)
                .tag(this)
                .headers("cs-ssid",MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading.dismiss();
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg =  FastJsonUtils.getStr(response.body(), "msg");
                        // Opens the chat only when status is "1" and data is non-empty. With empty
                        // data, the dialog just closes and nothing else happens.
                        if ("1".equals(status)){
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            if (!data.isEmpty()){
                                if (mSocket != null) {
                                    // Emits before the chat starts, and only when a socket is
                                    // present.
                                    mSocket.emit("cmd",AppConst.msgNumForPC(entity.getToId()));
                                }
                                Intent intent = new Intent();
                                intent.setClass(context, ChatActivity.class);
                                intent.putExtra("toId",entity.getToId());
                                intent.putExtra("sessionId",entity.getSessionId());
                                intent.putExtra("title", entity.getNick());
                                intent.putExtra("roundType", entity.getBrowser());
                                intent.putExtra("deviceTypeId", entity.getDeviceTypeId());
                                intent.putExtra("isLock", entity.getIsLock());
                                intent.putExtra("me",entity.getMe());
                                // Passes the raw data string from the response as the isBlack
                                // extra.
                                intent.putExtra("isBlack", data);
                                startActivity(intent);

                                Utils.setOperatingLog(context, "查看对话", "消息");
                            }
                        }else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loading.dismiss();
                        Toast.makeText(context, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onRefresh() {
        // Waits one second on the main thread, then requests the list and closes the refresh
        // header. The list itself arrives separately through "21".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSocket != null){
                    mSocket.emit("cmd", AppConst.getMsgList());
                }
                messageSv.onFinishFreshAndLoad();
            }
        }, 1000);
    }

    /**
     * Left empty because init() disables the footer, so load-more is never triggered.
     */
    @Override
    public void onLoadmore() {

    }


    /**
     * Loads the visitor display settings that the adapter uses for every row.
     */
    private void getVisitorsName() {
        OkGo.<String>get(AppConst.MAIN_URL + AppConst.GETVISITORSETTING)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if ("1".equals(status)) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            if (!data.isEmpty()){
                                // Both values are read as ints from the data object and kept until
                                // the next successful call.
                                nameSimplify = FastJsonUtils.getJsonInt(data, "nameSimplify");
                                provinceShow = FastJsonUtils.getJsonInt(data, "provinceShow");
                                if (mSocket != null){
                                    // Requests the list only after the settings are stored, so the
                                    // "21" reply renders rows with them.
                                    mSocket.emit("cmd", AppConst.getMsgList());
                                }
                            }
                        } else {
                            // Shows the server's msg when status is not "1".
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
