/*
 * Record for one visitor entry: visitor and staff ids, names, device, operating system, browser
 * and language, ip and location, channel, source page and referrer domain, visit and session
 * timing, unread count, and assorted state and id codes. Numeric fields are boxed Integer or Byte,
 * so a missing value stays null, except msgcount, a primitive int that reads 0 when unset. Times
 * come in mixed forms: Date for first and last visit, String for stopTime and lastVisitorTime,
 * Integer for duration with a separate durationFormat string. Every accessor only reads or writes
 * its field, so no value is checked, converted or copied.
 */
package com.obveria.flamingocustomer.entity;

import java.util.Date;
import java.util.List;

public class VisitorsEntity {


    /**
     * userid is spelled with a lower-case i, so its accessors are getUserid and setUserid.
     */
    private Integer userid;
    private Integer staffId;
    private Integer isChange;
    private Integer visitorNum;

    private String userName;
    private String customerName;

    private String stopTime;    //访客关闭时间
    /**
     * duration and durationFormat are stored separately; setting one never recomputes the other.
     */
    private Integer duration;    //会话时长

    private String visitorId;
    private String deviceType;

    private String lastVisitorTime; //最新一条消息的时间
    /**
     * Primitive int, so the unread count defaults to 0 and cannot be null, unlike the neighbouring
     * Integer fields.
     */
    private int msgcount;    //未读消息数量

    private String ip;
    private String location;    //城市名
    private String deviceDetail; //设备机型详情

    private String sourcePageTitle;
    /**
     * inviteState, onlineState and the other state codes are stored as raw Integers with no enum
     * or range check.
     */
    private Integer inviteState;     //受访记录“邀请”字段
    private Integer onlineState;   //在线状态
    private Integer visitorType;
    private Integer channelId; //渠道id
    private String channel;     //渠道名称
    private Integer deviceTypeId;
    private String os;
    private String deviceLanguage;  //访客语言
    private String browser;         //浏览器
    private String durationFormat;
    /**
     * Getters return this same Date object, so mutating a returned Date, for example with setTime,
     * changes the entity too.
     */
    private Date firstVisitTime;    //首次访问时间
    private Date lastVisitTime;     //访问时间
    /**
     * Byte rather than Boolean, so the flag is a small number; unboxing a null Byte into a byte
     * throws NullPointerException.
     */
    private Byte isLeavemsg;        //是否有留言信息
    private Integer isRecord;        //是否有对话记录
    private String referDomain;     //来路方式
    /**
     * Another Byte flag with the same null behaviour as isLeavemsg.
     */
    private Byte isForeign;
    private Integer starId;        //重要度id
    private Integer searchState;   //搜索引擎状态
    private Integer scopeId;       //范围id
    /**
     * Raw List with no element type, so elements come out as Object and must be cast, and the
     * compiler cannot check what is added.
     */
    private List staffList;        //负责的客服列表

    public Integer getInviteState() {
        return inviteState;
    }

    public void setInviteState(Integer inviteState) {
        this.inviteState = inviteState;
    }

    public Integer getIsChange() {
        return isChange;
    }

    public void setIsChange(Integer isChange) {
        this.isChange = isChange;
    }

    public Integer getVisitorNum() {
        return visitorNum;
    }

    public void setVisitorNum(Integer visitorNum) {
        this.visitorNum = visitorNum;
    }

    public Integer getSearchState() {
        return searchState;
    }

    public void setSearchState(Integer searchState) {
        this.searchState = searchState;
    }

    public String getLastVisitorTime() {
        return lastVisitorTime;
    }

    public void setLastVisitorTime(String lastVisitorTime) {
        this.lastVisitorTime = lastVisitorTime;
    }

    public String getSourcePageTitle() {
        return sourcePageTitle;
    }

    public void setSourcePageTitle(String sourcePageTitle) {
        this.sourcePageTitle = sourcePageTitle;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Integer getStarId() {
        return starId;
    }

    public void setStarId(Integer starId) {
        this.starId = starId;
    }

    public Integer getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(Integer visitorType) {
        this.visitorType = visitorType;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Date getFirstVisitTime() {
        return firstVisitTime;
    }

    public void setFirstVisitTime(Date firstVisitTime) {
        this.firstVisitTime = firstVisitTime;
    }

    public Date getLastVisitTime() {
        return lastVisitTime;
    }

    /**
     * Stores the caller's Date reference as is, so later changes the caller makes to it appear
     * here.
     */
    public void setLastVisitTime(Date lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(Integer deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    /**
     * Returns null if never set; callers comparing it to a byte literal must check for null first.
     */
    public Byte getIsLeavemsg() {
        return isLeavemsg;
    }

    public void setIsLeavemsg(Byte isLeavemsg) {
        this.isLeavemsg = isLeavemsg;
    }

    public int getMsgcount() {
        return msgcount;
    }

    public void setMsgcount(int msgcount) {
        this.msgcount = msgcount;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDurationFormat() {
        return durationFormat;
    }

    public void setDurationFormat(String durationFormat) {
        this.durationFormat = durationFormat;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public Integer getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(Integer onlineState) {
        this.onlineState = onlineState;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeviceDetail() {
        return deviceDetail;
    }

    public void setDeviceDetail(String deviceDetail) {
        this.deviceDetail = deviceDetail;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getReferDomain() {
        return referDomain;
    }

    public void setReferDomain(String referDomain) {
        this.referDomain = referDomain;
    }

    /**
     * These accessors use customerType, whose field is declared just below them; Java resolves
     * members regardless of order.
     */
    public Integer getCustomerType() {
        return customerType;
    }

    public void setCustomerType(Integer customerType) {
        this.customerType = customerType;
    }

    private Integer customerType;

    public Byte getIsForeign() {
        return isForeign;
    }

    public void setIsForeign(Byte isForeign) {
        this.isForeign = isForeign;
    }

    public Integer getScopeId() {
        return scopeId;
    }

    public void setScopeId(Integer scopeId) {
        this.scopeId = scopeId;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes elements changes this
     * entity's list.
     */
    public List getStaffList() {
        return staffList;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through getStaffList.
     */
    public void setStaffList(List staffList) {
        this.staffList = staffList;
    }

    public Integer getStaffId() {
        return staffId;
    }

    public void setStaffId(Integer staffId) {
        this.staffId = staffId;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }


    /**
     * Declared after most accessors; like the other Integer fields it stays null until setSorttype
     * is called.
     */
    private Integer sorttype; //排序

    public Integer getSorttype() {
        return sorttype;
    }

    public void setSorttype(Integer sorttype) {
        this.sorttype = sorttype;
    }

    public Integer getIsRecord() {
        return isRecord;
    }

    public void setIsRecord(Integer isRecord) {
        this.isRecord = isRecord;
    }
}
