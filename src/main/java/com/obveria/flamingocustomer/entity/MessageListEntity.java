/*
 * Row of the conversation list, with setters so a row can be changed in place. Ints and booleans
 * read 0 and false when a contact omits them; customerType and starId are boxed and stay null.
 */
package com.obveria.flamingocustomer.entity;

/**
 * One conversation of the agent's list (socket cmd "21", body.contacts).
 */
public class MessageListEntity {
    private String toId;
    private String sessionId;
    private String nick;
    private String browser;
    private int deviceTypeId;
    private int isLock;
    private String me;
    private int isChange;
    private String lastMsg;
    /**
     * A long, so values past 2147483647 parse without overflow.
     */
    private long lastTime;
    private int read;
    private int num;
    /**
     * False when absent.
     */
    private boolean online;
    /**
     * Boxed here but a plain int in CustomerDetailsEntity, so copying across needs a null check.
     */
    private Integer customerType;
    private Integer starId;
    private int visitorType;

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public String getMe() {
        return me;
    }

    public void setMe(String me) {
        this.me = me;
    }

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public Integer getCustomerType() {
        return customerType;
    }

    public void setCustomerType(Integer customerType) {
        this.customerType = customerType;
    }

    public Integer getStarId() {
        return starId;
    }

    public void setStarId(Integer starId) {
        this.starId = starId;
    }

    public int getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(int visitorType) {
        this.visitorType = visitorType;
    }
}
