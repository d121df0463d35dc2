/*
 * Shows a searchable list of staff, lets the user mark one entry, and on confirm posts an
 * assignment of the "customerId" extra to that person's user id. Typing in the search field
 * refetches the list through getData and drops the current pick, while onItemClick records the
 * pick in kefuId and the selection label. setKefu sends the request only when kefuId is set, and
 * the content text and log path it uses depend on the "ClueDistributionType" extra. A server reply
 * with the logged-out message clears the stored session and opens the login screen as a new task.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.ClueDistributionAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.constant.IntentCode;
import com.obveria.flamingocustomer.entity.KeFuEntity;
import com.obveria.flamingocustomer.jpush.JPushUtil;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick one staff member from a searchable list and assigns the customer in the
 * "customerId" extra to them. On success the result code is RESULT_ALLOCATION_CLIENT.
 */
public class ClueDistributionActivity extends BaseActivity implements ClueDistributionAdapter.OnItemClickListener {

    @BindView(R.id.clue_distribution_et)
    EditText clueDistributionEt;
    @BindView(R.id.clue_distribution_rv)
    RecyclerView clueDistributionRv;
    @BindView(R.id.clue_distribution_select_tv)
    TextView clueDistributionSelectTv;
    @BindView(R.id.clue_distribution_no_data_ll)
    LinearLayout clueDistributionNoDataLl;

    /**
     * User id of the entry the user marked; null means nothing is picked, and then confirm only
     * shows a prompt.
     */
    private Integer kefuId;
    /**
     * Text of the search field as it was just before the latest edit.
     */
    private CharSequence temp;
    /**
     * Name used by the newest search request; getData ignores any reply for another name.
     */
    private String searchName = "";
    private ClueDistributionAdapter adapter;
    /**
     * Rows of the current reply; onItemClick indexes this list by the adapter position.
     */
    private List<KeFuEntity> entities ;

    @Override
    protected int getLayout() {
        return R.layout.activity_clue_distribution;
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts with an empty name, the same value searchName holds at first, so this first reply
        // passes the check in getData.
        getData("");
    }

    @Override
    protected void initView() {
        super.initView();
        entities = new ArrayList<>();
        clueDistributionRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClueDistributionAdapter(this);
        clueDistributionRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        clueDistributionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the selection label and clears kefuId, because the list the pick
                // came from is about to be replaced.
                clueDistributionSelectTv.setVisibility(View.GONE);
                kefuId = null;
                if (temp.length() != 0) {
                    if (!clueDistributionEt.getText().toString().equals("")) {
                        // searchName is set before the request, so only the reply to this exact
                        // text is accepted.
                        searchName = clueDistributionEt.getText().toString();
                        getData(searchName);
                    }
                } else {
                    searchName = "";
                    getData(searchName);
                }
            }
        });
    }

    @OnClick({R.id.clue_distribution_cancel_tv, R.id.clue_distribution_yes_tv})
    public void onViewClicked(View view) {
        // Cancel closes the screen with no result set; confirm assigns the marked person.
        switch (view.getId()) {
            case R.id.clue_distribution_cancel_tv:
                finish();
                break;
            case R.id.clue_distribution_yes_tv:
                // TextUtils.equals is null-safe, so a missing extra falls to the else branch and
                // is treated as the customer pool.
                if (TextUtils.equals(getIntent().getStringExtra("ClueDistributionType"), "线索池")) {//从线索池进入
                    setKefu("客户/公共线索池/分配给客服");
                    Utils.setOperatingLog(this, "线索池/查看线索详情/分配给客服/确认", "客户");
                } else {
                    setKefu("客户/公共客户池/分配给客服");
                    Utils.setOperatingLog(this, "客户池/查看客户详情/分配给客服/确认", "客户");
                }
                break;
        }
    }

    /**
     * menuId is always 4. Each response replaces the list, and an empty result shows the no-data
     * panel instead of the list. A response for a name other than the current search text is
     * dropped, so a late answer to an earlier search cannot replace newer results.
     */
    private void getData(final String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("menuId", 4);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTUSERLISTTOWORKORDER)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!userName.equals(searchName)) {
                            return;
                        }
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Only status "1" counts as success; any other status shows the server
                        // message.
                        if (TextUtils.equals(status, "1")) {
                            entities.clear();
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            entities.addAll(FastJsonUtils.getObjectsList(data, KeFuEntity.class));
                            adapter.setData(entities);
                            // With zero rows the no-data panel replaces the list, so the two views
                            // are never visible together.
                            if (adapter.getItemCount() == 0) {
                                clueDistributionNoDataLl.setVisibility(View.VISIBLE);
                                clueDistributionRv.setVisibility(View.GONE);
                            } else {
                                clueDistributionNoDataLl.setVisibility(View.GONE);
                                clueDistributionRv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(ClueDistributionActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // Only this exact message is treated as a lost session; other errors
                            // just show the toast.
                            if (msg.equals("未登录，请重新登录")) {
                                Intent intent = new Intent(ClueDistributionActivity.this, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK removes this and every other activity
                                // of the task, so Back cannot return to a logged-out screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("loginToast", "用户已在其他设备登录");
                                startActivity(intent);
                                // The push alias is removed using the stored user id, so this call
                                // must come before saveUserId(0) resets that id.
                                JPushUtil.deleteAlias(ClueDistributionActivity.this, MyApplication.UserPF.readUserId());
                                MyApplication.UserPF.saveHeader("");
                                MyApplication.UserPF.saveUserName("");
                                MyApplication.UserPF.saveUserId(0);
                                MyApplication.UserPF.saveIsLogin(false);
                                MyApplication.UserPF.saveUserHeader("");
                            }
                        }
                    }
                });
    }

    private void setKefu(String content) {
        if (kefuId != null) {
            Map<String, Object> params = new HashMap<>();
            // A missing extra sends customer id 0; customerType 0 and customerSource 4 are fixed
            // for every assignment.
            params.put("customerId", getIntent().getIntExtra("customerId", 0));
            params.put("userId", kefuId);
            params.put("content", content);
            params.put("customerType", 0);
            params.put("customerSource", 4);
            OkGo.<String>post(AppConst.MAIN_URL + AppConst.SAVECUSTOMERTYPE)
                    .tag(this)
                    .headers("cs-ssid", MyApplication.UserPF.readHeader())
                    .upJson(FastJsonUtils.postJson(params))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String status = FastJsonUtils.getStr(response.body(), "status");
                            String msg = FastJsonUtils.getStr(response.body(), "msg");
                            if (status.equals("1")) {
                                // The result code is set before finish so the calling screen
                                // receives it; the toast still shows after finish because it is
                                // posted right away.
                                setResult(IntentCode.RESULT_ALLOCATION_CLIENT);
                                finish();
                                Toast.makeText(ClueDistributionActivity.this, "分配成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ClueDistributionActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "请选择一个客服", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clearing every row first keeps at most one row checked; for example, picking row 2 after
        // row 0 leaves only row 2 checked.
        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).setCheck(false);
        }
        entities.get(position).setCheck(true);
        adapter.notifyDataSetChanged();
        clueDistributionSelectTv.setVisibility(View.VISIBLE);
        clueDistributionSelectTv.setText("已选:" + entities.get(position).getUserName());
        // kefuId is taken from the same row the label names, so confirm assigns the person shown
        // in the label.
        kefuId = entities.get(position).getUserId();
    }
}
