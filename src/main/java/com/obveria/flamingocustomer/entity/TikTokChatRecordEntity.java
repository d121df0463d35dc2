/*
 * A plain bean for one chat record, with four fields, their getters and setters, and no logic; the
 * sender name and time arrive as text and are not parsed here.
 */
package com.obveria.flamingocustomer.entity;

/**
 * 抖音对话记录的一条（selectTiktokMessageRecord 的 data 项）：contentType 0 为文字，其他为图片地址。
 */
public class TikTokChatRecordEntity {
    private String nickName;
    private String createTime;
    /**
     * An int that defaults to 0, so a record whose type was never set counts as text.
     */
    private int contentType;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
