/*
 * Narrows the inherited getData to DataBean through a covariant override, so callers reach the url
 * without a cast.
 */
package com.obveria.flamingocustomer.entity.chat;

import com.obveria.flamingocustomer.entity.BaseBean;

/**
 * voiceUpload 的结果：data.url 是上传后语音的地址。
 */
public class UploadVoiceBean extends BaseBean {
    /**
     * Null until set, so getData().getUrl() throws when the reply had no data.
     */
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
