/*
 * Name and value of one leave-message field.
 */
package com.obveria.flamingocustomer.entity;

/**
 * One field of a visitor's leave message, shown as "name: value".
 */
public class LeaveMsgEntity {
    private String name;
    /**
     * Null when absent; string concatenation then prints the word null.
     */
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
