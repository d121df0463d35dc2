// Stand-in for the zhangke WebSocket library (not served): where to connect and who parses frames.
package com.zhangke.websocket;

import com.zhangke.websocket.dispatcher.IResponseDispatcher;

public class WebSocketSetting {
    private String connectUrl;
    private IResponseDispatcher responseDispatcher = new SimpleDispatcher();

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public IResponseDispatcher getResponseDispatcher() {
        return responseDispatcher;
    }

    public void setResponseProcessDispatcher(IResponseDispatcher dispatcher) {
        this.responseDispatcher = dispatcher == null ? new SimpleDispatcher() : dispatcher;
    }

    /** How many times a lost or failed connection is retried (3 s apart) before giving up. */
    public int getReconnectFrequency() {
        return 5;
    }
}
