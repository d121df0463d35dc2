package com.obveria.flamingocustomer.view.activity.webview;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.ToastUtil;
import com.obveria.flamingocustomer.widget.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机器人对话记录：按访客（extra "toId"）查 getAllMessage，把问答（HTML 内容）依次排进 WebView。
 */
public class RobotRecordActivity extends BaseActivity {
    TitleBar titleBar;
    WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_record_web;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = findViewById(R.id.record_web_titlebar);
        webView = findViewById(R.id.record_web_webview);
        titleBar.setTittleContent("机器人对话记录");
    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, Object> maps = new HashMap<>();
        maps.put("visitorId", getIntent().getStringExtra("toId"));
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.GETALLMESSAGE)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(maps))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        if (status.equals("1")) {
                            showRecord(FastJsonUtils.getObjectsList(FastJsonUtils.getStr(response.body(), "data"), RobotMessage.class));
                        } else {
                            ToastUtil.showShort(FastJsonUtils.getStr(response.body(), "msg"));
                            Log.e("LOGCAT", "getAllMessage=" + FastJsonUtils.getStr(response.body(), "msg"));
                        }
                    }
                });
    }

    private void showRecord(List<RobotMessage> list) {
        StringBuilder html = new StringBuilder("<html><body style='font-size:14px'>");
        if (list == null || list.isEmpty()) {
            html.append("<p style='color:#999999;text-align:center'>暂无机器人对话记录</p>");
        } else {
            for (RobotMessage m : list) {
                boolean visitor = TextUtils.equals(m.getSender(), "visitor");
                html.append("<p style='color:#999999'>").append(visitor ? "访客" : "机器人")
                        .append(" ").append(m.getCreateTime() == null ? "" : m.getCreateTime()).append("</p>")
                        .append("<div style='background:").append(visitor ? "#FFFFFF" : "#E8F1FF")
                        .append(";padding:8px;border-radius:6px'>").append(m.getContent() == null ? "" : m.getContent())
                        .append("</div>");
            }
        }
        html.append("</body></html>");
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }

    /** getAllMessage 的一条：sender "visitor" 为访客，其他为机器人。 */
    public static class RobotMessage {
        private String sender;
        private String content;
        private String createTime;

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
