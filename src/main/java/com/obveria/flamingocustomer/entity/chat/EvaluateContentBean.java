/*
 * A plain bean for the evaluation message, with three fields and no logic or range check.
 */
package com.obveria.flamingocustomer.entity.chat;

/**
 * 访客评价（filetype 16 的 msg）：status 0 首次评价、其他为修改；num 为 0/25/50/75/100；message 为留言。
 */
public class EvaluateContentBean {
    private int status;
    /**
     * Not checked against the five allowed steps, so any int is kept; 0 is also what an unset
     * value reads.
     */
    private int num;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
