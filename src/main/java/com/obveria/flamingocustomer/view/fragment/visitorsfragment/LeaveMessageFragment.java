/*
 * Shows a paged list of leave-message visitors from the visitor-list endpoint with searchState 3,
 * and opens a chat when the socket server answers a chat request. Each onResume starts over at
 * page 1. Pulling the footer fetches the next page after 3 seconds, and a failed page steps the
 * counter back. Tapping a row opens the leave-message details. Tapping chat on an online visitor
 * sends a forced-dialog request, and its reply, message 57, starts ChatActivity for the matching
 * row. The socket listener lives from initView to onDestroy and responds only while isShown is
 * true.
 */
package com.obveria.flamingocustomer.view.fragment.visitorsfragment;

import android.content.Intent;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.LeaveMessageAdapter;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.entity.VisitorsEntity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.view.activity.LeaveMsgDetailsActivity;
import com.obveria.flamingocustomer.view.activity.chat.ChatActivity;
import com.zhangke.websocket.SimpleListener;
import com.zhangke.websocket.SocketListener;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.response.ErrorResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 留言
 */
public class LeaveMessageFragment extends BaseFragment implements SpringView.OnFreshListener, LeaveMessageAdapter.OnItemClickListener {
    RecyclerView leavemessageRv;
    SpringView leavemessageSv;
    LinearLayout leavemessageLl;
    /**
     * Next page to request, counting from 1. Reset by onResume, raised by onLoadmore, and lowered
     * again when that page fails.
     */
    private int page = 1;
    /**
     * The one fragment returned by getInstance, shared with its list state by every caller in the
     * process.
     */
    private static LeaveMessageFragment instance;
    /**
     * The adapter reads this same list. A page 1 reply replaces its contents; later pages add to
     * the end.
     */
    private List<VisitorsEntity> visitorsEntities;
    private LeaveMessageAdapter myAdapter;
    //判断当前Fragment是否可见的标志位
    private boolean isShown;
    /**
     * Index of the row whose chat was requested, -1 when none. Written by onChatClick and by
     * message 57, and cleared once ChatActivity starts.
     */
    private int pos=-1;

