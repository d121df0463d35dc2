/*
 * Builds and sends requests to the app's API and turns each reply into a typed result.
 * getPostRequest and send(String, ...) put the cs-ssid header, read from the stored user data, on
 * every call. execute parses the body into the class of the bean passed in, stamps the request URL
 * on it, and routes it to onSuccess when status is 1 and to onError otherwise. Network failures
 * and unparsable bodies also arrive at onError, so callers have a single failure path.
 */
package com.obveria.flamingocustomer.utils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.entity.BaseBean;

/**
 * 接口请求：地址是 AppConst.MAIN_URL + 路径，带 cs-ssid 头；返回解析成调用方给的 BaseBean 子类，
 * status 为 1 时 onSuccess，否则 onError(status, msg, 地址)。
 */
public class MyOkGo {

    public interface NetResultCallback {
        void onSuccess(BaseBean result);

        void onError(int status, String msg, String requestUrl);
    }

    /**
     * The header is read when the request is built, so a later change to it does not reach an
     * already built request; the tag groups requests for cancelling through OkGo.
     */
    public static PostRequest getPostRequest(String path, Object tag) {
        return OkGo.<String>post(AppConst.MAIN_URL + path)
                .tag(tag)
                .headers("cs-ssid", MyApplication.UserPF.readHeader());
    }

    /** GET 请求的完整地址，交给 send(String, ...)。 */
    public static String getRequest(String path, Object tag) {
        return AppConst.MAIN_URL + path;
    }

    /** GET url。 */
    public static void send(String url, NetResultCallback callback, BaseBean bean) {
        // Same header as the POST path, read at send time.
        execute(OkGo.<String>get(url).headers("cs-ssid", MyApplication.UserPF.readHeader()), callback, bean);
    }

    /** 发出一个已建好的请求（getPostRequest 的结果，可再加 upJson 或文件）。 */
    public static void send(Request request, NetResultCallback callback, BaseBean bean) {
        execute(request, callback, bean);
    }

    @SuppressWarnings("unchecked")
    private static void execute(Request request, final NetResultCallback callback, final BaseBean bean) {
        final String url = request.getUrl();
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean result;
                try {
                    result = JSON.parseObject(response.body(), bean.getClass());
                } catch (Exception e) {
                    result = null;
                }
                // A body that fails to parse, or parses to null, is reported as status -1.
                if (result == null) {
                    callback.onError(-1, "数据解析失败", url);
                    return;
                }
                // The URL is stored on the result so handlers that share one callback can tell
                // replies apart.
                result.setRequestUrl(url);
                if (result.getStatus() == 1) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result.getStatus(), result.getMsg(), url);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Here status carries the HTTP code from the response, not the API's status field.
                callback.onError(response.code(), "网络错误,请稍后重试", url);
            }
        });
    }
}
