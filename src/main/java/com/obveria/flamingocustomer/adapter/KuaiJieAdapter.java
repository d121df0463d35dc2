/*
 * Feeds an ExpandableListView with groups of quick-reply texts: each group row shows a group name
 * from data, and each child row shows the content of one reply. Groups and children come from two
 * parallel lists, so entry i of tdFastReplyBeans holds the replies for entry i of data. Both lists
 * must keep the same order, and tdFastReplyBeans needs at least as many entries as data has
 * groups.
 */
package com.obveria.flamingocustomer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.entity.KuaijieEntity;

import java.util.List;

public class KuaiJieAdapter extends BaseExpandableListAdapter{

    private Context context;
    private List<KuaijieEntity> data;
    private List<List<KuaijieEntity.ReplyContentBean>> tdFastReplyBeans;

    public KuaiJieAdapter(Context context, List<KuaijieEntity> data, List<List<KuaijieEntity.ReplyContentBean>> tdFastReplyBeans) {
        this.context = context;
        this.data=data;
        this.tdFastReplyBeans = tdFastReplyBeans;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return tdFastReplyBeans.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, boxed, instead of an entity.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return tdFastReplyBeans.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, and the base class combines them with the group id when
        // it needs a combined id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row with no parent and leaves convertView unused.
        View inflate = View.inflate(context, R.layout.item_kuaijie_group_list, null);
        TextView textView = inflate.findViewById(R.id.item_kuaijie_group_tv);
        textView.setText(data.get(groupPosition).getGroupName());
        return inflate;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View inflate = View.inflate(context, R.layout.item_kuaijie_child_list, null);
        TextView textView = inflate.findViewById(R.id.item_kuaijie_child_tv);
        textView.setText(tdFastReplyBeans.get(groupPosition).get(childPosition).getContent());

        return inflate;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets every reply row be selected and clicked.
        return true;
    }
}
