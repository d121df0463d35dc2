/*
 * A plain bean for one history line with no logic; the fields are filled by name and read back
 * unchanged.
 */
package com.obveria.flamingocustomer.entity;

/**
 * One line of a visitor's message history. sendType 0 is the agent's own message; filetype names
 * the content kind (0 text, 1 file, 2 image, 3 video, 4 map, 5 text, 6 visitor info, 9 guide,
 * 10 form, 11 custom link, 12 quick phrase).
 */
public class VisitorsHistoryMsgEntity {
    /**
     * An Integer rather than an int, so it is null when the line carries no sendType; unboxing
     * that null into an int, or comparing it with == 0, throws a NullPointerException.
     */
    private Integer sendType;
    private String from;
    private int msgType;
    /**
     * Decides how content is to be read; values not in the list above are still stored without a
     * check.
     */
    private int filetype;
    /**
     * A separate int beside filetype; nothing here keeps the two consistent.
     */
    private int isImg;
    private String content;
    private String fNick;
    private String recordTime;

    public Integer getSendType() {
        return sendType;
    }

    public void setSendType(Integer sendType) {
        this.sendType = sendType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public int getIsImg() {
        return isImg;
    }

    public void setIsImg(int isImg) {
        this.isImg = isImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getfNick() {
        return fNick;
    }

    public void setfNick(String fNick) {
        this.fNick = fNick;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
