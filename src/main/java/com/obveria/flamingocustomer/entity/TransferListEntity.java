/*
 * A plain bean for one transfer target: four values from the server and one local flag, with no
 * logic or checks.
 */
package com.obveria.flamingocustomer.entity;

/**
 * One colleague in the transfer list (cmd "25" subAccout); check is the local selection.
 */
public class TransferListEntity {
    private String siteId;
    private String avatar;
    private String name;
    private String phone;
    /**
     * Starts false for every new item and only setCheck changes it, so a freshly built list has
     * nothing selected.
     */
    private boolean check;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
