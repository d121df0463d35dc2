/*
 * Parsed form of one submitted link message: the link name plus the submitted pairs in the order
 * the array gives them.
 */
package com.obveria.flamingocustomer.entity;

import java.util.List;

/**
 * 自定义链接提交的信息（filetype 11 的 msg）：active 为访客点击的链接名，obj 为提交的键值。
 */
public class CustomizeListEntity {
    private String active;
    /**
     * Null if the message has no obj array; a key may occur twice, since this is a list rather
     * than a map.
     */
    private List<AddressInfo> obj;

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public List<AddressInfo> getObj() {
        return obj;
    }

    public void setObj(List<AddressInfo> obj) {
        this.obj = obj;
    }

    /**
     * One key and its value, both strings as sent.
     */
    public static class AddressInfo {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
