/*
 * Detail record for one visitor: name, location, ip, score, device and channel, last visit time,
 * landing, dialogue and source URLs, search keyword and its source type, customer id, source and
 * type, visit count and dialogue mode. Each field is private and its getter and setter pass the
 * value through unchanged, so nulls are kept. Several fields are declared beside their accessors
 * rather than with the others, which Java permits because member order does not matter.
 */
package com.obveria.flamingocustomer.entity;

public class VisitorsInfoEntity {

    private String customerName;
    private String location;
    private String ip;
    /**
     * score is held as a String, so no numeric parsing or range check happens here.
     */
    private String score;

    private String os;
    private String deviceType;
    private String channel;

    /**
     * lastVisitTime is a String here, unlike the Date field of the same name in VisitorsEntity.
     */
    private String lastVisitTime;
    //来源页面
    private String landingPageUrl;
    //网址
    private String dialoguePageUrl;

    private String visitorSourceUrl;
    //关键词
    private String wordSearch;
    /**
     * Boxed Integer, so it stays null until setWordFromType is called; unboxing it while null
     * throws NullPointerException.
     */
    private Integer wordFromType;

    private Integer customerId;
    /**受访来源*/
    private Integer customerSource;

    public Integer getCustomerSource() {
        return customerSource;
    }

    public void setCustomerSource(Integer customerSource) {
        this.customerSource = customerSource;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public Integer getCustomerTypeF() {
        return customerTypeF;
    }

    public void setCustomerTypeF(Integer customerTypeF) {
        this.customerTypeF = customerTypeF;
    }

    /**
     * Backing field for getCustomerTypeF and setCustomerTypeF just above; the name keeps its
     * trailing F.
     */
    private Integer customerTypeF;

    public String getTdVisitorIntegrationRand() {
        return tdVisitorIntegrationRand;
    }

    public void setTdVisitorIntegrationRand(String tdVisitorIntegrationRand) {
        this.tdVisitorIntegrationRand = tdVisitorIntegrationRand;
    }

    /**
     * Backing field for the tdVisitorIntegrationRand accessors above, stored as a String with no
     * format check.
     */
    private String tdVisitorIntegrationRand;

    public String getWordSearch() {
        return wordSearch;
    }

    public void setWordSearch(String wordSearch) {
        this.wordSearch = wordSearch;
    }

    public Integer getWordFromType() {
        return wordFromType;
    }

    public void setWordFromType(Integer wordFromType) {
        this.wordFromType = wordFromType;
    }

    public String getVisitorSourceUrl() {
        return visitorSourceUrl;
    }

    public void setVisitorSourceUrl(String visitorSourceUrl) {
        this.visitorSourceUrl = visitorSourceUrl;
    }

    public Integer getVisitorNum() {
        return visitorNum;
    }

    public void setVisitorNum(Integer visitorNum) {
        this.visitorNum = visitorNum;
    }

    /**
     * Backing field for getVisitorNum and setVisitorNum; null until set.
     */
    private Integer visitorNum;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Integer getDialogueMode() {
        return dialogueMode;
    }

    public void setDialogueMode(Integer dialogueMode) {
        this.dialogueMode = dialogueMode;
    }

    /**
     * Null until setDialogueMode is called, so callers must check before unboxing to int.
     */
    private Integer dialogueMode; //对话模式

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getLastVisitTime() {
        return lastVisitTime;
    }

    public void setLastVisitTime(String lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public String getDialoguePageUrl() {
        return dialoguePageUrl;
    }

    public void setDialoguePageUrl(String dialoguePageUrl) {
        this.dialoguePageUrl = dialoguePageUrl;
    }
}
