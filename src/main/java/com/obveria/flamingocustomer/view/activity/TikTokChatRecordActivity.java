/*
 * Shows the chat record of one visitor in a vertical list. initView attaches a
 * TikTokChatRecordAdapter to the RecyclerView, then initData posts a JSON body {visitorId} built
 * from the "toId" extra, sending the stored session header. When the reply's status is "1", its
 * "data" array is parsed into TikTokChatRecordEntity objects and handed to the adapter. Any other
 * status only logs the reply's msg. The network callback uses mAdapter, so the adapter must
 * already be set up when the reply arrives.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.TikTokChatRecordAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.entity.TikTokChatRecordEntity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TikTokChatRecordActivity extends BaseActivity {

    @BindView(R.id.tiktok_chat_record_rv)
    RecyclerView tiktokChatRecordRv;
    private TikTokChatRecordAdapter mAdapter;
    /**
     * Starts as an empty list and is replaced whole by each successful reply; a failed request
     * leaves it empty.
     */
    private List<TikTokChatRecordEntity> entities;

    @Override
    protected int getLayout() {
        return R.layout.activity_tik_tok_chat_record;
    }

    @Override
    protected void initView() {
        super.initView();
        tiktokChatRecordRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TikTokChatRecordAdapter(this);
        tiktokChatRecordRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        entities = new ArrayList<>();
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // getStringExtra returns null when "toId" is absent, and that null is what goes into the
        // request body.
        map.put("visitorId", getIntent().getStringExtra("toId"));
        // The request is tagged with this activity, so it can be cancelled by that tag.
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTTIKTOKMESSAGERECORD)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Status is compared as text, so only the string "1" counts as success.
                        if (status.equals("1")) {
                            entities = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(response.body(), "data"), TikTokChatRecordEntity.class);
                            // The adapter gets the freshly parsed list, not an appended one, so
                            // each reply replaces whatever was shown.
                            mAdapter.setList(entities);
                        } else {
                            Log.e("LOGCAT", msg);
                        }
                    }
                });
    }

}
