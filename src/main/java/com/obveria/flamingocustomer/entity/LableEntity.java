/*
 * Label row plus a local check flag.
 */
package com.obveria.flamingocustomer.entity;

/**
 * A customer label of the old label model (getCustomerLableList). lableContent "-1" with no colour stands for all labels.
 */
public class LableEntity {
    /**
     * A string, so the all-labels entry is matched by comparing with "-1", not with a number.
     */
    private String lableContent;
    private String lableColor;
    /**
     * False after parsing, so no label starts checked.
     */
    private boolean check;

    public String getLableContent() {
        return lableContent;
    }

    public void setLableContent(String lableContent) {
        this.lableContent = lableContent;
    }

    public String getLableColor() {
        return lableColor;
    }

    public void setLableColor(String lableColor) {
        this.lableColor = lableColor;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
