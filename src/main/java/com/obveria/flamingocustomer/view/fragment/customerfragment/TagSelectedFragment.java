/*
 * Loads the tag groups once when the view is created and keeps them in groups, which both lists
 * are drawn from. Selection is stored on the tag objects themselves. showGroup marks which group
 * is open, selectTag keeps at most one tag marked across all groups, and buildDataBySelected reads
 * that mark back for the host screen. The endpoint depends on the host activity, so the fragment
 * must be attached to its final activity before onCreateView runs.
 */
package com.obveria.flamingocustomer.view.fragment.customerfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.customer.TagChildAdapter;
import com.obveria.flamingocustomer.adapter.customer.TagGroupAdapter;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.adapter.RecyclerBaseAdapter;
import com.obveria.flamingocustomer.entity.ShowTagInfo;
import com.obveria.flamingocustomer.entity.customer.TagListBean;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.view.activity.CustomerFiltrateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tag picker: tag groups on the left, the tags of the chosen group on the right, one tag selected
 * at a time (a second tap clears it). The filter screen lists the tags to filter by, the other
 * screens the tags that may be put on a customer.
 */
public class TagSelectedFragment extends Fragment {

    private TagGroupAdapter groupAdapter;
    private TagChildAdapter childAdapter;
    /**
     * Starts empty, so getSelectedId and buildDataBySelected answer -1 and null before the load
     * finishes; the load replaces this list rather than filling it.
     */
    private List<TagListBean.TagListInfo> groups = new ArrayList<>();

    public TagSelectedFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_selected, container, false);
        RecyclerView rvGroup = view.findViewById(R.id.rv_tag_group);
        RecyclerView rvChild = view.findViewById(R.id.rv_tag_child);
        rvGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        rvChild.setLayoutManager(new LinearLayoutManager(getContext()));
        groupAdapter = new TagGroupAdapter();
        childAdapter = new TagChildAdapter();
        rvGroup.setAdapter(groupAdapter);
        rvChild.setAdapter(childAdapter);
        // Taps hand back the row's data object, which is cast to the item type of each list.
        groupAdapter.setOnItemClickListener((RecyclerBaseAdapter adapter, View v, Object data) -> showGroup((TagListBean.TagListInfo) data));
        childAdapter.setOnItemClickListener((RecyclerBaseAdapter adapter, View v, Object data) -> selectTag((TagListBean.TagListInfo.TagChildrenInfo) data));
        loadTags();
        return view;
    }

    private void loadTags() {
        // CustomerFiltrateActivity gets the filter tag list, and any other host gets the list of
        // tags that can be added.
        String path = getActivity() instanceof CustomerFiltrateActivity ? AppConst.FILTRATE_TAG_LIST : AppConst.ADD_TAG_LIST;
        OkGo.<String>post(AppConst.MAIN_URL + path)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(new HashMap<>()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A failed status shows the server's msg only while the fragment has a
                        // context, and it leaves both lists as they were.
                        if (!"1".equals(FastJsonUtils.getStr(response.body(), "status"))) {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), FastJsonUtils.getStr(response.body(), "msg"), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        TagListBean bean = FastJsonUtils.parseObject(response.body(), TagListBean.class);
                        // A missing data array is treated as no groups.
                        groups = bean.getData() != null ? bean.getData() : new ArrayList<>();
                        groupAdapter.refreshData(groups);
                        // The first group opens by itself so the right-hand list is not empty
                        // after loading.
                        if (groups.size() > 0) {
                            showGroup(groups.get(0));
                        }
                    }
                });
    }

    private void showGroup(TagListBean.TagListInfo group) {
        for (TagListBean.TagListInfo g : groups) {
            // Matching is by reference, so group must be one of the objects in groups; exactly
            // that one is marked and all others are cleared.
            g.setSelected(g == group);
        }
        groupAdapter.notifyDataSetChanged();
        // A group without children shows an empty list.
        childAdapter.refreshData(group.getChildren() != null ? group.getChildren() : new ArrayList<>());
    }

    private void selectTag(TagListBean.TagListInfo.TagChildrenInfo tag) {
        // The new state is read before the loop, because the loop clears this tag too. With tag A
        // selected, tapping A gives select false and leaves nothing selected. Tapping B gives
        // select true, clears A and selects B, even when A is in another group.
        boolean select = !tag.isSelected();
        for (TagListBean.TagListInfo g : groups) {
            if (g.getChildren() == null) continue;
            for (TagListBean.TagListInfo.TagChildrenInfo c : g.getChildren()) {
                c.setSelected(false);
            }
        }
        tag.setSelected(select);
        // Only the shown children need redrawing; tags cleared in other groups are drawn fresh
        // when their group is opened.
        childAdapter.notifyDataSetChanged();
    }

    /**
     * The id of the selected tag, -1 when none is selected.
     */
    public int getSelectedId() {
        ShowTagInfo info = buildDataBySelected();
        return info == null ? -1 : info.getTagId();
    }

    /**
     * The selected tag with its group, or null when none is selected.
     */
    public ShowTagInfo buildDataBySelected() {
        // Scans the groups in order and returns the first marked tag; selectTag keeps at most one
        // marked, so that tag is the selection. isShow is set to 1 on every result.
        for (TagListBean.TagListInfo g : groups) {
            if (g.getChildren() == null) continue;
            for (TagListBean.TagListInfo.TagChildrenInfo c : g.getChildren()) {
                if (c.isSelected()) {
                    ShowTagInfo info = new ShowTagInfo();
                    info.setTagId(c.getValue());
                    info.setTagContent(c.getLabel());
                    info.setTagGroupId(g.getValue());
                    info.setIsShow("1");
                    return info;
                }
            }
        }
        return null;
    }
}
