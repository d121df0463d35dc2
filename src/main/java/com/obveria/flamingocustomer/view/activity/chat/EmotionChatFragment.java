/*
 * Builds the chat input bar: a text field with a send button, a voice/keyboard toggle, an emotion
 * panel paged by a ViewPager with a horizontal tab strip, a quick-reply panel loaded from the
 * server, and a menu bar of extra actions. Text leaves as an EventBus MessageEvent tagged
 * "sendMsg". Picture, info-request, file and evaluation actions go to the ToActivityListener set
 * by the host. Cards are fetched over HTTP, chosen in a popup, and emitted straight on the
 * application's socket. initView runs from onCreateView after ButterKnife binding and wires
 * everything in a fixed order, while the handlers share the visibility of the menu bar and the two
 * panels.
 */
package com.obveria.flamingocustomer.view.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.KuaiJieAdapter;
import com.obveria.flamingocustomer.adapter.SendCardListAdapter;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.entity.BaseBean;
import com.obveria.flamingocustomer.entity.CardListBean;
import com.obveria.flamingocustomer.entity.KuaijieEntity;
import com.obveria.flamingocustomer.entity.MessageEvent;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.GlobalOnItemClickManagerUtils;
import com.obveria.flamingocustomer.utils.MyOkGo;
import com.obveria.flamingocustomer.utils.SharedPreferencedUtils;
import com.obveria.flamingocustomer.utils.SpanStringUtils;
import com.obveria.flamingocustomer.utils.ToastUtil;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.utils.audio.SendVoiceHelp;
import com.obveria.flamingocustomer.view.activity.chat.adapter.HorizontalRecyclerviewAdapter;
import com.obveria.flamingocustomer.view.activity.chat.adapter.KuaijieContentAdapter;
import com.obveria.flamingocustomer.view.activity.chat.adapter.KuaijieTitleAdapter;
import com.obveria.flamingocustomer.view.activity.chat.adapter.NoHorizontalScrollerVPAdapter;
import com.obveria.flamingocustomer.view.activity.chat.base.ChatBaseFragment;
import com.obveria.flamingocustomer.view.activity.chat.emotionkeyboardview.EmotionKeyboard;
import com.obveria.flamingocustomer.view.activity.chat.model.ImageModel;
import com.obveria.flamingocustomer.widget.ToggleRadioButton;
import com.obveria.flamingocustomer.widget.emotionkeyboardview.NoHorizontalScrollerViewPager;
import com.obveria.flamingocustomer.widget.popupwindow.CommonPopuUtils;
import com.obveria.flamingocustomer.widget.popupwindow.CommonPopupWindow;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements three callbacks. EmotionKeyboard's menu-layout callback drops voice mode, the
 * editor-action callback sends on the IME send key, and the popup ViewInterface fills the
 * card-list popup.
 */
public class EmotionChatFragment extends ChatBaseFragment implements EmotionKeyboard.OnMenuLayoutListener, TextView.OnEditorActionListener, CommonPopupWindow.ViewInterface {
    @BindView(R.id.chat_tabbar_kuaijie_rbt)
    ToggleRadioButton chatTabbarKuaijieRbt;
    /**
     * SharedPreferences key holding the index of the selected emotion tab; the tab click handler
     * reads it back to find which item to unselect.
     */
    private static final String CURRENT_POSITION_FLAG = "CURRENT_POSITION_FLAG";
    @BindView(R.id.tv_long_click)
    TextView tv_long_click;
    /**
     * Argument key read into isHidenBarEditTextAndBtn in initView; a missing key reads as false.
     */
    public static final String HIDE_BAR_EDITTEXT_AND_BTN = "hide bar's editText and btn";

