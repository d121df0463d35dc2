// Stand-in for the OkGo HTTP library (not served): what a request reports to, on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * This stub has no onStart or onFinish, which OkGo calls around each request.
 */
public interface Callback<T> {
    /** Turns the raw okhttp answer into the body type; runs on the network thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
