// Stand-in for the zhangke WebSocket library (not served): a ResponseDelivery calling its listeners
// on the Android main thread.
package com.zhangke.websocket.dispatcher;

import android.os.Handler;
import android.os.Looper;

import com.zhangke.websocket.SocketListener;
import com.zhangke.websocket.response.ErrorResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainThreadResponseDelivery implements ResponseDelivery {
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private interface Call {
        void on(SocketListener l);
    }

    private void each(final Call call) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (SocketListener l : new ArrayList<>(listeners)) {
                    call.on(l);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    @Override
    public void addListener(SocketListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(SocketListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void clear() {
        listeners.clear();
    }

    @Override
    public void onConnected() {
        each(new Call() {
            @Override
            public void on(SocketListener l) {
                l.onConnected();
            }
        });
    }

    @Override
    public void onConnectFailed(final Throwable e) {
        each(new Call() {
            @Override
            public void on(SocketListener l) {
                l.onConnectFailed(e);
            }
        });
    }

    @Override
    public void onDisconnect() {
        each(new Call() {
            @Override
            public void on(SocketListener l) {
                l.onDisconnect();
            }
        });
    }

    @Override
    public void onSendDataError(final ErrorResponse errorResponse) {
        each(new Call() {
            @Override
            public void on(SocketListener l) {
                l.onSendDataError(errorResponse);
            }
        });
    }

    @Override
    public <T> void onMessage(final String message, final T data) {
        each(new Call() {
            @Override
            public void on(SocketListener l) {
                l.onMessage(message, data);
            }
        });
    }
}
