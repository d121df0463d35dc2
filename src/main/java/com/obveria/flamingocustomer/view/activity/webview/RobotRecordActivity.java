/*
 * Reuses the guidance record screen to show a visitor's robot conversation instead. initData posts
 * the visitor id to getAllMessage with the session header. On status 1, the data array is parsed
 * into RobotMessage items, and showRecord renders them as a local HTML page in the inherited
 * WebView. Any other status shows the server's msg as a toast and in the log.
 */
package com.obveria.flamingocustomer.view.activity.webview;

import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机器人对话记录：按访客（extra "toId"）查 getAllMessage，把问答（HTML 内容）依次排进引导记录的同一 WebView 界面。
 */
public class RobotRecordActivity extends IntelligentChatRecordingActivitiy {

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTittleContent("机器人对话记录");
    }

    @Override
    protected void initData() {
        // 不打开引导记录页，改查机器人对话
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
        // A null or empty list shows a centered placeholder instead of an empty page.
        if (list == null || list.isEmpty()) {
            html.append("<p style='color:#999999;text-align:center'>暂无机器人对话记录</p>");
        } else {
            for (RobotMessage m : list) {
                // TextUtils.equals treats a null sender as not the visitor, so that message is
                // labelled as the robot's.
                boolean visitor = TextUtils.equals(m.sender, "visitor");
                // Each message becomes a grey header line with the speaker and time, then a bubble
                // whose color marks the speaker; content is inserted as is, so its HTML renders.
                // For sender visitor, createTime 10:00 and content hi, this gives 访客 10:00 above a
                // white bubble holding hi.
                html.append("<p style='color:#999999'>").append(visitor ? "访客" : "机器人")
                        .append(" ").append(m.createTime == null ? "" : m.createTime).append("</p>")
                        .append("<div style='background:").append(visitor ? "#FFFFFF" : "#E8F1FF")
                        .append(";padding:8px;border-radius:6px'>").append(m.content == null ? "" : m.content)
                        .append("</div>");
            }
        }
        html.append("</body></html>");
        // No base URL is given, so the page has no origin for relative links; the text is declared
        // as UTF-8.
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }

    /** getAllMessage 的一条：sender "visitor" 为访客，其他为机器人。 */
    public static class RobotMessage {
        /**
         * Null fields are printed as empty text by showRecord.
         */
        public String sender;
        public String content;
        public String createTime;
    }
}
