/*
 * Searches one of four lists of customers or clues by keyword and lets the user open a result in a
 * detail screen. The integer extra CustomerType is read once in initView. It decides which request
 * method receives the keyword and which detail activity a tap on a result starts. A search runs
 * from the keyboard action, from the search text view, or on resume while the box holds text. Each
 * path posts the keyword with OkGo, and a status of "1" replaces the adapter's list with the
 * parsed results.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.CustomerSearchAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.entity.CustomerSearchEntity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerSearchActivity extends BaseActivity {

    @BindView(R.id.customer_search_finish_iv)
    ImageView customerSearchFinishIv;
    @BindView(R.id.customer_search_et)
    EditText customerSearchEt;
    @BindView(R.id.customer_search_rv)
    RecyclerView customerSearchRv;

    /**
     * Picks the list and the detail screen: 0 goes to getCustomer, 1 to getClue, 2 to
     * getCustomerPond and 3 to getCluePond. Any other value, including the default of 10 when the
     * extra is absent, matches no search case, so no request is ever sent.
     */
    private int customerType;
    private CustomerSearchAdapter mAdapter;
    /**
     * Holds the last parsed result list. It is created in initData and replaced by each successful
     * response, whose callback calls clear() on it first, so it must be non-null before any
     * response arrives.
     */
    private List<CustomerSearchEntity> entities;

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_search;
    }

    @Override
    protected void initView() {
        super.initView();

        // Read before any listener is attached, so every tap and search below sees the same type
        // for the life of the screen.
        customerType = getIntent().getIntExtra("CustomerType", 10);
        customerSearchRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CustomerSearchAdapter();
        customerSearchRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the list set by the
                // last successful search.
                CustomerSearchEntity searchEntity = mAdapter.getData().get(position);
                Intent intent = new Intent();
                // Both ids are put on the intent before the target class is chosen, so whichever
                // detail screen opens receives them.
                intent.putExtra("visitorId", searchEntity.getVisitorId());
                intent.putExtra("customerId",searchEntity.getCustomerId());
                // For types 0 and 1 the userId field decides the screen. For example, with type 0,
                // a result whose userId is "" or null opens CustomerPondDetailsActivity, and any
                // non-empty userId opens CustomerDetailsActivity. TextUtils.isEmpty counts null as
                // empty.
                switch (customerType){
                    case 0:
                        //客户池不在我的客户则进入公海客户详情
                        if(!TextUtils.isEmpty(searchEntity.getUserId())){
                            intent.setClass(CustomerSearchActivity.this, CustomerDetailsActivity.class);
                        } else {
                            intent.setClass(CustomerSearchActivity.this, CustomerPondDetailsActivity.class);
                        }
                        break;
                    case 1:
                        //线索池（全部）
                        if(!TextUtils.isEmpty(searchEntity.getUserId())){
                            intent.setClass(CustomerSearchActivity.this, ClueDetailsActivity.class);
                        } else {
                            intent.setClass(CustomerSearchActivity.this, CluePondDetailsActivity.class);
                        }
                        break;
                    // Types 2 and 3 ignore userId and always open the pond detail screen for their
                    // kind.
                    case 2:
                        //公海
                        intent.setClass(CustomerSearchActivity.this, CustomerPondDetailsActivity.class);
                        break;
                    case 3:
                        //线索公海
                        intent.setClass(CustomerSearchActivity.this, CluePondDetailsActivity.class);
                        break;
                }
                startActivity(intent);

            }
        });

        customerSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts both to the unspecified action that many keyboards send for the enter key
                // and to an explicit search action.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An action that arrives without a KeyEvent returns false, so it is left to
                    // default handling and no search runs.
                    if (event == null) {
                        return false;
                    }
                    //搜索
                    if (!TextUtils.isEmpty(customerSearchEt.getText().toString())) {
                        String s = customerSearchEt.getText().toString();
                        switch (customerType){
                            case 0:
                                getCustomer(s);
                                break;
                            case 1:
                                getClue(s);
                                break;
                            case 2:
                                getCustomerPond(s);
                                break;
                            case 3:
                                getCluePond(s);
                                break;
                        }
                    } else {
                        Toast.makeText(CustomerSearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                    // The action is reported as consumed even when only the empty-input toast was
                    // shown.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the search for the current text, so coming back from a detail screen fetches the
        // list again. On the first resume the box is empty and nothing is sent.
        if (!TextUtils.isEmpty(customerSearchEt.getText().toString())) {
            String s = customerSearchEt.getText().toString();
            switch (customerType){
                case 0:
                    getCustomer(s);
                    break;
                case 1:
                    getClue(s);
                    break;
                case 2:
                    getCustomerPond(s);
                    break;
                case 3:
                    getCluePond(s);
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before any search response arrives, because each success callback clears this
        // list.
        entities = new ArrayList<>();
    }

    /**
     * The body asks for page 1 with a page size of 100000, so all matches come back in one
     * response and the list is never paged. The time, star and source filters are sent as empty
     * strings alongside the keyword.
     */
    private void getCustomer(String s) {

        Map<String, Object> map = new HashMap<>();
        map.put("currentPageNum", 1);
        map.put("perPageSize", 100000);
        map.put("keyWord", s);
        map.put("timeType", "");
        map.put("starId", "");
        map.put("customerSource", "");
        map.put("tagId", -1);

        // Each request sends the value from MyApplication.UserPF.readHeader() as the cs-ssid
        // header. It is also tagged with this activity so OkGo can find it by that tag.
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCUSTOMEROWN)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Only status "1" changes the list. Any other status leaves the previous
                        // results on screen and shows nothing.
                        if ("1".equals(status)) {

                            String data = FastJsonUtils.getStr(response.body(), "data");
                            entities.clear();
                            // The adapter is given the newly parsed list, and the field is pointed
                            // at that same list.
                            entities = FastJsonUtils.getObjectsList(data, CustomerSearchEntity.class);
                            mAdapter.setList(entities);

                            // The check runs on the adapter's data after setList, so an empty
                            // "data" array shows the no-results toast.
                            if (mAdapter.getData().size() == 0) {
                                Toast.makeText(CustomerSearchActivity.this, "暂无搜索结果", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                });
    }

    /**
     * Same flow as getCustomer with a different endpoint. The body carries only paging, keyword
     * and tagId.
     */
    private void getCustomerPond(String s) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPageNum", 1);
        map.put("perPageSize", 100000);
        map.put("keyWord", s);
        map.put("tagId", -1);

        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCUSTOMERPUBLIC)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if ("1".equals(status)) {

                            String data = FastJsonUtils.getStr(response.body(), "data");
                            entities.clear();
                            entities = FastJsonUtils.getObjectsList(data, CustomerSearchEntity.class);
                            mAdapter.setList(entities);

                            if (mAdapter.getData().size() == 0) {
                                Toast.makeText(CustomerSearchActivity.this, "暂无搜索结果", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });
    }

    /**
     * The clue searches add requestType 0 to the body. Otherwise they use the same paging, keyword
     * and response handling as the customer searches.
     */
    private void getClue(String s) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPageNum", 1);
        map.put("perPageSize", 100000);
        map.put("requestType", 0);
        map.put("keyWord", s);
        map.put("tagId", -1);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCLUEOWN)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if ("1".equals(status)) {

                            String data = FastJsonUtils.getStr(response.body(), "data");
                            entities.clear();
                            entities = FastJsonUtils.getObjectsList(data, CustomerSearchEntity.class);
                            mAdapter.setList(entities);

                            if (mAdapter.getData().size() == 0) {
                                Toast.makeText(CustomerSearchActivity.this, "暂无搜索结果", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });
    }

    /**
     * Sends the same body as getClue, but to the public clue endpoint.
     */
    private void getCluePond(String s) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPageNum", 1);
        map.put("perPageSize", 100000);
        map.put("requestType", 0);
        map.put("keyWord", s);
        map.put("tagId", -1);

        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCLUEPUBLIC)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {

                            String data = FastJsonUtils.getStr(response.body(), "data");
                            entities.clear();
                            entities = FastJsonUtils.getObjectsList(data, CustomerSearchEntity.class);
                            mAdapter.setList(entities);

                            if (mAdapter.getData().size() == 0) {
                                Toast.makeText(CustomerSearchActivity.this, "暂无搜索结果", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }


    /**
     * The binding class routes clicks on both the close image and the search text here.
     */
    @OnClick({R.id.customer_search_finish_iv, R.id.customer_search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.customer_search_finish_iv:
                finish();
                break;
            case R.id.customer_search_tv:
                // Compares with "" where the keyboard path uses TextUtils.isEmpty. For the
                // editor's non-null text the two checks agree.
                if ("".equals(customerSearchEt.getText().toString())) {
                    Toast.makeText(CustomerSearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    String s = customerSearchEt.getText().toString();
                    switch (customerType){
                        case 0:
                            getCustomer(s);
                            break;
                        case 1:
                            getClue(s);
                            break;
                        case 2:
                            getCustomerPond(s);
                            break;
                        case 3:
                            getCluePond(s);
                            break;
                    }
                }
                break;
        }
    }
}
