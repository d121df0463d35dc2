/*
 * Customer-service transfer screen: it lists the agents a session can be handed to, filters them
 * by name, loads more on pull-up and sends the transfer. Every request goes out on the shared
 * socket's "cmd" event through AppConst.transferList(searchName, page) or AppConst.transfer.
 * Replies come back on the same event into onNewMessage: cmd "25" carries a page of agents and cmd
 * "52" confirms the transfer. The fields page, searchName, toid and transferListEntityList are
 * shared between the text watcher, item clicks, loading and the reply handler. The listener is
 * added in initView and removed in onDestroy.
 */
package com.obveria.flamingocustomer.view.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.TransferAdapter;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.entity.TransferListEntity;
import com.obveria.flamingocustomer.manager.ActivitysManager;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.widget.TitleBar;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述 客服转接页面
 */
public class TransferActivity extends BaseActivity implements SpringView.OnFreshListener {

    @BindView(R.id.transfer_titlebar)
    TitleBar transferTitlebar;
    @BindView(R.id.transfer_et)
    EditText transferEt;
    @BindView(R.id.transfer_rv)
    RecyclerView transferRv;
    @BindView(R.id.transfer_sv)
    SpringView transferSv;
    @BindView(R.id.transfer_no_data_ll)
    LinearLayout transferNoDataLl;

    private List<TransferListEntity> transferListEntityList;
    private TransferAdapter myAdapter;

    /**
     * Taken from the application and may be null; every emit and registration checks it first.
     */
    private Socket mSocket;
    /**
     * Filled by beforeTextChanged; afterTextChanged checks its length to choose between a filtered
     * and an unfiltered search.
     */
    private CharSequence temp;
    /**
     * A reply that arrives while this is 1 replaces the list; a higher page appends to it.
     */
    private int page = 1;//页码
    private String searchName = "";
    /**
     * The siteId of the tapped agent; the empty string means nobody is chosen yet, and confirming
     * is then refused.
     */
    private String toid = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initView() {
        super.initView();
        // The socket is application-wide, so the listener added here outlives this screen unless
        // onDestroy removes it.
        mSocket = ((MyApplication) MyApplication.getContext()).getmSocket();
        if (mSocket != null) {
            // Registered before init emits the first request, so the reply to that request has a
            // listener.
            mSocket.on("cmd", onNewMessage);
        }
        init();
    }

    private void init() {
        // Only pull-up loading is enabled, which is why onRefresh has no body.
        transferSv.setEnableHeader(false);
        transferSv.setFooter(new DefaultFooter(this));
        transferSv.setListener(this);
        transferListEntityList = new ArrayList<>();
        transferRv.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new TransferAdapter(this);
        transferRv.setAdapter(myAdapter);
        if (mSocket != null) {
            // First request: page 1 with an empty name, meaning the whole list.
            mSocket.emit("cmd", AppConst.transferList(searchName, page));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Marks only the tapped row as checked and records that row's siteId as the transfer
        // target; on an empty list the loop never runs and toid keeps its value.
        myAdapter.setOnItemClickListener(new TransferAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < transferListEntityList.size(); i++) {
                    if (position == i) {
                        transferListEntityList.get(i).setCheck(true);
                    } else {
                        transferListEntityList.get(i).setCheck(false);
                    }
                    myAdapter.notifyDataSetChanged();
                    toid = transferListEntityList.get(position).getSiteId();
                }
            }
        });
        transferEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty temp: a search for the field's current text from page 1, but only when
                // that text is non-empty, otherwise nothing is sent. Empty temp: the name is
                // cleared and the unfiltered first page is requested.
                if (temp.length() != 0) {
                    if (!transferEt.getText().toString().equals("")) {
                        page = 1;
                        searchName = transferEt.getText().toString();
                        if (mSocket != null) {
                            mSocket.emit("cmd", AppConst.transferList(searchName, page));
                        }
                    }
                } else {
                    page = 1;
                    searchName = "";
                    if (mSocket != null) {
                        mSocket.emit("cmd", AppConst.transferList(searchName, page));
                    }
                }

            }
        });
        // The title bar's right text is the confirm action; success is reported later by a cmd
        // "52" reply, not here.
        transferTitlebar.setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toid.equals("")) {
                    Toast.makeText(TransferActivity.this, "请选择要转接的客服", Toast.LENGTH_SHORT).show();
                } else {
                    if (mSocket != null) {
                        // The session being transferred comes from the launching intent's
                        // "sessionId" extra.
                        mSocket.emit("cmd", AppConst.transfer(getIntent().getStringExtra("sessionId"), toid));

                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            // Removes only this screen's listener, so other "cmd" listeners on the shared socket
            // keep working.
            mSocket.off("cmd", onNewMessage);
        }
    }

    @Override
    public void onLoadmore() {
        // The page advances at once, but the request waits 1000 ms. The runnable reads page and
        // searchName when it fires, so two pull-ups within a second both request the latest page.
        page = page + 1;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSocket != null) {
                    mSocket.emit("cmd", AppConst.transferList(searchName, page));
                }
            }
        }, 1000);
    }

    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // The socket can call this listener off the UI thread, so the reply is handled on the
            // UI thread before any view is touched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first argument is taken as a JSONObject; its string form is parsed again
                    // to read "cmd" and "body".
                    JSONObject data = ((JSONObject) args[0]);
                    switch (FastJsonUtils.getStr(data.toString(), "cmd")) {
                        case "25":
                            String body = FastJsonUtils.getStr(data.toString(), "body");
                            // The agent list is read from the "subAccout" key of the body, spelled
                            // as the code has it.
                            String subAccout = FastJsonUtils.getStr(body, "subAccout");
                            List<TransferListEntity> arrayList = FastJsonUtils.getObjectsList(subAccout, TransferListEntity.class);
                            // A first-page reply replaces the list, and an empty one shows a toast
                            // that no agent can take the transfer.
                            if (page == 1) {
                                if (arrayList.size() == 0) {
                                    Toast.makeText(TransferActivity.this, "暂无可转接客服", Toast.LENGTH_SHORT).show();
                                }
                                transferListEntityList.clear();
                                transferSv.onFinishFreshAndLoad();
                            }
                            // An empty page only stops the loading footer; otherwise rows are
                            // appended and the adapter gets the whole accumulated list.
                            if (arrayList == null || arrayList.size() == 0) {
                                transferSv.onFinishFreshAndLoad();
                            } else {
                                transferListEntityList.addAll(arrayList);
                                myAdapter.setData(transferListEntityList);
                                transferSv.onFinishFreshAndLoad();
                                myAdapter.notifyDataSetChanged();
                            }
                            // Example: a search with no matches on page 1 clears the list, leaving
                            // no rows, so the no-data layout replaces the list view.
                            if (myAdapter.getItemCount() == 0) {
                                transferNoDataLl.setVisibility(View.VISIBLE);
                                transferSv.setVisibility(View.GONE);
                            } else {
                                transferNoDataLl.setVisibility(View.GONE);
                                transferSv.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "52":
                            Toast.makeText(TransferActivity.this, "转接成功", Toast.LENGTH_SHORT).show();
                            // Closes the chat and visitor-detail screens by name before this one,
                            // so the user does not land back in the transferred session.
                            ActivitysManager.getInstance().finishActivity("ChatActivity");
                            ActivitysManager.getInstance().finishActivity("VisitorsDetailsActivity");
                            finish();
                            break;
                    }
                }
            });
        }
    };

}
