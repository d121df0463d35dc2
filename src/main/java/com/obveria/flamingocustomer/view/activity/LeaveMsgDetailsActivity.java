/*
 * Shows one visitor's left message together with that visitor's profile header, and offers a popup
 * menu to start a chat or open the visitor's info. The visitor comes from the "sid" intent extra,
 * which every request and socket command here uses. Each onResume re-posts two requests: one fills
 * the header and caches title, roundType and deviceTypeId, and the other fills the message text. A
 * "cmd" listener on the application's shared socket is added in initData and removed in onDestroy.
 * It reacts to commands 57 and 56, and for 57 a blacklist lookup runs before ChatActivity opens
 * with the cached values.
 */
package com.obveria.flamingocustomer.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.entity.LeaveMsgEntity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.view.activity.chat.ChatActivity;
import com.obveria.flamingocustomer.widget.TitleBar;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LeaveMsgDetailsActivity extends BaseActivity {


    @BindView(R.id.leave_details_titlebar)
    TitleBar leaveDetailsTitlebar;
    @BindView(R.id.item_chat_header_name_tv)
    TextView itemChatHeaderNameTv;
    @BindView(R.id.item_chat_header_online_status_tv)
    TextView itemChatHeaderOnlineStatusTv;
    @BindView(R.id.item_chat_header_browser_tv)
    TextView itemChatHeaderBrowserTv;
    @BindView(R.id.item_chat_header_address_tv)
    TextView itemChatHeaderAddressTv;
    @BindView(R.id.item_chat_header_shebei_tv)
    TextView itemChatHeaderShebeiTv;
    @BindView(R.id.item_chat_header_system_tv)
    TextView itemChatHeaderSystemTv;
    @BindView(R.id.item_chat_header_time_tv)
    TextView itemChatHeaderTimeTv;
    @BindView(R.id.item_leave_details_content_tv)
    TextView itemLeaveDetailsContentTv;
    /**
     * Application-wide socket; it may be null, so every use is guarded.
     */
    private Socket mSocket;
    private PopupWindow mPopWindow;
    /**
     * Menu entries inside the popup, found once when the popup is first built.
     */
    private TextView goChatTv, addInfoTv;
    /**
     * 1 means online; any other value, including the default 0 when the extra is absent, shows
     * offline.
     */
    private int onlineStatus;
    /**
     * title, roundType and deviceTypeId are filled by getInfo and forwarded by openChat; until
     * getInfo succeeds they stay null, null and 0.
     */
    private String title;
    private String roundType;
    private int deviceTypeId;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_leave_msg_details;
    }

    @Override
    protected void initData() {
        super.initData();
        mSocket = ((MyApplication) MyApplication.getContext()).getmSocket();
        if (mSocket != null) {
            // Registered as the onNewMessage instance so onDestroy can remove exactly this
            // listener.
            mSocket.on("cmd", onNewMessage);
        }
        onlineStatus = getIntent().getIntExtra("onlineState", 0);
        if (onlineStatus == 1) {
            itemChatHeaderOnlineStatusTv.setText("【在线】");
            itemChatHeaderOnlineStatusTv.setTextColor(getResources().getColor(R.color.colorGreen));
        } else {
            itemChatHeaderOnlineStatusTv.setText("【离线】");
            itemChatHeaderOnlineStatusTv.setTextColor(getResources().getColor(R.color.colorRed));
        }
        leaveDetailsTitlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the window before the popup appears; the popup's dismiss listener restores
                // full opacity.
                bgAlpha(0.5f);
                showPopupWindow(v);
            }
        });

    }

    private void showPopupWindow(View v) {
        // Built once and reused; the menu's text views are cached from the same inflated view.
        if (mPopWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.popup_visitors_details_memu, null);
            goChatTv = popView.findViewById(R.id.visitors_details_popup_chat_tv);
            addInfoTv = popView.findViewById(R.id.visitors_details_popup_addinfo_tv);
            mPopWindow = new PopupWindow(popView);
            mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1.0f);
                }
            });
            // A non-null background together with focusable and outside-touchable lets a tap
            // outside or the back key dismiss the popup, which fires onDismiss.
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
        }
        // If the popup is already showing, it is dismissed and the window undimmed before it is
        // shown again below v.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            bgAlpha(1.0f);
        }
        mPopWindow.showAsDropDown(v);
        // Listeners are set again on each show, and each one dismisses the popup after acting so
        // the window returns to full opacity.
        goChatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSocket != null) {
                    // Sends, on the "cmd" event, the payload AppConst.mandatoryDialog builds for
                    // this visitor's sid.
                    mSocket.emit("cmd", AppConst.mandatoryDialog(getIntent().getStringExtra("sid")));
                }
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    bgAlpha(1.0f);
                }
            }
        });
        addInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LeaveMsgDetailsActivity.this, VisitorsInfoActivity.class);
                // The info screen receives the same sid under the key "visitorId".
                intent.putExtra("visitorId", getIntent().getStringExtra("sid"));
                startActivity(intent);
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    bgAlpha(1.0f);
                }
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, so everything behind the popup fades, not
     * just one view.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Posts the sid with the header from UserPF.readHeader() and fills the header on status "1";
     * any other status shows the server's msg as a toast.
     */
    private void getInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", getIntent().getStringExtra("sid"));
        map.put("isNeedScore", 1);
        PostRequest<String> post = OkGo.<String>post(AppConst.MAIN_URL + AppConst.GET).tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String status = FastJsonUtils.getStr(response.body(), "status");
                String msg = FastJsonUtils.getStr(response.body(), "msg");
                if (status.equals("1")) {
                    String data = FastJsonUtils.getStr(response.body(), "data");
                    itemChatHeaderNameTv.setText(FastJsonUtils.getStr(data, "customerName"));
                    itemChatHeaderBrowserTv.setText(FastJsonUtils.getStr(data, "browser"));
                    // Shows the location followed by the IP in full-width parentheses.
                    itemChatHeaderAddressTv.setText(FastJsonUtils.getStr(data, "location") + "（" + FastJsonUtils.getStr(data, "ip") + "）");
                    itemChatHeaderShebeiTv.setText(FastJsonUtils.getStr(data, "deviceType"));
                    itemChatHeaderSystemTv.setText(FastJsonUtils.getStr(data, "os"));
                    itemChatHeaderTimeTv.setText(FastJsonUtils.getStr(data, "firstVisitTime"));
                    // Cached for openChat: customerName becomes the chat title and deviceType
                    // becomes the roundType extra.
                    title = FastJsonUtils.getStr(data, "customerName");
                    roundType = FastJsonUtils.getStr(data, "deviceType");
                    deviceTypeId = FastJsonUtils.getJsonInt(data, "deviceTypeId");
                } else {
                    Toast.makeText(LeaveMsgDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the sid as visitorId and renders the returned name/value entries as the message body.
     */
    private void getChatHistory() {
        Map<String, Object> map = new HashMap<>();
        map.put("visitorId", getIntent().getStringExtra("sid"));
        PostRequest<String> post = OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTLEAVEMSG).tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String status = FastJsonUtils.getStr(response.body(), "status");
                String msg = FastJsonUtils.getStr(response.body(), "msg");
                if (status.equals("1")) {
                    String data = FastJsonUtils.getStr(response.body(), "data");
                    List<LeaveMsgEntity> list = FastJsonUtils.getObjectsList(data, LeaveMsgEntity.class);
                    if (list != null) {
                        // Example: entries (Phone, 123) and (Note, hi) build "Phone: 123\nNote:
                        // hi\n", and trim drops the final newline. An empty list clears the text,
                        // while a null list leaves it unchanged.
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < list.size(); i++) {
                            sb.append(list.get(i).getName() + ": ");
                            sb.append(list.get(i).getValue() + "\n");
                        }
                        itemLeaveDetailsContentTv.setText(sb.toString().trim());
                    }
                } else {
                    Toast.makeText(LeaveMsgDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Socket callbacks can arrive off the main thread, so handling is posted with runOnUiThread
     * before it shows toasts or starts activities.
     */
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Treats the first argument as the command's JSON object; its "cmd" field
                    // picks the case, and any cmd other than 57 and 56 is ignored.
                    JSONObject data = (JSONObject) args[0];
                    String cmd = FastJsonUtils.getStr(data.toString(), "cmd");
                    switch (cmd) {
                        // 接待客户
                        case "57":
                            String body = FastJsonUtils.getStr(data.toString(), "body");
                            String _type = FastJsonUtils.getStr(body, "_type");
                            // Only bodies whose _type is "android" open the chat; other 57 bodies
                            // are ignored.
                            if (_type.equals("android")) {
                                openChat(body);
                            }
                            break;
                        // 已被同事接待
                        case "56":
                            String bodyStr = FastJsonUtils.getStr(data.toString(), "body");
                            String msg = FastJsonUtils.getStr(bodyStr, "msg");
                            Toast.makeText(LeaveMsgDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
        }
    };


    /**
     * As the other "57" handlers: the blacklist state first, then cmd 83 and the chat.
     */
    private void openChat(final String body) {
        // Asks the blacklist endpoint about this visitor first, so the chat opens only after that
        // reply.
        Map<String, Object> map = new HashMap<>();
        map.put("visitorId", getIntent().getStringExtra("sid"));
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTISBLACKLISTTOSHOW).tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String isBlack = FastJsonUtils.getStr(response.body(), "data");
                        // A status other than "1" only shows the server message. With status "1",
                        // the chat opens only when data is a non-empty string, and otherwise
                        // nothing happens.
                        if (!"1".equals(FastJsonUtils.getStr(response.body(), "status"))) {
                            Toast.makeText(LeaveMsgDetailsActivity.this, FastJsonUtils.getStr(response.body(), "msg"), Toast.LENGTH_SHORT).show();
                        } else if (isBlack != null && !isBlack.isEmpty()) {
                            if (mSocket != null) {
                                // Emits the msgNumForPC payload for this visitor before
                                // ChatActivity starts.
                                mSocket.emit("cmd", AppConst.msgNumForPC(getIntent().getStringExtra("sid")));
                            }
                            Intent intent = new Intent();
                            intent.setClass(LeaveMsgDetailsActivity.this, ChatActivity.class);
                            // sessionId, me and isLock come from the socket body, and the rest
                            // from the intent and from what getInfo cached; isBlack is passed as
                            // the raw data string.
                            intent.putExtra("toId", getIntent().getStringExtra("sid"));
                            intent.putExtra("sessionId", FastJsonUtils.getStr(body, "sessionId"));
                            intent.putExtra("title", title);
                            intent.putExtra("roundType", roundType);
                            intent.putExtra("me", FastJsonUtils.getStr(body, "me"));
                            intent.putExtra("isLock", FastJsonUtils.getJsonInt(body, "isLock"));
                            intent.putExtra("isBlack", isBlack);
                            intent.putExtra("deviceTypeId", deviceTypeId);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            // Removes the same listener instance added in initData, so the shared socket stops
            // calling into this destroyed activity.
            mSocket.off("cmd", onNewMessage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests repeat on every resume, so the header and message text refresh when the
        // user returns, for example from VisitorsInfoActivity.
        getChatHistory();
        getInfo();
    }
}
