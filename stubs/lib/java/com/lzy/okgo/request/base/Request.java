// Stand-in for the OkGo HTTP library (not served): the common, self-typed request builder; execute()
// sends it with okhttp 3 from any thread and delivers the callback on the Android main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** HTTP method name, e.g. "POST". */
    protected abstract String method();

    /** The body to send, or null for none. */
    protected abstract RequestBody body();

    /**
     * Only the headers set on this request are sent here, while OkGo's own requests also take the
     * common headers and parameters configured on OkGo.
     */
    protected okhttp3.Request buildRequest() {
        Headers.Builder hb = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            hb.add(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder()
                .url(url)
                .headers(hb.build())
                .method(method(), body())
                .tag(tag)
                .build();
    }

    /** Sends the request; 404, 5xx and failures go to onError, every other answer to onSuccess. */
    public void execute(final Callback<T> callback) {
        final Handler main = OkGo.getInstance().getDelivery();
        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (final RuntimeException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(Response.<T>error(null, -1, e));
                }
            });
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(Response.<T>error(null, -1, e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                final int code = raw.code();
                T body = null;
                Throwable failure = null;
                try {
                    body = callback.convertResponse(raw);
                } catch (Throwable t) {
                    failure = t;
                } finally {
                    raw.close();
                }
                // OkGo checks for 404 and 5xx before converting and then passes no body to
                // onError; this stub converts the body first and hands it to onError together with
                // the status code.
                if (failure == null && (code == 404 || code >= 500)) {
                    failure = new IOException("HTTP " + code + " " + raw.message());
                }
                final T result = body;
                final Throwable error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            callback.onSuccess(Response.success(result, code));
                        } else {
                            callback.onError(Response.error(result, code, error));
                        }
                    }
                });
            }
        });
    }
}
