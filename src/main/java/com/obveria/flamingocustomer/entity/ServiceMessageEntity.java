/*
 * A two-level bean with no logic, going from message to body to contacts; any other keys of the
 * message are not held.
 */
package com.obveria.flamingocustomer.entity;

/**
 * Whole socket message of cmd "21" (the agent's conversations); body.contacts is kept as the JSON
 * text of the list and parsed into MessageListEntity by the caller.
 */
public class ServiceMessageEntity {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Stays null when the message body has no contacts key.
         */
        private String contacts;

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }
    }
}