    /**
     * Argument key read into isBindToBarEditText in initView; a missing key reads as false, which
     * makes contentView the input target.
     */
    public static final String BIND_TO_EDITTEXT = "bind_to_edittext";
    @BindView(R.id.chat_et)
    EditText chatEt;
    @BindView(R.id.chat_radio_group)
    RadioGroup chatRadioGroup;
    @BindView(R.id.chat_radio_group_two)
    RadioGroup chatRadioGroupTwo;
    @BindView(R.id.chat_tabbar_emoji_rbt)
    ToggleRadioButton chatTabbarEmojiRbt;
    @BindView(R.id.chat_tabbar_suoyao_rbt)
    ToggleRadioButton chatTabbarSuoyaoRbt;
    @BindView(R.id.chat_tabbar_ll)
    View chat_tabbar_ll;
    @BindView(R.id.iv_voice_keyboard)
    ImageView iv_voice_keyboard;
    @BindView(R.id.kuaijie_ns)
    NiceSpinner kuaijieNs;
    /**
     * Card-list popup; kept so a second successful fetch does not open another popup while one is
     * showing.
     */
    CommonPopupWindow commonPopupWindow;
    private Unbinder unbinder;
    private View contentView;               //内容布局view,即除了表情布局或者软键盘布局以外的布局，用于固定bar的高度，防止跳闪
    private EmotionKeyboard mEmotionKeyboard;
    @BindView(R.id.ll_kuaijie_layout)
    LinearLayout llKuaijieLayout;
    @BindView(R.id.ll_emotion_layout)
    LinearLayout llEmotionLayout;
    private NoHorizontalScrollerViewPager viewPager;

    private ImageView iv_menu;
    private EditText bar_edit_text;
    @BindView(R.id.iv_send)
    View iv_send;
    private RecyclerView recyclerview_horizontal;
    private HorizontalRecyclerviewAdapter horizontalRecyclerviewAdapter;
    /**
     * Selected emotion tab index, mirrored under CURRENT_POSITION_FLAG in SharedPreferences.
     */
    private int CurrentPosition = 0;
    /**
     * When true, the keyboard and emoji clicks target chat_et; otherwise contentView is cast to
     * EditText. The default of true is overwritten from args in initView.
     */
    private boolean isBindToBarEditText = true;
    private boolean isHidenBarEditTextAndBtn = false;
    /**
     * Pages of the emotion pager; index i here matches tab i in the horizontal strip built by
     * initDatas.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_emotion, container, false);
        // Binding has to come before initView, which reads the @BindView fields; the Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        initView(view);

        return view;
    }

    public void initView(View view) {
        isHidenBarEditTextAndBtn = args.getBoolean(HIDE_BAR_EDITTEXT_AND_BTN);
        isBindToBarEditText = args.getBoolean(BIND_TO_EDITTEXT);
        // bindView has to run before the keyboard builder and initDatas, which use viewPager,
        // recyclerview_horizontal and bar_edit_text.
        bindView(view);
        // Registers both panels, the menu bar, the content view, the target EditText and both
        // toggle buttons with EmotionKeyboard. When isBindToBarEditText is false, contentView has
        // to be an EditText or the cast throws ClassCastException.
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(view.findViewById(R.id.ll_emotion_layout))//绑定表情面板
                .setkuaijieView(view.findViewById(R.id.ll_kuaijie_layout))//绑定快捷回复面板
                .setMenuBar(chat_tabbar_ll)
                .bindToContent(contentView)//绑定内容view
                .bindToEditText(isBindToBarEditText ? (EditText) view.findViewById(R.id.chat_et) : (EditText) contentView)
                .bindToEmotionButton(view.findViewById(R.id.chat_tabbar_emoji_rbt))//绑定表情按钮
                .bindTokuaijieButton(view.findViewById(R.id.chat_tabbar_kuaijie_rbt))//绑定快捷回复按钮
                .build();
        // Registering this makes onMenuLayout switch the bar back to text mode.
        mEmotionKeyboard.setOnMenuLayoutListener(this);//设置功能键盘点击回调
        initDatas();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        // Emoji item clicks are routed to the same field the keyboard is bound to; the else branch
        // also rebinds the keyboard to contentView explicitly.
        if (isBindToBarEditText) {
            globalOnItemClickManager.attachToEditText(bar_edit_text);
        } else {
            globalOnItemClickManager.attachToEditText((EditText) contentView);
            mEmotionKeyboard.bindToEditText((EditText) contentView);
        }
        initVoice();

        // Both lists are created before the adapters and before getKuaijie, whose callback clears
        // and refills them in place.
        kuaijieEntities = new ArrayList<>();
        replyContents = new ArrayList<>();

        titleAdapter = new KuaijieTitleAdapter();


        // Group titles scroll horizontally, and the replies of the selected group are listed
        // vertically beneath them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置为横向展示
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ll_kuaijie_title_rv.setLayoutManager(layoutManager);
        ll_kuaijie_title_rv.setAdapter(titleAdapter);

        contentAdapter = new KuaijieContentAdapter();

        ll_kuaijie_content_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        ll_kuaijie_content_rv.setAdapter(contentAdapter);

        // First load uses type "1", which matches the spinner's initial entry at position 0.
        getKuaijie("1");


        initData();

        // initLis has to follow adapter creation, because it sets click listeners on titleAdapter
        // and contentAdapter; run earlier, it would dereference null.
        inputType();
        initLis();
        chatEt.setOnEditorActionListener(this);
        // Tapping the input hides the menu bar and both panels so the soft keyboard has the space.
        chatEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (chat_tabbar_ll.getVisibility() != View.GONE) {
                    chat_tabbar_ll.setVisibility(View.GONE);
                }
                if (llEmotionLayout.getVisibility() != View.GONE) {
                    llEmotionLayout.setVisibility(View.GONE);
                }
                if (llKuaijieLayout.getVisibility() != View.GONE) {
                    llKuaijieLayout.setVisibility(View.GONE);
                }
            }
        });

        // 发送消息
        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the empty string is refused; text made only of spaces is still posted.
                if (!bar_edit_text.getText().toString().equals("")) {
                    // Text is posted with tag "sendMsg" and the field is cleared afterwards, so a
                    // second tap does not resend it.
                    EventBus.getDefault().post(new MessageEvent(bar_edit_text.getText().toString(), "sendMsg"));
                    bar_edit_text.setText("");
                    Utils.setOperatingLog(getContext(), "查看对话/发送消息", "消息");
                } else {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Uses the voice helper singleton. The host activity is cast to ChatActivity twice, so this
     * fragment only works inside ChatActivity; another host throws ClassCastException.
     */
    private void initVoice() {
        sendVoiceHelp = SendVoiceHelp.getInstance();
        //对底部声音按钮设置时间监听
        sendVoiceHelp.takeOnLongTouchToCancel(tv_long_click, (ChatActivity) getActivity());
        sendVoiceHelp.setOnVolumeListener((ChatActivity) getActivity());

    }


