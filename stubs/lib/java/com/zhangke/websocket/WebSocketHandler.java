// Stand-in for the zhangke WebSocket library (not served): holds the app's default WebSocketManager.
package com.zhangke.websocket;

public class WebSocketHandler {
    private static WebSocketManager defaultManager;

    /** Sets up the default manager with this setting (listeners added before stay) and returns it; call start() on it to connect. */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (defaultManager == null) {
            defaultManager = new WebSocketManager(setting);
        } else {
            defaultManager.setSetting(setting);
        }
        return defaultManager;
    }

    /** The default manager; before init() one without a setting, whose send() reports ERROR_UN_INIT. */
    public static synchronized WebSocketManager getDefault() {
        if (defaultManager == null) {
            defaultManager = new WebSocketManager(null);
        }
        return defaultManager;
    }
}
