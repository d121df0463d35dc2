/*
 * Mutable record for one chat message in a list: ids of sender and receiver, the message text and
 * type, timestamps, read and send-failure state, both parties' avatars and nicknames, and view
 * state such as playing. Every accessor only reads or writes its field, with no checks or
 * conversions, so null, empty or out-of-range values are kept as given.
 */
package com.obveria.flamingocustomer.entity;

public class ChatMsgListEntity {

    private String id;

    private int cmd;
    /**
     * ctime is a number and ctimestr a separate string; setting one never updates the other, so
     * callers must keep them consistent.
     */
    private long ctime;
    private String ctimestr;
    private int filetype;
    private String from;
    private String mid;
    private String msg;
    private int msgType;
    /**
     * read is an int rather than a boolean, so any integer code can be stored; it starts at 0.
     */
    private int read;
    /**
     * right is only set from outside; nothing in this class derives it from from or toId.
     */
    private boolean right;
    private String tAvatar;
    private String tNick;
    private String toId;
    private String fAvatar;
    private String fNick;
    /**
     * progressId and progressType are boxed, so they stay null until set and unboxing them while
     * null throws NullPointerException.
     */
    private Long progressId;
    private Integer progressType;
    private boolean playing;

    /**
     * Explicitly initialised to false, which is also the default a new instance would get.
     */
    private boolean lastTimeType = false;
    private String lastLoginOutTime;

    private String timeCode;

    /**
     * 是否发送失败
     */
    private boolean isError = false;


    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getTimeCode() {
        return timeCode;
    }

    public void setTimeCode(String timeCode) {
        this.timeCode = timeCode;
    }

    public String getLastLoginOutTime() {
        return lastLoginOutTime;
    }

    public void setLastLoginOutTime(String lastLoginOutTime) {
        this.lastLoginOutTime = lastLoginOutTime;
    }

    public boolean isLastTimeType() {
        return lastTimeType;
    }

    public void setLastTimeType(boolean lastTimeType) {
        this.lastTimeType = lastTimeType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public Integer getProgressType() {
        return progressType;
    }

    public void setProgressType(Integer progressType) {
        this.progressType = progressType;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getCtimestr() {
        return ctimestr;
    }

    public void setCtimestr(String ctimestr) {
        this.ctimestr = ctimestr;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }


    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    /**
     * Accessor names capitalise the single-letter prefix, as in getTAvatar and getFNick.
     */
    public String getTAvatar() {
        return tAvatar;
    }

    public void setTAvatar(String tAvatar) {
        this.tAvatar = tAvatar;
    }

    public String getTNick() {
        return tNick;
    }

    public void setTNick(String tNick) {
        this.tNick = tNick;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getFAvatar() {
        return fAvatar;
    }

    public void setFAvatar(String fAvatar) {
        this.fAvatar = fAvatar;
    }

    public String getFNick() {
        return fNick;
    }

    public void setFNick(String fNick) {
        this.fNick = fNick;
    }

    public Long getProgressId() {
        return progressId;
    }

    public void setProgressId(Long progressId) {
        this.progressId = progressId;
    }
}
