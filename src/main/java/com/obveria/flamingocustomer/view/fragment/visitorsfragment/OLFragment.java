/*
 * Shows a paged list of visitors loaded from the server and lets the agent open a visitor's record
 * or start a forced chat. initView registers a socket "cmd" listener and builds the refresh view
 * and adapter. onResume, pull-to-refresh and load-more all go through getData, which shares the
 * page counter and visitorsEntities with the socket handler. A chat click sends a request over the
 * socket, and a later "57" message looks up the visitor's row, checks the blacklist endpoint and
 * opens the chat screen. Socket messages are acted on only while isShown is true, which onResume
 * sets and onPause clears.
 */
package com.obveria.flamingocustomer.view.fragment.visitorsfragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.OnLineAdapter;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.entity.VisitorsEntity;
import com.obveria.flamingocustomer.utils.DialogUtils;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.activity.LeaveMsgDetailsActivity;
import com.obveria.flamingocustomer.view.activity.VisitorsRecordingDetailsActivity;
import com.obveria.flamingocustomer.view.activity.chat.ChatActivity;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as both the adapter's click listener and the SpringView's refresh listener, so row taps
 * and pull gestures all call back into this fragment.
 */
public class OLFragment extends BaseFragment implements OnLineAdapter.OnItemClickListener, SpringView.OnFreshListener {

    /**
     * Filled by OLFragment_ViewBinding from R.id.online_rv and set back to null on unbind.
     */
    @BindView(R.id.online_rv)
    RecyclerView onlineRv;

    @BindView(R.id.online_sv)
    SpringView onlineSv;

    /**
     * 适配器
     */
    private OnLineAdapter myAdapter;

    /**
     * 数据
     */
    private List<VisitorsEntity> visitorsEntities = new ArrayList<>();

    /**
     * Shared socket taken from the application object; it can be null, so each use here is guarded
     * by a null check.
     */
    private Socket mSocket;

    /**
     * True only between an onResume while the page is user-visible and the next onPause; while it
     * is false the socket handler drops every message.
     */
    private boolean isShown;

    /**
     * 当前点击聊天按钮的 position 记录（发起聊天时使用）
     */
    private int pos = -1;


    /**
     * 1-based page number sent as currentPageNum; reset to 1 on resume and refresh, raised on
     * load-more, and stepped back when a later page fails.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.fragment_online;
    }

    @Override
    public void initView(View view) {
        // The listener registered here is the same field instance that onDestroy removes, so that
        // field must not be reassigned.
        mSocket = ((MyApplication) MyApplication.getContext()).getmSocket();
        if (mSocket != null) {
            mSocket.on("cmd", onNewMessage);
        }
        // init creates myAdapter, which initData dereferences, so initData relies on init having
        // already run.
        init();
    }

    @Override
    public void initData() {
        myAdapter.setOnItemListener(this);
    }

    /**
     * Fragment初始化
     */
    private void init() {
        // The list starts empty; rows are added only by getData.
        visitorsEntities = new ArrayList<>();

        //上下拉刷新初始化
        onlineSv.setHeader(new DefaultHeader(context));
        // The footer must be enabled for pull-up to reach onLoadmore.
        onlineSv.setEnableFooter(true);
        onlineSv.setFooter(new DefaultFooter(context));
        // Pull-down calls onRefresh and pull-up calls onLoadmore on this fragment.
        onlineSv.setListener(this);

        onlineRv.setLayoutManager(new LinearLayoutManager(context));
        myAdapter = new OnLineAdapter(context);
        onlineRv.setAdapter(myAdapter);

    }

