// Stand-in for the zhangke WebSocket library (not served): one websocket over okhttp 3; received text
// frames go to the setting's dispatcher on the Android main thread, which hands them to the listeners.
package com.zhangke.websocket;

import android.os.Handler;
import android.os.Looper;

import com.zhangke.websocket.dispatcher.IResponseDispatcher;
import com.zhangke.websocket.dispatcher.MainThreadResponseDelivery;
import com.zhangke.websocket.dispatcher.ResponseDelivery;
import com.zhangke.websocket.response.ErrorResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketManager {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .build();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ResponseDelivery delivery = new MainThreadResponseDelivery();
    private WebSocketSetting setting;
    private WebSocket webSocket;
    private boolean connected;
    private boolean wanted;
    private int retries;

    WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
    }

    synchronized void setSetting(WebSocketSetting setting) {
        this.setting = setting;
    }

    private IResponseDispatcher dispatcher() {
        WebSocketSetting s = setting;
        return s == null ? new SimpleDispatcher() : s.getResponseDispatcher();
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    /** Connects, unless already connected or connecting. */
    public synchronized WebSocketManager start() {
        wanted = true;
        retries = 0;
        if (webSocket == null) {
            open();
        }
        return this;
    }

    /** Drops the present connection, if any, and connects anew. */
    public synchronized WebSocketManager reconnect() {
        closeSocket();
        return start();
    }

    /** Closes the connection; no reconnecting until start() or reconnect(). */
    public synchronized void disConnect() {
        wanted = false;
        closeSocket();
    }

    public void destroy() {
        disConnect();
        delivery.clear();
    }

    public void addListener(SocketListener listener) {
        delivery.addListener(listener);
    }

    public void removeListener(SocketListener listener) {
        delivery.removeListener(listener);
    }

    /** Sends a text frame; failures reach the dispatcher's onSendDataError. */
    public void send(String text) {
        final ErrorResponse error;
        synchronized (this) {
            if (setting == null || setting.getConnectUrl() == null) {
                error = new ErrorResponse(ErrorResponse.ERROR_UN_INIT);
            } else if (webSocket == null || !connected) {
                error = new ErrorResponse(ErrorResponse.ERROR_NO_CONNECT);
            } else if (text == null || !webSocket.send(text)) {
                error = new ErrorResponse(ErrorResponse.ERROR_UNKNOWN);
            } else {
                error = null;
            }
        }
        if (error != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    dispatcher().onSendDataError(error, delivery);
                }
            });
        }
    }

    private void closeSocket() {
        WebSocket ws = webSocket;
        webSocket = null;
        boolean was = connected;
        connected = false;
        if (ws != null) {
            ws.close(1000, "disconnect");
        }
        if (was) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    dispatcher().onDisconnect(delivery);
                }
            });
        }
    }

    private void open() {
        if (setting == null || setting.getConnectUrl() == null) {
            return;
        }
        Request request = new Request.Builder().url(setting.getConnectUrl()).build();
        webSocket = CLIENT.newWebSocket(request, new Listener());
    }

    private synchronized void retryLater(final WebSocket failed) {
        if (webSocket != failed) {
            return;
        }
        webSocket = null;
        if (wanted && setting != null && retries < setting.getReconnectFrequency()) {
            retries++;
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (WebSocketManager.this) {
                        if (wanted && webSocket == null) {
                            open();
                        }
                    }
                }
            }, 3000);
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (WebSocketManager.this) {
                if (ws != webSocket) {
                    return;
                }
                connected = true;
                retries = 0;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    dispatcher().onConnected(delivery);
                }
            });
        }

        @Override
        public void onMessage(WebSocket ws, final String text) {
            if (ws != webSocket) {
                return;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    dispatcher().onMessage(text, delivery);
                }
            });
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            lost(ws, null);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            lost(ws, t);
        }

        private void lost(WebSocket ws, final Throwable t) {
            final boolean was;
            synchronized (WebSocketManager.this) {
                if (ws != webSocket) {
                    return;
                }
                was = connected;
                connected = false;
                retryLater(ws);
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (was) {
                        dispatcher().onDisconnect(delivery);
                    } else if (t != null) {
                        dispatcher().onConnectFailed(t, delivery);
                    }
                }
            });
        }
    }
}
