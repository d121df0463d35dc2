/*
 * Typed response for the card list; each item carries content, name and type as strings from the
 * server plus one flag kept on the device.
 */
package com.obveria.flamingocustomer.entity;

import java.util.List;

/**
 * getStyleCardList 的结果：卡片列表；selected 是发送弹窗里的本地勾选状态。
 */
public class CardListBean extends BaseBean {
    /**
     * Hides BaseBean's data field and getData returns this one; setData(List) overloads rather
     * than overrides setData(Object), so a value set through a BaseBean reference is not what this
     * getData returns.
     */
    private List<CardListInfo> data;

    @Override
    public List<CardListInfo> getData() {
        return data;
    }

    public void setData(List<CardListInfo> data) {
        this.data = data;
    }

    public static class CardListInfo {
        private String content;
        private String cardName;
        private String cardType;
        /**
         * False for every parsed item, so nothing is ticked until the screen sets it.
         */
        private boolean selected;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
