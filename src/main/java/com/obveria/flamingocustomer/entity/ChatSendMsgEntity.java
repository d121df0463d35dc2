/*
 * Flat holder with getters and setters only; it checks nothing, so any field absent from a body
 * keeps its default: null for the strings, 0 for state and ctime.
 */
package com.obveria.flamingocustomer.entity;

/**
 * Body of the socket cmds "1", "46" and "81" (a chat message, a recall result or a pushed
 * message), parsed with fastjson.
 */
public class ChatSendMsgEntity {
    /**
     * An int, so a body without it reads as 0, which cannot be told apart from a sent 0.
     */
    private int state;
    private String mid;
    private String msgType;
    private String msg;
    private String sessionId;
    private String fAvatar;
    private String filetype;
    private String from;
    private String toId;
    /**
     * A long, so values above Integer.MAX_VALUE (2147483647) fit without overflow.
     */
    private long ctime;
    private String progressId;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFAvatar() {
        return fAvatar;
    }

    public void setFAvatar(String fAvatar) {
        this.fAvatar = fAvatar;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getProgressId() {
        return progressId;
    }

    public void setProgressId(String progressId) {
        this.progressId = progressId;
    }
}
