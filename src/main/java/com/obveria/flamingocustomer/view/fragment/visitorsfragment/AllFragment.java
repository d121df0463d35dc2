/*
 * Shows the paged visitor history list and starts forced conversations from it over the shared
 * socket. Each resume resets to page 1 and loads the company's naming settings before the list, so
 * the adapter gets both together. Pull-down reloads page 1, and pull-up appends the next page of
 * 10. A chat tap emits a request on the cmd channel; the reply comes back through onNewMessage,
 * which finds the visitor in the loaded list, checks the blacklist and opens ChatActivity. Socket
 * events count only while isShown is true, and the resume, pause and visibility callbacks keep it
 * in step.
 */
package com.obveria.flamingocustomer.view.fragment.visitorsfragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.AllAdapter;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.entity.VisitorsEntity;
import com.obveria.flamingocustomer.utils.DialogUtils;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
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
 * 全部访客: the history list of visitors, page by page, with the company's name rules
 * (getVisitorSetting). A row opens the visitor's record; the chat button asks for a forced
 * conversation, which opens on the server's "57" reply as in OLFragment.
 */
public class AllFragment extends BaseFragment implements AllAdapter.OnItemClickListener, SpringView.OnFreshListener {

    RecyclerView allRv;
    SpringView allSv;

    private AllAdapter myAdapter;
    private List<VisitorsEntity> visitorsEntities = new ArrayList<>();
    /**
     * The shared socket from the application; it may be null, in which case chat requests are not
     * sent and no replies arrive here.
     */
    private Socket mSocket;
    /**
     * True while the page is resumed and shown; the socket handler ignores events otherwise.
     */
    private boolean isShown;
    /**
     * The 1-based page number sent as currentPageNum; a value of 1 or less makes the next result
     * replace the list instead of extending it.
     */
    private int page = 1;
    /**
     * Naming settings passed to the adapter with each list update; they are 0 until
     * getVisitorSetting reads them, and they stay unchanged when that request fails.
     */
    private int nameSimplify;
    private int provinceShow;

