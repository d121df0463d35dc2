// Stand-in for the OkGo HTTP library (not served): a request with a body (JSON text, or multipart
// file parts).
package com.lzy.okgo.request.base;

import org.json.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    protected String json;
    protected boolean multipart;
    protected final LinkedHashMap<String, File> files = new LinkedHashMap<>();

    protected BodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R upJson(JSONObject jsonObject) {
        this.json = jsonObject == null ? null : jsonObject.toString();
        return (R) this;
    }

    public R isMultipart(boolean isMultipart) {
        this.multipart = isMultipart;
        return (R) this;
    }

    /** Adds a file part; a request with files is sent as multipart/form-data. */
    public R params(String key, File file) {
        if (file != null) {
            files.put(key, file);
        }
        return (R) this;
    }

    /**
     * Unlike OkGo, this stub ignores isMultipart and puts file parts ahead of upJson text, whereas
     * OkGo sends the JSON first and uses multipart when the flag is set even without files.
     */
    @Override
    protected RequestBody body() {
        if (!files.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, File> e : files.entrySet()) {
                File f = e.getValue();
                String type = URLConnection.guessContentTypeFromName(f.getName());
                MediaType mt = MediaType.parse(type == null ? "application/octet-stream" : type);
                mb.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(mt, f));
            }
            return mb.build();
        }
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        return new FormBody.Builder().build();
    }
}
