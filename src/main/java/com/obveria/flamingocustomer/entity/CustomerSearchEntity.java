package com.obveria.flamingocustomer.entity;

/**
 * A row of the search results of any of the four customer lists.
 */
public class CustomerSearchEntity {
    private String customerName;
    private String phone;
    private String saveCustomerTime;
    private String visitorId;
    private int customerId;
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

    public String getSaveCustomerTime() {
        return saveCustomerTime;
    }

    public void setSaveCustomerTime(String saveCustomerTime) {
        this.saveCustomerTime = saveCustomerTime;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
