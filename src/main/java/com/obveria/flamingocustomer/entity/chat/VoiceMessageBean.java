/*
 * A plain bean for a voice message body, with three fields and no logic.
 */
package com.obveria.flamingocustomer.entity.chat;

/**
 * 语音消息内容（filetype 13 的 msg）：{"isListen","voiceTime"(秒),"voiceUrl"}。
 */
public class VoiceMessageBean {
    /**
     * Kept as text, not a boolean, so any yes-or-no check on it has to compare strings.
     */
    private String isListen;
    /**
     * Whole seconds as an int; a missing value reads 0.
     */
    private int voiceTime;
    private String voiceUrl;

    public String getIsListen() {
        return isListen;
    }

    public void setIsListen(String isListen) {
        this.isListen = isListen;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
