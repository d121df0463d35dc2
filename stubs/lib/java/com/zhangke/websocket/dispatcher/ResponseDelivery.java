// Stand-in for the zhangke WebSocket library (not served): hands what the dispatcher parsed to every
// registered listener.
package com.zhangke.websocket.dispatcher;

import com.zhangke.websocket.SocketListener;

public interface ResponseDelivery extends SocketListener {
    void addListener(SocketListener listener);

    void removeListener(SocketListener listener);

    void clear();
}
