/*
 * Turns a list of chat message entities into RecyclerView rows for a conversation with one peer,
 * identified by toId. getItemViewType sorts each message into one of five row kinds: own bubble,
 * peer bubble, evaluation card, offline notice or recall notice. onBindViewHolder then switches on
 * the message's filetype to show one content section (text, file, image, video, map, voice, form
 * and so on) and hide the others. Voice playback is coordinated through shared state: the single
 * mediaPlay field, the chickId of the clip last started and each entity's playing flag. Taps are
 * forwarded to the registered onItemClickListener, and long presses on bubbles tagged with a
 * message id open a recall confirmation that sends a socket command.
 */
package com.obveria.flamingocustomer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.entity.ChatMsgListEntity;
import com.obveria.flamingocustomer.entity.CustomizeListEntity;
import com.obveria.flamingocustomer.entity.FormListEntity;
import com.obveria.flamingocustomer.entity.chat.EvaluateContentBean;
import com.obveria.flamingocustomer.entity.chat.VoiceMessageBean;
import com.obveria.flamingocustomer.manager.AudioFocusManager;
import com.obveria.flamingocustomer.manager.HeadPortraitManager;
import com.obveria.flamingocustomer.utils.CircleDialogUtils;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.MediaPlayerHelp;
import com.obveria.flamingocustomer.utils.SpanStringUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.view.activity.MapActivity;
import com.obveria.flamingocustomer.view.activity.VideoPlayerActivity;
import com.obveria.flamingocustomer.widget.RoundAngleImageView;
import com.obveria.flamingocustomer.widget.RoundImageView;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The adapter is its own long-click listener for every bubble tagged with a message id. It is also
 * the audio-focus listener passed when a voice clip starts. Its pause and start callbacks are
 * empty, so a change in audio focus does not stop or resume a clip from here.
 */
public class ChatListAdapter extends RecyclerView.Adapter implements AudioFocusManager.AudioListener, CircleDialogUtils.DefaultInterface, View.OnLongClickListener {

    /**
     * 文本
     */
    private static final int TYPE_ITEM_MY_CHAT = 1;
    /**
     * Row kinds produced by getItemViewType. onCreateViewHolder gives any value not matched
     * explicitly, including TYPE_ITEM_RECALL, the recall layout.
     */
    private static final int TYPE_ITEM_OTHER_CHAT = 2;

    private static final int TYPE_ITEM_EVALUATE = 4;//评价
    private static final int TYPE_ITEM_LEAVE = 5;//离线

    private static final int TYPE_ITEM_RECALL = 3;//撤回

    /**
     * Fraction of the screen height used as the longer side of an image bubble. On a 2000 px tall
     * screen that side becomes 0.3 × 2000 = 600 px.
     */
    private static final float IMAGE_MAX_HEIGHTORWIDTH = 0.3f;
    /**
     * Holds only the map view created by the most recent mapOptions call. The map case uses it
     * straight away through setMapPosition, so the two calls must stay in that order.
     */
    private TextureMapView mapView = null;
    private BaiduMap mBaiduMap;
    /**
     * The caller's list, kept by reference. Callers change it themselves and then use setData or
     * setBottomData so the RecyclerView is notified. It is null until one of those runs.
     */
    private List<ChatMsgListEntity> data;
    private Context context;
    /**
     * Key handed to HeadPortraitManager to choose the peer's avatar resource.
     */
    private int roundType;//头像类型
    /**
     * The peer's id. getItemViewType compares it with a message's to and from fields to decide
     * whose bubble the message is.
     */
    private String toId;
    /**
     * Read once in the constructor and used as the base for image bubble sizes. Later display
     * changes do not update it.
     */
    private int screenHeight = 0;

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    /**
     * showWithdraw offers recall only while this is zero or more. It starts at 0, so recall is
     * allowed until a caller sets a negative value.
     */
    private int deviceTypeId;

    /**
     * The only player in the adapter, so at most one voice clip plays at a time.
     * changePlayingByStatus destroys it and replaces it on every voice tap.
     */
    private MediaPlayer mediaPlay;

    public MediaPlayer getMediaPlay() {
        return mediaPlay;
    }

    public void setMediaPlay(MediaPlayer mediaPlay) {
        this.mediaPlay = mediaPlay;
    }

    private final AudioFocusManager audioFocusManager = new AudioFocusManager();

    /**
     * Returns 0 when there is no player, and also when the player throws because its position
     * cannot be read in its current state.
     */
    public int getCurrentPosition() {
        int currentPosition = 0;
        try {
            if (mediaPlay != null) {
                currentPosition = mediaPlay.getCurrentPosition();
            }
        } catch (Exception e) {
        }
        return currentPosition;
    }

