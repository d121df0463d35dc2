// Stand-in for the zhangke WebSocket library (not served): why a send failed.
package com.zhangke.websocket.response;

public class ErrorResponse {
    /** The socket is not connected (network error). */
    public static final int ERROR_NO_CONNECT = 0;
    /** Any other failure. */
    public static final int ERROR_UNKNOWN = 1;
    /** The manager was never set up. */
    public static final int ERROR_UN_INIT = 2;

    private final int errorCode;
    private String description;

    public ErrorResponse(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Drops what this response holds once it has been handled. */
    public void release() {
        description = null;
    }
}
