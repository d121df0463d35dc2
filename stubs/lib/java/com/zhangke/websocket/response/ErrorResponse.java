// Stand-in for the zhangke WebSocket library (not served): why a send failed.
package com.zhangke.websocket.response;

public class ErrorResponse {
    /** The socket is not connected (network error). */
    public static final int ERROR_NO_CONNECT = 0;
    /** Any other failure. */
    public static final int ERROR_UNKNOWN = 1;
    /** The manager was never set up. */
    public static final int ERROR_UN_INIT = 2;

    private int errorCode;
    private Throwable cause;
    private String requestData;
    private String description;

    public ErrorResponse(int errorCode, String requestData, Throwable cause) {
        this.errorCode = errorCode;
        this.requestData = requestData;
        this.cause = cause;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Throwable getCause() {
        return cause;
    }

    public String getRequestData() {
        return requestData;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Drops what this response holds once it has been handled. */
    public void release() {
        cause = null;
        requestData = null;
        description = null;
    }
}
