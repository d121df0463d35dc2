/*
 * A quick-reply group with its replies nested as a list, parsed from one data item.
 */
package com.obveria.flamingocustomer.entity;

import java.util.List;

/**
 * 快捷回复分组（appSelectAllReply 的 data 项）：组名、组内回复；groupType 是本地的选中标记。
 */
public class KuaijieEntity {
    private String groupName;
    /**
     * False after parsing, so no group starts selected.
     */
    private boolean groupType;
    /**
     * Null if a group has no replyContent array; an empty array gives an empty list.
     */
    private List<ReplyContentBean> replyContent;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isGroupType() {
        return groupType;
    }

    public void setGroupType(boolean groupType) {
        this.groupType = groupType;
    }

    public List<ReplyContentBean> getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(List<ReplyContentBean> replyContent) {
        this.replyContent = replyContent;
    }

    public static class ReplyContentBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
