/*
 * Lists clues 25 at a time, filtered by a keyword and by an all-or-mine switch, with
 * pull-to-refresh and load-more. Every load goes through getData, which posts the filter and page
 * number. On success it either replaces the list (page 1) or appends to it, then hands the whole
 * list to the adapter. currentPage, searchName and allAndMy are shared by the resume,
 * filter-switch, refresh and load-more paths, and each path sets currentPage before calling
 * getData. Tapping a row reports an unfollowed clue to the server and opens one of two detail
 * screens, depending on whether the clue has an owner.
 */
package com.obveria.flamingocustomer.view.fragment.customerfragment;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.obveria.flamingocustomer.adapter.ClueAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.entity.ClueEntity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.activity.ClueDetailsActivity;
import com.obveria.flamingocustomer.view.activity.CluePondDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the adapter's item listener and the SpringView's refresh listener, so row taps and
 * pull gestures all land in this class.
 */
public class ClueFragment extends BaseFragment implements ClueAdapter.onSwipeListener, SpringView.OnFreshListener {


    @BindView(R.id.fragment_clue_et)
    EditText fragmentClueEt;
    @BindView(R.id.fragment_clue_rv)
    RecyclerView fragmentClueRv;
    @BindView(R.id.fragment_clue_sv)
    SpringView fragmentClueSv;
    @BindView(R.id.fragment_clue_all)
    TextView fragmentClueAll;
    @BindView(R.id.fragment_clue_my)
    TextView fragmentClueMy;

    /**
     * 1-based page counter holding the page last requested; it is rolled back when a load-more
     * fails.
     */
    private int currentPage = 1;
    private ClueAdapter myAdapter;
    /**
     * The fragment's own list of every row loaded so far. The adapter receives this list after
     * each load, and onItemClick indexes into it by position.
     */
    private List<ClueEntity> data;
    private CharSequence temp;

    /**
     * Sent as keyWord on every request; while it is empty, the "no results" toast is suppressed.
     */
    private String searchName = "";
    private String allAndMy = "0";//0全部，1我的

    /**
     * Created on the first filter switch and reused afterwards, and the request callbacks dismiss
     * it only if it exists.
     */
    LoadingPopupView loadingPopup;

