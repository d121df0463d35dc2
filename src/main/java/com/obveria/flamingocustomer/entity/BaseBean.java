/*
 * Shared shape of every response, with data left untyped for subclasses to redeclare. JSON fields
 * that are missing keep Java defaults: status 0, msg and data null.
 */
package com.obveria.flamingocustomer.entity;

/**
 * 接口返回的公共外壳：{status, msg, data}；requestUrl 由 MyOkGo 在解析后写入，用来区分是哪个请求的结果。
 */
public class BaseBean {
    private String requestUrl;
    private int status;
    private String msg;
    /**
     * A subclass that declares its own data field hides this one, and setData(Object) still writes
     * this field.
     */
    private Object data;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
