/*
 * Holds four entries of the same shape, each pairing a checked flag with a text value. The flag
 * does not clear or guard the value, so both are kept as sent. Any of the four is null when the
 * block lacks that key, since nothing here builds a default Item.
 */
package com.obveria.flamingocustomer.entity;

/**
 * The integration block of a visitor (tdVisitorIntegrationRand): avatar, nickname, level and the
 * third-party id, each with whether the site passes it on.
 */
public class VisitorsDetailsJiChengEntity {
    private Item img;
    private Item nickname;
    private Item vip;
    private Item thirdVisitorId;

    public Item getImg() {
        return img;
    }

    public void setImg(Item img) {
        this.img = img;
    }

    public Item getNickname() {
        return nickname;
    }

    public void setNickname(Item nickname) {
        this.nickname = nickname;
    }

    public Item getVip() {
        return vip;
    }

    public void setVip(Item vip) {
        this.vip = vip;
    }

    public Item getThirdVisitorId() {
        return thirdVisitorId;
    }

    public void setThirdVisitorId(Item thirdVisitorId) {
        this.thirdVisitorId = thirdVisitorId;
    }

    /**
     * Shared by all four entries; checked defaults to false and value to null when the key carries
     * nothing.
     */
    public static class Item {
        private boolean checked;
        private String value;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
