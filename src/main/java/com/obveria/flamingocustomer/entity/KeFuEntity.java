/*
 * Agent row from the server plus one flag the assign screen sets itself.
 */
package com.obveria.flamingocustomer.entity;

/**
 * An agent that a customer or clue can be assigned to (selectUserListToWorkOrder); check is the single choice on the assign screen.
 */
public class KeFuEntity {
    /**
     * A boxed Integer, while CustomerEntity.userId is a String, so comparing the two needs a
     * conversion; Integer.equals on a String is always false.
     */
    private Integer userId;
    private String userName;
    private String account;
    private String roleName;
    private String imagePath;
    /**
     * False for every parsed agent; keeping at most one true is left to the screen.
     */
    private boolean check;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
