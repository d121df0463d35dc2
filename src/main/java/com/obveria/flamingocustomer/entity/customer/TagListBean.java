/*
 * Models a two-level tag tree. Groups and tags share value, label and selected through TagItem,
 * and only a group carries children. TagChildrenInfo adds nothing, so a tag cannot hold further
 * children and the tree stops at two levels.
 */
package com.obveria.flamingocustomer.entity.customer;

import java.util.List;

/**
 * The tag tree that the tag endpoints (selectCustomerLable, useLableListApp) answer: data is a list
 * of tag groups, each with its tags as children; value is the group's or the tag's id.
 */
public class TagListBean {
    private List<TagListInfo> data;

    public List<TagListInfo> getData() {
        return data;
    }

    public void setData(List<TagListInfo> data) {
        this.data = data;
    }

    /**
     * A tag group or a tag: its id, name and whether it is chosen.
     */
    public static class TagItem {
        /**
         * The same field serves groups and tags, so an item's level in the tree, not its value,
         * tells which kind it is.
         */
        private int value;
        private String label;
        /**
         * A local choice that starts false; nothing here links a group's flag to its children's
         * flags.
         */
        private boolean selected;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A tag group.
     */
    public static class TagListInfo extends TagItem {
        /**
         * Null when the group arrives without children, so code walking the tree needs to check
         * for that.
         */
        private List<TagChildrenInfo> children;

        public List<TagChildrenInfo> getChildren() {
            return children;
        }

        public void setChildren(List<TagChildrenInfo> children) {
            this.children = children;
        }

        /**
         * A tag of the group.
         */
        public static class TagChildrenInfo extends TagItem {
        }
    }
}
