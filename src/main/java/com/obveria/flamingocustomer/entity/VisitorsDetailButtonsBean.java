/*
 * A plain bean for one action button, holding three values set by whoever builds the buttons, with
 * no logic.
 */
package com.obveria.flamingocustomer.entity;

/**
 * One customer or clue action button of the visitor details screen: its text, its index in the
 * button array plus one, and the customer type (customerTypeF) it was built for.
 */
public class VisitorsDetailButtonsBean {
    private String name;
    /**
     * One-based, so the first entry of the button array gets 1 and 0 means the id was never set.
     */
    private int id;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
