// Stand-in for the Umeng push SDK (native push service; not used here): alias callbacks.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