    /**
     * 获取数据
     */
    private void getData() {
        // The body asks for ten rows per page, e.g. the third load sends currentPageNum 3 with
        // perPageSize 10.
        Map<String, Object> jsonPostMap = new HashMap<>();
        jsonPostMap.put("currentPageNum", page);
        jsonPostMap.put("perPageSize", 10);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.GETVISITORMONITORINGLIST)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(jsonPostMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        FastJsonUtils.getStr(response.body(), "msg");
                        // Only status "1" counts as success; any other value takes the rollback
                        // branch.
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            List<VisitorsEntity> entityList = FastJsonUtils.getObjectsList(data, VisitorsEntity.class);
                            // Page 1 replaces the list and later pages append, e.g. after page 1
                            // and page 2 each return 10 rows, the list holds 20.
                            if (page <= 1) {
                                visitorsEntities.clear();
                            }
                            // A null parse result leaves the list unchanged, but the adapter is
                            // still refreshed.
                            if (entityList != null) {
                                visitorsEntities.addAll(entityList);
                            }
                            // The adapter is handed the same list instance on each load.
                            myAdapter.setData(visitorsEntities);
                            // Every branch and a failed request end the header/footer animation,
                            // so a non-"1" status or an error still stops the spinner. A page that
                            // did not load is asked for again by the next load-more.
                            onlineSv.onFinishFreshAndLoad();
                        } else {
                            onlineSv.onFinishFreshAndLoad();
                            // Page 1 is never decremented, so the counter never drops below the
                            // first page.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network errors take the same rollback as a rejected status.
                        onlineSv.onFinishFreshAndLoad();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // In a pager, onResume can run for pages that are off screen. Only the shown page turns on
        // socket handling, but every resumed page reloads its data from the first page.
        if (getUserVisibleHint()) {
            isShown = true;
        }
        // Resetting to 1 makes getData clear and rebuild the list instead of appending to it.
        page = 1;
        getData();
    }

    @Override
    public void onItemClick(View view, int i) {
        // An isLeavemsg of 0 opens the chat-record screen with the visitor's id, state, device and
        // name. Any other value opens the leave-message details screen with fewer extras.
        if (visitorsEntities.get(i).getIsLeavemsg() == 0) {
            Intent intent = new Intent();
            intent.setClass(context, VisitorsRecordingDetailsActivity.class);
            intent.putExtra("sid", visitorsEntities.get(i).getVisitorId());
            intent.putExtra("onlineState", visitorsEntities.get(i).getOnlineState());
            intent.putExtra("roundType", visitorsEntities.get(i).getDeviceType());
            intent.putExtra("title", visitorsEntities.get(i).getCustomerName());
            intent.putExtra("deviceTypeId", visitorsEntities.get(i).getDeviceTypeId());
            intent.putExtra("goToDetails", "online");
            startActivity(intent);

            // An operating log entry is written only on this branch.
            Utils.setOperatingLog(context, "在线/查看聊天记录", "访客");

        } else {
            Intent intent = new Intent();
            intent.setClass(context, LeaveMsgDetailsActivity.class);
            intent.putExtra("sid", visitorsEntities.get(i).getVisitorId());
            intent.putExtra("onlineState", visitorsEntities.get(i).getOnlineState());
            intent.putExtra("roundType", visitorsEntities.get(i).getDeviceType());
            startActivity(intent);
        }
    }