    public ClueFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_clue;
    }

    @Override
    public void initView(View view) {
        // The "all" filter starts selected, so its button stays inert until "my" is chosen.
        fragmentClueAll.setClickable(false);
    }

    @Override
    public void initData() {

        // getData's callbacks clear and append to this list without a null check.
        data = new ArrayList<>();

        //SpringView
        fragmentClueSv.setHeader(new DefaultHeader(context));
        fragmentClueSv.setFooter(new DefaultFooter(context));
        fragmentClueSv.setListener(this);

        fragmentClueRv.setLayoutManager(new LinearLayoutManager(context));
        myAdapter = new ClueAdapter(context);
        fragmentClueRv.setAdapter(myAdapter);
        myAdapter.setOnItemListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1 with the current filter, dropping any
        // pages loaded earlier.
        currentPage = 1;
        getData(searchName, currentPage, allAndMy);
    }

    private void getData(final String keyWord,final int page, String isAll) {
        // Example: the "my" filter on its third page sends currentPageNum 3, perPageSize 25,
        // keyWord "" and isAll "1". requestType 0 and tagId -1 are the same on every call.
        Map<String, Object> map = new HashMap<>();
        map.put("currentPageNum", page);
        map.put("perPageSize", 25);
        map.put("requestType", 0);
        map.put("keyWord", keyWord);
        map.put("isAll", isAll);
        map.put("tagId", -1);
        // Tagged with this fragment, and the session header is read again on each call.
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCLUEOWN)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // For any status other than "1", the list and the adapter are left
                        // unchanged and the server's message is shown.
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            List<ClueEntity> list = FastJsonUtils.getObjectsList(data, ClueEntity.class);
                            // page is the value captured when the request was made, not
                            // currentPage, so a reply for page 1 always clears the list even if
                            // another request has since moved the counter.
                            if (page == 1) {
                                ClueFragment.this.data.clear();
                                // The empty-result toast appears only for a keyword search; an
                                // empty first page without a keyword just shows an empty list.
                                if ((list == null || list.size() == 0) && !keyWord.equals("")) {
                                    Toast.makeText(context, "暂无搜索结果", Toast.LENGTH_SHORT).show();
                                }
                            }
                            if (list == null || list.size() == 0) {
                                fragmentClueSv.onFinishFreshAndLoad();
                            }
                            // A null list adds nothing, but setData still runs, so an empty page-1
                            // result clears the view.
                            if (list != null) {
                                ClueFragment.this.data.addAll(list);
                            }
                            myAdapter.setData(ClueFragment.this.data);
                            fragmentClueSv.onFinishFreshAndLoad();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            fragmentClueSv.onFinishFreshAndLoad();
                            // A failed load-more leaves the page counter on the last page shown.
                            if (page > 1 && page == currentPage) currentPage--;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        fragmentClueSv.onFinishFreshAndLoad();
                        // Rolls back only if no newer request has moved the counter. For example,
                        // a failed page 3 while currentPage is 3 sets it to 2, so the next
                        // load-more asks for page 3 again.
                        if (page > 1 && page == currentPage) currentPage--;
                        Toast.makeText(context, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @OnClick({R.id.fragment_clue_all, R.id.fragment_clue_my})
    public void onViewClicked(View view) {
        // The loading popup cannot be closed by back press or an outside tap, and it is dismissed
        // by whichever getData callback runs.
        if (loadingPopup == null) {
            loadingPopup = (LoadingPopupView) new XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading("加载中")
                    .show();
        } else {
            loadingPopup.show();
        }
        // Switching filter always restarts from page 1, and the rows are replaced when the reply
        // arrives.
        currentPage = 1;
        switch (view.getId()) {
            case R.id.fragment_clue_all:
                // The chosen button is made non-clickable so that tapping the active filter again
                // cannot fire a duplicate reload, and the other button becomes clickable.
                fragmentClueAll.setClickable(false);
                fragmentClueMy.setClickable(true);

                fragmentClueAll.setBackgroundResource(R.drawable.shape_customer_search);
                fragmentClueMy.setBackgroundResource(R.color.colorWhite);

                allAndMy = "0";
                getData(searchName, currentPage, allAndMy);

                break;
            case R.id.fragment_clue_my:

                fragmentClueAll.setClickable(true);
                fragmentClueMy.setClickable(false);
                fragmentClueMy.setBackgroundResource(R.drawable.shape_customer_search);
                fragmentClueAll.setBackgroundResource(R.color.colorWhite);

                allAndMy = "1";
                getData(searchName, currentPage, allAndMy);

                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position is used directly as an index into data.
        ClueEntity clueEntity = data.get(position);
        Utils.setOperatingLog(context, "线索/查看线索详情", "客户");
        // Only a clue with isFollowUp 0 triggers the update, which is sent without waiting; the
        // detail screen opens whatever the result.
        if (clueEntity.getIsFollowUp() == 0) {
            modifyStatus(clueEntity.getCustomerId());
        }
        // Both detail screens receive the same two extras, visitorId and customerId.
        Intent intent = new Intent();
        intent.putExtra("visitorId", data.get(position).getVisitorId());
        intent.putExtra("customerId", data.get(position).getCustomerId());
        //判断是否领取
        if (!TextUtils.isEmpty(clueEntity.getUserId())) {
            // A non-empty userId opens ClueDetailsActivity, and a null or empty one opens
            // CluePondDetailsActivity.
            intent.setClass(context, ClueDetailsActivity.class);
        } else {
            intent.setClass(context, CluePondDetailsActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Posts only the customerId along with the session header. The reply is not read and the local
     * row is not changed, so it keeps isFollowUp 0 until the next reload.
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

    @Override
    public void onRefresh() {
        currentPage = 1;
        // The request fires 1000 ms after the pull. currentPage is read when the runnable runs, not
        // when it is posted.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(searchName, currentPage, allAndMy);
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        // The counter advances before the delayed request, and a failure reply for this page is
        // what moves it back.
        currentPage = currentPage + 1;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(searchName, currentPage, allAndMy);
            }
        }, 1000);
    }
}
