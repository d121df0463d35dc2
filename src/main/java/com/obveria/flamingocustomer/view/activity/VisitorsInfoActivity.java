/*
 * Loads the customer record tied to the "visitorId" intent extra into an edit form and posts the
 * edited form back to the server. initView calls getInfo. Its callback fills the fields, picks the
 * title and title-bar button from customerType, then chains the label-list request and
 * savePermission, which can reveal the save controls. tagList is shared by the flow adapter, the
 * tag dialog callbacks and onActivityResult, which add, replace or remove entries by tag group id.
 * Both save paths read every field and call setInfo, which finishes the activity on a successful
 * response.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mylhyl.circledialog.CircleDialog;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.LabePopupWindowAdapter;
import com.obveria.flamingocustomer.adapter.tag.TagListFlowAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.constant.IntentCode;
import com.obveria.flamingocustomer.entity.CustomerDetailsEntity;
import com.obveria.flamingocustomer.entity.LableEntity;
import com.obveria.flamingocustomer.entity.ShowTagInfo;
import com.obveria.flamingocustomer.utils.CircleDialogUtils;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.widget.TitleBar;
import com.obveria.flamingocustomer.widget.starview.RatingStarView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CircleDialogUtils.DefaultInterface so that the tag dialog opened from a tag click
 * reports back through onAffirm and onCancel on this activity.
 */
public class VisitorsInfoActivity extends BaseActivity implements CircleDialogUtils.DefaultInterface {

    @BindView(R.id.visitors_info_titlebar)
    TitleBar visitorsInfoTitlebar;
    @BindView(R.id.visitors_info_name_et)
    EditText visitorsInfoNameEt;
    @BindView(R.id.visitors_info_lianxiren_et)
    EditText visitorsInfoLianxirenEt;
    @BindView(R.id.visitors_info_gender_tv)
    TextView visitorsInfoGenderTv;
    @BindView(R.id.visitors_info_age_et)
    EditText visitorsInfoAgeEt;
    @BindView(R.id.visitors_info_addrss_et)
    EditText visitorsInfoAddrssEt;
    @BindView(R.id.visitors_info_phone_et)
    EditText visitorsInfoPhoneEt;
    @BindView(R.id.visitors_info_qq_et)
    EditText visitorsInfoQqEt;
    @BindView(R.id.visitors_info_wechat_et)
    EditText visitorsInfoWechatEt;
    @BindView(R.id.visitors_info_weibo_et)
    EditText visitorsInfoWeiboEt;
    @BindView(R.id.visitors_info_email_et)
    EditText visitorsInfoEmailEt;
    @BindView(R.id.visitors_info_beizhu_et)
    EditText visitorsInfoBeizhuEt;
    @BindView(R.id.visitors_info_rsv)
    RatingStarView visitorsInfoRsv;
    @BindView(R.id.visitors_info_btn)
    TextView visitorsInfoBtn;
    /**
     * These three gender options are looked up from the popup layout the first time
     * showPopupwindow runs, so they are null until then.
     */
    private TextView nanTv;
    private TextView nvTv;
    private TextView weizhiTv;
    /**
     * A slide-up animation shared by both popups. showPopupwindow builds it once, and
     * showLabePopupwindow builds a new one into this same field.
     */
    private TranslateAnimation animation;
    private View view;
    /**
     * 1 = 男, 0 = 女, 2 = 未知, the same mapping getInfo uses for labels. getInfo sets it from the
     * loaded record, so unless the popup is used, the stored gender is what gets saved.
     */
    private int genderType = 1;
    private PopupWindow popupWindow;
    /**
     * Built by setLabePopupwindow only after the label list request succeeds, so it is null before
     * that.
     */
    private PopupWindow labePopupWindow;
    private RecyclerView labeRecycler;
    private View labeView;
    /**
     * Set only in getInfo's success callback. savePermission reads its customerType, which is why
     * savePermission is called from inside that callback.
     */
    private CustomerDetailsEntity customerDetailsEntity;
    /**
     * Starts as the list parsed from the record, and the same instance is handed to
     * TagListFlowAdapter. Changes made in onAffirm and onActivityResult therefore reach the
     * adapter through notifyDataChanged. It is null when the record has no tag list, and setInfo
     * sends it as it stands.
     */
    private List<ShowTagInfo> tagList;
    @BindView(R.id.tfl_tag_list)
    TagFlowLayout tfl_tag_list;
    /**
     * Created in getInfo only when the loaded record has at least one tag. Otherwise
     * onActivityResult creates it when the first tag arrives.
     */
    private TagListFlowAdapter tagListFlowAdapter;
    /**
     * This is written on tag click and read by onAffirm and by the REQUEST_EDIT_TAG result, so it
     * must be set before either runs.
     */
    private int clickTagGroupId;
    private CircleDialog.Builder builder;

