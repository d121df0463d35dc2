/*
 * Immutable payload posted and received over EventBus; it has no setters.
 */
package com.obveria.flamingocustomer.entity;

/**
 * EventBus message between the chat screens: name says what to do ("sendMsg", "sendInput",
 * "deleteChat"), message carries the text.
 */
public class MessageEvent {
    private String message;
    private String name;

    /**
     * Text first, action name second; both are Strings, so swapped arguments compile, and new
     * MessageEvent("sendMsg", text) would carry the text as the name.
     */
    public MessageEvent(String message, String name) {
        this.message = message;
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }
}
