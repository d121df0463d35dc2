/*
 * Plain settings record for one userId, holding conversationFree, messageFree, vibration and
 * phoneVoice as ints that the getters and setters pass through unchanged.
 */
package com.obveria.flamingocustomer.entity;

public class SettingMusicModel {

    /**
     * All fields are primitive ints, so a new instance reads 0 for each and none can be null.
     */
    private int conversationFree;
    private int messageFree;
    private int vibration;
    private int phoneVoice;
    private int userId;

    public int getConversationFree() {
        return conversationFree;
    }

    public void setConversationFree(int conversationFree) {
        this.conversationFree = conversationFree;
    }

    public int getMessageFree() {
        return messageFree;
    }

    public void setMessageFree(int messageFree) {
        this.messageFree = messageFree;
    }

    public int getVibration() {
        return vibration;
    }

    public void setVibration(int vibration) {
        this.vibration = vibration;
    }

    public int getPhoneVoice() {
        return phoneVoice;
    }

    public void setPhoneVoice(int phoneVoice) {
        this.phoneVoice = phoneVoice;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