    @Override
    public void onChatClick(TextView view, int pos) {
        // Remembers the clicked row. The "57" handler sets the chat target again from its toId.
        this.pos = pos;
        // Without a socket nothing is sent, and the click only records pos.
        if (mSocket != null) {
            // 强制对话 (主动发送请求)
            mSocket.emit("cmd", AppConst.mandatoryDialog(visitorsEntities.get(pos).getVisitorId()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            // Removes the exact listener instance registered in initView.
            mSocket.off("cmd", onNewMessage);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager reports visibility through this method, so it is forwarded to onResume/onPause
        // to toggle isShown and reload.
        if (isVisibleToUser && isResumed()) {
            // The call is forwarded only if the page is already resumed. Otherwise the regular
            // onResume runs later and sees getUserVisibleHint as true.
            onResume();
        } else if (!isVisibleToUser) {
            // A hidden page calls onPause directly, which clears isShown even though the fragment
            // is still resumed.
            onPause(); //由于源代码中不会自动调用，需要在此调用
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isShown = false;
    }

    @Override
    public void onRefresh() {
        // The reload is delayed by 1000 ms through a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getData();

            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        // Uses the same 1000 ms delay as refresh before the next page is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page number moves forward before the request is sent; a failed request
                // moves it back.
                page++;
                getData();
            }
        }, 1000);
    }

    /**
     * 强制对话 (被动接收消息)
     */
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the main thread, so parsing, toasts and activity
            // launches are moved onto the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The payload is expected to be a JSONObject; its text is parsed again to read
                    // cmd.
                    JSONObject obj = (JSONObject) args[0];
                    String cmd = FastJsonUtils.getStr(obj.toString(), "cmd");
                    //  仅限前端
                    if (!isShown) {
                        return;
                    }
                    // Only "57" and "56" are acted on; every other command is ignored.
                    switch (cmd) {
                        case "57":
                            String body = FastJsonUtils.getStr(obj.toString(), "body");
                            String _type = FastJsonUtils.getStr(body, "_type");
                            //  筛选出android端
                            if (_type.equals("android")) {
                                // toId is compared against each row's visitor id to find the chat
                                // target in the current list.
                                String toId = FastJsonUtils.getStr(body, "toId");
                                // The last matching row wins. If no row matches, pos is -1.
                                pos = -1;
                                for (int i = 0; i < visitorsEntities.size(); i++) {
                                    if (toId.equals(visitorsEntities.get(i).getVisitorId())) {
                                        pos = i;
                                    }
                                }
                                // -1 means no row of the list is the chat target.
                                if (pos == -1) {
                                    return;
                                }
                                // The row is captured as final so the blacklist callback uses this
                                // visitor even if the list reloads before it returns.
                                final VisitorsEntity entity = visitorsEntities.get(pos);

                                //  查询访客是否被拉黑，再进入聊天
                                DialogUtils dialog = new DialogUtils(context, R.style.CustomDialog, "");
                                // The dialog is shown before the request and dismissed in both the
                                // success and error callbacks.
                                dialog.show();
                                Map<String, Object> jsonPostMap = new HashMap<>();
                                jsonPostMap.put("visitorId", entity.getVisitorId());
                                OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTISBLACKLISTTOSHOW)
                                        .tag(this)
                                        .headers("cs-ssid", MyApplication.UserPF.readHeader())
                                        .upJson(FastJsonUtils.postJson(jsonPostMap))
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                dialog.dismiss();
                                                String status = FastJsonUtils.getStr(response.body(), "status");
                                                String msg = FastJsonUtils.getStr(response.body(), "msg");
                                                // The chat opens only when status is "1" and data is
                                                // non-empty; data is then passed on as isBlack, and
                                                // empty data does nothing.
                                                if (status.equals("1")) {
                                                    String data = FastJsonUtils.getStr(response.body(), "data");
                                                    if (!data.isEmpty()) {
                                                        if (mSocket != null) {
                                                            // 告知安卓端我接受了强制对话
                                                            mSocket.emit("cmd", AppConst.msgNumForPC(entity.getVisitorId()));
                                                        }
                                                        // sessionId, me and isLock come from the socket
                                                        // message body, while the visitor's id, name and
                                                        // device come from the list row.
                                                        Intent intent = new Intent();
                                                        intent.setClass(context, ChatActivity.class);
                                                        //  访客ID
                                                        intent.putExtra("toId", entity.getVisitorId());
                                                        //  会话ID
                                                        intent.putExtra("sessionId", FastJsonUtils.getStr(body, "sessionId"));
                                                        //  客户姓名
                                                        intent.putExtra("title", entity.getCustomerName());
                                                        //  设备类型
                                                        intent.putExtra("roundType", entity.getDeviceType());
                                                        intent.putExtra("me", FastJsonUtils.getStr(body, "me"));
                                                        //  是否锁住
                                                        intent.putExtra("isLock", Integer.parseInt(FastJsonUtils.getStr(body, "isLock")));
                                                        //  拉黑
                                                        intent.putExtra("isBlack", data);
                                                        intent.putExtra("deviceTypeId", entity.getDeviceTypeId());
                                                        startActivity(intent);
                                                        // Clears the target so a later click or message
                                                        // starts without a stale row.
                                                        pos = -1;
                                                    }
                                                } else {
                                                    // A rejected status shows the server's msg text.
                                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                dialog.dismiss();
                                                Toast.makeText(context, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                            }
                            break;
                        case "56":
                            // Shows body.msg as a toast; this command needs no lookup in the list.
                            String msg = FastJsonUtils.getStr(FastJsonUtils.getStr(obj.toString(), "body"), "msg");
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    };


}
