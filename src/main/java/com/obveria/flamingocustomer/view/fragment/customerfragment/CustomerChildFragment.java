/*
 * Shows a paged list of customers with pull-to-refresh and load-more, plus a drawer on the end
 * side that holds a three-column grid of tags. Both lists come from OkGo POST requests that carry
 * the "cs-ssid" header. onResume, the refresh and load-more callbacks and the My/All toggle all
 * lead into getData, which sends whatever the shared filter fields and the page counter hold at
 * that moment. onActivityResult and onFiltrate write those filter fields, and onRefresh clears
 * them. Tapping a row may first send a follow-up status request, then opens one of two detail
 * screens.
 */
package com.obveria.flamingocustomer.view.fragment.customerfragment;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.CustomerAdapter;
import com.obveria.flamingocustomer.adapter.CustomerBrLableAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.constant.IntentCode;
import com.obveria.flamingocustomer.entity.CustomerEntity;
import com.obveria.flamingocustomer.entity.LableEntity;
import com.obveria.flamingocustomer.entity.customer.CustomerFiltrateBean;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.activity.CustomerDetailsActivity;
import com.obveria.flamingocustomer.view.activity.CustomerFiltrateActivity;
import com.obveria.flamingocustomer.view.activity.CustomerPondDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the row listener for CustomerAdapter, the refresh and load listener for the SpringView,
 * and the click listener for the tag grid.
 */
public class CustomerChildFragment extends BaseFragment implements CustomerAdapter.onSwipeListener, SpringView.OnFreshListener, CustomerBrLableAdapter.OnItemClickListener {

    /**
     * The page number is 1-based and is sent as currentPageNum. Resume, refresh and the My/All
     * toggle reset it to 1, load-more raises it before its request, and a failed load-more lowers
     * it again.
     */
    private int currentPage = 1;
    /**
     * Holds the rows gathered across all loaded pages. onItemClick indexes into it, so adapter
     * positions must match its order.
     */
    private List<CustomerEntity> data;
    private CharSequence temp;
    private CustomerAdapter myAdapter;
    private CustomerBrLableAdapter customerBrLableAdapter;


    private String searchName = "";//关键字
    private String timeType = "";//时间
    private String starLive = "";//意向星级
    private String customerSource = "";//客户来源
    /**
     * The tag id is sent as tagId. -1 is the value set by refresh and the fallback when the filter
     * result has no "tagId" extra.
     */
    private int tage = -1;//标签
    /**
     * getLable compares this with each label's content to decide which label is checked. "-1"
     * checks the first label.
     */
    private String tages = "-1";
    /**
     * Sent as isAll. onViewClicked sets "0" for the All tab and "1" for the My tab, and the
     * starting "0" matches the All tab that init shows as selected.
     */
    private String allAndMy = "0"; //是否是全部
    @BindView(R.id.fragment_customer_et)
    EditText fragmentCustomerEt;
    @BindView(R.id.fragment_customer_top_shaixuan_iv)
    ImageView fragmentCustomerTopShaixuanIv;
    @BindView(R.id.fragment_customer_sv)
    SpringView fragmentCustomerSv;
    @BindView(R.id.fragment_customer_rv)
    RecyclerView fragmentCustomerRv;
    @BindView(R.id.fragment_customer_dr_canel_tv)
    TextView fragmentCustomerDrCanelTv;
    @BindView(R.id.fragment_customer_dr_save_tv)
    TextView fragmentCustomerDrSaveTv;
    @BindView(R.id.fragment_customer_dr_day_all_tv)
    TextView fragmentCustomerDrDayAllTv;
    @BindView(R.id.fragment_customer_dr_day_today_tv)
    TextView fragmentCustomerDrDayTodayTv;
    @BindView(R.id.fragment_customer_dr_day_yesterday_tv)
    TextView fragmentCustomerDrDayYesterdayTv;
    @BindView(R.id.fragment_customer_dr_day_seven_day_tv)
    TextView fragmentCustomerDrDaySevenDayTv;
    @BindView(R.id.fragment_customer_dr_day_thirty_day_tv)
    TextView fragmentCustomerDrDayThirtyDayTv;
    @BindView(R.id.fragment_customer_dr_star_all_tv)
    TextView fragmentCustomerDrStarAllTv;
    @BindView(R.id.fragment_customer_dr_star_five_tv)
    TextView fragmentCustomerDrStarFiveTv;
    @BindView(R.id.fragment_customer_dr_star_four_tv)
    TextView fragmentCustomerDrStarFourTv;
    @BindView(R.id.fragment_customer_dr_star_three_tv)
    TextView fragmentCustomerDrStarThreeTv;
    @BindView(R.id.fragment_customer_dr_star_two_tv)
    TextView fragmentCustomerDrStarTwoTv;
    @BindView(R.id.fragment_customer_dr_star_one_tv)
    TextView fragmentCustomerDrStarOneTv;
    @BindView(R.id.fragment_customer_dr_laiyuan_all_tv)
    TextView fragmentCustomerDrLaiyuanAllTv;
    @BindView(R.id.fragment_customer_dr_aiyuan_clue_tv)
    TextView fragmentCustomerDrAiyuanClueTv;
    @BindView(R.id.fragment_customer_dr_aiyuan_yuliu_tv)
    TextView fragmentCustomerDrAiyuanYuliuTv;
    @BindView(R.id.fragment_customer_dr_aiyuan_zhuanhua_tv)
    TextView fragmentCustomerDrAiyuanZhuanhuaTv;
    @BindView(R.id.fragment_customer_dr_aiyuan_fenpei_tv)
    TextView fragmentCustomerDrAiyuanFenpeiTv;
    @BindView(R.id.fragment_customer_dr_aiyuan_shoudong_tv)
    TextView fragmentCustomerDrAiyuanShoudongTv;
    @BindView(R.id.fragment_customer_dr_rv)
    RecyclerView fragmentCustomerDrRv;
    @BindView(R.id.fragment_customer_dl)
    DrawerLayout fragmentCustomerDl;
    @BindView(R.id.fragment_customer_my)
    TextView fragmentCustomerMy;
    @BindView(R.id.fragment_customer_all)
    TextView fragmentCustomerAll;

