/*
 * Shows a paged list of clues fetched from a server, filtered by a keyword typed into a search
 * box, with pull-to-refresh and load-more. Text edits, onResume, refresh and load-more all call
 * getData, and they share the fields currentPage and searchName. A reply for page 1 replaces the
 * list, and a reply for a later page appends to it. Tapping an item posts a follow-up status
 * update if the clue is not yet followed up, then opens a details screen with the visitor and
 * customer ids. The fetch callbacks use data and myAdapter, which initData creates.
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
import com.obveria.flamingocustomer.adapter.CluePondAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseFragment;
import com.obveria.flamingocustomer.entity.ClueEntity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.activity.CluePondDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线索池
 */
public class CluePondFragment extends BaseFragment implements CluePondAdapter.onSwipeListener, SpringView.OnFreshListener {

    @BindView(R.id.fragment_clue_pond_rv)
    RecyclerView fragmentPondClueRv;
    @BindView(R.id.fragment_clue_pond_sv)
    SpringView fragmentPondClueSv;
    @BindView(R.id.fragment_clue_pond_et)
    EditText fragmentPondClueEt;

    private CluePondAdapter myAdapter;

    private List<ClueEntity> data;

    /**
     * A 1-based page index. Search, resume and refresh set it to 1, load-more raises it, and a
     * failed later page lowers it again.
     */
    private int currentPage = 1;
    /**
     * The keyword of the latest search, where an empty string means no filter. getData also
     * compares against it to tell stale replies apart.
     */
    private String searchName = "";

    /**
     * Set before each edit so that afterTextChanged can check whether the text was empty
     * beforehand.
     */
    private CharSequence temp;//监听前的文本
    @Override
    public void initView(View view) {
        fragmentPondClueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp= s;
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If temp and the new text are both non-empty, the list restarts at page 1
                // filtered by the new text. If temp is empty, the list restarts at page 1 with no
                // filter. When temp is non-empty and the new text is empty, neither branch
                // fetches.
                if (temp.length()!=0){
                    if (!fragmentPondClueEt.getText().toString().equals("")){
                        currentPage = 1;
                        searchName = fragmentPondClueEt.getText().toString();
                        getData(searchName, currentPage);
                    }
                }else {
                    currentPage = 1;
                    searchName = "";
                    getData(searchName, currentPage);
                }
            }
        });
    }

    @Override
    public void initData() {
        data = new ArrayList<>();
        fragmentPondClueSv.setHeader(new DefaultHeader(context));
        fragmentPondClueSv.setFooter(new DefaultFooter(context));
        fragmentPondClueSv.setListener(this);
        fragmentPondClueRv.setLayoutManager(new LinearLayoutManager(context));
        myAdapter = new CluePondAdapter(context);
        fragmentPondClueRv.setAdapter(myAdapter);
        myAdapter.setOnItemListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        getData(searchName, currentPage);
    }

    /**
     * Posts a JSON body with the page, a fixed page size of 25, requestType 0, the keyword and
     * tagId -1, plus the session header. The callback keeps keyWord and page, so each reply can be
     * checked against the state at the time it arrives.
     */
    private void getData(String keyWord, int page) {
        Map map = new HashMap();
        map.put("currentPageNum", page);
        map.put("perPageSize", 25);
        map.put("requestType", 0);
        map.put("keyWord", keyWord);
        map.put("tagId", -1);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCLUEPUBLIC)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A reply for a keyword that was typed over since is dropped; the newer
                        // search fills the list.
                        if (!keyWord.equals(searchName)) return;
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Only status "1" is treated as success. Any other status shows the
                        // server's msg text.
                        if (status.equals("1")) {
                            List<ClueEntity> datas = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(response.body(), "data"), ClueEntity.class);
                            // Page 1 clears the list, so a refresh or a new search replaces the
                            // rows instead of adding to them. The empty-result toast appears only
                            // when a keyword was given.
                            if (page == 1) {
                                data.clear();
                                if ((datas == null || datas.size() == 0) && !keyWord.equals("")){
                                    Toast.makeText(context, "暂无搜索结果", Toast.LENGTH_SHORT).show();
                                }
                                fragmentPondClueSv.onFinishFreshAndLoad();
                            }
                            if (datas == null || datas.size() == 0) {
                                fragmentPondClueSv.onFinishFreshAndLoad();
                            }
                            // The adapter always gets the accumulated list. For example, 25 rows
                            // from page 1 plus 10 from page 2 shows 35.
                            if (datas != null) {
                                data.addAll(datas);
                            }
                            myAdapter.setData(data);
                            fragmentPondClueSv.onFinishFreshAndLoad();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            fragmentPondClueSv.onFinishFreshAndLoad();
                            // A failed load-more leaves the page counter on the last page shown.
                            if (page > 1 && page == currentPage) currentPage--;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        fragmentPondClueSv.onFinishFreshAndLoad();
                        // The page == currentPage guard keeps a late failure from moving a counter
                        // that a refresh has already reset to 1. For example, if page 3 fails
                        // while currentPage is 3, it drops to 2, and the next load-more asks for
                        // page 3 again.
                        if (page > 1 && page == currentPage) currentPage--;
                        Toast.makeText(context, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes data, which is the same list handed to the adapter in getData.
        ClueEntity clueEntity = data.get(position);
        // The status update is not awaited, so the details screen opens whatever the update's
        // outcome.
        if (clueEntity.getIsFollowUp() == 0){
            modifyStatus(clueEntity.getCustomerId());
        }
        Intent intent = new Intent();
        intent.setClass(context,CluePondDetailsActivity.class);
        intent.putExtra("visitorId",data.get(position).getVisitorId());
        intent.putExtra("customerId",data.get(position).getCustomerId());
        startActivity(intent);
        // Records the action in the operation log after the details screen has been launched.
        Utils.setOperatingLog(context, "线索池/查看线索详情", "客户");
    }

    /**
     * Posts the customer id to mark the clue as followed up. onSuccess is empty and onError is not
     * overridden, so the reply has no effect on the screen.
     */
    private void modifyStatus(int customerId) {
        Map map = new HashMap();
        map.put("customerId",customerId);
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
        // The page resets at once, but the fetch runs 1000 ms later and uses searchName as it
        // stands at that moment.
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
        // Incremented before the delayed fetch, so the first load-more asks for page 2. The
        // runnable reads currentPage when it runs, not when it is posted.
        ++currentPage;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(searchName, currentPage);
            }
        }, 1000);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_clue_pond;
    }
}
