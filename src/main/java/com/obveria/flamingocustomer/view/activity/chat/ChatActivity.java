/*
 * Runs one chat conversation between the signed-in agent and a single visitor (toId) over the
 * application's shared Socket.IO connection. The in-memory list msgList is the transcript that
 * ChatListAdapter renders, with index 0 the oldest row. Outgoing text, images, videos, files and
 * voice clips are first added to msgList under a progressId taken from the current time. They are
 * then uploaded over HTTP where needed and announced on the socket's "cmd" event. When the server
 * echoes a message with the same progressId, onNewMessage finds that row and fills it in.
 * onNewMessage also handles the other cmd codes, and older history is loaded a page at a time in
 * front of the list when the user scrolls to the top.
 */
package com.obveria.flamingocustomer.view.activity.chat;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.ChatListAdapter;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.entity.BaseBean;
import com.obveria.flamingocustomer.entity.ChatMsgListEntity;
import com.obveria.flamingocustomer.entity.ChatSendMsgEntity;
import com.obveria.flamingocustomer.entity.FormListEntity;
import com.obveria.flamingocustomer.entity.MessageEvent;
import com.obveria.flamingocustomer.entity.MyInfoEntity;
import com.obveria.flamingocustomer.entity.chat.UploadVoiceBean;
import com.obveria.flamingocustomer.entity.chat.VoiceMessageBean;
import com.obveria.flamingocustomer.utils.DownLoadFileUtils;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.FileSizeUtil;
import com.obveria.flamingocustomer.utils.GlideEngine;
import com.obveria.flamingocustomer.utils.MyOkGo;
import com.obveria.flamingocustomer.utils.ToastUtil;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.utils.VerifyFileType;
import com.obveria.flamingocustomer.utils.audio.AudioRecordManager;
import com.obveria.flamingocustomer.utils.audio.SendVoiceHelp;
import com.obveria.flamingocustomer.view.activity.TikTokChatRecordActivity;
import com.obveria.flamingocustomer.view.activity.VisitorsDetailsActivity;
import com.obveria.flamingocustomer.view.activity.VisitorsInfoActivity;
import com.obveria.flamingocustomer.view.activity.webview.IntelligentChatRecordingActivitiy;
import com.obveria.flamingocustomer.view.activity.webview.RobotRecordActivity;
import com.obveria.flamingocustomer.widget.TitleBar;
import com.obveria.flamingocustomer.widget.keyword.KeyboardHeightObserver;
import com.obveria.flamingocustomer.widget.keyword.KeyboardHeightProvider;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the keyboard-height callback so the input panel can sit above the soft keyboard, and
 * the voice recorder's interaction and volume callbacks so the recording overlay follows the
 * recorder's state.
 */
