// Stand-in for the OkGo HTTP library (not served): a DELETE request.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.RequestBody;

public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "DELETE";
    }

    @Override
    protected RequestBody body() {
        // okhttp 3 sends DELETE without a body when none was given
        return json == null && files.isEmpty() ? null : super.body();
    }
}
