/*
 * One form row; title and value are shown as given.
 */
package com.obveria.flamingocustomer.entity;

/**
 * 询前表单的一项（filetype 10 的 msg 是它的数组）：title、value，check 为 true 的才显示。
 */
public class FormListEntity {
    private String title;
    private String value;
    /**
     * Defaults to false, so an item whose check field is missing is hidden.
     */
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
