/*
 * Shows a paged, searchable list of customers fetched from the server, with pull-to-refresh and
 * load-more through a SpringView and item clicks through CustomerPondAdapter. init builds the
 * empty list, the adapter and the SpringView hooks; initData then wires the search box and
 * registers the item listener on myAdapter, so it needs init to have run first. Every load goes
 * through getData, which sends the keyword and page number, replaces the list for page 1 and
 * appends for later pages. currentPage and searchName are shared state: the search box, refresh,
 * load-more and onResume each reset or advance them before calling getData.
 */
package com.obveria.flamingocustomer.view.fragment.customerfragment;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.obveria.flamingocustomer.adapter.CustomerPondAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.entity.CustomerEntity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.activity.CustomerPondDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerPondFragment extends BaseFragment implements CustomerPondAdapter.onSwipeListener, SpringView.OnFreshListener {
    @BindView(R.id.fragment_customer_pond_et)
    EditText fragmentCustomerPondEt;
    @BindView(R.id.fragment_customer_pond_rv)
    RecyclerView fragmentCustomerPondRv;
    @BindView(R.id.fragment_customer_pond_sv)
    SpringView fragmentCustomerPondSv;

    /**
     * Holds the sequence passed to beforeTextChanged; afterTextChanged reads its length to decide
     * between searching and resetting.
     */
    private CharSequence temp;

    private CustomerPondAdapter myAdapter;
    private List<CustomerEntity> data;
    /**
     * Page of the latest request, starting at 1. Load-more advances it before fetching, and a
     * failed load-more steps it back.
     */
    private int currentPage = 1;
    /**
     * Keyword behind the current list; an empty value means no filter. getData compares each
     * reply's keyword against it.
     */
    private String searchName = "";

    @Override
    public void initView(View view) {
        init();
    }

    @Override
    public void initData() {
        // Every accepted edit restarts at page 1, so results for a new keyword are never appended
        // to those of the previous one.
        fragmentCustomerPondEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // There are three cases. A non-empty temp with a non-empty field searches for the
                // field's text. A non-empty temp with an empty field does nothing. An empty temp
                // clears the keyword and reloads the unfiltered list.
                if (temp.length() != 0) {
                    if (!fragmentCustomerPondEt.getText().toString().equals("")) {
                        currentPage = 1;
                        searchName = fragmentCustomerPondEt.getText().toString();
                        getData(searchName, currentPage);
                    }
                } else {
                    currentPage = 1;
                    searchName = "";
                    getData(searchName, currentPage);
                }
            }
        });
        myAdapter.setOnItemListener(this);
    }

    /**
     * Must run before initData and before any getData reply arrives, since both use data and
     * myAdapter.
     */
    private void init() {
        data = new ArrayList<>();

        fragmentCustomerPondSv.setHeader(new DefaultHeader(context));
        fragmentCustomerPondSv.setFooter(new DefaultFooter(context));
        fragmentCustomerPondSv.setListener(this);
        fragmentCustomerPondRv.setLayoutManager(new LinearLayoutManager(context));
        myAdapter = new CustomerPondAdapter(context);
        fragmentCustomerPondRv.setAdapter(myAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_customer_pond;
    }

    /**
     * keyWords and page are captured by the callback, so each reply is judged against the request
     * that produced it. For example, typing "ab" after "a" sends two requests; if the reply for
     * "a" arrives when searchName is already "ab", it is ignored.
     */
    private void getData(String keyWords, int page) {
        Map<String, Object> map = new HashMap<>();
        // FastJsonUtils.postJson serializes the body fields to JSON; the page size is fixed at 25.
        map.put("currentPageNum", page);
        map.put("perPageSize", 25);
        map.put("keyWord", keyWords);
        map.put("tagId", -1);
        // The cs-ssid header is read from MyApplication.UserPF.readHeader each time a request is
        // built.
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCUSTOMERPUBLIC)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A reply for a keyword that was typed over since is dropped; the newer
                        // search fills the list.
                        if (!keyWords.equals(searchName)) return;
                        // status and msg are read from the raw response body; only status "1"
                        // counts as success.
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Any other status leaves the list unchanged and shows the server's message.
                        if (status.equals("1")) {
                            List<CustomerEntity> lists = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(response.body(), "data"), CustomerEntity.class);
                            // Page 1 replaces the list: data is cleared before the new rows are
                            // added. An empty first page with a keyword also shows a no-results
                            // toast, while an empty first page without a keyword just leaves the
                            // list empty.
                            if (page == 1) {
                                data.clear();
                                if ((lists == null || lists.size() == 0) && !keyWords.equals("")) {
                                    Toast.makeText(context, "暂无搜索结果", Toast.LENGTH_SHORT).show();
                                }
                                fragmentCustomerPondSv.onFinishFreshAndLoad();
                            }
                            if (lists == null || lists.size() == 0)
                                fragmentCustomerPondSv.onFinishFreshAndLoad();
                            // A null list adds nothing, but the adapter is still given the current
                            // data.
                            if (lists != null) {
                                data.addAll(lists);
                            }
                            // The adapter is handed data after each change; onItemClick later
                            // reads rows from data using the adapter's positions.
                            myAdapter.setData(data);
                            fragmentCustomerPondSv.onFinishFreshAndLoad();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            fragmentCustomerPondSv.onFinishFreshAndLoad();
                            // A failed load-more leaves the page counter on the last page shown.
                            if (page > 1 && page == currentPage) currentPage--;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        fragmentCustomerPondSv.onFinishFreshAndLoad();
                        if (page > 1 && page == currentPage) currentPage--;
                        Toast.makeText(context, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * The fetch runs one second later through a Handler on the calling thread. It reads
     * currentPage and searchName when it runs, not when the pull happened.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(searchName, currentPage);
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        // Advancing before the delayed fetch means, for example, that currentPage goes from 2 to 3
        // and page 3 is requested; if that fails, getData moves it back to 2.
        currentPage++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(searchName, currentPage);
            }
        }, 1000);
    }

    /**
     * position is used as an index into data, so it must match the list last given to the adapter.
     */
    @Override
    public void onItemClick(int position) {
        CustomerEntity entity = data.get(position);
        // A customer whose isFollowUp is 0 is sent to modifyStatus before the detail screen opens.
        // That reply is ignored, so the screen opens whether or not the call succeeds.
        if (entity.getIsFollowUp() == 0){
            modifyStatus(entity.getCustomerId());
        }
        Intent intent = new Intent();
        intent.setClass(context, CustomerPondDetailsActivity.class);
        // The detail screen receives the visitorId and customerId extras, both read from the same
        // row.
        intent.putExtra("visitorId", data.get(position).getVisitorId());
        intent.putExtra("customerId", data.get(position).getCustomerId());
        startActivity(intent);
        // Records the view in the operation log with fixed label strings.
        Utils.setOperatingLog(context,"客户池/查看客户详情","客户");
    }

    /**
     * Sends only customerId and has no error handler, so the local entity's isFollowUp is not
     * changed here. The next load shows whatever the server stored.
     */
    private void modifyStatus(int customerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.UPDATEFOLLOWUPTYPE)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }
                });
    }

    /**
     * Reloads page 1 with the current keyword every time the fragment resumes, including on return
     * from the detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        getData(searchName, currentPage);
    }
}
