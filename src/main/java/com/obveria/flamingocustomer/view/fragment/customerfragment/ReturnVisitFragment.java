/*
 * Shows the paged list of return visits from the server, with pull-to-refresh, load-more and
 * click-through to a detail screen. init creates the list and the adapter, sets up the SpringView
 * hooks and also registers the item listener, which leaves initData empty. getData fetches a page
 * of 25, replacing the list for page 1 and appending for later pages. Refresh, load-more and
 * onResume each set currentPage before calling getData. No keyword is involved, so every reply is
 * applied as it arrives.
 */
package com.obveria.flamingocustomer.view.fragment.customerfragment;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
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
import com.obveria.flamingocustomer.adapter.ReturnVisitAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.entity.ReturnVisitEntity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.activity.RetrunVisitDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnVisitFragment extends BaseFragment implements SpringView.OnFreshListener, ReturnVisitAdapter.onSwipeListener {
    @BindView(R.id.fragment_return_visit_rv)
    RecyclerView fragmentReturnVisitRv;
    @BindView(R.id.fragment_return_visit_sv)
    SpringView fragmentReturnVisitSv;

    private ReturnVisitAdapter myAdapter;
    private List<ReturnVisitEntity> data;
    /**
     * Page of the latest request, starting at 1. Load-more advances it first, and a failed
     * load-more moves it back.
     */
    private int currentPage = 1;

    @Override
    public void initView(View view) {
        init();
    }

    private void init() {
        data = new ArrayList<>();

        fragmentReturnVisitSv.setHeader(new DefaultHeader(context));
        fragmentReturnVisitSv.setFooter(new DefaultFooter(context));
        fragmentReturnVisitSv.setListener(this);
        fragmentReturnVisitRv.setLayoutManager(new LinearLayoutManager(context));
        myAdapter = new ReturnVisitAdapter(context);
        fragmentReturnVisitRv.setAdapter(myAdapter);
        myAdapter.setOnItemListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_return_visit;
    }

    /**
     * page is captured for each request and cannot change before the reply arrives, unlike
     * currentPage; the step-back checks below compare the two.
     */
    private void getData(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPageNum", page);
        map.put("perPageSize", 25);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCLIENTREVIEWLIST)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            List<ReturnVisitEntity> lists = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(response.body(), "data"), ReturnVisitEntity.class);
                            // Page 1 clears the old rows, so a refresh replaces the list instead
                            // of appending to it.
                            if (page == 1) {
                                data.clear();
                            }
                            if (lists == null || lists.size() == 0) {
                                // The SpringView field is null-checked before each use because the
                                // reply may arrive after the bound views have been cleared.
                                if (fragmentReturnVisitSv != null) {
                                    fragmentReturnVisitSv.onFinishFreshAndLoad();
                                }
                            }
                            // A null list adds nothing, but the adapter is still given the current
                            // data.
                            if (lists != null) {
                                data.addAll(lists);
                            }
                            myAdapter.setData(data);
                            if (fragmentReturnVisitSv != null) {
                                fragmentReturnVisitSv.onFinishFreshAndLoad();
                            }
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            if (fragmentReturnVisitSv != null) {
                                fragmentReturnVisitSv.onFinishFreshAndLoad();
                            }
                            // A failed load-more leaves the page counter on the last page shown.
                            if (page > 1 && page == currentPage) currentPage--;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (fragmentReturnVisitSv != null) {
                            fragmentReturnVisitSv.onFinishFreshAndLoad();
                        }
                        // This uses the same guard as a failed status. If currentPage 3 fails, it
                        // goes back to 2, but a failure that comes after a refresh has reset it to
                        // 1 leaves it at 1.
                        if (page > 1 && page == currentPage) currentPage--;
                        Toast.makeText(context, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // The fetch is delayed by one second and reads currentPage when it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(currentPage);
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        currentPage++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(currentPage);
            }
        }, 1000);
    }

    /**
     * Calling getData(1) together with the reset keeps currentPage in step with the page
     * requested, so the next load-more asks for page 2.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        getData(1);
    }

    /**
     * position indexes data. The detail screen gets that row's id under the key return_visit_id,
     * and the view is logged with fixed labels.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        intent.setClass(context, RetrunVisitDetailsActivity.class);
        intent.putExtra("return_visit_id", data.get(position).getId());
        startActivity(intent);
        Utils.setOperatingLog(context,"回访管理/查看回访详情","客户");
    }
}