    /**
     * Called from onPrepared, so playback begins only after the helper reports the source ready.
     * Exceptions from start are swallowed.
     */
    private void play() {
        try {
            if (mediaPlay != null) {
                mediaPlay.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Setting the field to null after destroying the player makes getCurrentPosition and play do
     * nothing until a new player is set.
     */
    public void destroyMediaPlay() {
        if (mediaPlay != null) {
            MediaPlayerHelp.destroyMedia(mediaPlay);
            mediaPlay = null;
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }

    /**
     * Dialog callbacks required by CircleDialogUtils.DefaultInterface. They do nothing here.
     */
    @Override
    public void onAffirm(View view) {

    }

    @Override
    public void onCancel(View view) {

    }

    /**
     * Called when a clip completes. A voice tap requests focus with this adapter before playback
     * starts, and this call gives it back.
     */
    public void releaseTheAudioFocus() {
        audioFocusManager.releaseTheAudioFocus();
    }

    public void requestTheAudioFocus(AudioFocusManager.AudioListener audioListener) {
        audioFocusManager.requestTheAudioFocus(audioListener);
    }

    /**
     * The context is also cast to Activity in showHideVice for Glide loads. It must be able to
     * supply the window service, because the display height is read here.
     */
    public ChatListAdapter(Context context, int roundType, String toId) {
        this.context = context;
        this.roundType = roundType;
        this.toId = toId;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();

    }

    /**
     * Reports the first count rows as newly inserted, which suits history prepended at the front
     * of the list. Example: the list held 20 items, 10 older ones were added at index 0, and count
     * is 10, so rows 0 to 9 are announced.
     */
    public void setData(List<ChatMsgListEntity> data, int count) {
        this.data = data;
        notifyItemRangeInserted(0, count);
    }

    /**
     * Keeps the given list reference and reports its last row as newly inserted.
     */
    public void setBottomData(List<ChatMsgListEntity> data) {
        this.data = data;
        // getItemCount is read after the new list is stored. A 21-item list therefore announces
        // row 20. This is correct only when exactly one message was appended at the end.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * @Description: 给RecycleView的Item设置类型，因为不只一种条目
     */
    @Override
    public int getItemViewType(int position) {
        // Filetype 16 is always an evaluation card, whoever sent it. Otherwise the row is an own
        // bubble when from equals the logged-in user id (an int turned into a String), to equals
        // toId and msgType is 0. It is a peer bubble when from is not the user but equals toId and
        // msgType is 0. Example: user 57 sends to toId with msgType 0 and gets MY_CHAT. The same
        // message with msgType 1 falls through to the offline row if lastTimeType is set, or the
        // recall row if not.
        ChatMsgListEntity chatMsgListEntity = data.get(position);
        switch (chatMsgListEntity.getFiletype()) {
            case 16:
                return TYPE_ITEM_EVALUATE;
            default:
                if (TextUtils.equals(chatMsgListEntity.getFrom(), MyApplication.UserPF.readUserId() + "")
                        && TextUtils.equals(chatMsgListEntity.getToId(), toId) && chatMsgListEntity.getMsgType() == 0) {
                    return TYPE_ITEM_MY_CHAT;
                } else if (!TextUtils.equals(chatMsgListEntity.getFrom(), MyApplication.UserPF.readUserId() + "")
                        && TextUtils.equals(chatMsgListEntity.getFrom(), toId) && chatMsgListEntity.getMsgType() == 0) {
                    return TYPE_ITEM_OTHER_CHAT;
                } else {
                    if (chatMsgListEntity.isLastTimeType()) {//离线
                        return TYPE_ITEM_LEAVE;
                    } else {
                        return TYPE_ITEM_RECALL;
                    }
                }
        }

    }

    /**
     * Shows the animated icon while playing and the static icon otherwise. The load is skipped
     * when the context is not an Activity or the Activity is already destroyed, because Glide.with
     * refuses a destroyed Activity.
     */
    private void showHideVice(boolean playing, ImageView imageView) {
        Log.e("LOGCAT", "playing=" + playing);
        if (context instanceof Activity && !Utils.isDestroy((Activity) context)) {
            Glide.with(context).load(playing ? R.mipmap.icon_voice_play_gif : R.mipmap.icon_chat_play_voice_3).into(imageView);
        }
    }

    //改变播放状态--用于多文件播放切换更换UI
    private void changePlayingByStatus(boolean playing, String chickId, final String voiceUrl, final ImageView imageView) {
        Log.e("LOGCAT", "点击播放的语音id==" + chickId);
        // The current player is always destroyed first. A second tap on the clip that is already
        // playing therefore restarts it from the beginning instead of pausing it.
        destroyMediaPlay();
        ChatMsgListEntity chatMsgListEntity = getDataById(chickId);
        // The tapped row's icon changes at once. The entity flag is set next so that a later
        // rebind of this row shows the same state.
        showHideVice(playing, imageView);
        if (chatMsgListEntity != null) {
            chatMsgListEntity.setPlaying(playing);
        }
        if (playing) {
            // The old id must be read before setChickId overwrites it. If another clip was marked
            // as playing, its flag is cleared and its row is redrawn with the static icon.
            if (!TextUtils.isEmpty(getChickId()) && !TextUtils.equals(chickId, getChickId())) {
                notifyChildAudioClose();
            }

            setChickId(chickId);
            // A new player is built for the clip's URL. Playback starts only when onPrepared calls
            // play.
            setMediaPlay(MediaPlayerHelp.initMediaPlay(new MediaPlayerHelp.MediaListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion, audio focus is released. The recursive call with false then
                    // destroys the player, resets the icon and clears the entity's flag. Because
                    // playing is false, chickId keeps the finished clip's id. The row is then
                    // rebound at its current index.
                    releaseTheAudioFocus();
                    changePlayingByStatus(false, getChickId(), voiceUrl, imageView);
                    ChatMsgListEntity entity = getDataById(getChickId());
                    if (entity != null) {
                        notifyItemChanged(data.indexOf(entity));
                    }
                }

                @Override
                public void onPrepared(MediaPlayer mp) {
                    play();
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }

            }, voiceUrl));
        }
    }

    /**
     * Changes only the UI state of the marked clip: its playing flag and its row. The player
     * itself is left alone. Resetting chickId to an empty string makes later getDataById lookups
     * for it return null.
     */
    public void notifyChildAudioClose() {
        ChatMsgListEntity entity = getDataById(getChickId());
        if (entity != null) {
            entity.setPlaying(false);
            notifyItemChanged(data.indexOf(entity));
        }
        setChickId("");
    }

    /**
     * Message id of the voice clip started most recently. It is empty or null when none is marked.
     */
    private String chickId;

    public String getChickId() {
        return chickId;
    }

    public void setChickId(String chickId) {
        this.chickId = chickId;
    }

    /**
     * Linear scan that returns the first entity whose mid equals the id. It returns null for a
     * null or empty id, or when nothing matches. data must already be set whenever a non-empty id
     * is passed.
     */
    public ChatMsgListEntity getDataById(String chickId) {
        if (TextUtils.isEmpty(chickId)) {
            return null;
        }
        for (int i = 0; i < data.size(); i++) {
            ChatMsgListEntity chatMsgListEntity = data.get(i);
            if (TextUtils.equals(chickId, chatMsgListEntity.getMid())) {
                return chatMsgListEntity;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_ITEM_MY_CHAT) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_my_text, viewGroup, false);
            holder = new MyTextViewHolder(view);
        } else if (viewType == TYPE_ITEM_OTHER_CHAT) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_receive_text, viewGroup, false);
            holder = new ReceiveTextViewHolder(view);
        } else if (viewType == TYPE_ITEM_EVALUATE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_evaluate, viewGroup, false);
            holder = new EvaluateViewHolder(view);
        } else if (viewType == TYPE_ITEM_LEAVE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_leave, viewGroup, false);
            holder = new LeaveHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_send_chehui, viewGroup, false);
            holder = new ChehuiViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The view type is worked out again for each branch test. The first branch that matches
        // does the binding. An offline row shows only the peer's last logout time.
        if (getItemViewType(position) == TYPE_ITEM_LEAVE) {
            LeaveHolder leaveHolder = (LeaveHolder) holder;
            ChatMsgListEntity entity = data.get(position);
            leaveHolder.itemChatReceiveLastTimeTv.setText(entity.getLastLoginOutTime());
        } else if (getItemViewType(position) == TYPE_ITEM_MY_CHAT) {
            final MyTextViewHolder myTextViewHolder = (MyTextViewHolder) holder;
            // The own avatar comes from the stored user header URL and is loaded again on every
            // bind.
            Glide.with(context).asBitmap().load(MyApplication.UserPF.readUserHeader()).into(myTextViewHolder.itemChatMyTextRiv);
            final ChatMsgListEntity entity = data.get(position);
            // Every case sets the visibility of all seven content sections. This matters because a
            // recycled holder keeps the visibility left by whatever filetype it showed before.
            switch (entity.getFiletype()) {
                case 0://文字
                    myTextViewHolder.itemChatMyTextRl.setVisibility(View.VISIBLE);
                    myTextViewHolder.itemChatMyMapRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyRivRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyFileGroupRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVideoRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyTextMenuRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVoiceRl.setVisibility(View.GONE);
                    // The error icon marks a failed send, and tapping it asks the listener to
                    // resend.
                    if (data.get(position).isError()) {
                        myTextViewHolder.itemChatMyTextErrorIv.setVisibility(View.VISIBLE);
                    } else {
                        myTextViewHolder.itemChatMyTextErrorIv.setVisibility(View.GONE);
                    }
                    myTextViewHolder.itemChatMyTextTv.setBackgroundResource(R.drawable.shape_chat_my_text_bg);
                    // Before emoji spans are applied, "</li>" and "<br>" become newlines.
                    // replaceAll reads its first argument as a regex, but these patterns contain
                    // no special characters.
                    myTextViewHolder.itemChatMyTextTv.setText(SpanStringUtils.getEmotionContent(SpanStringUtils.EMOTION_CLASSIC_TYPE, context, myTextViewHolder.itemChatMyTextTv, data.get(position).getMsg().replaceAll("</li>", "\n").replaceAll("<br>", "\n")));
                    myTextViewHolder.itemChatMyTextErrorIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The message's current position: older messages may have been
                            // inserted above it since this bind.
                            onItemClickListener.onTextResendClick(data.indexOf(entity));
                        }
                    });
                    // The mid tag is what onLongClick reads to offer recall for this bubble.
                    myTextViewHolder.itemChatMyTextRl.setTag(entity.getMid());
                    myTextViewHolder.itemChatMyTextRl.setOnLongClickListener(this);
                    break;
                case 1://文件
                    myTextViewHolder.itemChatMyTextRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyMapRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyRivRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyFileGroupRl.setVisibility(View.VISIBLE);
                    myTextViewHolder.itemChatMyVideoRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyTextMenuRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVoiceRl.setVisibility(View.GONE);
                    if (data.get(position).isError()) {
                        myTextViewHolder.itemChatMyFileErrorIv.setVisibility(View.VISIBLE);
                    } else {
                        myTextViewHolder.itemChatMyFileErrorIv.setVisibility(View.GONE);
                    }
                    myTextViewHolder.itemChatMyFileErrorIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onFileResendClick(data.indexOf(entity));
                        }
                    });
                    // The file message is JSON. Only its fileName and fileSize fields are shown.
                    String fileMsg = data.get(position).getMsg();
                    myTextViewHolder.itemChatMyFileNameTv.setText(FastJsonUtils.getStr(fileMsg, "fileName"));
                    myTextViewHolder.itemChatMyFileSizeTv.setText(FastJsonUtils.getStr(fileMsg, "fileSize"));
                    myTextViewHolder.itemChatMyFileRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first argument 0 marks an own file. The peer branch passes 1.
                            onItemClickListener.onFileClick(0, data.indexOf(entity));
                        }
                    });
                    myTextViewHolder.itemChatMyFileRl.setTag(entity.getMid());
                    myTextViewHolder.itemChatMyFileRl.setOnLongClickListener(this);
                    break;
                case 2://图片
                    myTextViewHolder.itemChatMyTextRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyMapRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyRivRl.setVisibility(View.VISIBLE);
                    myTextViewHolder.itemChatMyFileGroupRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVideoRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyTextMenuRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVoiceRl.setVisibility(View.GONE);
                    if (data.get(position).isError()) {
                        myTextViewHolder.itemChatMyRivErrorIv.setVisibility(View.VISIBLE);
                    } else {
                        myTextViewHolder.itemChatMyRivErrorIv.setVisibility(View.GONE);
                    }

                    myTextViewHolder.itemChatMyRivErrorIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onPicResendClick(data.indexOf(entity));
                        }
                    });
                    // The bitmap goes into a custom target so the view can be sized to the
                    // picture's ratio before the picture is set. The target belongs to the view,
                    // so binding the row again cancels a load still in flight.
                    Glide.with(context).asBitmap().load(data.get(position).getMsg()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(myTextViewHolder.itemChatMyTextRaiv) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // The longer side of the bitmap is set to desiredWidth and the other
                            // side is scaled to keep the ratio. Example with screenHeight 2000, so
                            // 600: a 1200×800 bitmap becomes 600 wide and 800×600/1200 = 400 high.
                            // A 400×1000 bitmap becomes 600 high and 400×600/1000 = 240 wide. A
                            // square bitmap takes the first branch.
                            ViewGroup.LayoutParams params = myTextViewHolder.itemChatMyTextRaiv.getLayoutParams();
                            int resourceWidth = bitmap.getWidth();
                            int resourceHeight = bitmap.getHeight();
                            //获取imageView想要显示的宽度
                            float desiredWidth = IMAGE_MAX_HEIGHTORWIDTH * screenHeight;
                            if (resourceWidth >= resourceHeight) {
                                params.width = (int) desiredWidth;
                                params.height = (int) (resourceHeight * desiredWidth / resourceWidth);
                            } else {
                                params.height = (int) desiredWidth;
                                params.width = (int) (resourceWidth * desiredWidth / resourceHeight);
                            }

                            myTextViewHolder.itemChatMyTextRaiv.setLayoutParams(params);
                            myTextViewHolder.itemChatMyTextRaiv.setImageBitmap(bitmap);
                        }
                    });
                    myTextViewHolder.itemChatMyTextRaiv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The gallery is rebuilt on each tap from every image message
                            // (filetype 2) with msgType 0, in list order. The index is that of the
                            // last URL equal to this message's URL, so duplicates open at the last
                            // copy. When nothing matches, it opens at index 0.
                            imageList = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getFiletype() == 2 && data.get(i).getMsgType() == 0) {
                                    imageList.add(data.get(i).getMsg());
                                }
                            }
                            int index = 0;
                            for (int j = 0; j < imageList.size(); j++) {
                                if (TextUtils.equals(entity.getMsg(), imageList.get(j))) {
                                    index = j;
                                }
                            }
                            ImagePreview.getInstance()
                                    .setContext(context)
                                    .setIndex(index)
                                    .setImageList(imageList)
                                    .setZoomTransitionDuration(300)
                                    .setEnableClickClose(true)
                                    .setDownIconResId(R.mipmap.icon_down_pic)
                                    .setEnableDragClose(false)
                                    .setShowDownButton(false)
                                    .start();

                        }
                    });
                    myTextViewHolder.itemChatMyTextRaiv.setTag(entity.getMid());
                    myTextViewHolder.itemChatMyTextRaiv.setOnLongClickListener(this);

                    break;
                case 3://视频
                    myTextViewHolder.itemChatMyTextRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyMapRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyRivRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyFileGroupRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVideoRl.setVisibility(View.VISIBLE);
                    myTextViewHolder.itemChatMyTextMenuRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVoiceRl.setVisibility(View.GONE);
                    if (data.get(position).isError()) {
                        myTextViewHolder.itemChatMyVideoErrorIv.setVisibility(View.VISIBLE);
                    } else {
                        myTextViewHolder.itemChatMyVideoErrorIv.setVisibility(View.GONE);
                    }
                    // The progress bar changes only when progressType is set: 0 shows it and any
                    // other value hides it. When progressType is null, the holder keeps whatever
                    // visibility it had before.
                    if (data.get(position).getProgressType()!=null){
                        if (data.get(position).getProgressType()==0){
                            myTextViewHolder.itemChatMyVideoPb.setVisibility(View.VISIBLE);
                        }else{
                            myTextViewHolder.itemChatMyVideoPb.setVisibility(View.GONE);
                        }
                    }
                    myTextViewHolder.itemChatMyVideoErrorIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onVideoResendClick(data.indexOf(entity));
                        }
                    });

                    // frame(1L) asks Glide for the video frame at 1 microsecond, which gives a
                    // thumbnail from the start of the video. The options apply to this one load
                    // only.
                    Glide.with(context).load(data.get(position).getMsg()).apply(new RequestOptions().frame(1L).centerCrop()).into(myTextViewHolder.itemChatMyVideoRaiv);
                    myTextViewHolder.itemChatMyVideoRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(context, VideoPlayerActivity.class);
                            // For a video message, msg is the video URL itself. It is used both
                            // for the thumbnail and for the player screen.
                            intent.putExtra("video_url", entity.getMsg());
                            context.startActivity(intent);
                        }
                    });
                    myTextViewHolder.itemChatMyVideoRl.setTag(entity.getMid());
                    myTextViewHolder.itemChatMyVideoRl.setOnLongClickListener(this);
                    break;
                case 4://地图
                    myTextViewHolder.itemChatMyTextRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyMapRl.setVisibility(View.VISIBLE);
                    myTextViewHolder.itemChatMyRivRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyFileGroupRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVideoRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyTextMenuRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVoiceRl.setVisibility(View.GONE);
                    // The map message is JSON with title, address, lat and lng. The whole string
                    // is passed to the map screen.
                    final String info = data.get(position).getMsg();
                    myTextViewHolder.itemChatMyMapAddress.setText(FastJsonUtils.getStr(info, "title"));
                    myTextViewHolder.itemChatMyMapStreet.setText(FastJsonUtils.getStr(info, "address"));
                    // A new map view is built on every bind, and then a marker is placed and the
                    // view centred on the stored coordinates.
                    mapOptions(myTextViewHolder.itemChatMyMapFramelayout);
                    setMapPosition(mapView, FastJsonUtils.getJsonDouble(info, "lat"), FastJsonUtils.getJsonDouble(info, "lng"));
                    myTextViewHolder.itemChatMyMapLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(context, MapActivity.class);
                            intent.putExtra("map_json", info);
                            context.startActivity(intent);
                        }
                    });
                    break;
                // Types 5 and 17 share the text bubble with the info background. Only "<br>" is
                // replaced, no emoji spans are applied, resend goes to onSuoYaoResendClick, and
                // the bubble offers no recall.
                case 5:
                case 17:
                    myTextViewHolder.itemChatMyTextRl.setVisibility(View.VISIBLE);
                    myTextViewHolder.itemChatMyMapRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyRivRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyFileGroupRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVideoRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyTextMenuRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVoiceRl.setVisibility(View.GONE);
                    if (data.get(position).isError()) {
                        myTextViewHolder.itemChatMyTextErrorIv.setVisibility(View.VISIBLE);
                    } else {
                        myTextViewHolder.itemChatMyTextErrorIv.setVisibility(View.GONE);
                    }
                    myTextViewHolder.itemChatMyTextTv.setBackgroundResource(R.drawable.shape_chat_my_text_info_bg);
                    myTextViewHolder.itemChatMyTextTv.setText(data.get(position).getMsg().replaceAll("<br>", "\n"));
                    myTextViewHolder.itemChatMyTextErrorIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onSuoYaoResendClick(data.indexOf(entity));
                        }
                    });
                    // Clearing the listener matters because a holder recycled from a plain-text
                    // bind would otherwise keep it.
                    myTextViewHolder.itemChatMyTextRl.setOnLongClickListener(null);
                    break;
                case 13:
                    myTextViewHolder.itemChatMyTextRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyMapRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyRivRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyFileGroupRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVideoRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyTextMenuRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVoiceRl.setVisibility(View.VISIBLE);
                    if (data.get(position).isError()) {
                        myTextViewHolder.itemChatMyVoiceErrorIv.setVisibility(View.VISIBLE);
                    } else {
                        myTextViewHolder.itemChatMyVoiceErrorIv.setVisibility(View.GONE);
                    }
                    myTextViewHolder.itemChatMyVoiceErrorIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onVoiceResendClick(data.indexOf(entity));
                        }
                    });
                    // The voice message is JSON parsed into VoiceMessageBean, which supplies the
                    // clip length and URL.
                    final VoiceMessageBean voiceMessageBean = FastJsonUtils.parseObject(entity.getMsg(), VoiceMessageBean.class);
                    showHideVice(entity.isPlaying(), myTextViewHolder.iv_play);
                    // The clip length is shown with a trailing ” mark, so 8 is shown as 8”.
                    myTextViewHolder.tv_voice_time.setText(voiceMessageBean.getVoiceTime() + "”");//时长
                    //播放语音
                    myTextViewHolder.ll_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestTheAudioFocus(ChatListAdapter.this);
                            // Focus is requested before playback, and the message id marks which
                            // entity's playing flag and row should follow the clip.
                            changePlayingByStatus(true, entity.getMid(), voiceMessageBean.getVoiceUrl(), myTextViewHolder.iv_play);
                        }
                    });
                    myTextViewHolder.ll_voice.setTag(entity.getMid());
                    myTextViewHolder.ll_voice.setOnLongClickListener(this);
                    break;
                case 12:
                    myTextViewHolder.itemChatMyTextRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyMapRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyRivRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyFileGroupRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVideoRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyTextMenuRl.setVisibility(View.VISIBLE);
                    myTextViewHolder.itemChatMyVoiceRl.setVisibility(View.GONE);
                    // Filetype 12 shows fixed placeholder text in the menu section. That section
                    // keeps recall on long press.
                    myTextViewHolder.itemChatMyTextMenuTv.setText("暂不支持该类型,请到PC端查看");
                    myTextViewHolder.itemChatMyTextMenuRl.setTag(entity.getMid());
                    myTextViewHolder.itemChatMyTextMenuRl.setOnLongClickListener(this);
                    break;
                // The text bubble offers no recall here.
                default:
                    myTextViewHolder.itemChatMyTextRl.setVisibility(View.VISIBLE);
                    myTextViewHolder.itemChatMyMapRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyRivRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyFileGroupRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVideoRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyTextMenuRl.setVisibility(View.GONE);
                    myTextViewHolder.itemChatMyVoiceRl.setVisibility(View.GONE);
                    // Any filetype not handled above reuses the text bubble with the same
                    // placeholder text.
                    myTextViewHolder.itemChatMyTextTv.setText("暂不支持该类型,请到PC端查看");
                    myTextViewHolder.itemChatMyTextRl.setOnLongClickListener(null);
                    break;
            }
        } else if (getItemViewType(position) == TYPE_ITEM_OTHER_CHAT) {
            final ReceiveTextViewHolder receiveTextViewHolder = (ReceiveTextViewHolder) holder;
            final ChatMsgListEntity receiveEntity = data.get(position);
            // The peer avatar is a local resource chosen by roundType, not loaded from the
            // message.
            int avatar = HeadPortraitManager.getInstance().getHeadPortraitIdByKey(roundType);
            receiveTextViewHolder.itemChatReceiveTextRiv.setImageResource(avatar);
            receiveTextViewHolder.itemChatReceiveTextRiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike most handlers here, this one passes the position captured when the
                    // row was bound, not the entity's current index.
                    onItemClickListener.onAvatarClick(position);
                }
            });
            switch (data.get(position).getFiletype()) {
                case 0:
                case 14:
                    // Filetypes 0 and 14 both show as peer text. Only "<br>" is turned into a
                    // newline before emoji spans are applied.
                    final String content = data.get(position).getMsg().replaceAll("<br>", "\n");
                    receiveTextViewHolder.itemChatReceiveTextRiv.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveTextTv.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveTextRaiv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveInfoRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextMenuRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveCustomizeRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextTv.setText(SpanStringUtils.getEmotionContent(SpanStringUtils.EMOTION_CLASSIC_TYPE, context, receiveTextViewHolder.itemChatReceiveTextTv, content));
                    break;
                case 1:
                    receiveTextViewHolder.itemChatReceiveTextRiv.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveTextTv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextRaiv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveInfoRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveRl.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveCustomizeRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextMenuRl.setVisibility(View.GONE);
                    String fileMsg = data.get(position).getMsg();
                    receiveTextViewHolder.itemChatReceiveFileNameTv.setText(FastJsonUtils.getStr(fileMsg, "fileName"));
                    receiveTextViewHolder.itemChatReceiveFileSizeTv.setText(FastJsonUtils.getStr(fileMsg, "fileSize"));
                    receiveTextViewHolder.itemChatReceiveRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first argument 1 marks a received file. The own-file branch
                            // passes 0.
                            onItemClickListener.onFileClick(1, data.indexOf(receiveEntity));
                        }
                    });
                    break;
                case 2:
                    receiveTextViewHolder.itemChatReceiveTextRiv.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextTv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveInfoRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveCustomizeRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextMenuRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextRaiv.setVisibility(View.VISIBLE);
                    Glide.with(context).asBitmap().load(data.get(position).getMsg()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(receiveTextViewHolder.itemChatReceiveTextRaiv) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            ViewGroup.LayoutParams params = receiveTextViewHolder.itemChatReceiveTextRaiv.getLayoutParams();
                            int resourceWidth = bitmap.getWidth();
                            int resourceHeight = bitmap.getHeight();
                            //获取imageView想要显示的宽度
                            float desiredWidth = IMAGE_MAX_HEIGHTORWIDTH * screenHeight;
                            if (resourceWidth >= resourceHeight) {
                                params.width = (int) desiredWidth;
                                params.height = (int) (resourceHeight * desiredWidth / resourceWidth);
                            } else {
                                params.height = (int) desiredWidth;
                                params.width = (int) (resourceWidth * desiredWidth / resourceHeight);
                            }

                            receiveTextViewHolder.itemChatReceiveTextRaiv.setLayoutParams(params);
                            receiveTextViewHolder.itemChatReceiveTextRaiv.setImageBitmap(bitmap);
                        }
                    });

                    receiveTextViewHolder.itemChatReceiveTextRaiv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the own-bubble gallery, this one collects every filetype-2
                            // message without checking msgType. The last matching URL again sets
                            // the starting index.
                            imageList = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getFiletype() == 2) {
                                    imageList.add(data.get(i).getMsg());
                                }
                            }
                            int index = 0;
                            for (int j = 0; j < imageList.size(); j++) {
                                if (receiveEntity.getMsg().equals(imageList.get(j))) {
                                    index = j;
                                }
                            }
                            ImagePreview.getInstance()
                                    .setContext(context)
                                    .setIndex(index)
                                    .setImageList(imageList)
                                    .setZoomTransitionDuration(300)
                                    .setEnableClickClose(true)
                                    .setEnableDragClose(false)
                                    .setShowDownButton(false)
                                    .start();
                        }
                    });
                    break;
                case 3:
                case 4:
                case 5:
                // default sits among cases 3 to 5, but switch order does not affect matching.
                // Filetypes 6, 10, 11, 12 and 13 still reach their own cases, and any other
                // unlisted value shows the placeholder.
                default:
                    receiveTextViewHolder.itemChatReceiveTextRiv.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveTextTv.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveTextRaiv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveInfoRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveCustomizeRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextMenuRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextTv.setText("暂不支持该类型,请到PC端查看");
                    break;
                case 6:
                    // Filetype 6 is a JSON map of visitor details. Each known key that is present
                    // adds one line in a fixed order. An empty value shows "--", and an absent key
                    // adds nothing.
                    Map<String, String> info = FastJsonUtils.getJsonMap(data.get(position).getMsg());
                    receiveTextViewHolder.itemChatReceiveTextRiv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextTv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextRaiv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveInfoRl.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveCustomizeRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextMenuRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveContentTitleTv.setText("访客信息已提交");
                    String customerName = "";
                    String contacts = "";
                    String age = "";
                    String gender = "";
                    String phone = "";
                    String qq = "";
                    String wechat = "";
                    String vBlog = "";
                    String address = "";
                    String email = "";
                    if (info.containsKey("customerName")) {
                        if (!info.get("customerName").equals("")) {
                            // Values pass through jiequ, so anything over 10 characters is cut.
                            // For example, "abcdefghijkl" is shown as "abcdefghij...".
                            customerName = "名称  " + jiequ(info.get("customerName")) + "\n";
                        } else {
                            customerName = "名称   --\n";
                        }
                    }
                    if (info.containsKey("contacts")) {
                        if (!info.get("contacts").equals("")) {
                            contacts = "联系人  " + jiequ(info.get("contacts")) + "\n";
                        } else {
                            contacts = "联系人   --\n";
                        }
                    }
                    if (info.containsKey("age")) {
                        if (!info.get("age").equals("")) {
                            age = "年龄  " + jiequ(info.get("age")) + "\n";
                        } else {
                            age = "年龄   --\n";
                        }
                    }
                    if (info.containsKey("gender")) {
                        if (!info.get("gender").equals("")) {
                            // Gender is the one field shown in full, without truncation.
                            gender = "性别  " + info.get("gender") + "\n";
                        } else {
                            gender = "性别   --\n";
                        }
                    }
                    if (info.containsKey("phone")) {
                        if (!info.get("phone").equals("")) {
                            phone = "电话  " + jiequ(info.get("phone")) + "\n";
                        } else {
                            phone = "电话   --\n";
                        }
                    }
                    if (info.containsKey("qq")) {
                        if (!info.get("qq").equals("")) {
                            qq = "qq  " + jiequ(info.get("qq")) + "\n";
                        } else {
                            qq = "qq   --\n";
                        }
                    }
                    // The WeChat line is read from the key "icon_wechat".
                    if (info.containsKey("icon_wechat")) {
                        if (!info.get("icon_wechat").equals("")) {
                            wechat = "微信  " + jiequ(info.get("icon_wechat")) + "\n";
                        } else {
                            wechat = "微信   --\n";
                        }
                    }
                    if (info.containsKey("vBlog")) {
                        if (!info.get("vBlog").equals("")) {
                            vBlog = "微博  " + jiequ(info.get("vBlog")) + "\n";
                        } else {
                            vBlog = "微博   --\n";
                        }
                    }
                    if (info.containsKey("address")) {
                        if (!info.get("address").equals("")) {
                            address = "地址  " + jiequ(info.get("address")) + "\n";
                        } else {
                            address = "地址   --\n";
                        }
                    }
                    if (info.containsKey("email")) {
                        if (!info.get("email").equals("")) {
                            email = "邮箱  " + jiequ(info.get("email")) + "\n";
                        } else {
                            email = "邮箱   --\n";
                        }
                    }
                    receiveTextViewHolder.itemChatReceiveContentTv.setText(customerName + contacts + age + gender + phone + qq + wechat + vBlog + address + email);
                    receiveTextViewHolder.itemChatReceiveInfoRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onShowInfoClick(data.indexOf(receiveEntity));
                        }
                    });
                    receiveTextViewHolder.itemChatReceiveBianJiTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The edit action passes the bind-time position, the same as the form
                            // card below.
                            onItemClickListener.onToInfoClick(position);
                        }
                    });
                    break;
                case 10:
                    receiveTextViewHolder.itemChatReceiveTextRiv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextTv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextRaiv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveInfoRl.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextMenuRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveCustomizeRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveContentTitleTv.setText("访客已提交询前表单");
                    // Filetype 10 is a JSON list of form entries. Only entries marked checked add
                    // a "title:value" line. A null list leaves the text empty.
                    List<FormListEntity> formList = FastJsonUtils.getObjectsList(data.get(position).getMsg(), FormListEntity.class);
                    StringBuffer sb = new StringBuffer();

                    if (formList != null) {
                        for (int i = 0; i < formList.size(); i++) {
                            if (formList.get(i).isCheck()) {
                                sb.append(formList.get(i).getTitle() + ":");
                                sb.append(formList.get(i).getValue() + "\n");
                            }
                        }
                    }
                    receiveTextViewHolder.itemChatReceiveContentTv.setText(sb.toString());
                    receiveTextViewHolder.itemChatReceiveInfoRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onShowBiaoDanClick(data.indexOf(receiveEntity));
                        }
                    });
                    receiveTextViewHolder.itemChatReceiveBianJiTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onToInfoClick(position);
                        }
                    });
                    break;
                case 11:
                    receiveTextViewHolder.itemChatReceiveTextRiv.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveTextTv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextRaiv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveInfoRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextMenuRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveCustomizeRl.setVisibility(View.VISIBLE);
                    // Filetype 11 is a set of key/value pairs. An empty key or empty value is left
                    // out on its own, and trim removes the final newline. The title includes the
                    // active value.
                    CustomizeListEntity customizeListEntity = FastJsonUtils.parseObject(data.get(position).getMsg(), CustomizeListEntity.class);
                    StringBuffer customizeSb = new StringBuffer();
                    for (CustomizeListEntity.AddressInfo addressInfo : customizeListEntity.getObj()) {
                        customizeSb.append(TextUtils.isEmpty(addressInfo.getKey()) ? "" : addressInfo.getKey() + ": ");
                        customizeSb.append(TextUtils.isEmpty(addressInfo.getValue()) ? "" : addressInfo.getValue() + "\n");
                    }
                    receiveTextViewHolder.itemChatReceiveCustomizeTitleTv.setText("访客点击" + customizeListEntity.getActive() + "提交了信息");
                    receiveTextViewHolder.itemChatReceiveCustomizeTv.setText(customizeSb.toString().trim());
                    break;
                case 12:
                    receiveTextViewHolder.itemChatReceiveTextRiv.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveTextTv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextRaiv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveInfoRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextMenuRl.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveCustomizeRl.setVisibility(View.GONE);
                    // The text goes into the menu text view, while the emoji helper is given the
                    // plain text view.
                    receiveTextViewHolder.itemChatReceiveTextMenuTv.setText(SpanStringUtils.getEmotionContent(SpanStringUtils.EMOTION_CLASSIC_TYPE, context, receiveTextViewHolder.itemChatReceiveTextTv, data.get(position).getMsg().replaceAll("<br>", "\n")));
                    break;
                case 13:
                    receiveTextViewHolder.itemChatReceiveTextRiv.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveTextTv.setVisibility(View.VISIBLE);
                    receiveTextViewHolder.itemChatReceiveTextRaiv.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveInfoRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextMenuRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveCustomizeRl.setVisibility(View.GONE);
                    receiveTextViewHolder.itemChatReceiveTextTv.setText("暂不支持该类型,请到PC端查看");
                    break;
            }
        } else if (getItemViewType(position) == TYPE_ITEM_EVALUATE) {
            EvaluateViewHolder evaluateHolder = (EvaluateViewHolder) holder;
            ChatMsgListEntity entity = data.get(position);
            String msg = entity.getMsg();
            // An evaluation with an empty body returns without touching any views.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            EvaluateContentBean evaluateContentBean = FastJsonUtils.parseObject(msg, EvaluateContentBean.class);
            // Status 0 means a first rating. Any other status is shown as a changed rating.
            String status = evaluateContentBean.getStatus() == 0 ? "用户评价" : "用户修改了评价";
            evaluateHolder.tvChatEvaluateTime.setText(Utils.longToStringForMonth(entity.getCtime()) + " " + status);
            int num = evaluateContentBean.getNum();
            String message = evaluateContentBean.getMessage();
            if (!TextUtils.isEmpty(message)) {
                evaluateHolder.llEvaluateTxt.setVisibility(View.VISIBLE);
                evaluateHolder.tvEvaluateTxt.setText(message);
            } else {
                evaluateHolder.llEvaluateTxt.setVisibility(View.GONE);
            }
            // The dot's background must be a GradientDrawable, and its colour is changed in place
            // for each rating.
            GradientDrawable drawable = (GradientDrawable) evaluateHolder.vChatEvaluateDot.getBackground();
            // Only the scores 0, 25, 50, 75 and 100 are recognised. Any other value leaves the dot
            // and label as they were last bound.
            switch (num) {
                case 0:
                    drawable.setColor(context.getResources().getColor(R.color.color_CE000B));
                    evaluateHolder.tvEvaluateState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.like_red, 0, 0, 0);
                    evaluateHolder.tvEvaluateState.setText("非常不满意");
                    evaluateHolder.tvEvaluateState.setTextColor(context.getResources().getColor(R.color.color_CE000B));
                    break;
                case 25:
                    drawable.setColor(context.getResources().getColor(R.color.color_E86D03));
                    evaluateHolder.tvEvaluateState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.like_orange, 0, 0, 0);
                    evaluateHolder.tvEvaluateState.setText("不满意");
                    evaluateHolder.tvEvaluateState.setTextColor(context.getResources().getColor(R.color.color_E86D03));
                    break;
                case 50:
                    drawable.setColor(context.getResources().getColor(R.color.color_646464));
                    evaluateHolder.tvEvaluateState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.like_gray, 0, 0, 0);
                    evaluateHolder.tvEvaluateState.setText("一般");
                    evaluateHolder.tvEvaluateState.setTextColor(context.getResources().getColor(R.color.color_646464));
                    break;
                case 75:
                    drawable.setColor(context.getResources().getColor(R.color.color_43A4F7));
                    evaluateHolder.tvEvaluateState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.like_blue, 0, 0, 0);
                    evaluateHolder.tvEvaluateState.setText("比较满意");
                    evaluateHolder.tvEvaluateState.setTextColor(context.getResources().getColor(R.color.color_43A4F7));
                    break;
                case 100:
                    drawable.setColor(context.getResources().getColor(R.color.color_00b70e));
                    evaluateHolder.tvEvaluateState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.like_green, 0, 0, 0);
                    evaluateHolder.tvEvaluateState.setText("非常满意");
                    evaluateHolder.tvEvaluateState.setTextColor(context.getResources().getColor(R.color.color_00b70e));
                    break;
                default:
                    break;
            }
        }
    }

    private List<String> imageList;

    @Override
    public int getItemCount() {
        // Returns 0 while data is null, so the RecyclerView asks for no rows before setData or
        // setBottomData.
        return (null != data && data.size() > 0) ? data.size() : 0;
    }

    /**
     * Always returns true, so the long press is consumed even without a usable tag. Only String
     * tags, which are message ids, lead to the recall prompt.
     */
    @Override
    public boolean onLongClick(View v) {
        Log.e("LOGCAT", "长按触发");
        if (v.getTag() instanceof String) {
            showWithdraw((String) v.getTag());
        }
        return true;
    }

    /**
     * The prompt appears only for a non-empty mid, a user version of 3 or 4 and a deviceTypeId of
     * zero or more. On confirm, a "cmd" event carrying AppConst.sendRecall(mid) is sent over the
     * application's socket. Nothing is sent when the socket is null, and the adapter does not
     * remove or change the row itself.
     */
    private void showWithdraw(final String mid) {
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        Log.e("LOGCAT", "deviceTypeId==" + deviceTypeId);
        int userVersion = MyApplication.UserPF.readUserVersion();
        if (userVersion == 3 || userVersion == 4) {
            if (deviceTypeId >= 0) {
                new XPopup.Builder(context).asConfirm("提示", "确定撤回这条消息吗?", "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Socket mSocket = ((MyApplication) MyApplication.getContext()).getmSocket();
                                if (mSocket != null) {
                                    mSocket.emit("cmd", AppConst.sendRecall(mid));
                                }
                            }
                        }, null,
                        false, R.layout.popup_resend).show();
            }
        }

    }

    class ChehuiViewHolder extends RecyclerView.ViewHolder {

        public ChehuiViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ButterKnife binds each annotated field to a view in the inflated layout, so every id here
     * must exist in item_chat_my_text.
     */
    class MyTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_chat_my_text_riv)
        RoundImageView itemChatMyTextRiv;
        @BindView(R.id.item_chat_my_text_tv)
        TextView itemChatMyTextTv;
        @BindView(R.id.item_chat_my_text_raiv)
        RoundAngleImageView itemChatMyTextRaiv;
        @BindView(R.id.item_chat_my_text_rl)
        RelativeLayout itemChatMyTextRl;
        @BindView(R.id.item_chat_my_text_error_iv)
        ImageView itemChatMyTextErrorIv;
        @BindView(R.id.item_chat_my_file_name_tv)
        TextView itemChatMyFileNameTv;
        @BindView(R.id.item_chat_my_file_size_tv)
        TextView itemChatMyFileSizeTv;
        @BindView(R.id.item_chat_my_file_rl)
        RelativeLayout itemChatMyFileRl;
        @BindView(R.id.item_chat_my_file_error_iv)
        ImageView itemChatMyFileErrorIv;
        @BindView(R.id.item_chat_my_file_group_rl)
        RelativeLayout itemChatMyFileGroupRl;
        @BindView(R.id.item_chat_my_riv_rl)
        RelativeLayout itemChatMyRivRl;
        @BindView(R.id.item_chat_my_riv_error_iv)
        ImageView itemChatMyRivErrorIv;
        @BindView(R.id.item_chat_my_video_raiv)
        RoundAngleImageView itemChatMyVideoRaiv;
        @BindView(R.id.item_chat_my_video_error_iv)
        ImageView itemChatMyVideoErrorIv;
        @BindView(R.id.item_chat_my_video_rl)
        RelativeLayout itemChatMyVideoRl;
        @BindView(R.id.item_chat_my_map_address)
        TextView itemChatMyMapAddress;
        @BindView(R.id.item_chat_my_map_street)
        TextView itemChatMyMapStreet;
        @BindView(R.id.item_chat_my_map_framelayout)
        FrameLayout itemChatMyMapFramelayout;
        @BindView(R.id.item_chat_my_map_ll)
        LinearLayout itemChatMyMapLl;
        @BindView(R.id.item_chat_my_map_rl)
        RelativeLayout itemChatMyMapRl;
        @BindView(R.id.item_chat_my_text_menu_tv)
        TextView itemChatMyTextMenuTv;
        @BindView(R.id.item_chat_my_text_menu_rl)
        RelativeLayout itemChatMyTextMenuRl;
        @BindView(R.id.item_chat_my_voice_error_iv)
        ImageView itemChatMyVoiceErrorIv;
        @BindView(R.id.item_chat_my_voice_rl)
        RelativeLayout itemChatMyVoiceRl;
        @BindView(R.id.iv_play)
        ImageView iv_play;
        @BindView(R.id.tv_voice_time)
        TextView tv_voice_time;
        @BindView(R.id.ll_voice)
        LinearLayout ll_voice;
        @BindView(R.id.item_chat_my_video_pb)
        ProgressBar itemChatMyVideoPb;
        @BindView(R.id.item_chat_my_last_time_tv)
        TextView itemChatMyLastTimeTv;


        public MyTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Bound against item_chat_receive_text, which must contain every id listed here.
     */
    class ReceiveTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_chat_receive_text_riv)
        ImageView itemChatReceiveTextRiv;
        @BindView(R.id.item_chat_receive_text_tv)
        TextView itemChatReceiveTextTv;
        @BindView(R.id.item_chat_receive_text_raiv)
        RoundAngleImageView itemChatReceiveTextRaiv;
        @BindView(R.id.item_chat_receive_file_name_tv)
        TextView itemChatReceiveFileNameTv;
        @BindView(R.id.item_chat_receive_file_size_tv)
        TextView itemChatReceiveFileSizeTv;
        @BindView(R.id.item_chat_receive_rl)
        RelativeLayout itemChatReceiveRl;
        @BindView(R.id.item_chat_receive_content_title_tv)
        TextView itemChatReceiveContentTitleTv;
        @BindView(R.id.item_chat_receive_bianji_tv)
        TextView itemChatReceiveBianJiTv;
        @BindView(R.id.item_chat_receive_content_tv)
        TextView itemChatReceiveContentTv;
        @BindView(R.id.item_chat_receive_info_rl)
        RelativeLayout itemChatReceiveInfoRl;
        @BindView(R.id.item_chat_receive_customize_tv)
        TextView itemChatReceiveCustomizeTv;
        @BindView(R.id.item_chat_receive_customize_title_tv)
        TextView itemChatReceiveCustomizeTitleTv;
        @BindView(R.id.item_chat_receive_customize_rl)
        RelativeLayout itemChatReceiveCustomizeRl;
        @BindView(R.id.item_chat_receive_text_menu_tv)
        TextView itemChatReceiveTextMenuTv;
        @BindView(R.id.item_chat_receive_text_menu_rl)
        RelativeLayout itemChatReceiveTextMenuRl;
        @BindView(R.id.ll_voice)
        LinearLayout ll_voice;
        @BindView(R.id.tv_voice_time)
        TextView tv_voice_time;
        @BindView(R.id.iv_play)
        ImageView iv_play;
        @BindView(R.id.item_chat_receive_last_time_tv)
        TextView itemChatReceiveLastTimeTv;

        public ReceiveTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 地图         4
     */
    private void mapOptions(FrameLayout framelayout) {
        BaiduMapOptions mapOptions = new BaiduMapOptions();
        mapOptions.zoomControlsEnabled(false);
        mapOptions.zoomGesturesEnabled(false);
        mapOptions.compassEnabled(false);
        mapOptions.rotateGesturesEnabled(false);
        mapOptions.scrollGesturesEnabled(false);
        mapOptions.overlookingGesturesEnabled(false);
        mapOptions.scaleControlEnabled(false);

        // A rebound row destroys and removes the map view of its earlier bind first.
        if (framelayout.getChildCount() > 0) {
            ((TextureMapView) framelayout.getChildAt(0)).onDestroy();
            framelayout.removeAllViews();
        }
        // The new view is stored in the shared mapView field, which the caller reads right after
        // this returns.
        mapView = new TextureMapView(context, mapOptions);
        framelayout.addView(mapView);
    }

    /**
     * A fixed marker is added at the point. The zoom is then set to 15, and the view is animated
     * to centre on the marker.
     */
    private void setMapPosition(TextureMapView mapView, double lat, double lon) {
        mBaiduMap = mapView.getMap();
        LatLng p1 = new LatLng(lat, lon);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_gcoding);
        MarkerOptions option = new MarkerOptions()
                .position(p1)
                .icon(bitmap)
                .draggable(false)
                .flat(true);

        mBaiduMap.addOverlay(option);

        MapStatus.Builder builder = new MapStatus.Builder();
        // 设置地图显示放大等级
        builder.zoom(15f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                .build()));

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(p1);
        mBaiduMap.animateMapStatus(u);
    }


    /**
     * Holder for the evaluation card. Views are bound by ButterKnife from item_chat_evaluate.
     */
    class EvaluateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_chat_evaluate_dot)
        View vChatEvaluateDot;
        @BindView(R.id.tv_evaluate_state)
        TextView tvEvaluateState;
        @BindView(R.id.tv_evaluate_txt)
        TextView tvEvaluateTxt;
        @BindView(R.id.ll_evaluate_txt)
        LinearLayout llEvaluateTxt;
        @BindView(R.id.tv_chat_evaluate_time)
        TextView tvChatEvaluateTime;
        @BindView(R.id.ll_evaluate_content)
        LinearLayout llEvaluateContent;

        public EvaluateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 截取10个字符
     *
     * @param data
     * @return
     */
    private String jiequ(String data) {
        // Strings longer than 10 characters keep their first 10 and gain "..." at the end. Shorter
        // strings are returned unchanged. A null argument is not handled.
        if (data.length() > 10) {
            return data.substring(0, 10) + "...";
        }
        return data;
    }

    /**
     * Most callbacks receive the entity's index in data at tap time. onAvatarClick and
     * onToInfoClick receive the position from bind time. For onFileClick, type 0 means an own file
     * and type 1 a received one.
     */
    public interface onItemClickListener {
        void onTextResendClick(int position);

        void onFileResendClick(int position);

        void onFileClick(int type, int position);

        void onPicResendClick(int position);

        void onVideoResendClick(int position);

        void onImageClick(View view, int position);

        void onAvatarClick(int position);

        void onShowInfoClick(int position);

        void onToInfoClick(int position);

        void onShowBiaoDanClick(int position);

        void onVoiceResendClick(int position);

        void onSuoYaoResendClick(int position);
    }

    /**
     * Set through addItemClickListener. Click handlers call it without a null check, so it must be
     * registered before rows can be tapped.
     */
    private onItemClickListener onItemClickListener;

    public void addItemClickListener(onItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    /**
     * Holder for the offline row. It binds only the text view that shows the last logout time.
     */
    class LeaveHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_chat_receive_last_time_tv)
        TextView itemChatReceiveLastTimeTv;

        public LeaveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
