/*
 * Detail record filled from JSON. Most numbers are boxed Integers so an absent field stays null
 * instead of becoming a real code: an absent gender is null, not 0, which would read as 女.
 * customerType is the exception, a plain int, so a response without it reads as 0, the customer
 * value.
 */
package com.obveria.flamingocustomer.entity;

import java.util.List;

/**
 * One customer or clue as selectCustomerByCustomerId returns it. customerSource: 0 手动录入, 1 访客转化, 2 主动预留信息, 3 线索转化, 4 手动分配, 5 访客留言, 6 保存访客信息, 7 客户转化; gender: 1 男, 0 女, 2 未知; customerType: 0 customer, 2 clue.
 */
public class CustomerDetailsEntity {
    private String customerName;
    private String contacts;
    private String address;
    private String phone;
    private String qq;
    private String wechat;
    private String vBlog;
    private String email;
    private String remarks;
    /**
     * Null when not sent; unboxing it, for example in a switch, throws NullPointerException.
     */
    private Integer customerSource;
    /**
     * Kept as the string sent; no date parsing happens here.
     */
    private String saveCustomerTime;
    private String wordSearch;
    /**
     * Boxed like the other codes, so null when absent.
     */
    private Integer starId;
    /**
     * Null when absent, while 0 would be a sent value.
     */
    private Integer age;
    /**
     * Null, 0, 1 and 2 are four cases: 2 is the explicit unknown, null means the field was absent.
     */
    private Integer gender;
    /**
     * Defaults to 0, so a clue whose type is missing is treated as a customer.
     */
    private int customerType;
    private String lableColor;
    /**
     * Null when absent, not an empty list.
     */
    private List<ShowTagInfo> tagList;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getvBlog() {
        return vBlog;
    }

    public void setvBlog(String vBlog) {
        this.vBlog = vBlog;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getCustomerSource() {
        return customerSource;
    }

    public void setCustomerSource(Integer customerSource) {
        this.customerSource = customerSource;
    }

    public String getSaveCustomerTime() {
        return saveCustomerTime;
    }

    public void setSaveCustomerTime(String saveCustomerTime) {
        this.saveCustomerTime = saveCustomerTime;
    }

    public String getWordSearch() {
        return wordSearch;
    }

    public void setWordSearch(String wordSearch) {
        this.wordSearch = wordSearch;
    }

    public Integer getStarId() {
        return starId;
    }

    public void setStarId(Integer starId) {
        this.starId = starId;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public String getLableColor() {
        return lableColor;
    }

    public void setLableColor(String lableColor) {
        this.lableColor = lableColor;
    }

    public List<ShowTagInfo> getTagList() {
        return tagList;
    }

    public void setTagList(List<ShowTagInfo> tagList) {
        this.tagList = tagList;
    }
}
