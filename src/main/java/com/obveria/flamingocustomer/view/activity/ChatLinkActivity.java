/*
 * Builds a shareable chat link from the server's reply and lets the user copy it to the clipboard;
 * a radio group swaps a preview image between a PC and a phone picture. initView stores the
 * clipboard manager that the copy handler later uses, and initData starts the request that fills
 * the link text. The link text view is the only shared state: the request writes it, and the copy
 * button reads it.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;

public class ChatLinkActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.chat_link_tv)
    TextView chatLinkTv;
    @BindView(R.id.rg_chat_link_tb)
    RadioGroup rgChatLinkTb;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;

    private ClipboardManager cm;
    private ClipData mClipData;

    @Override
    protected int getLayout() {
        return R.layout.activity_chat_link;
    }

    @Override
    protected void initView() {
        super.initView();
        // Kept in a field for the copy handler; it stays null until initView runs.
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        rgChatLinkTb.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getChatLink();
    }

    @OnClick({R.id.chat_link_btn_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.chat_link_btn_tv) {
            // Empty text means no successful reply has filled the link yet, so nothing is copied
            // and an error toast is shown instead.
            if (TextUtils.isEmpty(chatLinkTv.getText().toString())) {
                Toast.makeText(this, "链接不存在，请再试一次", Toast.LENGTH_SHORT).show();
            } else {
                mClipData = ClipData.newPlainText("Label", chatLinkTv.getText().toString());//创建剪贴板的内容
                cm.setPrimaryClip(mClipData);//添加到剪切板
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
            }
            // Logged on every click, whether or not anything was copied.
            Utils.setOperatingLog(this, "聊天链接/复制链接", "我的");
        }
    }

    private void getChatLink() {
        // The request is tagged with this activity and sends the stored session header, read from
        // MyApplication.UserPF, under the name cs-ssid.
        OkGo.<String>get(AppConst.MAIN_URL + AppConst.QUERYAPPSTYLECODE).tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Only status "1" counts as success; any other status shows the server's
                        // msg as a toast and leaves the link text unchanged.
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            String hostAdress = "https://www.app.example/web/chat/";
                            String randStr = FastJsonUtils.getStr(data, "rand");
                            String style_id = FastJsonUtils.getStr(data, "styleId");
                            // The link is the fixed host followed by rand, a slash and styleId;
                            // for example, rand "ab12" with styleId "3" gives the host plus
                            // "ab12/3".
                            chatLinkTv.setText(hostAdress + randStr + "/" + style_id);
                        } else {
                            Toast.makeText(ChatLinkActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // A checked id other than the two known buttons leaves the preview image unchanged.
        switch (i) {
            case R.id.rb_pc:
                ivPreview.setImageResource(R.mipmap.icon_chat_link_pc_preview);
                break;
            case R.id.rb_phone:
                ivPreview.setImageResource(R.mipmap.icon_chat_link_phone_preview);
                break;
        }
    }
}