    /**
     * Filled by the label-list request that getInfo chains after the record loads, and read by the
     * label popup adapter.
     */
    private List<LableEntity> lableEntities;
    private String lableContent = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_visitors_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // The record is fetched as soon as the views are set up, because its callback writes
        // straight into the bound fields and the title bar.
        getInfo();

        // The title-bar right button is the "save as customer" path. It sends customerSource 1 and
        // customerType 0. getInfo shows this button only for records whose customerType is not 0,
        // and savePermission can also show it.
        visitorsInfoTitlebar.setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating is cast to int, so a fractional rating is truncated. For example, 0.5
                // becomes 0 and blocks the save just like no rating.
                if ((int) visitorsInfoRsv.getRating() == 0) {
                    Toast.makeText(VisitorsInfoActivity.this, "星级不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (lableContent.equals("-1")) {
                        lableContent = "";
                    }
                    setInfo(visitorsInfoNameEt.getText().toString(), visitorsInfoLianxirenEt.getText().toString(), visitorsInfoAddrssEt.getText().toString(),
                            visitorsInfoAgeEt.getText().toString(), visitorsInfoEmailEt.getText().toString(), genderType, visitorsInfoPhoneEt.getText().toString(),
                            visitorsInfoQqEt.getText().toString(), visitorsInfoBeizhuEt.getText().toString(), (int) visitorsInfoRsv.getRating(),
                            tagList, visitorsInfoWeiboEt.getText().toString(), visitorsInfoWechatEt.getText().toString(), 1, 0,MyApplication.UserPF.readUserId(),
                            "对话、访客、记录/添加信息/添加客户");
                    // The log entry is written right after setInfo, whatever its outcome.
                    String infoType = getIntent().getStringExtra("goToInfo");
                    // TextUtils.equals also accepts a null extra. When "goToInfo" is missing, no
                    // branch matches and no log entry is written.
                    if (TextUtils.equals(infoType, "chat")) {
                        Utils.setOperatingLog(VisitorsInfoActivity.this, "查看对话/添加线索/保存为客户", "消息");
                    } else if (TextUtils.equals(infoType, "visitorsAll")) {
                        Utils.setOperatingLog(VisitorsInfoActivity.this, "全部/查看聊天记录/添加信息/保存为客户", "访客");
                    } else if (TextUtils.equals(infoType, "visitorsOnline")) {
                        Utils.setOperatingLog(VisitorsInfoActivity.this, "在线/查看聊天记录/添加信息/保存为客户", "访客");
                    }

                }
            }
        });
        tfl_tag_list.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes tagList directly. This works because the adapter was built
                // on the same list, so its positions match the list order.
                clickTagGroupId = tagList.get(position).getTagGroupId();
                // Confirming removes this tag group (onAffirm). Cancelling opens the tag editor
                // with request code REQUEST_EDIT_TAG (onCancel).
                builder = CircleDialogUtils.showTagAffirm(VisitorsInfoActivity.this, VisitorsInfoActivity.this);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * One handler for three views. The add button starts tag selection, the gender text opens the
     * gender popup, and the bottom button saves.
     */
    @OnClick({R.id.visitors_info_gender_tv, R.id.visitors_info_btn, R.id.iv_tag_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tag_add:
                Intent intent = new Intent(this, TagSelectedActivity.class);
                // REQUEST_ADD_TAG marks adding a tag, as opposed to REQUEST_EDIT_TAG for editing.
                // onActivityResult switches on it.
                startActivityForResult(intent, IntentCode.REQUEST_ADD_TAG);
                break;
            case R.id.visitors_info_gender_tv:
                // The window is dimmed to half alpha while the popup is up. The popup's dismiss
                // listener sets it back to 1.
                showPopupwindow();
                bgAlpha(0.5f);
                break;
            case R.id.visitors_info_btn:
                // Same truncated-rating check as the title-bar path. Here, though, the log entry
                // below is written before setInfo runs, so it is written even when setInfo stops
                // on a bad age.
                if ((int) visitorsInfoRsv.getRating() == 0) {
                    Toast.makeText(VisitorsInfoActivity.this, "星级不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (lableContent.equals("-1")) {
                        lableContent = "";
                    }

                    String infoType = getIntent().getStringExtra("goToInfo");
                    if (TextUtils.equals(infoType, "chat")) {
                        Utils.setOperatingLog(VisitorsInfoActivity.this, "查看对话/添加线索/保存", "消息");
                    } else if (TextUtils.equals(infoType, "visitorsAll")) {
                        Utils.setOperatingLog(VisitorsInfoActivity.this, "全部/查看聊天记录/添加信息/保存", "访客");
                    } else if (TextUtils.equals(infoType, "visitorsOnline")) {
                        Utils.setOperatingLog(VisitorsInfoActivity.this, "在线/查看聊天记录/添加信息/保存", "访客");
                    }
                    // The title set by getInfo decides what is sent. "访客线索信息", which getInfo shows
                    // for records whose customerType is not 0, sends customerSource 6 and
                    // customerType 2. Any other title sends a null customerSource and customerType
                    // 0.
                    String title = visitorsInfoTitlebar.getTittleContent();
                    if (title.equals("访客线索信息")) {
                        setInfo(visitorsInfoNameEt.getText().toString(), visitorsInfoLianxirenEt.getText().toString(), visitorsInfoAddrssEt.getText().toString(),
                                visitorsInfoAgeEt.getText().toString(), visitorsInfoEmailEt.getText().toString(), genderType, visitorsInfoPhoneEt.getText().toString(),
                                visitorsInfoQqEt.getText().toString(), visitorsInfoBeizhuEt.getText().toString(), (int) visitorsInfoRsv.getRating(),
                                tagList, visitorsInfoWeiboEt.getText().toString(), visitorsInfoWechatEt.getText().toString(), 6, 2,MyApplication.UserPF.readUserId(),
                                "对话、访客、记录、客户/添加信息");
                    } else {
                        setInfo(visitorsInfoNameEt.getText().toString(), visitorsInfoLianxirenEt.getText().toString(), visitorsInfoAddrssEt.getText().toString(),
                                visitorsInfoAgeEt.getText().toString(), visitorsInfoEmailEt.getText().toString(), genderType, visitorsInfoPhoneEt.getText().toString(),
                                visitorsInfoQqEt.getText().toString(), visitorsInfoBeizhuEt.getText().toString(), (int) visitorsInfoRsv.getRating(),
                                tagList, visitorsInfoWeiboEt.getText().toString(), visitorsInfoWechatEt.getText().toString(), null, 0,MyApplication.UserPF.readUserId(),
                                "对话、访客、记录、客户/添加信息");
                    }
                }
                break;
        }
    }

    /**
     * Posts the visitorId as JSON with the cs-ssid session header. It parses "data" into
     * customerDetailsEntity only when "status" is "1", and otherwise shows the server's "msg".
     */
    private void getInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("visitorId", getIntent().getStringExtra("visitorId"));
        PostRequest<String> request = OkGo.<String>post(AppConst.MAIN_URL + AppConst.SELECTCUSTOMERBYVISITORID)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String status = FastJsonUtils.getStr(response.body(), "status");
                String msg = FastJsonUtils.getStr(response.body(), "msg");
                if (status.equals("1")) {
                    String data = FastJsonUtils.getStr(response.body(), "data");
                    customerDetailsEntity = FastJsonUtils.parseObject(data, CustomerDetailsEntity.class);
                    visitorsInfoNameEt.setText(customerDetailsEntity.getCustomerName());
                    visitorsInfoLianxirenEt.setText(customerDetailsEntity.getContacts());
                    // Null age, gender and star values are skipped, so those widgets keep whatever
                    // they showed before, and genderType keeps its default of 1.
                    if (customerDetailsEntity.getAge() != null) {
                        visitorsInfoAgeEt.setText(customerDetailsEntity.getAge() + "");
                    }
                    // genderType takes any stored value, but the label text changes only for 0, 1
                    // and 2. Any other number is saved back unchanged while the text keeps its
                    // previous value.
                    if (customerDetailsEntity.getGender() != null) {
                        genderType = customerDetailsEntity.getGender();
                        if (customerDetailsEntity.getGender() == 1) {
                            visitorsInfoGenderTv.setText("男");
                        } else if (customerDetailsEntity.getGender() == 0) {
                            visitorsInfoGenderTv.setText("女");
                        } else if (customerDetailsEntity.getGender() == 2) {
                            visitorsInfoGenderTv.setText("未知");
                        }
                    }
                    visitorsInfoAddrssEt.setText(customerDetailsEntity.getAddress());
                    visitorsInfoPhoneEt.setText(customerDetailsEntity.getPhone());
                    visitorsInfoQqEt.setText(customerDetailsEntity.getQq());
                    visitorsInfoWechatEt.setText(customerDetailsEntity.getWechat());
                    visitorsInfoWeiboEt.setText(customerDetailsEntity.getvBlog());
                    visitorsInfoEmailEt.setText(customerDetailsEntity.getEmail());
                    visitorsInfoBeizhuEt.setText(customerDetailsEntity.getRemarks());
                    if (customerDetailsEntity.getStarId() != null) {
                        visitorsInfoRsv.setRating(customerDetailsEntity.getStarId());
                    }
                    // customerType 0 marks an existing customer, so the save-as-customer button is
                    // hidden. Any other value gets the lead title, a visible right button and the
                    // #527dd9 button colour.
                    if (customerDetailsEntity.getCustomerType() == 0) {
                        visitorsInfoTitlebar.setTittleContent("客户信息");
                        visitorsInfoTitlebar.setRightVisibility(false);
                    } else {
                        visitorsInfoTitlebar.setTittleContent("访客线索信息");
                        visitorsInfoTitlebar.setRightVisibility(true);
                        visitorsInfoTitlebar.setRightColor(Color.parseColor("#527dd9"));
                    }

                    // When the record has no tags, the flow layout's visibility is left untouched
                    // and the adapter stays null until onActivityResult creates one.
                    tagList = customerDetailsEntity.getTagList();
                    if (tagList != null && tagList.size() > 0) {
                        tfl_tag_list.setVisibility(View.VISIBLE);
                        tagListFlowAdapter = new TagListFlowAdapter(tagList);
                        tfl_tag_list.setAdapter(tagListFlowAdapter);
                    }

                    // The label list is requested only after the record loads successfully,
                    // because the request is nested in this callback. It sends no body, just the
                    // session header.
                    PostRequest<String> request = OkGo.<String>post(AppConst.MAIN_URL + AppConst.GETCUSTOMERLABLELIST)
                            .tag(this)
                            .headers("cs-ssid", MyApplication.UserPF.readHeader());
                    request.execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String status = FastJsonUtils.getStr(response.body(), "status");
                            String msg = FastJsonUtils.getStr(response.body(), "msg");
                            if (status.equals("1")) {
                                String data = FastJsonUtils.getStr(response.body(), "data");
                                lableEntities = FastJsonUtils.getObjectsList(data, LableEntity.class);
                                setLabePopupwindow();
                            } else {
                                Toast.makeText(VisitorsInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // savePermission is called here rather than from initView because its callback
                    // dereferences customerDetailsEntity, which is assigned above.
                    savePermission();
                } else {
                    Toast.makeText(VisitorsInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the save request from the form values. Most parameters go under keys of the same
     * name, with these exceptions: wechat is sent as "icon_wechat", starRating as "starId", and
     * tagList as the result of FastJsonUtils.toJSON. The visitorId comes again from the intent. On
     * status "1" it toasts and finishes the activity. Otherwise it shows the server's "msg" and
     * stays open, so the user can correct the form and retry.
     */
    private void setInfo(String name, String contacts, String address, String age, String email, int gender,
                         String phone, String qq, String remarks, int starRating,
                         List<ShowTagInfo> tagList, String vBlog, String wechat, Integer customerSource, int customerType,Integer userId,String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("visitorId", getIntent().getStringExtra("visitorId"));
        map.put("userId", userId);
        map.put("customerName", name);
        map.put("contacts", contacts);
        map.put("address", address);
        // Age is sent only when the field is not empty. Non-digit text or a value beyond the int
        // range, for example "99999999999", is refused with a toast and nothing is saved.
        if (!TextUtils.isEmpty(age)) {
            try {
                map.put("age", Integer.parseInt(age));
            } catch (NumberFormatException e) {
                Toast.makeText(VisitorsInfoActivity.this, "请输入正确的年龄", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        map.put("email", email);
        // The gender comes from genderType, which holds the loaded value or the last popup choice,
        // using the 1/0/2 mapping.
        map.put("gender", gender);
        map.put("phone", phone);
        map.put("qq", qq);
        map.put("remarks", remarks);
        map.put("starId", starRating);
        map.put("tagList", FastJsonUtils.toJSON(tagList));
        map.put("vBlog", vBlog);
        map.put("icon_wechat", wechat);
        map.put("customerType", customerType);

        // customerSource is boxed because the bottom-button path for non-lead titles passes null.
        // The map keeps that null entry, and FastJsonUtils.postJson serialises the map.
        map.put("customerSource", customerSource);
        map.put("content",content);

        PostRequest<String> request = OkGo.<String>post(AppConst.MAIN_URL + AppConst.CHANGECUSTOMERBYVISITORID)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String status = FastJsonUtils.getStr(response.body(), "status");
                String msg = FastJsonUtils.getStr(response.body(), "msg");
                if (status.equals("1")) {
                    Toast.makeText(VisitorsInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(VisitorsInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Hides the soft keyboard, builds the gender popup on the first call only, then shows it
     * pinned to the bottom of the decor view with the slide-up animation. The option listeners are
     * attached again on every call.
     */
    public void showPopupwindow() {
        Utils.hiddenSoftInputFromWindow(this);
        if (popupWindow == null) {
            view = LayoutInflater.from(this).inflate(R.layout.popup_selector_gender, null);
            nanTv = view.findViewById(R.id.popup_gender_nan);
            nvTv = view.findViewById(R.id.popup_gender_nv);
            weizhiTv = view.findViewById(R.id.popup_gender_weizhi);

            // The popup spans the full screen width and is as tall as its content.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
            // Together with focusable and outside-touchable, a background drawable lets a tap
            // outside the popup or the back key dismiss it. Dismissal fires the listener that
            // restores full window alpha.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // The Y delta goes from 1.0 to 0 of the parent's height, so the content starts one
            // parent height below its place and slides up over 200 ms, speeding up as it goes.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                    0, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }
        // If the popup is already showing, it is dismissed first, so the showAtLocation call below
        // always starts from a hidden popup.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            bgAlpha(1f);
        }
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.startAnimation(animation);

        // Each option dismisses the popup, which also restores window alpha through the dismiss
        // listener, then sets genderType and the label text to the same pair getInfo uses.
        nanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                genderType = 1;
                visitorsInfoGenderTv.setText("男");
            }
        });
        nvTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                visitorsInfoGenderTv.setText("女");
                genderType = 0;
            }
        });
        weizhiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                genderType = 2;
                visitorsInfoGenderTv.setText("未知");
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window. 0.5 dims the screen behind a popup, and 1
     * restores it.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Rebuilt each time the label list loads: a RecyclerView over lableEntities inside a
     * full-width, content-height popup that dismisses on an outside touch. Clicking an item
     * dismisses the popup.
     */
    private void setLabePopupwindow() {
        LabePopupWindowAdapter labePopupWindowAdapter = new LabePopupWindowAdapter(this, lableEntities);
        labeView = LayoutInflater.from(this).inflate(R.layout.popup_labe, null);
        labeRecycler = labeView.findViewById(R.id.recyclerview);
        labePopupWindow = new PopupWindow();
        labePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        labePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        labePopupWindow.setFocusable(true);
        labePopupWindow.setOutsideTouchable(true);
        labePopupWindow.setTouchable(true);
        labePopupWindow.setContentView(labeView);
        labeRecycler.setLayoutManager(new LinearLayoutManager(this));
        labeRecycler.setAdapter(labePopupWindowAdapter);
        labePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        if (labePopupWindow.isShowing()) {
            labePopupWindow.dismiss();
            bgAlpha(1f);
        }
        labePopupWindowAdapter.setOnclickItem(new LabePopupWindowAdapter.OnclickItem() {
            @Override
            public void onClick(int position) {
                labePopupWindow.dismiss();
                // The label colour must be a string Color.parseColor accepts, such as "#RRGGBB",
                // or it throws IllegalArgumentException. The drawing fills a 100×100 white bitmap
                // with a circle of that colour, centred at (50, 50) with radius 50.
                if (lableEntities.get(position).getLableColor() != null) {
                    int color = Color.parseColor(lableEntities.get(position).getLableColor());
                    Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    int width = bitmap.getWidth();
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setColor(color);
                    // 设置抗锯齿
                    paint.setAntiAlias(true);
                    // 画圆形
                    canvas.drawCircle(width / 2, width / 2, width / 2, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                    canvas.drawBitmap(bitmap, 0, 0, paint);
                }
            }
        });
    }

    /**
     * Shows the label popup at the bottom of the decor view when it has been built, and plays a
     * fresh 200 ms slide-up on its content view.
     */
    private void showLabePopupwindow() {
        if (labePopupWindow != null) {
            labePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        labeView.startAnimation(animation);
    }

    /**
     * Draws the same 100×100 white bitmap with a centred circle of radius 50 in the given colour,
     * using the same Color.parseColor format rule as the label click handler.
     */
    private void setColor(String lableColor) {
        int color = Color.parseColor(lableColor);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        int width = bitmap.getWidth();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        // 设置抗锯齿
        paint.setAntiAlias(true);
        // 画圆形
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /**
     * Asks the server which save controls this visitor's record may use. The flags only ever make
     * controls visible. A value other than 1 leaves each control as getInfo or the layout set it.
     */
    private void savePermission() {
        Map<String, Object> map = new HashMap<>();
        map.put("visitorId", getIntent().getStringExtra("visitorId"));
        PostRequest<String> request = OkGo.<String>post(AppConst.MAIN_URL + AppConst.ISSHOWBUTTON)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String status = FastJsonUtils.getStr(response.body(), "status");
                String msg = FastJsonUtils.getStr(response.body(), "msg");
                if (status.equals("1")) {
                    String data = FastJsonUtils.getStr(response.body(), "data");
                    int saveCustomerButton = FastJsonUtils.getJsonInt(data, "saveCustomerButton");
                    int saveMsgButton = FastJsonUtils.getJsonInt(data, "saveMsgButton");
                    // The title-bar button is shown only for records whose customerType is not 0.
                    // This matches getInfo, so an existing customer never gets the
                    // save-as-customer button.
                    if (saveCustomerButton == 1&&customerDetailsEntity.getCustomerType()!=0) {
                        visitorsInfoTitlebar.setRightVisibility(true);
                    }
                    if (saveMsgButton == 1) {
                        visitorsInfoBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    @Override
    public void onAffirm(View view) {
        if (tagList == null) {
            return;
        }
        int index = getPositionByTagGroupId(clickTagGroupId);
        if (index >= 0) {
            tagList.remove(index);
        }
        showOrHideTagView();
        if (tagListFlowAdapter != null) {
            tagListFlowAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onCancel(View view) {
        // The result comes back under REQUEST_EDIT_TAG and is applied to clickTagGroupId.
        Intent intent = new Intent(this, TagSelectedActivity.class);
        intent.putExtra("isEdit", true);
        startActivityForResult(intent, IntentCode.REQUEST_EDIT_TAG);
    }

    /**
     * 根据标签组id获取标签组在集合中的位置
     */
    private int getPositionByTagGroupId(int id) {
        if (tagList == null) {
            return -1;
        }
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).getTagGroupId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 隐藏或者显示标签布局
     */
    private void showOrHideTagView() {
        if (tagList == null) {
            return;
        }
        if (tagList.size() <= 0) {
            if (tfl_tag_list.getVisibility() != View.GONE) {
                tfl_tag_list.setVisibility(View.GONE);
            }
        } else {
            if (tfl_tag_list.getVisibility() != View.VISIBLE) {
                tfl_tag_list.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == IntentCode.RESULT_OK_TAG) {
            if (data == null) {
                return;
            }
            ShowTagInfo info = data.getParcelableExtra("data");
            if (info == null) {
                return;
            }
            if (tagList == null) {
                tagList = new ArrayList<>();
            }
            if (tagListFlowAdapter == null) {
                tagListFlowAdapter = new TagListFlowAdapter(tagList);
                tfl_tag_list.setAdapter(tagListFlowAdapter);
            }
            switch (requestCode) {
                case IntentCode.REQUEST_ADD_TAG:
                    // indexOf relies on ShowTagInfo's equals. A match is replaced in place, so the
                    // size stays the same, and a new tag is appended. For example, [A] plus info
                    // equal to A gives [info].
                    int indexNew = tagList.indexOf(info);
                    if (indexNew >= 0) {
                        Collections.replaceAll(tagList, tagList.get(indexNew), info);
                    } else {
                        tagList.add(info);
                    }
                    showOrHideTagView();
                    break;
                case IntentCode.REQUEST_EDIT_TAG:
                    // Replaces the clicked group's entry with the edited tag and records the
                    // position of a different entry that already has the new group id. That entry
                    // is removed after the loop so indices don't shift mid-scan. For example, with
                    // [g1, g2], a click on g1 and an edit to group 2, g1 becomes info and the old
                    // g2 at index 1 is removed, leaving [info].
                    int index = -1;
                    for (int i = 0; i < tagList.size(); i++) {
                        ShowTagInfo showTagInfo = tagList.get(i);
                        if (info.getTagGroupId() == showTagInfo.getTagGroupId()) {
                            if (showTagInfo.getTagGroupId() != clickTagGroupId) {
                                index = i;
                            }
                        }
                        if (showTagInfo.getTagGroupId() == clickTagGroupId) {
                            Collections.replaceAll(tagList, showTagInfo, info);
                        }
                    }
                    if (index >= 0) {
                        tagList.remove(index);
                    }
                    break;
            }
            // Runs after either case, so the flow layout redraws from the changed list.
            tagListFlowAdapter.notifyDataChanged();
        }
    }
}