    protected void bindView(View view) {
        viewPager = view.findViewById(R.id.vp_emotionview_layout);
        recyclerview_horizontal = view.findViewById(R.id.recyclerview_horizontal);
        // bar_edit_text and the bound chatEt both resolve R.id.chat_et, so they refer to the same
        // field.
        bar_edit_text = view.findViewById(R.id.chat_et);
        iv_menu = view.findViewById(R.id.iv_menu);
    }

    private List<String> spinnerData;

    private void initData() {

        // Kept as a LinkedList because attachDataSource is given this list cast to LinkedList;
        // another List type would fail that cast.
        spinnerData = new LinkedList<>(Arrays.asList("全部快捷回复", "个人快捷回复", "公共快捷回复"));
        kuaijieNs.attachDataSource((LinkedList<String>) spinnerData);

        kuaijieNs.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String item = spinnerData.get(position);
                // Maps the spinner label to the server type: position 0 gives "1", position 1
                // gives "2", position 2 gives "3".
                switch (item) {
                    case "全部快捷回复":
                        getKuaijie("1");
                        break;
                    case "个人快捷回复":
                        getKuaijie("2");
                        break;
                    case "公共快捷回复":
                        getKuaijie("3");
                        break;
                }
            }
        });
    }

    private void inputType() {
        bar_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ChatActivity.inputType works as a one-shot flag. The first non-empty change
                // posts "sendInput" and clears it, so later keystrokes post nothing until
                // something sets it true again.
                if (ChatActivity.inputType) {
                    Log.e("zzzz", s.toString());
                    if (!TextUtils.isEmpty(s.toString())) {
                        EventBus.getDefault().post(new MessageEvent("正在输入", "sendInput"));
                        ChatActivity.inputType = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    protected void initLis() {
        // 右边打开菜单界面
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chat_tabbar_ll.getVisibility() != View.VISIBLE) {
                    chat_tabbar_ll.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                } else {
                    chat_tabbar_ll.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(chatEt, 0);

                }
                if (llEmotionLayout.getVisibility() == View.VISIBLE) {
                    llEmotionLayout.setVisibility(View.GONE);
                }
                if (llKuaijieLayout.getVisibility() == View.VISIBLE) {
                    llKuaijieLayout.setVisibility(View.GONE);
                }
            }
        });

        chatRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every case closes both panels first. Third-party visitors are refused info
                // requests and files with a toast, but the picture action is not checked. Listener
                // calls are skipped when no listener is set.
                switch (checkedId) {
                    case R.id.chat_tabbar_pic_rbt:
                        llEmotionLayout.setVisibility(View.GONE);
                        llKuaijieLayout.setVisibility(View.GONE);
                        if (toActivityListener != null)
                            toActivityListener.onTypeClick("发送图片");
                        break;
                    case R.id.chat_tabbar_suoyao_rbt:

                        llEmotionLayout.setVisibility(View.GONE);
                        llKuaijieLayout.setVisibility(View.GONE);

                        // 三方不能发索要信息
                        if (Utils.isThirdParty()) {
                            Toast.makeText(getActivity(), "三方访客不支持发送索要信息消息", Toast.LENGTH_SHORT).show();
                        } else {
                            if (toActivityListener != null)
                                toActivityListener.onSuoYaoClick("索要信息");
                            Utils.setOperatingLog(getContext(), "查看对话/索要信息", "消息");
                        }
                        break;

                    case R.id.chat_tabbar_wenjian_rbt:

                        llEmotionLayout.setVisibility(View.GONE);
                        llKuaijieLayout.setVisibility(View.GONE);
                        // 三方不能发送文件
                        if (Utils.isThirdParty()) {
                            Toast.makeText(getActivity(), "三方访客不支持发送文件消息", Toast.LENGTH_SHORT).show();
                        } else {
                            if (toActivityListener != null)
                                toActivityListener.onFileClick("发送文件");
                        }
                        break;
                }
                // Unchecked again so that the same option can be chosen next time; the -1 that
                // this reports matches no case.
                if (checkedId != -1) group.clearCheck();
            }
        });

        // Second row of actions: an evaluation invite and card sending, with the same third-party
        // refusal and the same unchecking after each pick.
        chatRadioGroupTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            private CommonPopupWindow commonPopupWindow;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // 邀请评价
                    case R.id.bt_comment:

                        llEmotionLayout.setVisibility(View.GONE);
                        llKuaijieLayout.setVisibility(View.GONE);

                        // 三方不能发送邀请评价消息
                        if (Utils.isThirdParty()) {
                            Toast.makeText(getActivity(), "三方访客不支持发送邀请评价消息", Toast.LENGTH_SHORT).show();
                        } else {
                            if (toActivityListener != null)
                                toActivityListener.onEvaluateClick("邀请评价");
                        }
                        break;

                    // 发送卡片
                    case R.id.send_card:

                        llEmotionLayout.setVisibility(View.GONE);
                        llKuaijieLayout.setVisibility(View.GONE);
                        // 三方不能发送卡片消息
                        if (Utils.isThirdParty()) {
                            Toast.makeText(getActivity(), "三方访客不支持发送卡片消息", Toast.LENGTH_SHORT).show();
                        } else {
                            getCardList();
                        }
                        break;
                }
                if (checkedId != -1) group.clearCheck();
            }
        });

        // Marks only the tapped group as selected, copies that group's replies into replyContents,
        // and hands them to contentAdapter. The loop bound is kuaijieEntities, the same list
        // titleAdapter received in getKuaijie.
        titleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                for (int i = 0; i < kuaijieEntities.size(); i++) {
                    titleAdapter.getData().get(i).setGroupType(false);
                }
                titleAdapter.getData().get(position).setGroupType(true);
                replyContents.clear();
                replyContents.addAll(kuaijieEntities.get(position).getReplyContent());
                titleAdapter.notifyDataSetChanged();
                contentAdapter.setList(replyContents);
            }
        });

        contentAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Appends the reply to whatever is already typed instead of replacing it, then
                // moves the cursor to the end. For example, "Hi " plus reply "welcome" gives "Hi
                // welcome".
                bar_edit_text.setText(bar_edit_text.getText().toString() + contentAdapter.getData().get(position).getContent());
                bar_edit_text.setSelection(bar_edit_text.getText().toString().length());
                Utils.setOperatingLog(getContext(), "查看对话/快捷回复", "消息");
            }
        });
    }

    /**
     * Closes everything: both panels, both toggle buttons, the menu bar and the soft keyboard. It
     * is public so the host can collapse the bar.
     */
    public void gongView() {
        llEmotionLayout.setVisibility(View.GONE);
        llKuaijieLayout.setVisibility(View.GONE);
        chatTabbarEmojiRbt.setChecked(false);
        chatTabbarKuaijieRbt.setChecked(false);
        if (chat_tabbar_ll.getVisibility() != View.GONE) {
            chat_tabbar_ll.setVisibility(View.GONE);
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Posts {"type":1} to the style-card list endpoint, with CardListBean given as the parse
     * target. A non-empty list opens the popup; an empty or null list shows a toast, and results
     * of any other type are ignored.
     */
    private void getCardList() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        MyOkGo.send(MyOkGo.getPostRequest("/company/styleCard/getStyleCardList", this).upJson(FastJsonUtils.postJson(map)), new MyOkGo.NetResultCallback() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result instanceof CardListBean) {
                    CardListBean bean = (CardListBean) result;
                    // Stored before the popup is shown, because getChildView fills the list from
                    // cardListInfos during showPop.
                    cardListInfos = bean.getData();
                    if (cardListInfos != null && cardListInfos.size() > 0) {
                        if (commonPopupWindow == null || !commonPopupWindow.isShowing()) {
                            commonPopupWindow = CommonPopuUtils.showPop(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.layout_send_card_list, Gravity.CENTER, EmotionChatFragment.this);
                        }
                    } else ToastUtil.showShort("暂无卡片数据");
                }
            }

            @Override
            public void onError(int erroCode, String errorMsg, String method) {
                ToastUtil.showShort(errorMsg);
            }
        }, new CardListBean());
    }

    private SendVoiceHelp sendVoiceHelp;
    private KuaiJieAdapter adapter;
    @BindView(R.id.ll_kuaijie_title_rv)
    RecyclerView ll_kuaijie_title_rv;
    @BindView(R.id.ll_kuaijie_content_rv)
    RecyclerView ll_kuaijie_content_rv;
    private KuaijieTitleAdapter titleAdapter;
    private KuaijieContentAdapter contentAdapter;
    private List<KuaijieEntity> kuaijieEntities;
    private List<KuaijieEntity.ReplyContentBean> replyContents;

    /**
     * Builds one tab per page, so eight pages give eight tabs. Tab 0 gets the classic emotion icon
     * and starts selected; tabs 1 to 7 get the plus icon and labels ending 1 to 7. The stored
     * position is reset to 0 so the click handler's first lastPosition is right.
     */
    protected void initDatas() {
        replaceFragment();
        List<ImageModel> list = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.mipmap.ic_emotion);
                imageModel.flag = "经典笑脸";
                imageModel.isSelected = true;
                list.add(imageModel);
            } else {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.mipmap.ic_plus);
                imageModel.flag = "其他笑脸" + i;
                imageModel.isSelected = false;
                list.add(imageModel);
            }
        }
        CurrentPosition = 0;
        SharedPreferencedUtils.setInteger(getActivity(), CURRENT_POSITION_FLAG, CurrentPosition);
        horizontalRecyclerviewAdapter = new HorizontalRecyclerviewAdapter(getActivity(), list);
        recyclerview_horizontal.setHasFixedSize(true);
        recyclerview_horizontal.setAdapter(horizontalRecyclerviewAdapter);
        recyclerview_horizontal.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        horizontalRecyclerviewAdapter.setOnClickItemListener(new HorizontalRecyclerviewAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View view, int position, List<ImageModel> list) {
                // The previous selection comes from SharedPreferences rather than CurrentPosition.
                // For example, going from tab 0 to tab 3 unselects item 0, selects item 3, redraws
                // both rows, and jumps the pager to page 3 without animation.
                int lastPosition = SharedPreferencedUtils.getInteger(getActivity(), CURRENT_POSITION_FLAG, 0);
                list.get(lastPosition).isSelected = false;
                CurrentPosition = position;
                list.get(CurrentPosition).isSelected = true;
                SharedPreferencedUtils.setInteger(getActivity(), CURRENT_POSITION_FLAG, CurrentPosition);
                horizontalRecyclerviewAdapter.notifyItemChanged(lastPosition);
                horizontalRecyclerviewAdapter.notifyItemChanged(CurrentPosition);
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onItemLongClick(View view, int position, List<ImageModel> list) {

            }
        });
    }

    private void replaceFragment() {
        // Page 0 is the emotion fragment that the factory returns for the classic type. It is
        // followed by seven Fragment1 pages, each labelled "Fragment-0" to "Fragment-6".
        EmotiomComplateFragment emotiomComplateFragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(SpanStringUtils.EMOTION_CLASSIC_TYPE);
        fragments.add(emotiomComplateFragment);
        for (int i = 0; i < 7; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("Interge", "Fragment-" + i);
            Fragment1 fragment1 = (Fragment1) Fragment1.newInstance(Fragment1.class, bundle);
            fragments.add(fragment1);
        }
        // Pages are managed through the activity's support fragment manager, not this fragment's
        // child manager.
        NoHorizontalScrollerVPAdapter adapter = new NoHorizontalScrollerVPAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * Has to be called before onCreateView. The stored view becomes the keyboard's content view
     * and, when isBindToBarEditText is false, the input EditText.
     */
    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * For the host's back handling; returns EmotionKeyboard's answer on whether it consumed the
     * back press.
     */
    public boolean isInterceptBackPress() {
        return mEmotionKeyboard.interceptBackPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    /**
     * Voice/keyboard toggle. Third-party visitors get a toast and the mode does not change.
     * Entering voice mode hides the soft input and closes any open panel, toggling its button so
     * its checked state matches the closed panel.
     */
    @OnClick(2131362628)
    public void onViewClicked() {
        // 三方不能发送语音消息
        if (Utils.isThirdParty()) {
            Toast.makeText(getActivity(), "三方访客不支持发送语音消息", Toast.LENGTH_SHORT).show();
        } else {
            isSendVoice = !isSendVoice;
            changeClickStyle();
            if (isSendVoice) {
                Utils.hideSoftInput(chatEt);
                if (llEmotionLayout.getVisibility() != View.GONE) {
                    llEmotionLayout.setVisibility(View.GONE);
                    chatTabbarEmojiRbt.toggle();
                }
                if (llKuaijieLayout.getVisibility() != View.GONE) {
                    llKuaijieLayout.setVisibility(View.GONE);
                    chatTabbarKuaijieRbt.toggle();
                }
            }
        }
    }


    private boolean isSendVoice = false;  //默认否

    /**
     * Applies isSendVoice: swaps the icon, swaps chatEt for the hold-to-talk label, and puts focus
     * back on chatEt when returning to text.
     */
    private void changeClickStyle() {
        iv_voice_keyboard.setImageResource(isSendVoice ? R.mipmap.icon_keybord : R.mipmap.icon_chat_voice);
        chatEt.setVisibility(isSendVoice ? View.GONE : View.VISIBLE);
        tv_long_click.setVisibility(isSendVoice ? View.VISIBLE : View.GONE);
        if (!isSendVoice) {
            chatEt.requestFocus();
        }

    }

    /**
     * Any panel opened by EmotionKeyboard forces text mode so its input is visible.
     */
    @Override
    public void onMenuLayout(View view) {
        isSendVoice = false;
        changeClickStyle();
    }

    /**
     * 输入框点击键盘发送键
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for IME_ACTION_SEND, so other actions get default handling. A send on
        // empty text is still consumed after the toast.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (!bar_edit_text.getText().toString().equals("")) {
                EventBus.getDefault().post(new MessageEvent(bar_edit_text.getText().toString(), "sendMsg"));
                bar_edit_text.setText("");
                Utils.setOperatingLog(getContext(), "查看对话/发送消息", "消息");
            } else {
                Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the card-list layout is handled; other layout ids leave the view untouched.
        if (layoutResId == R.layout.layout_send_card_list) {
            RecyclerView rv_content = view.findViewById(R.id.rv_content);
            TextView tv_pause_cancel = view.findViewById(R.id.tv_pause_cancel);
            View cardClose = view.findViewById(R.id.iv_task_close);
            cardClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commonPopupWindow != null && commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                }
            });
            rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
            sendCardListAdapter = new SendCardListAdapter();
            rv_content.setAdapter(sendCardListAdapter);
            sendCardListAdapter.refreshData(cardListInfos);
            tv_pause_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commonPopupWindow != null && commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                }
            });
            TextView tv_pause_affirm = view.findViewById(R.id.tv_pause_affirm);
            tv_pause_affirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If several cards are selected, the content of the last one wins. If none is
                    // selected, a toast appears and the popup stays open.
                    List<CardListBean.CardListInfo> datas = sendCardListAdapter.getDatas();
                    String sendCardStr = null;
                    for (int i = 0; i < datas.size(); i++) {
                        CardListBean.CardListInfo cardListInfo = datas.get(i);
                        if (cardListInfo.isSelected()) {
                            sendCardStr = cardListInfo.getContent();
                        }
                    }
                    if (TextUtils.isEmpty(sendCardStr)) {
                        ToastUtil.showShort("请选择卡片");
                        return;
                    }
                    if (commonPopupWindow != null && commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    // The popup closes before the socket check, so with no socket the card is not
                    // sent and nothing is shown.
                    MyApplication myApplication = (MyApplication) MyApplication.getContext();
                    Socket socket = myApplication.getmSocket();
                    if (null != socket) {
                        // 发送的消息类型
                        int msgType = 15;
                        // 消息时间戳
                        long createAt = System.currentTimeMillis();
                        // 消息唯一id
                        String uniqueId = String.valueOf(System.currentTimeMillis());
                        // The recipient id is the "toId" extra of the host activity's intent.
                        socket.emit("cmd", AppConst.sendMsg(getActivity().getIntent().getStringExtra("toId"), sendCardStr, msgType, createAt, uniqueId));
                    }
                }
            });
        }
    }

    /**
     * Set by the host through setToActivityListener; may be null, and every call site checks for
     * that.
     */
    private ToActivityListener toActivityListener;
    private SendCardListAdapter sendCardListAdapter;
    private List<CardListBean.CardListInfo> cardListInfos;

    public void setToActivityListener(ToActivityListener toActivityListener) {
        this.toActivityListener = toActivityListener;
    }

    /**
     * GET request with the type as a query parameter and the cs-ssid header, tagged with this
     * fragment. On status "1" it replaces both lists, selects the first group and shows its
     * replies; otherwise it shows msg in a toast and logs it.
     */
    private void getKuaijie(String type) {
        OkGo.<String>get(AppConst.MAIN_URL + AppConst.APPSELECTALLREPLY + "?type=" + type)//
                .tag(this)//
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status"); //服务器返回信息
                        String msg = FastJsonUtils.getStr(response.body(), "msg"); //服务器返回信息
                        if (status.equals("1")) {//服务器返回成功信息
                            String str = FastJsonUtils.getStr(response.body(), "data");

                            List<KuaijieEntity> list = FastJsonUtils.getObjectsList(str, KuaijieEntity.class);
                            kuaijieEntities.clear();
                            replyContents.clear();
                            kuaijieEntities.addAll(list);
                            // An empty data array leaves both lists cleared, so both panels show
                            // nothing.
                            if (kuaijieEntities.size() > 0)
                                kuaijieEntities.get(0).setGroupType(true);

                            titleAdapter.setList(kuaijieEntities);

                            if (kuaijieEntities.size() > 0)
                                replyContents.addAll(kuaijieEntities.get(0).getReplyContent());

                            contentAdapter.setList(replyContents);

                        } else {
                            ToastUtil.showShort(msg);
                            Log.e("LOGCAT", "获取公共快捷用语==" + msg);
                        }

                    }
                });

    }

    /**
     * Implemented by the host. Each call passes a fixed label string naming the action that was
     * picked in the menu bar.
     */
    public interface ToActivityListener {
        void onEvaluateClick(String type);

        void onFileClick(String type);

        void onSuoYaoClick(String type);

        void onTypeClick(String type);

    }
}
