/*
 * Shows a customer filter screen and returns the user's choices to the caller. The screen has a
 * grid list of titled option groups (time, star rating, source) and a tag picker fragment.
 * initView builds the list through initFiltrateTagList and buildTopFiltrateData, then adds
 * TagSelectedFragment into its own container. onItemClick keeps at most one selected option per
 * group by clearing others of the same item type. On confirm, onViewClicked packs the whole list
 * and the fragment's selected tag id into the result before the screen finishes.
 */
package com.obveria.flamingocustomer.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.customer.CustomerFiltrateAdapter;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.base.adapter.RecyclerBaseAdapter;
import com.obveria.flamingocustomer.base.adapter.interf.rv_adapter.OnRecyclerItemListener;
import com.obveria.flamingocustomer.constant.IntentCode;
import com.obveria.flamingocustomer.constant.ItemTypeConstant;
import com.obveria.flamingocustomer.entity.customer.CustomerFiltrateBean;
import com.obveria.flamingocustomer.view.fragment.customerfragment.TagSelectedFragment;
import com.obveria.flamingocustomer.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives its own list item clicks, being the OnRecyclerItemListener registered in
 * initFiltrateTagList.
 */
public class CustomerFiltrateActivity extends BaseActivity implements OnRecyclerItemListener<CustomerFiltrateBean> {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.rv_filtrate_tag)
    RecyclerView rvFiltrateTag;
    /**
     * Owns the tag choices; onViewClicked reads getSelectedId from it on confirm.
     */
    private TagSelectedFragment tagSelectedFragment;
    /**
     * Holds the filter list; onItemClick and the confirm branch both read its rows through
     * getDatas.
     */
    private CustomerFiltrateAdapter customerFiltrateAdapter;

    @Override
    protected void initView() {
        initFiltrateTagList();

        tagSelectedFragment = new TagSelectedFragment();
        addFragment(R.id.fl_tag_list, tagSelectedFragment, null);
    }

    /**
     * Returns a flat list in which each TYPE_FILTRATE_TITLE header is followed by its options, and
     * each group's options carry their own item type so groups can be told apart. In every group
     * index 0 starts selected with an empty param. The final tag header gets no options here.
     */
    private List<CustomerFiltrateBean> buildTopFiltrateData() {
        List<CustomerFiltrateBean> filtrateList = new ArrayList<>();

        // 请选择时间
        String[] dateTags = getResources().getStringArray(R.array.strings_filtrate_date);
        CustomerFiltrateBean headerTag = new CustomerFiltrateBean();
        headerTag.setItemType(ItemTypeConstant.TYPE_FILTRATE_TITLE);
        headerTag.setName("请选择时间");
        filtrateList.add(headerTag);
        for (int i = 0; i < dateTags.length; i++) {
            CustomerFiltrateBean dataTag = new CustomerFiltrateBean();
            dataTag.setItemType(ItemTypeConstant.TYPE_FILTRATE_DATE_CONTENT);
            dataTag.setName(dateTags[i]);
            filtrateList.add(dataTag);

            // Date and star params are the array index as text: with three entries the params are
            // "", "1", "2".
            if (i == 0) {
                dataTag.setParam("");
                dataTag.setSelected(true);
            } else {
                dataTag.setParam(i + "");
            }
        }

        // 请选择星级
        String[] starTags = getResources().getStringArray(R.array.strings_filtrate_star);
        headerTag = new CustomerFiltrateBean();
        headerTag.setItemType(ItemTypeConstant.TYPE_FILTRATE_TITLE);
        headerTag.setName("请选择星级");
        filtrateList.add(headerTag);
        for (int i = 0; i < starTags.length; i++) {
            CustomerFiltrateBean dataTag = new CustomerFiltrateBean();
            dataTag.setItemType(ItemTypeConstant.TYPE_FILTRATE_STAR_CONTENT);
            dataTag.setName(starTags[i]);
            filtrateList.add(dataTag);

            if (i == 0) {
                dataTag.setParam("");
                dataTag.setSelected(true);
            } else {
                dataTag.setParam(i + "");
            }
        }

        // 请选择来源
        String[] sourceTags = getResources().getStringArray(R.array.strings_filtrate_source);
        headerTag = new CustomerFiltrateBean();
        headerTag.setItemType(ItemTypeConstant.TYPE_FILTRATE_TITLE);
        headerTag.setName("请选择来源");
        filtrateList.add(headerTag);
        for (int i = 0; i < sourceTags.length; i++) {
            CustomerFiltrateBean dataTag = new CustomerFiltrateBean();
            dataTag.setItemType(ItemTypeConstant.TYPE_FILTRATE_SOURCE_CONTENT);
            dataTag.setName(sourceTags[i]);
            filtrateList.add(dataTag);

            // Source params are shifted down by one, unlike date and star: entries at 0, 1, 2 get
            // "", "0", "1".
            if (i == 0) {
                dataTag.setParam("");
                dataTag.setSelected(true);
            } else {
                dataTag.setParam((i - 1) + "");
            }
        }

        // 请选择标签
        headerTag = new CustomerFiltrateBean();
        headerTag.setItemType(ItemTypeConstant.TYPE_FILTRATE_TITLE);
        headerTag.setName("请选择标签");
        filtrateList.add(headerTag);

        return filtrateList;
    }

    private void initFiltrateTagList() {
        customerFiltrateAdapter = new CustomerFiltrateAdapter();
        // Thirty spans per row; no span size lookup is set here.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 30);
        rvFiltrateTag.setLayoutManager(layoutManager);
        rvFiltrateTag.setAdapter(customerFiltrateAdapter);
        customerFiltrateAdapter.setOnItemClickListener(this);

        // The list is loaded once here; later selection changes are made in place on the adapter's
        // rows through getDatas.
        customerFiltrateAdapter.refreshData(buildTopFiltrateData());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_filtrate;
    }

    @Override
    public void onItemClick(RecyclerBaseAdapter adapter, View view, CustomerFiltrateBean bean) {
        // Title rows ignore clicks. Clicking an already selected option deselects it, so a group
        // can end with no option selected.
        if (bean.getItemType() != ItemTypeConstant.TYPE_FILTRATE_TITLE) {
            bean.setSelected(!bean.isSelected());
            // The clicked row's view is updated directly rather than through notifyItemChanged;
            // only the other rows are rebound below.
            view.setSelected(bean.isSelected());

            List<CustomerFiltrateBean> list = customerFiltrateAdapter.getDatas();
            for (int i = 0; i < list.size(); i++) {
                CustomerFiltrateBean otherTag = list.get(i);
                if (otherTag.getItemType() != ItemTypeConstant.TYPE_FILTRATE_TITLE) {
                    // 只有非标题类型的数据才进行下面的判断。
                    // 同type的数据只有一个被选中。
                    if (bean != otherTag && otherTag.getItemType() == bean.getItemType()
                        && otherTag.isSelected()) {
                        // 不是同一个对象，type相同，已经设为选中状态
                        otherTag.setSelected(false);
                        // The index in getDatas is used as the adapter position for the rebind.
                        customerFiltrateAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @OnClick({R.id.id_affirm, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Confirm reuses the launching intent as the result intent. Having no break, it falls
            // through into the cancel case, which sets no result of its own.
            case R.id.id_affirm:        //确认
                Intent intent = getIntent();
                // The list is copied into an ArrayList because putParcelableArrayListExtra takes
                // that type. It carries every row, headers included, with their selected flags.
                intent.putParcelableArrayListExtra("data", new ArrayList<>(customerFiltrateAdapter.getDatas()));
                intent.putExtra("tagId", tagSelectedFragment.getSelectedId());
                setResult(IntentCode.RESULT_FILTRATE, intent);
            case R.id.tv_cancel:        //取消

                break;
        }
        // Runs for both buttons, so the screen closes after either click.
        finish();
    }
}