    /**
     * Builds the fragment on the first call only. The second null check inside the lock covers a
     * thread that waited while another one created it.
     */
    public static LeaveMessageFragment getInstance() {
        if (instance == null) {
            synchronized (LeaveMessageFragment.class) {
                if (instance == null) {
                    instance = new LeaveMessageFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_leavemessage;
    }

    @Override
    public void initView(View view) {
        // Added before init, so socket messages may arrive as soon as the view exists; they do
        // nothing until onResume sets isShown.
        WebSocketHandler.getDefault().addListener(socketListener);
        init();
    }

    @Override
    public void initData() {
        // Relies on init, run from initView, having created myAdapter; calling this first throws
        // NullPointerException.
        myAdapter.setOnItemListener(this);
    }

    private void init() {
        visitorsEntities = new ArrayList<>();
        // With the header off, the list only grows through load-more; onRefresh is empty.
        leavemessageSv.setEnableHeader(false);
        leavemessageSv.setFooter(new DefaultFooter(context));
        leavemessageSv.setListener(this);
        leavemessageRv.setLayoutManager(new LinearLayoutManager(context));
        myAdapter = new LeaveMessageAdapter(context, visitorsEntities);
        leavemessageRv.setAdapter(myAdapter);
    }


    /**
     * The parameter page shadows the field. The callbacks use the page this request asked for, and
     * update the field only through LeaveMessageFragment.this.page.
     */
    private void getData(int page) {
        Map<String, Object> p = new HashMap<>();
        p.put("currentPageNum", page);
        // Pages hold 25 rows. isRecord and searchState are fixed values; searchState is 3 here,
        // where the dialogue list sends 2.
        p.put("perPageSize", 25);
        p.put("isRecord", 0);
        p.put("searchState", 3);
        OkGo.<String>post(AppConst.MAIN_URL + "/visitor/visitor/queryVisitorList")
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(p))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String code = FastJsonUtils.getStr(response.body(), "status");
                        FastJsonUtils.getStr(response.body(), "msg");
                        // Only status "1" touches the list and empty view. Any other status or a
                        // failed request ends the footer and moves page back, so the next
                        // load-more asks for the same page again.
                        if (code.equals("1")) {
                            List<VisitorsEntity> entities = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(response.body(), "data"), VisitorsEntity.class);
                            // Page 1 replaces what is shown; pages 2 and up are added after the
                            // existing rows.
                            if (page == 1) {
                                visitorsEntities.clear();
                            }
                            if (entities == null || entities.size() == 0) {
                                leavemessageSv.onFinishFreshAndLoad();
                            } else {
                                visitorsEntities.addAll(entities);
                                leavemessageSv.onFinishFreshAndLoad();
                                myAdapter.notifyDataSetChanged();
                            }
                            // With no rows in the adapter, for example a page 1 reply with empty
                            // data, the empty layout is shown in place of the list.
                            if (myAdapter.getItemCount() == 0){
                                leavemessageLl.setVisibility(View.VISIBLE);
                                leavemessageSv.setVisibility(View.GONE);
                            }else{
                                leavemessageLl.setVisibility(View.GONE);
                                leavemessageSv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            leavemessageSv.onFinishFreshAndLoad();
                            if (page > 1) {
                                // Example: page is 4 after load-more and the status is not "1".
                                // The field becomes 3, so the next load-more requests 4 again. A
                                // failing page 1 leaves the field at 1.
                                LeaveMessageFragment.this.page = page - 1;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        leavemessageSv.onFinishFreshAndLoad();
                        if (page > 1) {
                            LeaveMessageFragment.this.page = page - 1;
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadmore() {
        // The field goes up now, but the runnable reads it 3000 ms later on this thread's looper.
        // An onResume in that gap sets it to 1, so page 1 is fetched instead.
        page = page + 1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(page);
            }
        }, 3000);

    }


    @Override
    public void onResume() {
        super.onResume();
        // isShown is true only while resumed and visible to the user. Socket messages are handled
        // only then.
        if (getUserVisibleHint()) {
            isShown= true;
        }
        // Each resume, including a return to this tab via setUserVisibleHint, throws away the
        // paging position and reloads from page 1.
        page=1;
        getData(page);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(context, LeaveMsgDetailsActivity.class);
        // The details screen receives the visitor id under sid, plus the online state.
        intent.putExtra("sid", visitorsEntities.get(position).getVisitorId());
        intent.putExtra("onlineState", visitorsEntities.get(position).getOnlineState());
        startActivity(intent);
    }

    @Override
    public void onChatClick(TextView view, int pos) {
        // Only an online visitor (state 1) sends the forced-dialog request. pos remembers the row;
        // the reply sets it again from its toId.
        if (visitorsEntities.get(pos).getOnlineState().intValue() == 1) {
            this.pos=pos;
            WebSocketHandler.getDefault().send(AppConst.mandatoryDialog(visitorsEntities.get(pos).getVisitorId()).toString());
        }
    }

    private SocketListener socketListener = new SimpleListener() {
        @Override
        public <T> void onMessage(String message, T data) {
            // Messages received while paused or on another tab are discarded, not kept for later.
            if (LeaveMessageFragment.this.isShown) {
                switch (message) {

                    //会话提示框
                    case "57":
                        // For message 57, data is JSON. The last row whose visitorId equals toId
                        // becomes pos; if no row matches, pos is -1.
                        String dataJson = (String) data;
                        String toId=FastJsonUtils.getStr(dataJson,"toId");
                        // Cleared before the search, so the launched row depends only on this
                        // reply's toId and not on what onChatClick stored.
                        pos=-1;
                        for (int i=0;i<visitorsEntities.size();i++){
                            if (toId.equals(visitorsEntities.get(i).getVisitorId())) {
                                pos = i;
                            }
                        }
                        if(pos==-1) {
                            return;
                        }
                        // ChatActivity receives the visitor id, the reply's session id, the
                        // customer name as title and the device type as roundType.
                        Intent intent = new Intent();
                        intent.setClass(context, ChatActivity.class);
                        intent.putExtra("toId", visitorsEntities.get(pos).getVisitorId());
                        intent.putExtra("sessionId", FastJsonUtils.getStr(dataJson,"sessionId"));
                        intent.putExtra("title", visitorsEntities.get(pos).getCustomerName());
                        intent.putExtra("roundType",visitorsEntities.get(pos).getDeviceType());
                        startActivity(intent);
                        pos=-1;
                        break;

                    //强制进入，报错提示框
                    case "56":
                        // For message 56 the data is shown as the toast text.
                        Toast.makeText(context, (String) data, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onConnectFailed(Throwable e) {

        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onSendDataError(ErrorResponse error) {
            error.release();
        }

    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tab visibility changes are mapped onto onResume and onPause, so isShown and the reload
        // follow what the user sees.
        if (isVisibleToUser && isResumed()) {
            // Returning to this tab while resumed reruns onResume, setting isShown and reloading
            // page 1.
            onResume();
        } else if (!isVisibleToUser) {
            // Leaving the tab runs onPause, which clears isShown while the fragment is still
            // resumed.
            onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isShown=false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addListener from initView; otherwise the shared WebSocketHandler would still
        // deliver messages to this destroyed fragment.
        WebSocketHandler.getDefault().removeListener(socketListener);
    }
}
