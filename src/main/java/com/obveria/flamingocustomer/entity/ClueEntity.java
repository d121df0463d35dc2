package com.obveria.flamingocustomer.entity;

/**
 * A row of the clue and clue-pond lists (selectOwnClue, selectCluePublicList). An empty userId means the clue belongs to no agent.
 */
public class ClueEntity {
    private String customerName;
    private String phone;
    private int isFollowUp;
    private String saveCustomerTime;
    private int isLeavemsg;
    private String isVip;
    private int customerId;
    private String visitorId;
    private String userId;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsFollowUp() {
        return isFollowUp;
    }

    public void setIsFollowUp(int isFollowUp) {
        this.isFollowUp = isFollowUp;
    }

    public String getSaveCustomerTime() {
        return saveCustomerTime;
    }

    public void setSaveCustomerTime(String saveCustomerTime) {
        this.saveCustomerTime = saveCustomerTime;
    }

    public int getIsLeavemsg() {
        return isLeavemsg;
    }

    public void setIsLeavemsg(int isLeavemsg) {
        this.isLeavemsg = isLeavemsg;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
