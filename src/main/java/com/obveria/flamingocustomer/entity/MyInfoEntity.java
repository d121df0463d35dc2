/*
 * Profile fields returned by selectInfo, all strings as sent; absent ones stay null.
 */
package com.obveria.flamingocustomer.entity;

/**
 * selectInfo 返回的个人信息：头像、账号、姓名、角色、企业名称。
 */
public class MyInfoEntity {
    /**
     * Held as a plain string; this class does not load or check it.
     */
    private String imagePath;
    private String account;
    private String userName;
    private String roleName;
    private String companyName;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