public class ChatActivity extends BaseActivity implements KeyboardHeightObserver, SendVoiceHelp.OnInteractionListener,
        AudioRecordManager.OnRecordVolumeListener {

    /**
     * Holds EmotionChatFragment; its bottom margin is set to the keyboard height in
     * onKeyboardHeightChanged and reset to 0 in onResume.
     */
    @BindView(R.id.chat_emotionview_fl)
    FrameLayout chatEmotionviewFl;
    /**
     * Shows msgList after one header view added in initView, so the message at msgList index k
     * sits at adapter position k + 1.
     */
    @BindView(R.id.chat_srv)
    SwipeRecyclerView chatSrv;
    @BindView(R.id.chat_title_bar)
    TitleBar chatTitleBar;
    /**
     * Recording overlay image: a volume frame from voiceIds, or a discard or too-short picture,
     * chosen by changeVoiceHintByStatus.
     */
    @BindView(R.id.iv_voice_hint_pic)
    ImageView iv_voice_hint_pic;
    @BindView(R.id.tv_voice_hint_txt)
    TextView tv_voice_hint_txt;

    /**
     * Container of the recording overlay; it is shown in onStartRecord and hidden on cancel, on
     * max time, or after a recording finishes.
     */
    @BindView(R.id.cl_voice_bg)
    ConstraintLayout cl_voice_bg;

    /**
     * Input bar fragment; its ToActivityListener callbacks lead to the image, file, info-request
     * and evaluation-request flows, and it gets the first chance at back presses.
     */
    private EmotionChatFragment emotionChatFragment;
    private KeyboardHeightProvider keyboardHeightProvider;
    private ChatListAdapter adapter;

    /**
     * Transcript backing the adapter: history pages are inserted at index 0 and new or echoed
     * messages are appended, so the newest row is last.
     */
    private List<ChatMsgListEntity> msgList;

    /**
     * Hides the overlay 800 ms after a too-short recording; created in initData.
     */
    private Handler voiceHandler;

    /**
     * Ten recording frames; onRecordVolume uses the volume level 0 to 9 directly as an index here.
     */
    private int[] voiceIds;

    /**
     * Shared socket from MyApplication; it can be null, which is why the EventBus handler, onStop,
     * initData, the scroll loader and onDestroy check it first.
     */
    private Socket mSocket;

    private String toId;
    /**
     * Only cmd 1 payloads whose sessionId equals this value are shown; it is also sent with every
     * history request.
     */
    private String sessionId;
    /**
     * Cursor for the next older history page: the id of the oldest loaded message, chosen in the
     * scroll listener.
     */
    private String pageId;
    private String me;
    private String isBlack;
    /**
     * True unless the "isLock" extra is exactly 0; a missing extra defaults to 10 and so reads as
     * true.
     */
    private boolean isLock;
    /**
     * Header label filled from visitorLoginStatisics in the cmd 23 handler, or hidden when no
     * statistics are returned.
     */
    private TextView fisrtTimeTv;

    /**
     * Created once on first use in showInfoPopup and reused; its child views are bound to the
     * fields below by bindPopupInfoView.
     */
    private PopupWindow infoPopWindow;

    private RelativeLayout nameRlPopup, lianxirenRlPopup, ageRlPopup, genderRlPopup, phoneRlPopup, qqRlPopup, wechatRlPopup,
            weiboRlPopup, addressRlPopup, emailRlPopup;
    private TextView nameTvPopup, lianxirenTvPopup, ageTvPopup, genderTvPopup, phoneTvPopup, qqTvPopup,
            wechatTvPopup, weiboTvPopup, addressTvPopup, emailTvPopup;
    private ImageView nameIvPopup, lianxirenIvPopup, ageIvPopup, genderIvPopup, phoneIvPopup, qqIvPopup,
            wechatIvPopup, weiboIvPopup, addressIvPopup, emailIvPopup;

    private TextView againInfo, saveInfo;
    private ImageView finishIvPopup;

    /**
     * Created once on first use in showBiaoDanPopup and reused, like infoPopWindow.
     */
    private PopupWindow biaodanPopWindow;
    private TextView biaodanTv;
    private ImageView biaodanFinishIv;

    /**
     * Set by the "deleteChat" event and never cleared here, so every later cmd 1 payload on this
     * screen is ignored.
     */
    private boolean closeType = false;

    /**
     * Time of the last evaluation request; it becomes the progressId of the filetype 17 message
     * sent when cmd 69 reports statu "2".
     */
    private long evaluateTime;

    /**
     * Time of the last info request; it becomes the progressId of the filetype 5 message sent when
     * cmd 77 reports statu "2".
     */
    private long suoYaoTime;

    private long voiceTime;

    /**
     * Overlay states read by changeVoiceHintByStatus; NORMAL is the only one that shows the volume
     * frames.
     */
    private final int DISCARD = 1;
    private final int NORMAL = 2;
    private final int TOO_SHORT = 3;
    private int voiceStatus = NORMAL;//当前录音状态

    /**
     * Raw JSON strings from the latest cmd 23 body; visitorLoginStatisics drives the header time
     * label and the visitor-left marker row.
     */
    private String visitorLoginStatisics;
    private String visitorLoginCheck;

    /**
     * Header rows whose visibility is set by zhiNengIsDisplay, robotType and the deviceTypeId
     * check in initData.
     */
    private RelativeLayout zhinengTv,tiktokRl,robotRl;

    /**
     * isLoadingMessage blocks a second history request until the cmd 23 reply arrives.
     * notHistoryMessageMore stops requests once a page comes back empty.
     */
    private boolean isLoadingMessage = false;
    /**
     * Starts at 1 for the first history load; the scroll loader raises it so later cmd 23 pages
     * are inserted without jumping to the bottom.
     */
    private int currentMessagePageNumber = 1;
    private boolean notHistoryMessageMore;

    /**
     * Request codes matched in onActivityResult: REQUEST_CODE_CHOOSE for the Matisse picker and
     * REQUEST_CODE_FILE for the file chooser opened by Utils.openFile.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;
    public static final int REQUEST_CODE_FILE = 24;

    /**
     * Static, so it is shared by every ChatActivity instance and overwritten by the latest
     * initData.
     */
    public static int deviceTypeId;
    /**
     * Static flag reset to true after a message is sent and in onStop; nothing in this class sets
     * it to false.
     */
    public static boolean inputType=true;

    /**
     * EventBus subscriber run on the main thread; it turns "sendMsg", "sendInput" and "deleteChat"
     * events into socket commands and does nothing while there is no socket.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChatList(MessageEvent messageEvent) {
        if (mSocket==null){
            return;
        }
        if (messageEvent.getName().equals("sendMsg")) {
            // Line breaks become <br> only in the local row. The socket payload below is built
            // from the unmodified message text.
            String content = messageEvent.getMessage().replaceAll("\n", "<br>");
            // The current time serves as the progressId; cmd 1 later matches the server echo back
            // to this row by the same number.
            long progressId = System.currentTimeMillis();
            ChatMsgListEntity entity = new ChatMsgListEntity();
            entity.setMsg(content);
            entity.setFiletype(0);
            entity.setFrom(String.valueOf(MyApplication.UserPF.readUserId()));
            entity.setToId(getIntent().getStringExtra("toId"));
            entity.setProgressId(progressId);
            entity.setProgressType(1);
            // The row is emitted on the socket either way; the flag only records whether network
            // and socket were both up at send time.
            if (Utils.isNetworkAvailable(this) && mSocket.connected()) {
                entity.setError(false);
            } else {
                entity.setError(true);
            }
            msgList.add(entity);
            // With the header at adapter position 0, msgList.size() is the adapter position of the
            // row just appended, so the scroll lands on it; e.g. 5 messages put the newest at
            // position 5.
            adapter.setBottomData(msgList);
            chatSrv.scrollToPosition(msgList.size());
            // Sends the text as filetype 0, then immediately reports input state "0", the same
            // value onStop sends.
            mSocket.emit("cmd", AppConst.sendMsg(getIntent().getStringExtra("toId")
                    , messageEvent.getMessage(), 0, progressId, String.valueOf(System.currentTimeMillis())));
            mSocket.emit("cmd", AppConst.sendInputType(getIntent().getStringExtra("toId"), "0"));
            inputType = true;
        } else if (messageEvent.getName().equals("sendInput")) {
            // Input state "1" is only sent for "sendInput" events; the state returns to "0" after
            // a send or when the screen stops.
            mSocket.emit("cmd", AppConst.sendInputType(getIntent().getStringExtra("toId"), "1"));
        } else if (messageEvent.getName().equals("deleteChat")) {
            // From here on, cmd 1 payloads are ignored (see closeType); the delete request itself
            // goes out on the socket.
            closeType = true;
            mSocket.emit("cmd", AppConst.delMsgList("0", toId, String.valueOf(MyApplication.UserPF.readUserId())));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the visitor-facing input state whenever the screen leaves view, so a "1" from a
        // half-typed message does not linger.
        if (mSocket!=null){
            mSocket.emit("cmd", AppConst.sendInputType(getIntent().getStringExtra("toId"), "0"));
            inputType = true;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        super.initView();
        // Zero change duration lets rows updated with notifyItemChanged, such as cmd 46 updates,
        // redraw in place without the default cross-fade.
        chatSrv.getItemAnimator().setChangeDuration(0);
        mSocket = ((MyApplication) MyApplication.getContext()).getmSocket();
        if (mSocket!=null){
            // onNewMessage stays registered until onDestroy removes it with the same listener
            // instance.
            mSocket.on("cmd", onNewMessage);
        }
        voiceIds = new int[]{
                R.mipmap.icon_recording_1,
                R.mipmap.icon_recording_2,
                R.mipmap.icon_recording_3,
                R.mipmap.icon_recording_4,
                R.mipmap.icon_recording_5,
                R.mipmap.icon_recording_6,
                R.mipmap.icon_recording_7,
                R.mipmap.icon_recording_8,
                R.mipmap.icon_recording_9,
                R.mipmap.icon_recording_10
        };
        progressListener = new ProgressListener();

        // Must be balanced by the unregister in onDestroy, otherwise EventBus keeps delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
        setKeyWordHight();
        // The header carries the first-visit time label and the three record shortcuts; adding it
        // shifts every message one adapter position down.
        View chatHeaderVie= LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_list_header,null,false);
        zhinengTv=chatHeaderVie.findViewById(R.id.item_chat_header_zhineng_tv);
        tiktokRl=chatHeaderVie.findViewById(R.id.item_chat_header_tiktok_tv);
        robotRl=chatHeaderVie.findViewById(R.id.item_chat_header_robot_tv);
        fisrtTimeTv=chatHeaderVie.findViewById(R.id.item_chat_header_first_time_tv);
        chatSrv.addHeaderView(chatHeaderVie);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatSrv.setLayoutManager(linearLayoutManager);
        // The adapter receives the device type and visitor id from the intent extras; the same
        // device type is read again in initData for the static field.
        adapter = new ChatListAdapter(this,
                getIntent().getIntExtra("deviceTypeId", 0), getIntent().getStringExtra("toId"));
        adapter.setDeviceTypeId(getIntent().getIntExtra("deviceTypeId", 0));
        chatSrv.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        super.initData();
        initEmotionMainFragment();

        msgList = new ArrayList<>();
        // All conversation identifiers come from intent extras; none of them are checked for null
        // here.
        toId = getIntent().getStringExtra("toId");
        sessionId = getIntent().getStringExtra("sessionId");
        me = getIntent().getStringExtra("me");
        isBlack = getIntent().getStringExtra("isBlack");
        isLock = getIntent().getIntExtra("isLock",10) != 0;
        deviceTypeId = getIntent().getIntExtra("deviceTypeId", 0);

        if (mSocket!=null){
            // First history request. pageId is still null here and currentMessagePageNumber is 1,
            // so the cmd 1... rather the cmd 23 reply is treated as the initial load.
            mSocket.emit("cmd", AppConst.getChatHistoryMsg(sessionId, toId, pageId));
        }
        chatTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ChatActivity.this, VisitorsDetailsActivity.class);
                intent.putExtra("sid",toId);
                intent.putExtra("title",getIntent().getStringExtra("title"));
                intent.putExtra("isBlack",isBlack);
                intent.putExtra("isLock",isLock);
                intent.putExtra("me",me);
                intent.putExtra("sessionId",sessionId);
                // Request 1001 returns result 1002 with a new "isBlack" value, which
                // onActivityResult uses to redraw the title.
                startActivityForResult(intent,1001);
            }
        });
        initChatUI();
        initLis();
        // Only the value "0" shows the plain title; any other value, including null, shows the
        // title with the red blacklist prefix.
        if (TextUtils.equals(isBlack, "0")) {
            chatTitleBar.setTittleContent(getIntent().getStringExtra("title"));
        } else {
            String htmlStr = "<font color='#F9584C'>「黑名单」</font>" +
                    "<font color='#000000'>" + getIntent().getStringExtra("title") + "</font>";
            chatTitleBar.setTittleHtmlContent(htmlStr);
        }
        // Both calls are asynchronous HTTP requests that show or hide header rows when their
        // replies arrive.
        zhiNengIsDisplay();
        robotType();
        voiceHandler = new Handler();
        // The TikTok record row is shown only for deviceTypeId -4.
        if (getIntent().getIntExtra("deviceTypeId",0)==-4){
            tiktokRl.setVisibility(View.VISIBLE);
        }else{
            tiktokRl.setVisibility(View.GONE);
        }
    }

    private void initLis() {
        // Any touch on the list hides the input panel; returning false lets the RecyclerView still
        // scroll on the same gesture.
        chatSrv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        emotionChatFragment.gongView();
                        break;
                }
                return false;
            }
        });
        adapter.addItemClickListener(new ChatListAdapter.onItemClickListener() {
            @Override
            public void onFileClick(int type, int position) {
                String url = FastJsonUtils.getStr(msgList.get(position).getMsg(), "fileUrl");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                //获取文件名字
                String fileName = FastJsonUtils.getStr(msgList.get(position).getMsg(), "fileName");
                //判断文件名是否有（.)
                int dotIndex = fileName.indexOf(".");
                // The name is cut at the first dot, so "report.v2.pdf" becomes "report", and a
                // name without a dot is kept whole.
                String name = dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
                //获取文件存放路径
                String dir = "" + getExternalFilesDir(null);
                Pattern p = Pattern.compile("/");
                Matcher m = p.matcher(url);
                int index = 0;
                while (m.find()) {
                    index++;
                    if (index == 3) {
                        break;
                    }
                }
                String urlInfo = url.substring(m.start(), url.length());
                DownLoadFileUtils.downloadFile(ChatActivity.this, url, dir, name, urlInfo);
            }

            @Override
            public void onShowInfoClick(int position) {
                // The window is dimmed to half opacity while the popup is shown; the popup's
                // dismiss listener restores it to 1.0.
                bgAlpha(0.5f);
                showInfoPopup(position);
            }

            @Override
            public void onToInfoClick(int position) {
                Intent intent = new Intent();
                intent.setClass(ChatActivity.this, VisitorsInfoActivity.class);
                intent.putExtra("visitorId", getIntent().getStringExtra("toId"));
                intent.putExtra("goToInfo", "chat");
                startActivity(intent);
            }

            @Override
            public void onShowBiaoDanClick(int position) {
                bgAlpha(0.5f);
                showBiaoDanPopup(position);
            }

            @Override
            public void onImageClick(View view, int position) {

            }

            @Override
            public void onAvatarClick(int position) {
                Intent intent = new Intent();
                intent.setClass(ChatActivity.this, VisitorsDetailsActivity.class);
                intent.putExtra("sid",toId);
                intent.putExtra("title",getIntent().getStringExtra("title"));
                intent.putExtra("isBlack",isBlack);
                intent.putExtra("isLock",isLock);
                intent.putExtra("me",me);
                intent.putExtra("sessionId",sessionId);
                startActivityForResult(intent,1001);
            }

            @Override
            public void onTextResendClick(int id) {
                // On confirm, the row is rebuilt with its original progressId and moved to the
                // bottom, so the server echo for the resend still finds it.
                new XPopup.Builder(ChatActivity.this).asConfirm("提示", "是否重发该条消息?",
                        "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ChatMsgListEntity entity = new ChatMsgListEntity();
                                entity.setMsg(msgList.get(id).getMsg());
                                entity.setFiletype(msgList.get(id).getFiletype());
                                entity.setFrom(msgList.get(id).getFrom());
                                entity.setToId(msgList.get(id).getToId());
                                entity.setProgressId(msgList.get(id).getProgressId());
                                entity.setProgressType(msgList.get(id).getProgressType());
                                if (Utils.isNetworkAvailable(ChatActivity.this) && mSocket.connected()) {
                                    entity.setError(false);
                                } else {
                                    entity.setError(true);
                                }
                                // The old row is removed before the copy is appended, which keeps
                                // one row per progressId in msgList.
                                msgList.remove(id);
                                adapter.notifyItemRemoved(id);
                                adapter.notifyDataSetChanged();
                                msgList.add(entity);
                                adapter.setBottomData(msgList);
                                chatSrv.scrollToPosition(msgList.size());
                                // Text resend goes straight to the socket with filetype 0 and a
                                // fresh timestamp string, no upload needed.
                                mSocket.emit("cmd", AppConst.sendMsg(getIntent().getStringExtra("toId")
                                        , entity.getMsg(), 0, entity.getProgressId(), String.valueOf(System.currentTimeMillis())));
                            }
                        }, null, false, R.layout.popup_resend).show();
            }

            @Override
            public void onFileResendClick(int id) {
                // File resend re-uploads from the local path stored under "filePath" in the row's
                // JSON, the value written when the file was first picked.
                new XPopup.Builder(ChatActivity.this).asConfirm("提示", "是否重发该条消息?",
                        "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ChatMsgListEntity entity = new ChatMsgListEntity();
                                entity.setMsg(msgList.get(id).getMsg());
                                entity.setFiletype(msgList.get(id).getFiletype());
                                entity.setFrom(msgList.get(id).getFrom());
                                entity.setToId(msgList.get(id).getToId());
                                entity.setProgressId(msgList.get(id).getProgressId());
                                entity.setProgressType(msgList.get(id).getProgressType());
                                if (Utils.isNetworkAvailable(ChatActivity.this) && mSocket.connected()) {
                                    entity.setError(false);
                                } else {
                                    entity.setError(true);
                                }
                                msgList.remove(id);
                                adapter.notifyItemRemoved(id);
                                adapter.notifyDataSetChanged();
                                msgList.add(entity);
                                adapter.setBottomData(msgList);
                                chatSrv.scrollToPosition(msgList.size());
                                //取出文件路径重新上传
                                String filePath = FastJsonUtils.getStr(entity.getMsg(), "filePath");
                                upLoadFile(filePath, entity.getProgressId());
                            }
                        }, null, false, R.layout.popup_resend).show();
            }

            @Override
            public void onPicResendClick(int id) {
                // For image rows the message body is still the local file path, so the same
                // compress-and-upload path as a fresh pick is run again.
                new XPopup.Builder(ChatActivity.this).asConfirm("提示", "是否重发该条消息?",
                        "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ChatMsgListEntity entity = new ChatMsgListEntity();
                                entity.setMsg(msgList.get(id).getMsg());
                                entity.setFiletype(msgList.get(id).getFiletype());
                                entity.setFrom(msgList.get(id).getFrom());
                                entity.setToId(msgList.get(id).getToId());
                                entity.setProgressId(msgList.get(id).getProgressId());
                                entity.setProgressType(msgList.get(id).getProgressType());
                                if (Utils.isNetworkAvailable(ChatActivity.this) && mSocket.connected()) {
                                    entity.setError(false);
                                } else {
                                    entity.setError(true);
                                }
                                msgList.remove(id);
                                adapter.notifyItemRemoved(id);
                                adapter.notifyDataSetChanged();
                                msgList.add(entity);
                                adapter.setBottomData(msgList);
                                chatSrv.scrollToPosition(msgList.size());
                                picCompression(ChatActivity.this, entity.getMsg(), entity.getProgressId());
                            }
                        }, null, false, R.layout.popup_resend).show();
            }

            // Video resend resets progressType to 0, as a fresh online video pick does, and runs
            // compression and upload again from the stored local path.
            @Override
            public void onVideoResendClick(int id) {
                new XPopup.Builder(ChatActivity.this).asConfirm("提示", "是否重发该条消息?",
                        "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ChatMsgListEntity entity = new ChatMsgListEntity();
                                entity.setMsg(msgList.get(id).getMsg());
                                entity.setFiletype(msgList.get(id).getFiletype());
                                entity.setFrom(msgList.get(id).getFrom());
                                entity.setToId(msgList.get(id).getToId());
                                entity.setProgressId(msgList.get(id).getProgressId());
                                entity.setProgressType(0);
                                if (Utils.isNetworkAvailable(ChatActivity.this) && mSocket.connected()) {
                                    entity.setError(false);
                                } else {
                                    entity.setError(true);
                                }
                                msgList.remove(id);
                                adapter.notifyItemRemoved(id);
                                adapter.notifyDataSetChanged();
                                msgList.add(entity);
                                adapter.setBottomData(msgList);
                                chatSrv.scrollToPosition(msgList.size());
                                executeCutVideo(entity.getMsg(), entity.getProgressId());
                            }
                        }, null, false, R.layout.popup_resend).show();
            }

            // Voice rows store seconds, so they are multiplied back to milliseconds for
            // upLoadVoiceFile, which divides again; e.g. 7 becomes 7000 and is sent as 7.
            @Override
            public void onVoiceResendClick(int id) {
                new XPopup.Builder(ChatActivity.this).asConfirm("提示", "是否重发该条消息?",
                        "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                VoiceMessageBean voiceMessage = FastJsonUtils.parseObject(msgList.get(id).getMsg(), VoiceMessageBean.class);
                                ChatMsgListEntity entity = new ChatMsgListEntity();
                                entity.setMsg(msgList.get(id).getMsg());
                                entity.setFiletype(msgList.get(id).getFiletype());
                                entity.setFrom(msgList.get(id).getFrom());
                                entity.setToId(msgList.get(id).getToId());
                                entity.setProgressId(msgList.get(id).getProgressId());
                                entity.setProgressType(0);
                                if (Utils.isNetworkAvailable(ChatActivity.this) && mSocket.connected()) {
                                    entity.setError(false);
                                } else {
                                    entity.setError(true);
                                }
                                msgList.remove(id);
                                adapter.notifyItemRemoved(id);
                                adapter.notifyDataSetChanged();
                                msgList.add(entity);
                                adapter.setBottomData(msgList);
                                chatSrv.scrollToPosition(msgList.size());
                                // The local path kept as voiceUrl in the row's JSON is what gets
                                // uploaded again.
                                upLoadVoiceFile(voiceMessage.getVoiceUrl(), entity.getProgressId(), ((long) voiceMessage.getVoiceTime()) * 1000);
                            }
                        }, null, false, R.layout.popup_resend).show();
            }

            @Override
            public void onSuoYaoResendClick(int id) {

            }
        });

        // Opens the guided-chat record screen for this visitor and writes an operation log entry.
        zhinengTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ChatActivity.this, IntelligentChatRecordingActivitiy.class);
                intent.putExtra("roundType", getIntent().getStringExtra("roundType"));
                intent.putExtra("toId", toId);
                startActivity(intent);
                Utils.setOperatingLog(ChatActivity.this, "查看对话/查看智能引导记录", "消息");

            }
        });
        robotRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ChatActivity.this, RobotRecordActivity.class);
                intent.putExtra("toId",toId);
                startActivity(intent);
            }
        });
        tiktokRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ChatActivity.this, TikTokChatRecordActivity.class);
                intent.putExtra("toId",toId);
                startActivity(intent);
            }
        });
    }

    private void initChatUI() {
        chatSrv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A smaller bottom means the list got shorter, for example when the keyboard or
                // panel opened; posting waits for layout to finish before scrolling to the last
                // position.
                if (bottom < oldBottom) {
                    chatSrv.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.getItemCount() > 0) {
                                //滚动到底部
                                chatSrv.scrollToPosition(adapter.getItemCount());
                            }
                        }
                    });
                }
            }
        });
        // Image and file buttons first ask for permissions; the info and evaluation buttons emit a
        // request at once and record the time for the follow-up message.
        emotionChatFragment.setToActivityListener(new EmotionChatFragment.ToActivityListener() {
            @Override
            public void onTypeClick(String msg) {//图片点击事件
                getPermissions();
            }

            @Override
            public void onFileClick(String msg) {//文件点击事件
                getFilePermissions();
            }

            // suoYaoTime is read later in the cmd 77 handler as the progressId of the confirmation
            // message.
            @Override
            public void onSuoYaoClick(String msg) {//索要信息点击事件
                suoYaoTime = System.currentTimeMillis();
                mSocket.emit("cmd", AppConst.sendSuoyaoInfo(getIntent().getStringExtra("toId")));
                Utils.setOperatingLog(ChatActivity.this, "查看对话/索要信息", "消息");
            }

            @Override
            public void onEvaluateClick(String msg) {//索要评价点击事件
                // evaluateTime is read later in the cmd 69 handler.
                evaluateTime = System.currentTimeMillis();
                mSocket.emit("cmd", AppConst.sendEvaluateInfo(getIntent().getStringExtra("toId")));
            }
        });

        // Loads the next older page when the list cannot scroll further up, unless a request is
        // already running, history is exhausted or there is no socket.
        chatSrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(-1)
                        && !isLoadingMessage && !notHistoryMessageMore && mSocket!=null) {
                    // E.g. if msgList[0] is the visitor-left marker and there are 5 rows, the id
                    // at index 1 is used; a lone marker with size 1 still reads index 0.
                    if (msgList != null && msgList.size() > 0) {
                        // The id of the oldest loaded message is the cursor for the next older
                        // page; a "visitor left" marker in front of it has no id.
                        pageId = msgList.get(msgList.get(0).isLastTimeType() && msgList.size() > 1 ? 1 : 0).getId();
                    } else {
                        pageId = "";
                    }
                    // An empty id sends nothing, so an empty list or a row without an id stops
                    // paging without setting notHistoryMessageMore.
                    if (!TextUtils.isEmpty(pageId)) {
                        // Raising the page number makes the cmd 23 handler insert with
                        // notifyItemRangeInserted instead of resetting the adapter and jumping to
                        // the bottom.
                        currentMessagePageNumber++;
                        isLoadingMessage = true;
                        mSocket.emit("cmd", AppConst.getChatHistoryMsg(sessionId, toId, pageId));
                    }

                }
            }
        });
    }

    private void setKeyWordHight() {
        // The provider measures the keyboard and reports to whichever observer is attached;
        // observers are attached and detached in onResume and onPause.
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        // make sure it happens, when there is already a layout
        findViewById(R.id.chat_rl).post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });

    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // The panel's bottom margin equals the reported keyboard height, so a 700 px keyboard
        // lifts the panel by 700 px and a height of 0 puts it back on the bottom.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, height);
        chatEmotionviewFl.setLayoutParams(layoutParams);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Media playback in the adapter is stopped on pause, and keyboard callbacks stop until
        // onResume attaches the observer again.
        adapter.destroyMediaPlay();
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        keyboardHeightProvider.setKeyboardHeightObserver(this);
        // The panel margin is reset to 0 on resume, since the keyboard may have closed while the
        // observer was detached.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        chatEmotionviewFl.setLayoutParams(layoutParams);
        // Refreshes the agent's avatar path in preferences on every resume.
        getMyInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the keyboard provider and removes the socket listener; the shared socket itself
        // stays open for the rest of the app.
        keyboardHeightProvider.close();
        if (mSocket != null) {
            mSocket.off("cmd", onNewMessage);
        }
    }

    /**
     * Changes the alpha of the whole activity window, used to dim the screen behind the popups.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Socket.IO calls this listener off the main thread; each payload is posted to the UI thread
     * and dispatched on its "cmd" string. Codes not listed are ignored.
     */
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Assumes the first argument is the JSONObject; it is converted back to a
                    // string and read through FastJsonUtils.
                    JSONObject data = (JSONObject) args[0];
                    //确保在主线程
                    Log.e("LOGCAT", "onNewMessage==" + data.toString());
                    // Shared by several cases to hold the body's "issuccess" or "statu" value.
                    String state = "";
                    switch (FastJsonUtils.getStr(data.toString(), "cmd")) {
                        case "46":
                            ChatSendMsgEntity chatSendMsgEntity = FastJsonUtils.parseObject(FastJsonUtils.getStr(data.toString(), "body"), ChatSendMsgEntity.class);
                            // State 1 copies the returned msgType onto the row with the same mid;
                            // any other state shows the returned message as a toast.
                            if (chatSendMsgEntity.getState() == 1) {
                                for (int i = 0; i < msgList.size(); i++) {
                                    if (TextUtils.equals(msgList.get(i).getMid(), chatSendMsgEntity.getMid())) {
                                        msgList.get(i).setMsgType(Integer.parseInt(chatSendMsgEntity.getMsgType()));
                                        adapter.notifyItemChanged(i);
                                        break;
                                    }
                                }

                            } else {
                                ToastUtil.showShort(chatSendMsgEntity.getMsg());
                            }
                            break;
                        case "1":
                            // Ignored after a delete request (closeType). The return inside exits
                            // the whole runnable, so messages from other sessions change nothing.
                            if (!closeType) {
                                ChatSendMsgEntity entity = FastJsonUtils.parseObject(FastJsonUtils.getStr(data.toString(), "body"), ChatSendMsgEntity.class);

                                if (!TextUtils.equals(sessionId, entity.getSessionId())){
                                    return;
                                }

                                ChatMsgListEntity chatMsgListEntity = new ChatMsgListEntity();
                                chatMsgListEntity.setMsg(entity.getMsg());
                                chatMsgListEntity.setFAvatar(entity.getFAvatar());
                                // filetype arrives as a string and is parsed; a non-numeric value
                                // would throw on the UI thread.
                                chatMsgListEntity.setFiletype(Integer.parseInt(entity.getFiletype()));
                                chatMsgListEntity.setFrom(entity.getFrom());
                                chatMsgListEntity.setToId(entity.getToId());
                                chatMsgListEntity.setCtime(entity.getCtime());
                                if (entity.getProgressId() != null) {
                                    chatMsgListEntity.setProgressId(Long.parseLong(entity.getProgressId()));
                                }
                                // A message whose toId is not the local user may be the echo of a
                                // row added locally; other messages are simply appended.
                                if (!TextUtils.equals(entity.getToId(), MyApplication.UserPF.readUserId() + "")) {
                                    if (TextUtils.isEmpty(entity.getProgressId())) {
                                        msgList.add(chatMsgListEntity);
                                        adapter.setBottomData(msgList);
                                    } else if (chatMsgListEntity.getFiletype() == 5 || chatMsgListEntity.getFiletype() == 17) {
                                        msgList.add(chatMsgListEntity);
                                        adapter.setBottomData(msgList);
                                    } else {
                                        // Looks for the local row with the same progressId; e.g.
                                        // an image added under 1700 is updated in place when its
                                        // echo with progressId "1700" arrives, getting the
                                        // server's msg, mid and time and a cleared error flag.
                                        boolean isFind = false;
                                        for (int i = 0; i < msgList.size(); i++) {

                                            if (msgList.get(i).getProgressId() != null && msgList.get(i).getProgressId() == Long.parseLong(entity.getProgressId())) {
                                                msgList.get(i).setMsg(entity.getMsg());
                                                msgList.get(i).setMid(entity.getMid());
                                                msgList.get(i).setFAvatar(entity.getFAvatar());
                                                msgList.get(i).setFiletype(Integer.parseInt(entity.getFiletype()));
                                                msgList.get(i).setFrom(entity.getFrom());
                                                msgList.get(i).setToId(entity.getToId());
                                                msgList.get(i).setProgressType(1);
                                                msgList.get(i).setCtime(entity.getCtime());
                                                if (entity.getProgressId() != null) {
                                                    msgList.get(i).setProgressId(Long.parseLong(entity.getProgressId()));
                                                }
                                                msgList.get(i).setError(false);
                                                isFind = true;
                                                adapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                        // An echo with no matching local row, e.g. one sent from
                                        // another device, is appended instead.
                                        if (!isFind) {
                                            msgList.add(chatMsgListEntity);
                                            adapter.setBottomData(msgList);
                                        }
                                    }
                                } else {
                                    msgList.add(chatMsgListEntity);
                                    adapter.setBottomData(msgList);
                                }

                                // Scrolls to adapter position msgList.size(), the last row given
                                // the header.
                                chatSrv.scrollToPosition(msgList.size());
                                // A read receipt is sent only for messages from this visitor, not
                                // from the local user, whose msgType is "0".
                                if (!entity.getFrom().equals(String.valueOf(MyApplication.UserPF.readUserId()))
                                        && entity.getFrom().equals(getIntent().getStringExtra("toId"))
                                        && entity.getMsgType().equals("0")) {
                                    mSocket.emit("cmd", AppConst.readMsg(entity.getMid()));
                                }

                            }
                            break;
                        // History page reply. Each reply carries the visitor's login statistics
                        // along with the list of messages.
                        case "23":
                            visitorLoginStatisics = FastJsonUtils.getStr(FastJsonUtils.getStr(data.toString(),"body"),"visitorLoginStatisics");
                            visitorLoginCheck = FastJsonUtils.getStr(FastJsonUtils.getStr(data.toString(),"body"),"visitorLoginCheck");
                            List<ChatMsgListEntity> chatMsgEntityList = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(FastJsonUtils.getStr(data.toString(),"body"),"list"),ChatMsgListEntity.class);
                            // A non-empty page clears the end-of-history flag; an empty or missing
                            // list sets it so scrolling stops requesting.
                            if (chatMsgEntityList != null && chatMsgEntityList.size()>0){
                                // Page 1 is the first load. Its items go in front of any live
                                // rows, and the list jumps to the newest message.
                                if (currentMessagePageNumber == 1){
                                    msgList.addAll(0, chatMsgEntityList);
                                    // setData receives the page size along with the list; the page
                                    // goes in front of any rows already received live.
                                    adapter.setData(msgList,chatMsgEntityList.size());
                                    chatSrv.scrollToPosition(msgList.size());
                                }else{
                                    // Older pages go to the front and only the inserted range is
                                    // announced, so the visible rows stay put.
                                    msgList.addAll(0,chatMsgEntityList);
                                    adapter.notifyItemRangeInserted(0,chatMsgEntityList.size());

                                }
                                notHistoryMessageMore = false;
                            }else{
                                notHistoryMessageMore = true;
                            }
                            // Cleared for empty replies too, so the next scroll to the top can
                            // request again while history remains.
                            isLoadingMessage = false;
                            if (!TextUtils.isEmpty(visitorLoginStatisics)) {
                                fisrtTimeTv.setText("访客接入 "+FastJsonUtils.getStr(visitorLoginStatisics,"firstLoginTime"));
                                fisrtTimeTv.setVisibility(View.VISIBLE);

                                // Inserts a single "visitor left" marker row at the point in time
                                // given by lastLoginOutTime.
                                if (!TextUtils.isEmpty(FastJsonUtils.getStr(visitorLoginStatisics,"lastLoginOutTime"))) {
                                    long lastMessageTime = Utils.StringToTimestamp(FastJsonUtils.getStr(visitorLoginStatisics,"lastLoginOutTime"));
                                    int offsetIndex = -1; // 偏移量
                                    boolean isLastMessageTime = false;
                                    // With no messages the marker becomes the only row, and the
                                    // break leaves the switch.
                                    if (msgList.size()<=0){
                                        ChatMsgListEntity entity = new ChatMsgListEntity();
                                        entity.setLastLoginOutTime("访客离开 "+FastJsonUtils.getStr(visitorLoginStatisics,"lastLoginOutTime"));
                                        entity.setLastTimeType(true);
                                        msgList.add(entity);
                                        adapter.notifyItemInserted(0);
                                        break;
                                    }
                                    // Walks from newest to oldest; offsetIndex ends up as the
                                    // newest row older than the logout time. E.g. ctimes 100, 200,
                                    // 300 and logout 250 give offsetIndex 1, so the marker goes to
                                    // index 2.
                                    for (int i= msgList.size()-1;i>=0; i--) {
                                        ChatMsgListEntity entity = msgList.get(i);
                                        if (entity.isLastTimeType()){
                                            isLastMessageTime = true;
                                        }
                                        if (lastMessageTime > entity.getCtime()) {
                                            if (offsetIndex == -1){
                                                offsetIndex = i;
                                            }
                                        }
                                    }
                                    // A marker already in the list suppresses a second one, so
                                    // repeated history pages add at most one.
                                    if (!isLastMessageTime){
                                        ChatMsgListEntity entity = new ChatMsgListEntity();
                                        entity.setLastLoginOutTime("访客离开 "+FastJsonUtils.getStr(visitorLoginStatisics,"lastLoginOutTime"));
                                        entity.setLastTimeType(true);
                                        // offsetIndex -1 means every row is at or after the logout
                                        // time, so the marker goes first; offsetIndex equal to the
                                        // last index means all rows are older, so it is appended.
                                        if (offsetIndex < 0 ){
                                            msgList.add(0,entity);
                                            adapter.notifyItemInserted(0);
                                        }else if(offsetIndex == msgList.size()-1){
                                            msgList.add(entity);
                                            adapter.notifyItemInserted(msgList.size()-1);
                                        }else{
                                            msgList.add(offsetIndex+1,entity);
                                            adapter.notifyItemInserted(offsetIndex+1);
                                        }
                                    }
                                }
                            }else{
                                fisrtTimeTv.setVisibility(View.GONE);
                            }
                            break;
                        // "issuccess" equal to "1" closes the screen; any other value is shown raw
                        // in a toast.
                        case "55":
                            state = FastJsonUtils.getStr(FastJsonUtils.getStr(data.toString(), "body"), "issuccess");
                            if (state.equals("1")) {
                                finish();
                            } else {
                                Log.e("LOGCAT", "55=" + state);
                                Toast.makeText(ChatActivity.this, state, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Closes the screen with a toast only when the payload's visitorId is the
                        // visitor of this chat.
                        case "52":
                            String toId = FastJsonUtils.getStr(FastJsonUtils.getStr(data.toString(), "body"), "visitorId");
                            if (toId.equals(getIntent().getStringExtra("toId"))) {
                                ToastUtil.showShort("转接成功");
                                finish();
                            }
                            break;
                        // statu "0" shows an offline toast; "2" sends the filetype 5 message under
                        // suoYaoTime and shows a success toast; other values do nothing.
                        case "77":
                            state = FastJsonUtils.getStr(FastJsonUtils.getStr(data.toString(), "body"), "statu");
                            if (state.equals("0")) {
                                Toast.makeText(ChatActivity.this, "访客已离线,请稍后重试", Toast.LENGTH_SHORT).show();
                            } else if (state.equals("2")) {
                                mSocket.emit("cmd", AppConst.sendMsg(getIntent().getStringExtra("toId"), "已申请索要信息"
                                        , 5, suoYaoTime, String.valueOf(System.currentTimeMillis())));
                                Toast.makeText(ChatActivity.this, "索要信息成功", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Same pattern as cmd 77, with the filetype 17 message sent under
                        // evaluateTime.
                        case "69":
                            state = FastJsonUtils.getStr(FastJsonUtils.getStr(data.toString(), "body"), "statu");
                            if (state.equals("0")) {
                                Toast.makeText(ChatActivity.this, "访客已离线,请稍后重试", Toast.LENGTH_SHORT).show();
                            } else if (state.equals("2")) {
                                mSocket.emit("cmd", AppConst.sendMsg(getIntent().getStringExtra("toId"), "已申请索要评价"
                                        , 17, evaluateTime, String.valueOf(System.currentTimeMillis())));
                                Toast.makeText(ChatActivity.this, "索要评价成功", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Only bodies whose "type" is "10" produce a toast with the body's "msg".
                        case "80":
                            String body = FastJsonUtils.getStr(data.toString(), "body");
                            if (!TextUtils.isEmpty(body)) {
                                String str = FastJsonUtils.getStr(body, "type");
                                if (!TextUtils.isEmpty(str) && TextUtils.equals("10", str)) {
                                    Log.e("LOGCAT", "80=" + FastJsonUtils.getStr(body, "msg"));
                                    Toast.makeText(ChatActivity.this, FastJsonUtils.getStr(body, "msg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        // Appended without progressId matching, and only when its toId equals this
                        // chat's visitor.
                        case "81":
                            ChatSendMsgEntity entity = FastJsonUtils.parseObject(FastJsonUtils.getStr(data.toString(), "body"), ChatSendMsgEntity.class);
                            if (entity.getToId().equals(getIntent().getStringExtra("toId"))) {
                                ChatMsgListEntity chatMsgListEntity = new ChatMsgListEntity();
                                chatMsgListEntity.setMsg(entity.getMsg());
                                chatMsgListEntity.setFAvatar(entity.getFAvatar());
                                chatMsgListEntity.setFiletype(Integer.parseInt(entity.getFiletype()));
                                chatMsgListEntity.setFrom(entity.getFrom());
                                chatMsgListEntity.setToId(entity.getToId());
                                msgList.add(chatMsgListEntity);
                                adapter.setBottomData(msgList);
                                chatSrv.scrollToPosition(msgList.size());
                            }
                            break;
                        // Closes the screen when the payload's visitorId matches this visitor.
                        case "222":
                            if (TextUtils.equals(FastJsonUtils.getStr(FastJsonUtils.getStr(data.toString(), "body"), "visitorId"), getIntent().getStringExtra("toId"))) {
                                finish();
                            }
                            break;
                    }
                }

            });
        }

    };

    /**
     * The fragment is bound to the list so it can adjust against it, placed in
     * chat_emotionview_fl, and committed allowing state loss so a call after state saving does not
     * throw.
     */
    public void initEmotionMainFragment() {
        //构建传递参数
        Bundle bundle = new Bundle();
        //绑定主内容编辑框
        bundle.putBoolean("bind_to_edittext", true);
        //隐藏控件
        bundle.putBoolean("hide bar's editText and btn", false);
        //创建修改实例
        emotionChatFragment = (EmotionChatFragment) EmotionChatFragment.newInstance(EmotionChatFragment.class, bundle);
        emotionChatFragment.bindToContentView(chatSrv);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.chat_emotionview_fl, emotionChatFragment);
        // Adding to the back stack means a back press without interception would first pop this
        // fragment, which is why onBackPressed also calls finish.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The fragment decides first, e.g. to close an open panel; only when it does not intercept
        // is the screen finished.
        if (!emotionChatFragment.isInterceptBackPress()) {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * voiceIndex is used only in NORMAL state, to pick the volume frame; DISCARD and TOO_SHORT
     * show fixed pictures.
     */
    private void changeVoiceHintByStatus(int voiceIndex) {
        switch (voiceStatus) {
            case NORMAL:
                tv_voice_hint_txt.setText("手指上滑，取消发送");
                iv_voice_hint_pic.setImageResource(voiceIds[voiceIndex]);
                break;
            case DISCARD:
                tv_voice_hint_txt.setText("松开手指，取消发送");
                iv_voice_hint_pic.setImageResource(R.mipmap.icon_up_discard);
                break;
            case TOO_SHORT:
                iv_voice_hint_pic.setImageResource(R.mipmap.icon_record_too_short);
                tv_voice_hint_txt.setText("说话时间太短");
                break;
        }
    }

    @Override
    public void onStartRecord() {
        // Each recording starts in NORMAL state with the lowest volume frame.
        voiceStatus = NORMAL;
        if (cl_voice_bg.getVisibility() != View.VISIBLE)
            cl_voice_bg.setVisibility(View.VISIBLE);
        changeVoiceHintByStatus(0);
    }

    @Override
    public void onRecordCancel(String msg) {
        if (!TextUtils.isEmpty(msg))
            ToastUtil.showShort(msg);
        if (cl_voice_bg.getVisibility() != View.GONE)
            cl_voice_bg.setVisibility(View.GONE);
    }

    @Override
    public void onMaxTime() {
        if (cl_voice_bg.getVisibility() != View.GONE)
            cl_voice_bg.setVisibility(View.GONE);
    }

    @Override
    public void onMoveToDiscard() {
        // Sliding the finger into the discard area switches the hint; sliding back calls
        // onMoveToComplete to restore NORMAL.
        voiceStatus = DISCARD;
        changeVoiceHintByStatus(0);
    }

    @Override
    public void onMoveToComplete() {
        voiceStatus = NORMAL;
        changeVoiceHintByStatus(0);
    }

    @Override
    public void onRecordSuccess(String path, long time) {
        // Recordings under 1100 ms are not sent; e.g. 900 ms shows the too-short hint for 800 ms,
        // while 3500 ms hides the overlay and is sent as a 3 s clip.
        if (time < 1100) {
            voiceStatus = TOO_SHORT;
            changeVoiceHintByStatus(0);
            voiceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cl_voice_bg.getVisibility() != View.GONE)
                        cl_voice_bg.setVisibility(View.GONE);
                }
            }, 800);
        } else {
            if (cl_voice_bg.getVisibility() != View.GONE)
                cl_voice_bg.setVisibility(View.GONE);
            voiceTime = time;
            uploadVoice(path, time);
        }
    }

    /***
     * 语音消息上传
     * @param time
     */
    private void uploadVoice(String path, long time) {
        // Seconds are truncated: 3500 ms becomes 3. The row's JSON keeps the local path as
        // voiceUrl so a resend can upload the same file, and filetype 13 marks it as voice.
        VoiceMessageBean voiceMessageBean = new VoiceMessageBean();
        voiceMessageBean.setVoiceTime((int) (time / 1000));
        voiceMessageBean.setVoiceUrl(path);
        long progressId = System.currentTimeMillis();
        ChatMsgListEntity entity = new ChatMsgListEntity();
        entity.setMsg(FastJsonUtils.toJSONString(voiceMessageBean));
        entity.setFiletype(13);
        entity.setFrom(String.valueOf(MyApplication.UserPF.readUserId()));
        entity.setToId(getIntent().getStringExtra("toId"));
        entity.setProgressId(progressId);
        entity.setProgressType(1);
        // mSocket is not null-checked here, unlike upLoadVoiceFile.
        if (Utils.isNetworkAvailable(this) && mSocket.connected()) {
            entity.setError(false);
        } else {
            entity.setError(true);
        }
        msgList.add(entity);
        adapter.setBottomData(msgList);
        chatSrv.scrollToPosition(msgList.size());
        upLoadVoiceFile(path, progressId, time);
    }

    /***
     * 语音上传
     */
    private void upLoadVoiceFile(String path, long progressId, long time) {
        // A missing file returns without a request or toast, leaving the local row as it is.
        File file = new File(path);
        if (!file.exists())
            return;
        // Uploads through MyOkGo, which parses the reply into the UploadVoiceBean passed last; the
        // socket message carries the server URL, whole seconds and the row's progressId.
        PostRequest request = MyOkGo.getPostRequest("/company/company/voiceUpload", this);
        request.params("file", file);
        MyOkGo.send(request, new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Only a reply parsed as UploadVoiceBean leads to a socket message.
                if (baseBean instanceof UploadVoiceBean) {
                    String url = ((UploadVoiceBean) baseBean).getData().getUrl();
                    if (mSocket != null) {
                        mSocket.emit("cmd", AppConst.sendVoiceMsg(
                                getIntent().getStringExtra("toId"),
                                url,
                                (int) (time / 1000),
                                progressId));
                    }

                }
            }

            @Override
            public void onError(int status, String msg, String requestUrl) {
                ToastUtil.showShort("语音上传失败");
            }
        }, new UploadVoiceBean());
    }

    @Override
    public void onRecordVolume(final int volume) {
        // The recorder reports volume off the UI thread; levels of 10 or more, or any change while
        // not in NORMAL state or with the overlay hidden, are ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (voiceIds != null && volume < voiceIds.length) {
                    if (cl_voice_bg.getVisibility() == View.VISIBLE)
                        if (voiceStatus == NORMAL)
                            changeVoiceHintByStatus(volume);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles three results: picker media, a chosen document, and the visitor details screen
        // returning a new blacklist state.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            //发图片或视频消息
            // The picker allows only one item, but the loop would handle each returned path the
            // same way.
            for (int i = 0; i < Matisse.obtainPathResult(data).size(); i++) {
                // Each entry is sorted into video or image by imgLocation, which looks only at the
                // file name.
                File file = new File(Matisse.obtainPathResult(data).get(i));
                try {
                    //true代表该文件是视频
                    boolean isVideo = imgLocation(file);
                    if (isVideo) {

                        // Third-party visitors cannot receive videos; the return also skips any
                        // remaining picked items.
                        if (Utils.isThirdParty()){
                            Toast.makeText(getApplicationContext(),"三方访客不支持发送视频消息",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //发视频消息
                        long size = FileSizeUtil.getFileSize(file);
                        //如果视频文件大于20MB就进行提示
                        if (size > 20 * 1024 * 1024) {
                            // Reached when the file exceeds 20 × 1024 × 1024 = 20,971,520 bytes;
                            // no row is added.
                            Toast.makeText(this, "请上传小于20MB的视频", Toast.LENGTH_SHORT).show();
                        } else {
                            //视频大小正常就发到后台

                            Log.e("zcy========", "添加视频完成");
                            // Video rows keep the local path as their message; progressType is 0
                            // when online and 1 when offline, the reverse of what image rows get.
                            long progressId = System.currentTimeMillis();
                            ChatMsgListEntity entity = new ChatMsgListEntity();
                            entity.setMsg(Matisse.obtainPathResult(data).get(i));
                            entity.setFiletype(3);
                            entity.setFrom(String.valueOf(MyApplication.UserPF.readUserId()));
                            entity.setToId(getIntent().getStringExtra("toId"));
                            entity.setProgressId(progressId);
                            entity.setProgressType(0);
                            if (Utils.isNetworkAvailable(this) && mSocket.connected()) {
                                entity.setError(false);
                                entity.setProgressType(0);
                            } else {
                                entity.setError(true);
                                entity.setProgressType(1);
                            }
                            msgList.add(entity);
                            adapter.setBottomData(msgList);
                            // Compression and upload run on a background thread; the socket
                            // message is sent only after both succeed.
                            chatSrv.scrollToPosition(msgList.size());
                            //发送
                            executeCutVideo(Matisse.obtainPathResult(data).get(i), progressId);
                        }

                    } else {
                        //false图片文件
                        long progressId = System.currentTimeMillis();
                        // Images always get progressType 1; the local path stays as the message
                        // until the cmd 1 echo replaces it with the server's content.
                        ChatMsgListEntity entity = new ChatMsgListEntity();
                        entity.setMsg(Matisse.obtainPathResult(data).get(i));
                        entity.setFiletype(2);
                        entity.setFrom(String.valueOf(MyApplication.UserPF.readUserId()));
                        entity.setToId(getIntent().getStringExtra("toId"));
                        entity.setProgressId(progressId);
                        entity.setProgressType(1);
                        if (Utils.isNetworkAvailable(this) && mSocket.connected()) {
                            entity.setError(false);
                        } else {
                            entity.setError(true);
                        }
                        msgList.add(entity);
                        adapter.setBottomData(msgList);
                        chatSrv.scrollToPosition(msgList.size());

                        //发送
                        picCompression(this, Matisse.obtainPathResult(data).get(i), progressId);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_CODE_FILE && resultCode == RESULT_OK) {//文件返回
            // The document chooser returns its path in "result_file_path"; VerifyFileType reports
            // its type.
            String filePath = data.getStringExtra("result_file_path");
            String types = VerifyFileType.getFileType(filePath);
            // Only pdf, zip, rar, doc and docx are accepted; anything else gets a toast and no
            // row.
            if (TextUtils.equals("pdf", types) || TextUtils.equals("zip", types)
                    || TextUtils.equals("rar", types)
                    || TextUtils.equals("doc", types)
                    || TextUtils.equals("docx", types)) {
                // The row's JSON keeps fileName, a readable fileSize and the local filePath;
                // onFileResendClick reads filePath back to upload again.
                long progressId = System.currentTimeMillis();
                //发送
                Map<String, String> maps = new HashMap<>();
                maps.put("fileName", Utils.getFileName(filePath));
                maps.put("fileSize", FileSizeUtil.getAutoFileOrFilesSize(filePath));
                maps.put("filePath", filePath);
                ChatMsgListEntity entity = new ChatMsgListEntity();
                entity.setMsg(FastJsonUtils.postJson(maps).toString());
                entity.setFiletype(1);
                entity.setFrom(String.valueOf(MyApplication.UserPF.readUserId()));
                entity.setToId(getIntent().getStringExtra("toId"));
                entity.setProgressId(progressId);
                entity.setProgressType(1);
                if (Utils.isNetworkAvailable(this) && mSocket.connected()) {
                    entity.setError(false);
                } else {
                    entity.setError(true);
                }
                msgList.add(entity);
                adapter.setBottomData(msgList);
                chatSrv.scrollToPosition(msgList.size());
                upLoadFile(filePath, progressId);
            } else {
                Toast.makeText(this, "请上传符合格式的文件", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1001 && resultCode == 1002) {
            // Result 1002 carries the new blacklist value; the title is redrawn the same way as in
            // initData.
            isBlack = data.getStringExtra("isBlack");
            if (TextUtils.equals(isBlack, "0")) {
                chatTitleBar.setTittleContent(getIntent().getStringExtra("title"));
            } else {
                String htmlStr = "<font color='#F9584C'>「黑名单」</font>" +
                        "<font color='#000000'>" + getIntent().getStringExtra("title") + "</font>";
                chatTitleBar.setTittleHtmlContent(htmlStr);
            }
        }

        
    }

    /**
     * Passed to VideoProcessor during compression; progress values are received and not used.
     */
    public class ProgressListener implements VideoProgressListener {

        @Override
        public void onProgress(float progress) {
        }

    }


    //判断 true代表该文件是视频
    public boolean imgLocation(File filePath) throws IOException {
        // True when "mp4" appears anywhere in the name, so "clip.mp4" and "mp4notes.jpg" both
        // count as video, while "clip.mov" does not.
        Pattern p = Pattern.compile("mp4");
        Matcher m = p.matcher(filePath.getName());
        return m.find();
    }

    /**
     * Waits 200 ms on a background thread, then opens the Matisse picker for one photo or video,
     * with camera capture through the app's file provider; the result comes back as
     * REQUEST_CODE_CHOOSE.
     */
    class ChoicePicThread extends Thread {
        @Override
        public void run() {
            try {
                sleep(200);
                Matisse.from(ChatActivity.this)
                        .choose(MimeType.ofAll())
                        .showSingleMediaType(true)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.obveria.flamingocustomer.fileprovider"))
                        .countable(false)
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.8f)
                        .theme(R.style.Matisse_Dracula)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    private void getMyInfo() {
        // Fetches the agent's own profile with flag "0"; on status "1" only the image path is
        // stored as the user header, otherwise the message is shown.
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", MyApplication.UserPF.readUserId());
        maps.put("flag", "0");
        OkGo.<String>post(AppConst.MAIN_URL + "/user/manage/selectInfo")
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(maps))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            MyInfoEntity data = FastJsonUtils.parseObject(FastJsonUtils.getStr(response.body(), "data"), MyInfoEntity.class);

                            MyApplication.UserPF.saveUserHeader(data.getImagePath());
                        } else {
                            Toast.makeText(ChatActivity.this, msg, Toast.LENGTH_SHORT).show();
                            Log.e("LOGCAT", "getMyInfo=" + msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void showInfoPopup(int i) {
        // Built on first use only; later calls reuse the window and just refill its fields.
        if (infoPopWindow == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_chat_info, null);
            bindPopupInfoView(popupView);
            infoPopWindow = new PopupWindow(popupView);
            infoPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            infoPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            infoPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1.0f);
                }
            });
            infoPopWindow.setBackgroundDrawable(new BitmapDrawable());
            infoPopWindow.setFocusable(true);
            infoPopWindow.setOutsideTouchable(true);
        }
        //获取当前item信息
        Map<String, String> map = FastJsonUtils.getJsonMap(msgList.get(i).getMsg());
        // Each key present shows its row, with " --" for an empty value; a missing key hides the
        // row. E.g. {"phone":""} shows only the phone row, with " --".
        if (map.containsKey("customerName")) {
            nameRlPopup.setVisibility(View.VISIBLE);
            if (map.get("customerName").equals("")) {
                nameTvPopup.setText(" --");
            } else {
                nameTvPopup.setText(map.get("customerName"));
            }
        } else {
            nameRlPopup.setVisibility(View.GONE);
        }
        if (map.containsKey("contacts")) {
            lianxirenRlPopup.setVisibility(View.VISIBLE);
            if (map.get("contacts").equals("")) {
                lianxirenTvPopup.setText(" --");
            } else {
                lianxirenTvPopup.setText(map.get("contacts"));
            }
        } else {
            lianxirenRlPopup.setVisibility(View.GONE);
        }
        if (map.containsKey("age")) {
            ageRlPopup.setVisibility(View.VISIBLE);
            if (map.get("age").equals("")) {
                ageTvPopup.setText(" --");
            } else {
                ageTvPopup.setText(map.get("age"));
            }
        } else {
            ageRlPopup.setVisibility(View.GONE);
        }
        if (map.containsKey("gender")) {
            genderRlPopup.setVisibility(View.VISIBLE);
            if (map.get("gender").equals("")) {
                genderTvPopup.setText(" --");
            } else {
                genderTvPopup.setText(map.get("gender"));
            }
        } else {
            genderRlPopup.setVisibility(View.GONE);
        }
        if (map.containsKey("phone")) {
            phoneRlPopup.setVisibility(View.VISIBLE);
            if (map.get("phone").equals("")) {
                phoneTvPopup.setText(" --");
            } else {
                phoneTvPopup.setText(map.get("phone"));
            }
        } else {
            phoneRlPopup.setVisibility(View.GONE);
        }
        if (map.containsKey("qq")) {
            qqRlPopup.setVisibility(View.VISIBLE);
            if (map.get("qq").equals("")) {
                qqTvPopup.setText(" --");
            } else {
                qqTvPopup.setText(map.get("qq"));
            }
        } else {
            qqRlPopup.setVisibility(View.GONE);
        }
        if (map.containsKey("icon_wechat")) {
            wechatRlPopup.setVisibility(View.VISIBLE);
            if (map.get("icon_wechat").equals("")) {
                wechatTvPopup.setText(" --");
            } else {
                wechatTvPopup.setText(map.get("icon_wechat"));
            }
        } else {
            wechatRlPopup.setVisibility(View.GONE);
        }
        if (map.containsKey("vBlog")) {
            weiboRlPopup.setVisibility(View.VISIBLE);
            if (map.get("vBlog").equals("")) {
                weiboTvPopup.setText(" --");
            } else {
                weiboTvPopup.setText(map.get("vBlog"));
            }
        } else {
            weiboRlPopup.setVisibility(View.GONE);
        }
        if (map.containsKey("address")) {
            addressRlPopup.setVisibility(View.VISIBLE);
            if (map.get("address").equals("")) {
                addressTvPopup.setText(" --");
            } else {
                addressTvPopup.setText(map.get("address"));
            }
        } else {
            addressRlPopup.setVisibility(View.GONE);
        }
        if (map.containsKey("email")) {
            emailRlPopup.setVisibility(View.VISIBLE);
            if (map.get("email").equals("")) {
                emailTvPopup.setText(" --");
            } else {
                emailTvPopup.setText(map.get("email"));
            }
        } else {
            emailRlPopup.setVisibility(View.GONE);
        }
        // The click listeners are set again on every show; each one dismisses the popup and
        // restores the window alpha.
        finishIvPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoPopWindow.isShowing()) {
                    infoPopWindow.dismiss();
                    bgAlpha(1.0f);
                }
            }
        });
        // Sends another info request and stamps suoYaoTime, the same as the panel's info button.
        againInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suoYaoTime = System.currentTimeMillis();
                mSocket.emit("cmd", AppConst.sendSuoyaoInfo(getIntent().getStringExtra("toId")));
                if (infoPopWindow.isShowing()) {
                    infoPopWindow.dismiss();
                    bgAlpha(1.0f);
                }
            }
        });
        // Saves this visitor as a customer through setInfo after closing the popup.
        saveInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoPopWindow.isShowing()) {
                    infoPopWindow.dismiss();
                    setInfo("对话、访客、记录/添加信息/添加客户");
                    bgAlpha(1.0f);
                }
            }
        });

        // A popup already on screen is dismissed first so showAtLocation is not called on a
        // showing window.
        if (infoPopWindow.isShowing()) {
            infoPopWindow.dismiss();
            bgAlpha(1.0f);
        }
        infoPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    private void bindPopupInfoView(View serveyView) {
        // Binds the ten rows, their value labels and their action icons by id; setCopyClick then
        // wires the icons.
        nameRlPopup = (RelativeLayout) serveyView.findViewById(R.id.dialog_chat_name_rl);
        lianxirenRlPopup = (RelativeLayout) serveyView.findViewById(R.id.dialog_chat_lianxiren_rl);
        ageRlPopup = (RelativeLayout) serveyView.findViewById(R.id.dialog_chat_age_rl);
        genderRlPopup = (RelativeLayout) serveyView.findViewById(R.id.dialog_chat_gender_rl);
        phoneRlPopup = (RelativeLayout) serveyView.findViewById(R.id.dialog_chat_phone_rl);
        qqRlPopup = (RelativeLayout) serveyView.findViewById(R.id.dialog_chat_qq_rl);
        wechatRlPopup = (RelativeLayout) serveyView.findViewById(R.id.dialog_chat_wechat_rl);
        weiboRlPopup = (RelativeLayout) serveyView.findViewById(R.id.dialog_chat_weibo_rl);
        addressRlPopup = (RelativeLayout) serveyView.findViewById(R.id.dialog_chat_address_rl);
        emailRlPopup = (RelativeLayout) serveyView.findViewById(R.id.dialog_chat_email_rl);

        nameTvPopup = (TextView) serveyView.findViewById(R.id.dialog_chat_name_tv);
        lianxirenTvPopup = (TextView) serveyView.findViewById(R.id.dialog_chat_lianxiren_tv);
        ageTvPopup = (TextView) serveyView.findViewById(R.id.dialog_chat_age_tv);
        genderTvPopup = (TextView) serveyView.findViewById(R.id.dialog_chat_gender_tv);
        phoneTvPopup = (TextView) serveyView.findViewById(R.id.dialog_chat_phone_tv);
        qqTvPopup = (TextView) serveyView.findViewById(R.id.dialog_chat_qq_tv);
        wechatTvPopup = (TextView) serveyView.findViewById(R.id.dialog_chat_wechat_tv);
        weiboTvPopup = (TextView) serveyView.findViewById(R.id.dialog_chat_weibo_tv);
        addressTvPopup = (TextView) serveyView.findViewById(R.id.dialog_chat_address_tv);
        emailTvPopup = (TextView) serveyView.findViewById(R.id.dialog_chat_email_tv);

        nameIvPopup = (ImageView) serveyView.findViewById(R.id.dialog_chat_name_copy_iv);
        lianxirenIvPopup = (ImageView) serveyView.findViewById(R.id.dialog_chat_lianxiren_copy_iv);
        ageIvPopup = (ImageView) serveyView.findViewById(R.id.dialog_chat_age_copy_iv);
        genderIvPopup = (ImageView) serveyView.findViewById(R.id.dialog_chat_gender_copy_iv);
        phoneIvPopup = (ImageView) serveyView.findViewById(R.id.dialog_chat_phone_copy_iv);
        qqIvPopup = (ImageView) serveyView.findViewById(R.id.dialog_chat_qq_copy_iv);
        wechatIvPopup = (ImageView) serveyView.findViewById(R.id.dialog_chat_wechat_copy_iv);
        weiboIvPopup = (ImageView) serveyView.findViewById(R.id.dialog_chat_weibo_copy_iv);
        addressIvPopup = (ImageView) serveyView.findViewById(R.id.dialog_chat_address_copy_iv);
        emailIvPopup = (ImageView) serveyView.findViewById(R.id.dialog_chat_email_copy_iv);

        finishIvPopup = (ImageView) serveyView.findViewById(R.id.dialog_chat_finish_iv);

        againInfo = (TextView) serveyView.findViewById(R.id.dialog_chat_zaici_tv);
        saveInfo = (TextView) serveyView.findViewById(R.id.dialog_chat_save_tv);

        setCopyClick();
    }

    private void bindBiaoDanPupupView(View serveyView) {
        // Binds the form popup's text and close icon by id.
        biaodanTv = (TextView) serveyView.findViewById(R.id.dialog_chat_biaodan_finish_tv);
        biaodanFinishIv = (ImageView) serveyView.findViewById(R.id.dialog_chat_biaodan_finish_iv);
    }

    private void showBiaoDanPopup(int i) {
        if (biaodanPopWindow == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_chat_biaodan_info, null);
            bindBiaoDanPupupView(popupView);
            biaodanPopWindow = new PopupWindow(popupView);
            biaodanPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            biaodanPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            biaodanPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1.0f);
                }
            });
            biaodanPopWindow.setBackgroundDrawable(new BitmapDrawable());
            biaodanPopWindow.setFocusable(true);
            biaodanPopWindow.setOutsideTouchable(true);
        }
        // Lists only the entries whose check flag is set, one "title:value" per line; an
        // unparsable body leaves the text empty.
        List<FormListEntity> formListEntityList = FastJsonUtils.getObjectsList(msgList.get(i).getMsg(), FormListEntity.class);
        StringBuffer stringBuffer = new StringBuffer();
        if (formListEntityList != null) {
            for (int j = 0; j < formListEntityList.size(); j++) {
                if (formListEntityList.get(j).isCheck()) {
                    stringBuffer.append(formListEntityList.get(j).getTitle() + ":");
                    stringBuffer.append(formListEntityList.get(j).getValue() + "\n");
                }
            }
        }
        biaodanTv.setText(stringBuffer.toString());
        biaodanFinishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (biaodanPopWindow.isShowing()) {
                    biaodanPopWindow.dismiss();
                    bgAlpha(1.0f);
                }
            }
        });
        // As with the info popup, a window already showing is dismissed before being shown again.
        if (biaodanPopWindow.isShowing()) {
            biaodanPopWindow.dismiss();
            bgAlpha(1.0f);
        }
        biaodanPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void setCopyClick() {
        // Each icon copies its row's current label to the clipboard, except the phone icon, which
        // starts a call.
        nameIvPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTxt(nameTvPopup.getText().toString());
            }
        });
        lianxirenIvPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTxt(lianxirenTvPopup.getText().toString());
            }
        });
        ageIvPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTxt(ageTvPopup.getText().toString());
            }
        });
        genderIvPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTxt(genderTvPopup.getText().toString());
            }
        });
        phoneIvPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is attempted only when the label is not "--" and Utils.isNumericzidai
                // accepts it; otherwise a toast is shown.
                if (phoneTvPopup.getText().toString().equals("--") == false && Utils.isNumericzidai(phoneTvPopup.getText().toString())) {
                    //开启呼叫
                    getCallPermissions(phoneTvPopup.getText().toString());
                } else {
                    Toast.makeText(ChatActivity.this, "无法拨打此号码", Toast.LENGTH_SHORT).show();
                }

            }
        });
        qqIvPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTxt(qqTvPopup.getText().toString());
            }
        });
        wechatIvPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTxt(wechatTvPopup.getText().toString());
            }
        });
        weiboIvPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTxt(weiboTvPopup.getText().toString());
            }
        });
        addressIvPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTxt(addressTvPopup.getText().toString());
            }
        });
        emailIvPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTxt(emailTvPopup.getText().toString());
            }
        });
    }

    private void copyTxt(String txt) {
        // Puts plain text on the system clipboard and confirms with a long toast.
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", txt);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(ChatActivity.this, "复制成功", Toast.LENGTH_LONG).show();
    }

    private void setInfo(String str) {
        // Posts the visitor id with customerType 0, customerSource 2 and the given content string;
        // only a status of "1" gives feedback.
        Map<String, Object> maps = new HashMap<>();
        //对方id
        maps.put("visitorId", getIntent().getStringExtra("toId"));
        maps.put("customerType", 0);
        maps.put("customerSource", 2);
        maps.put("content", str);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SAVECUSTOMERTYPE)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(maps))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            Toast.makeText(ChatActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    //文件上传
    private void upLoadFile(String filePath, long progressId) {
        //获得要上传的文件
        File file = new File(filePath);
        // Multipart upload of a local file; on status "1" the server URL, file name, readable size
        // and the row's progressId go out as a filetype 1 socket message, otherwise the message is
        // shown.
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.FILEUPLOAD)
                .tag(this)
                .isMultipart(true)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String url = FastJsonUtils.getStr(FastJsonUtils.getStr(response.body(), "data"), "url");
                            mSocket.emit("cmd", AppConst.sendFileMsg(getIntent().getStringExtra("toId"), url, Utils.getFileName(filePath)
                                    , FileSizeUtil.getAutoFileOrFilesSize(filePath), 1, progressId));
                        } else {
                            Toast.makeText(ChatActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    private void picCompression(Context context, String filePath, long progressId) {
        File file = new File(filePath);
        // Luban skips files under 100 KB and writes its output next to the source; the filter only
        // skips empty paths.
        Luban.with(context)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(file.getParent())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    // After compression, the result file is uploaded and the returned URL is sent
                    // as a filetype 2 message under the original progressId.
                    @Override
                    public void onSuccess(File file) {
                        //图片压缩结束后上传到服务器
                        OkGo.<String>post(AppConst.MAIN_URL + AppConst.IMAGEUPLOAD)
                                .tag(this)
                                .isMultipart(true)
                                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                                .params("file", file)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        String status = FastJsonUtils.getStr(response.body(), "status");
                                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                                        if (status.equals("1")) {
                                            String url = FastJsonUtils.getStr(FastJsonUtils.getStr(response.body(), "data"), "url");
                                            mSocket.emit("cmd", AppConst.sendMsg(getIntent().getStringExtra("toId"), url, 2, progressId, String.valueOf(System.currentTimeMillis())));
                                        } else {
                                            Log.e("LOGCAT", "上传照片=" + msg);
                                            Toast.makeText(ChatActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only compression errors get a toast here; an upload with a non-"1"
                        // status is logged and shown as a toast.
                        Toast.makeText(ChatActivity.this, "图片压缩错误", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * 获取MyMovieDir目录
     * @return
     */
    private File getTempMovieDir(){
        // Returns the "movie" folder under the cache directory, creating it when missing.
        File movie = new File(getCacheDir(), "movie");
        movie.mkdirs();
        return movie;
    }

    //视频压缩
    private void executeCutVideo(final String url, final long progressId){//压缩中
        // Picks the first free name: with cut_video.mp4 and cut_video1.mp4 present, the output
        // becomes cut_video2.mp4. The chosen path is also stored in the filePath field.
        File movie = getTempMovieDir();
        File outFile = new File(movie, "cut_video" + ".mp4");
        int index = 0;
        while (outFile.exists()) {
            outFile = new File(movie, "cut_video" + (++index) + ".mp4");
        }
        filePath = outFile.getAbsolutePath();
        final File videofile = new File(filePath);

        // Compression blocks, so it runs on a new thread; the upload starts only when process()
        // returns without an exception.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("zcy========","开始压缩");
                boolean res = false;
                try {
                    VideoProcessor.processor(ChatActivity.this)
                            .input(url)
                            .output(videofile.getAbsolutePath())
                            .progressListener(progressListener)
                            .process();
                    res = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    postError();
                }
                // After a successful upload, the server URL goes out as a filetype 3 message under
                // the progressId of the local row.
                if(res){
                    //压缩完成后将视频上传到后台
                    OkGo.<String>post(AppConst.MAIN_URL + AppConst.FILEUPLOAD)
                            .tag(this)
                            .isMultipart(true)
                            .headers("cs-ssid", MyApplication.UserPF.readHeader())
                            .params("file", videofile)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String status = FastJsonUtils.getStr(response.body(), "status");
                                    String msg = FastJsonUtils.getStr(response.body(), "msg");
                                    if (status.equals("1")) {
                                        //上传视频成功，服务器返回：response
                                        String url = FastJsonUtils.getStr(FastJsonUtils.getStr(response.body(), "data"), "url");
                                        //发送
                                        mSocket.emit("cmd", AppConst.sendMsg(getIntent().getStringExtra("toId"), url, 3, progressId, String.valueOf(System.currentTimeMillis())));
                                    } else {
                                        Log.e("LOGCAT","executeCutVideo="+msg);
                                        Toast.makeText(ChatActivity.this,msg,Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    //上传视频失败

                                }
                            });

                    Log.e("zcy========","压缩成功filePath:"+videofile.getAbsolutePath());
                }
            }
        }).start();
    }

    private void postError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Output path of the most recent video compression, written by executeCutVideo.
     */
    private String filePath;
    private ProgressListener progressListener;

    private void getPermissions() {
        // Asks for storage and camera together; only when both are granted does the picker thread
        // start.
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "确定", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            new ChoicePicThread().start();
                        }

                    }
                });
    }

    private void getCallPermissions(final String tell) {
        // Asks for the phone permission and, once granted, dials the number directly with
        // ACTION_CALL.
        PermissionX.init(this)
                .permissions(Manifest.permission.CALL_PHONE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "确定", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + tell));
                            startActivity(intent);
                        }

                    }
                });
    }

    private void getFilePermissions() {
        // Asks for storage access before opening the document chooser.
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "确定", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            // The chosen path comes back in "result_file_path".
                            Utils.openFile(ChatActivity.this, REQUEST_CODE_FILE);
                        }

                    }
                });
    }

    private void zhiNengIsDisplay(){
        // Shows the guided-chat row when the reply's data evaluates to true and hides it when
        // false; a non-"1" status only logs.
        Map<String,Object> maps = new HashMap<>();
        //对方id
        maps.put("visitorId",toId);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.GETGUIDANCECHATEXIST)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(maps))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(),"status");
                        String msg =FastJsonUtils.getStr(response.body(),"msg");
                        if (status.equals("1")){
                            boolean result=FastJsonUtils.getResult(FastJsonUtils.getStr(response.body(),"data"));
                            if (result){
                                zhinengTv.setVisibility(View.VISIBLE);
                            }else{
                                zhinengTv.setVisibility(View.GONE);
                            }
                        }else{
                            Log.e("LOGCAT",msg);
                        }
                    }

                });
    }

    private void robotType(){
        // Hides the robot record row when the reply's data is the empty array "[]" and shows it
        // for any other data.
        Map<String,Object> maps = new HashMap<>();
        maps.put("visitorId",toId);
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTROBOTCHAT)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(maps))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(),"status");
                        String msg =FastJsonUtils.getStr(response.body(),"msg");
                        if (status.equals("1")){
                            if (TextUtils.equals(FastJsonUtils.getStr(response.body(),"data"),"[]")){
                                robotRl.setVisibility(View.GONE);
                            }else{
                                robotRl.setVisibility(View.VISIBLE);
                            }
                        }else{
                            Log.e("LOGCAT",msg);
                        }
                    }
                });
    }


}
