/*
 * Holds a jumpContent and a jumpNode string, each set and returned unchanged through its own
 * getter and setter.
 */
package com.obveria.flamingocustomer.entity;

public class ZhiNengYinDaoEntity {
    private String jumpContent;
    private String jumpNode;

    public String getJumpContent() {
        return jumpContent;
    }

    public void setJumpContent(String jumpContent) {
        this.jumpContent = jumpContent;
    }

    public String getJumpNode() {
        return jumpNode;
    }

    public void setJumpNode(String jumpNode) {
        this.jumpNode = jumpNode;
    }
}