    @Override
    public int getLayout() {
        return R.layout.fragment_customer_child;
    }

    @Override
    public void initView(View inflate) {
        init();
    }

    /**
     * Registers on myAdapter, so init, which creates that adapter, must already have run through
     * initView.
     */
    @Override
    public void initData() {
        //跳转客户详情
        myAdapter.setOnItemListener(this);

        fragmentCustomerTopShaixuanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.setOperatingLog(context, "客户/筛选", "客户");
                // The result comes back through onActivityResult under REQUEST_FILTRATE.
                Intent subIntent = new Intent(getActivity(), CustomerFiltrateActivity.class);
                //等待结果
                startActivityForResult(subIntent, IntentCode.REQUEST_FILTRATE);
            }
        });
    }

    /**
     * Sets up the views and adapters only. The first customer page is requested by onResume, not
     * here.
     */
    private void init() {
        //默认全部被选中
        fragmentCustomerAll.setClickable(false);
        // Locked closed, the end drawer cannot be opened by a swipe.
        fragmentCustomerDl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
        // Must exist before any getData response arrives, because those responses clear this list
        // and add to it.
        data = new ArrayList<>();
        //下拉刷新和上啦加载
        fragmentCustomerSv.setHeader(new DefaultHeader(context));
        fragmentCustomerSv.setFooter(new DefaultFooter(context));
        // Pull-down calls onRefresh and pull-up calls onLoadmore on this fragment.
        fragmentCustomerSv.setListener(this);
        //设置布局管理器
        fragmentCustomerRv.setLayoutManager(new LinearLayoutManager(context));
        //设置适配器
        myAdapter = new CustomerAdapter(context);
        fragmentCustomerRv.setAdapter(myAdapter);
        //加载数据

        lableEntities = new ArrayList<>();
        // Lays out the tags three to a row.
        fragmentCustomerDrRv.setLayoutManager(new GridLayoutManager(context, 3));
        customerBrLableAdapter = new CustomerBrLableAdapter(context);
        fragmentCustomerDrRv.setAdapter(customerBrLableAdapter);
        customerBrLableAdapter.setOnItemClickListener(this);
        // Tags are fetched once per view setup, independently of the customer pages.
        getLable();
    }

    /**
     * Fetches one page of 25 customers with the given filters. Only status "1" changes the list;
     * another status shows the server's message. Page 1 clears the list before adding, and other
     * pages append to it.
     */
    private void getData(String keyName, int page, String timeType, String starLive, String customerSource,
                         int tage, String allAndMy) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPageNum", page);
        // The page size is fixed at 25, so page 3 covers rows 51 to 75 of the server's result.
        map.put("perPageSize", 25);
        map.put("keyWord", keyName);
        map.put("isAll", allAndMy);
        map.put("timeType", timeType);
        map.put("starId", starLive);
        map.put("customerSource", customerSource);
        map.put("tagId", tage);
        map.put("requestType", 0);
        // Tagging the request with this fragment lets OkGo cancel all of its requests by that tag.
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCUSTOMEROWN)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The popup exists only after the first My/All tap, so loads started by
                        // resume, refresh or load-more reach here with it null.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");

                        if ("1".equals(status)) {//成功
                            List<CustomerEntity> list = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(response.body(), "data"), CustomerEntity.class);
                            // A page-1 answer replaces the list. The empty-result toast appears
                            // only when a keyword was sent.
                            if (page == 1) {//下拉刷新
                                data.clear();
                                if (list == null || list.size() == 0) {
                                    if (!"".equals(keyName)) {
                                        Toast.makeText(context, "暂无搜索结果", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                fragmentCustomerSv.onFinishFreshAndLoad();
                            }
                            if (list == null || list.size() == 0) {
                                fragmentCustomerSv.onFinishFreshAndLoad();
                            }
                            if (list != null) {
                                data.addAll(list);
                            }
                            // The adapter receives the same accumulated list each time. For
                            // example, page 1 with 25 rows followed by page 2 with 10 rows leaves
                            // 35 rows.
                            myAdapter.setData(data);
                            // Finishing the spring view on each path stops the header or footer
                            // animation whichever page was asked for.
                            fragmentCustomerSv.onFinishFreshAndLoad();

                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            fragmentCustomerSv.onFinishFreshAndLoad();
                            // A failed load-more leaves the page counter on the last page shown.
                            if (page > 1 && page == currentPage) currentPage--;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        fragmentCustomerSv.onFinishFreshAndLoad();
                        // The page == currentPage check skips the rollback when the counter has
                        // moved since the request. For example, if load-more to page 3 fails, the
                        // counter returns to 2 and the next pull asks for page 3 again, but if a
                        // refresh has meanwhile reset it to 1, it stays at 1.
                        if (page > 1 && page == currentPage) currentPage--;
                        Toast.makeText(context, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Refresh clears the time, star, source and tag filters but keeps the keyword and the My/All
     * scope.
     */
    @Override
    public void onRefresh() {
        //刷新
        currentPage = 1;
        timeType = "";
        starLive = "";
        customerSource = "";
        tage = -1;
        tages = "-1";
        // The request runs 1000 ms later on this thread's looper. The fields are read when it
        // runs, not when the pull happens.
        new Handler().postDelayed(() -> {
            getData(searchName, currentPage, timeType, starLive, customerSource, tage, allAndMy);
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        // Raised before the request so getData asks for the next page. getData's failure paths
        // undo this.
        currentPage++;
        //加载
        new Handler().postDelayed(() -> {
            getData(searchName, currentPage, timeType, starLive, customerSource, tage, allAndMy);
        }, 1000);
    }

    /**
     * Taps reported through this two-argument callback do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * The position indexes data. A customer whose isFollowUp is 0 gets the status request before
     * the detail screen opens.
     */
    @Override
    public void onItemClick(int position) {

        CustomerEntity customerEntity = data.get(position);
        if (customerEntity.getIsFollowUp() == 0) {
            modifyStatus(customerEntity.getCustomerId());
        }

        Utils.setOperatingLog(context, "客户/查看客户详情", "客户");
        Intent intent = new Intent();
        intent.putExtra("visitorId", data.get(position).getVisitorId());
        intent.putExtra("customerId", data.get(position).getCustomerId());
        // TextUtils.isEmpty is true for null or "". A customer with a userId opens
        // CustomerDetailsActivity, and any other opens CustomerPondDetailsActivity.
        if (!TextUtils.isEmpty(customerEntity.getUserId())) {
            intent.setClass(context, CustomerDetailsActivity.class);
        } else {
            intent.setClass(context, CustomerPondDetailsActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Runs on every resume, including the return from the filter or detail screens. It reloads
     * page 1 with the filters as they stand.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        getData(searchName, currentPage, timeType, starLive, customerSource, tage, allAndMy);
    }

    /**
     * 修改跟进状态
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
     * Created on the first My/All tap and kept for later taps. getData dismisses it when it is
     * non-null.
     */
    LoadingPopupView loadingPopup;

    @OnClick({R.id.fragment_customer_my, R.id.fragment_customer_all})
    public void onViewClicked(View view) {
        // The loading popup is built once and shown again on later clicks. It is dismissed when
        // getData's request is answered or fails.
        if (loadingPopup == null) {
            loadingPopup = (LoadingPopupView) new XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading("加载中").show();
        } else {
            loadingPopup.show();
        }
        // Switching scope restarts paging, so the page-1 answer replaces the old rows.
        currentPage = 1;
        switch (view.getId()) {
            case R.id.fragment_customer_my://自己
                //切换为已选中状态
                fragmentCustomerAll.setClickable(true);
                // Once the tapped tab is made unclickable it stops reacting, and the other tab
                // becomes clickable again.
                fragmentCustomerMy.setClickable(false);
                fragmentCustomerMy.setBackgroundResource(R.drawable.shape_customer_search);
                fragmentCustomerAll.setBackgroundResource(R.color.colorWhite);
                allAndMy = "1";
                getData(searchName, currentPage, timeType, starLive, customerSource, tage, allAndMy);
                break;
            case R.id.fragment_customer_all://全部
                //切换为已选中状态
                fragmentCustomerAll.setClickable(false);
                fragmentCustomerMy.setClickable(true);
                fragmentCustomerAll.setBackgroundResource(R.drawable.shape_customer_search);
                fragmentCustomerMy.setBackgroundResource(R.color.colorWhite);
                allAndMy = "0";
                getData(searchName, currentPage, timeType, starLive, customerSource, tage, allAndMy);
                break;
        }
    }

    private List<LableEntity> lableEntities;

    /**
     * 获取标签数据
     */
    private void getLable() {
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.GETCUSTOMERLABLELIST)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if ("1".equals(status)) {//成功
                            // This local string is the JSON text and hides the customer list field
                            // of the same name inside this callback.
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            lableEntities = FastJsonUtils.getObjectsList(data, LableEntity.class);

                            //判断是否需要选中标签
                            if (lableEntities != null && lableEntities.size() > 0) {
                                // With tages "-1" only the first label is marked. Otherwise each
                                // label is checked exactly when its content equals tages, so tages
                                // "A" checks every label reading "A" and no label if none matches.
                                if ("-1".equals(tages)) {
                                    lableEntities.get(0).setCheck(true);
                                } else {
                                    for (int i = 0; i < lableEntities.size(); i++) {
                                        if (lableEntities.get(i).getLableContent().equals(tages)) {
                                            lableEntities.get(i).setCheck(true);
                                        } else {
                                            lableEntities.get(i).setCheck(false);
                                        }
                                    }
                                    customerBrLableAdapter.notifyDataSetChanged();
                                }
                            }
                            // The adapter receives the list after the check flags are set.
                            customerBrLableAdapter.setData(lableEntities);

                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // REQUEST_FILTRATE is the request code used when opening CustomerFiltrateActivity. The result
        // code must match what that screen sets on success.
        if (requestCode == IntentCode.REQUEST_FILTRATE && resultCode == IntentCode.RESULT_FILTRATE) {
            // A missing Intent leaves every filter field as it was.
            if (data == null) {
                return;
            }
            List<CustomerFiltrateBean> cusFiltrates;
            cusFiltrates = data.getParcelableArrayListExtra("data");
            // The tag id is stored before the list check, so it is kept even when the "data" extra
            // is missing.
            tage = data.getIntExtra("tagId", -1);
            if (cusFiltrates == null) {
                return;
            }

            // Only the filter fields change here. The reload comes from onResume, which follows
            // the result delivery.
            onFiltrate(cusFiltrates);
        }

    }

    /**
     * Turns the filter screen's items into the time, star and source parameters by item type: 2
     * gives time, 3 gives star and 4 gives source, while type 1 and other types are skipped. Only
     * selected items count, and when several selected items share a type, the last one wins. For
     * example, a selected type-2 item with param "p" and an unselected type-3 item give timeType
     * "p", starLive "" and customerSource "".
     */
    public void onFiltrate(List<CustomerFiltrateBean> cusFiltrates) {
        String timeTypeStr = "", starLiveStr = "", customerSourceStr = "";

        if (cusFiltrates != null && cusFiltrates.size() > 0) {
            for (int i = 0; i < cusFiltrates.size(); i++) {
                CustomerFiltrateBean cusFiltrate = cusFiltrates.get(i);

                switch (cusFiltrate.getItemType()) {
                    case 1:
                        break;
                    case 2:
                        if (cusFiltrate.isSelected()) {
                            timeTypeStr = cusFiltrate.getParam();
                        }
                        break;
                    case 3:
                        if (cusFiltrate.isSelected()) {
                            starLiveStr = cusFiltrate.getParam();
                        }
                        break;
                    case 4:
                        if (cusFiltrate.isSelected()) {
                            customerSourceStr = cusFiltrate.getParam();
                        }
                        break;
                }
            }
        }

        // All three fields are overwritten, so an empty or null list clears every one of them.
        this.timeType = timeTypeStr;
        this.starLive = starLiveStr;
        this.customerSource = customerSourceStr;
    }

}