    public AllFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_all;
    }

    @Override
    public void initView(View view) {
        allRv = view.findViewById(R.id.all_rv);
        allSv = view.findViewById(R.id.all_sv);
        mSocket = ((MyApplication) MyApplication.getContext()).getmSocket();
        if (mSocket != null) {
            // The listener is registered when the view is set up and taken off in onDestroy, so
            // the two calls must stay paired.
            mSocket.on("cmd", onNewMessage);
        }
        allSv.setHeader(new DefaultHeader(context));
        // The footer enables pull-up loading, which drives onLoadmore.
        allSv.setEnableFooter(true);
        allSv.setFooter(new DefaultFooter(context));
        allSv.setListener(this);
        allRv.setLayoutManager(new LinearLayoutManager(context));
        myAdapter = new AllAdapter(context);
        allRv.setAdapter(myAdapter);
    }

    @Override
    public void initData() {
        myAdapter.setOnItemListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming alone does not mark the page as shown; inside a pager it must also be the
        // visible page.
        if (getUserVisibleHint()) {
            isShown = true;
        }
        // Every resume starts again from page 1, so earlier pages are dropped when the reply
        // arrives.
        page = 1;
        getVisitorSetting();
    }

    @Override
    public void onPause() {
        super.onPause();
        isShown = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while already resumed reruns onResume to set isShown and reload.
        // Becoming hidden clears isShown, so a hidden tab ignores socket replies.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            isShown = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            // Removes the same listener instance that initView added.
            mSocket.off("cmd", onNewMessage);
        }
    }

    /**
     * The name rules come first; the list is then asked for with them.
     */
    private void getVisitorSetting() {
        OkGo.<String>get(AppConst.MAIN_URL + AppConst.GETVISITORSETTING)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Settings are read only on status 1 with a non-empty data object;
                        // otherwise the previous values stay.
                        if ("1".equals(FastJsonUtils.getStr(response.body(), "status"))) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            if (data != null && !data.isEmpty()) {
                                nameSimplify = FastJsonUtils.getJsonInt(data, "nameSimplify");
                                provinceShow = FastJsonUtils.getJsonInt(data, "provinceShow");
                            }
                        }
                        // The list is fetched after the settings on both success and error, so a
                        // failed settings call still shows the list.
                        getData();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        getData();
                    }
                });
    }

    private void getData() {
        Map<String, Object> jsonPostMap = new HashMap<>();
        jsonPostMap.put("currentPageNum", page);
        jsonPostMap.put("perPageSize", 10);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.APPVISITORLIST)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(jsonPostMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The refresh and load spinners are stopped first, on success and on
                        // failure alike.
                        allSv.onFinishFreshAndLoad();
                        if ("1".equals(FastJsonUtils.getStr(response.body(), "status"))) {
                            List<VisitorsEntity> entityList = FastJsonUtils.getObjectsList(
                                    FastJsonUtils.getStr(response.body(), "data"), VisitorsEntity.class);
                            // Page 1 replaces the list and later pages append to it; with 20 rows
                            // loaded and page 3 returning 10, the list holds 30.
                            if (page <= 1) {
                                visitorsEntities.clear();
                            }
                            if (entityList != null) {
                                visitorsEntities.addAll(entityList);
                            }
                            // The adapter gets the same list object each time, together with the
                            // current naming settings.
                            myAdapter.setData(visitorsEntities, nameSimplify, provinceShow);
                        } else {
                            Toast.makeText(context, FastJsonUtils.getStr(response.body(), "msg"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        allSv.onFinishFreshAndLoad();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Both gestures wait one second on a Handler of the calling thread before sending the
        // request.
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
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page counter moves before the request is sent, and the reply is appended to
                // the rows already shown.
                page++;
                getData();
            }
        }, 1000);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes visitorsEntities, the list handed to the adapter.
        VisitorsEntity entity = visitorsEntities.get(position);
        Intent intent = new Intent(context, VisitorsRecordingDetailsActivity.class);
        intent.putExtra("sid", entity.getVisitorId());
        intent.putExtra("onlineState", entity.getOnlineState());
        intent.putExtra("roundType", entity.getDeviceType());
        intent.putExtra("title", entity.getCustomerName());
        // A null device type id is sent as 0, so an int extra is passed either way.
        intent.putExtra("deviceTypeId", entity.getDeviceTypeId() == null ? 0 : entity.getDeviceTypeId());
        intent.putExtra("goToDetails", "all");
        startActivity(intent);
        Utils.setOperatingLog(context, "全部/查看聊天记录", "访客");
    }

    @Override
    public void onChatClick(View view, int position) {
        // With no socket, nothing is emitted but the operation is still logged; the answer arrives
        // later through onNewMessage.
        if (mSocket != null) {
            // 强制对话 (主动发送请求)
            mSocket.emit("cmd", AppConst.mandatoryDialog(visitorsEntities.get(position).getVisitorId()));
        }
        Utils.setOperatingLog(context, "全部/发起会话", "访客");
    }

    /**
     * 强制对话 (被动接收消息): "57" opens the chat with the visitor named by toId after the
     * blacklist check; "56" shows the refusal.
     */
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket events come on the socket's own thread; without an activity the fragment is
            // detached, and the event is dropped.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the shown page reacts, and only to JSONObject payloads.
                    if (!isShown || !(args[0] instanceof JSONObject)) {
                        return;
                    }
                    String json = args[0].toString();
                    String cmd = FastJsonUtils.getStr(json, "cmd");
                    String body = FastJsonUtils.getStr(json, "body");
                    // A 57 reply counts only when its body _type is android, and the visitor must
                    // be among the rows loaded so far, or nothing opens.
                    if ("57".equals(cmd) && "android".equals(FastJsonUtils.getStr(body, "_type"))) {
                        String toId = FastJsonUtils.getStr(body, "toId");
                        for (VisitorsEntity entity : visitorsEntities) {
                            // The first row with a matching id is used, and the search stops
                            // there.
                            if (entity.getVisitorId() != null && entity.getVisitorId().equals(toId)) {
                                openChat(entity, body);
                                return;
                            }
                        }
                    } else if ("56".equals(cmd)) {
                        Toast.makeText(context, FastJsonUtils.getStr(body, "msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    private void openChat(final VisitorsEntity entity, final String body) {
        // The dialog stays up until the blacklist check returns, whether it succeeds or fails.
        final DialogUtils dialog = new DialogUtils(context, R.style.CustomDialog, "");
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
                        // A failed status shows the server's msg and opens nothing.
                        if (!"1".equals(FastJsonUtils.getStr(response.body(), "status"))) {
                            Toast.makeText(context, FastJsonUtils.getStr(response.body(), "msg"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String data = FastJsonUtils.getStr(response.body(), "data");
                        // An empty data value ends here without opening the chat or telling the PC
                        // side.
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        if (mSocket != null) {
                            // 告知PC端我接受了强制对话
                            mSocket.emit("cmd", AppConst.msgNumForPC(entity.getVisitorId()));
                        }
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("toId", entity.getVisitorId());
                        // sessionId, me and isLock come from the socket reply body and the rest
                        // from the list row; isBlack carries the blacklist check's data string.
                        intent.putExtra("sessionId", FastJsonUtils.getStr(body, "sessionId"));
                        intent.putExtra("title", entity.getCustomerName());
                        intent.putExtra("roundType", entity.getDeviceType());
                        intent.putExtra("me", FastJsonUtils.getStr(body, "me"));
                        intent.putExtra("isLock", FastJsonUtils.getJsonInt(body, "isLock"));
                        intent.putExtra("isBlack", data);
                        intent.putExtra("deviceTypeId", entity.getDeviceTypeId() == null ? 0 : entity.getDeviceTypeId());
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network error the dialog closes and nothing else happens.
                        dialog.dismiss();
                    }
                });
    }
}
