/*
 * Holds one return visit as a plain bean: ten fields, each with a getter and setter, and no logic,
 * so whatever the caller or a JSON mapper puts in comes back unchanged. The dates, the duration
 * and the evaluation are all kept as text, so no format is checked or converted here. contactType
 * is the only number besides id.
 */
package com.obveria.flamingocustomer.entity;

/**
 * A return visit (client review): list row and details. contactType 0 电话, 1 面谈, 2 微信, 3 邮件, 4 短信, 5 其他.
 */
public class ReturnVisitEntity {
    private int id;
    private String customerName;
    private String title;
    private String contactDate;
    /**
     * Stored without a range check, so a value outside the listed codes is kept and returned as
     * is; an unset value reads 0.
     */
    private int contactType;
    private String salesStage;
    /**
     * Text rather than a number, so its unit and format come from the sender and are left to
     * whoever reads it.
     */
    private String contactDurationTime;
    private String contactEvaluation;
    private String nextContactDate;
    private String remarks;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContactDate() {
        return contactDate;
    }

    public void setContactDate(String contactDate) {
        this.contactDate = contactDate;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public String getSalesStage() {
        return salesStage;
    }

    public void setSalesStage(String salesStage) {
        this.salesStage = salesStage;
    }

    public String getContactDurationTime() {
        return contactDurationTime;
    }

    public void setContactDurationTime(String contactDurationTime) {
        this.contactDurationTime = contactDurationTime;
    }

    public String getContactEvaluation() {
        return contactEvaluation;
    }

    public void setContactEvaluation(String contactEvaluation) {
        this.contactEvaluation = contactEvaluation;
    }

    public String getNextContactDate() {
        return nextContactDate;
    }

    public void setNextContactDate(String nextContactDate) {
        this.nextContactDate = nextContactDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
