/*
 * Loads one customer or lead by the "customerId" intent extra, fills an edit form with it, and
 * posts the edited form back to the server. getInfo fills the fields and the tag list, and only
 * after it succeeds does it chain a second request for the label list. The tag list is shared by
 * several paths: the flow layout's adapter, the tag selection results in onActivityResult, and the
 * confirm-dialog callbacks onAffirm/onCancel. clickTagGroupId carries the tapped tag's group from
 * the tag click to those callbacks. Both save paths call setInfo, which needs
 * customerDetailsEntity to be loaded first.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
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
 * 修改客户信息
 */
public class ModifyCustomerInfoActivity extends BaseActivity implements CircleDialogUtils.DefaultInterface {


    @BindView(R.id.modify_customer_addrss_et)
    EditText modifyCustomerAddrssEt;
    @BindView(R.id.modify_customer_age_et)
    EditText modifyCustomerAgeEt;
    @BindView(R.id.modify_customer_beizhu_et)
    EditText modifyCustomerBeizhuEt;
    @BindView(R.id.modify_customer_email_et)
    EditText modifyCustomerEmailEt;
    @BindView(R.id.modify_customer_gender_tv)
    TextView modifyCustomerGenderTv;
    @BindView(R.id.modify_customer_lianxiren_et)
    EditText modifyCustomerLianXiRenEt;
    @BindView(R.id.modify_customer_name_et)
    EditText modifyCustomerNameEt;
    @BindView(R.id.modify_customer_phone_et)
    EditText modifyCustomerPhoneEt;
    @BindView(R.id.modify_customer_qq_et)
    EditText modifyCustomerQqEt;
    @BindView(R.id.modify_customer_star_rsv)
    RatingStarView modifyCustomerStarRsv;
    @BindView(R.id.modify_customer_titlebar)
    TitleBar modifyCustomerTitlebar;
    @BindView(R.id.modify_customer_wechat_et)
    EditText modifyCustomerWechatEt;
    @BindView(R.id.modify_customer_weibo_et)
    EditText modifyCustomerWeiboEt;
    /**
     * Set only by a successful getInfo; both save paths return early while it is null because
     * setInfo reads customerSource from it.
     */
    private CustomerDetailsEntity customerDetailsEntity;
    private String url;
    private PopupWindow popupWindow;
    private View view;
    private TextView nanTv, nvTv, weizhiTv;
    /**
     * Gender code sent as "gender": 1, 0 or 2 for the three labels the popup offers; stays 1 if
     * the server returns no gender and the user never picks one.
     */
    private int genderType = 1;
    private TranslateAnimation animation;
    private PopupWindow labePopupWindow;
    private View labeView;
    private RecyclerView labeRecycler;
    /**
     * Created empty in initData so it is never null before the label-list request replaces it.
     */
    private List<LableEntity> lableEntities;

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_customer_info;
    }

    @Override
    protected void initData() {
        super.initData();
        // Initialised before getInfo starts its requests, whose callbacks replace this list.
        lableEntities = new ArrayList<>();

        getInfo();
    }

    /**
     * Backs the TagFlowLayout adapter, so entries are changed in place and the adapter is then
     * told to redraw; getInfo replaces the list reference with the server's list.
     */
    private List<ShowTagInfo> tagList;
    private TagListFlowAdapter tagListFlowAdapter;
    @BindView(R.id.tfl_tag_list)
    TagFlowLayout tfl_tag_list;

    /**
     * Merges a tag picked in TagSelectedActivity into tagList; requestCode tells whether it is a
     * new pick (TAG_SELECT) or an edit of the tapped tag (TAG_EDIT). Any other resultCode, a
     * missing intent or a missing "data" extra leaves the list untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code returned by the tag selection screen
        if (resultCode != IntentCode.RESULT_OK_TAG) {
            return;
        }
        if(data == null) return;
        ShowTagInfo showTagInfo = data.getParcelableExtra("data");
        if(showTagInfo == null) return;

        // Created lazily so a result that arrives when the server sent no tags, or before getInfo
        // bound an adapter, still has a list and an adapter to show it.
        if(tagList == null) tagList = new ArrayList<>();
        if(tagListFlowAdapter == null) {
            tagListFlowAdapter = new TagListFlowAdapter(tagList);
            tfl_tag_list.setAdapter(tagListFlowAdapter);
        }

        // A new pick replaces an entry equal to it (by ShowTagInfo.equals) or is appended, and the
        // layout is then shown because the list is no longer empty.
        if(requestCode == TAG_SELECT) {
            int position = tagList.indexOf(showTagInfo);
            if (position >= 0) {
                Collections.replaceAll(tagList, tagList.get(position), showTagInfo);
            } else {
                tagList.add(showTagInfo);
            }
            showOrHideTagView();
        } else if(requestCode == TAG_EDIT) {
            // The edit result replaces the tapped group's entry; if another entry already has the
            // result's group, that one is removed. Example: [A(g1), B(g2)], g1 tapped, result
            // R(g2): index 0 is replaced by R, index 1 matches g2 and is not g1 so oldIndex = 1,
            // giving [R].
            int oldIndex = -1;
            for(int index = 0; index < tagList.size(); index++) {
                ShowTagInfo stf = tagList.get(index);
                // The second condition keeps the tapped entry itself from being counted as a
                // duplicate when the edit keeps the same group.
                if(showTagInfo.getTagGroupId() == stf.getTagGroupId() && stf.getTagGroupId() != clickTagGroupId) {
                    oldIndex = index;
                }
                if(stf.getTagGroupId() == clickTagGroupId) {
                    Collections.replaceAll(tagList, stf, showTagInfo);
                }
            }
            // Removed after the loop so the indices the loop walks over stay valid; only the last
            // matching index is removed.
            if(oldIndex >= 0) tagList.remove(oldIndex);
        }

        tagListFlowAdapter.notifyDataChanged();
    }

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int TAG_SELECT = 258;
    private static final int TAG_EDIT = 259;
    /**
     * Written by the tag click listener and read by onAffirm and the TAG_EDIT branch, so it always
     * names the most recently tapped tag.
     */
    private int clickTagGroupId;
    private CircleDialog.Builder builder;

    /**
     * A non-empty "clueType" extra switches the screen to lead mode: a different title and a right
     * title-bar button that saves the lead as a customer.
     */
    @Override
    protected void initView() {
        super.initView();
        if (TextUtils.isEmpty(getIntent().getStringExtra("clueType"))) {
            modifyCustomerTitlebar.setTittleContent("客户信息");
        } else {
            modifyCustomerTitlebar.setTittleContent("线索信息");
            modifyCustomerTitlebar.setRightVisibility(true);
            modifyCustomerTitlebar.setRightContent("保存为客户");
            modifyCustomerTitlebar.setRightColor(Color.parseColor("#527dd9"));
        }

        // Tapping a tag remembers its group and opens the confirm dialog; this activity is the
        // dialog's callback, so onAffirm deletes that tag and onCancel opens the editor for it.
        tfl_tag_list.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                clickTagGroupId = tagList.get(position).getTagGroupId();
                builder = CircleDialogUtils.showTagAffirm(ModifyCustomerInfoActivity.this, ModifyCustomerInfoActivity.this);
                return false;
            }
        });

        // Lead mode only: saves with customerType 0, which in setInfo's success branch also
        // finishes the open ClueDetailsActivity.
        modifyCustomerTitlebar.setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating is truncated toward zero, so any rating below 1, such as 0.5, counts
                // as empty and is refused.
                if ((int) modifyCustomerStarRsv.getRating() == 0) {
                    Toast.makeText(ModifyCustomerInfoActivity.this, "星级不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (customerDetailsEntity == null) {
                        return;
                    }
                    setInfo(modifyCustomerNameEt.getText().toString(), modifyCustomerAddrssEt.getText().toString(), modifyCustomerLianXiRenEt.getText().toString(), modifyCustomerAgeEt.getText().toString(), modifyCustomerEmailEt.getText().toString(), genderType, modifyCustomerPhoneEt.getText().toString(), modifyCustomerQqEt.getText().toString(), modifyCustomerBeizhuEt.getText().toString(), (int) modifyCustomerStarRsv.getRating(), tagList, modifyCustomerWeiboEt.getText().toString(), modifyCustomerWechatEt.getText().toString(), 0);
                    Utils.setOperatingLog(ModifyCustomerInfoActivity.this, "线索/查看线索详情/编辑/保存为客户", "客户");
                }


            }
        });

    }

    /**
     * Bound by ButterKnife to the tag-add icon, the save button and the gender field.
     */
    @OnClick({R.id.iv_tag_add, R.id.modify_customer_btn, R.id.modify_customer_gender_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_customer_gender_tv:
                showPopupwindow();
                // Dims the window while the gender popup is open; the popup's dismiss listener
                // sets the alpha back to 1.
                bgAlpha(0.5f);
                //更改性别
                break;
            case R.id.iv_tag_add:
                //选择标签
                Intent intent = new Intent(this, TagSelectedActivity.class);
                startActivityForResult(intent, TAG_SELECT);
                break;
            case R.id.modify_customer_btn:
                // Same star check as the title-bar button: a rating that truncates to 0 stops the
                // save before any request.
                if ((int) modifyCustomerStarRsv.getRating() == 0) {
                    Toast.makeText(this, "星级不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Details not loaded yet or the load failed; nothing is sent.
                if (customerDetailsEntity == null) {
                    return;
                }
                // Customer mode saves with customerType 0 and lead mode with 2, so the bottom
                // button never turns a lead into a customer.
                if (TextUtils.isEmpty(getIntent().getStringExtra("clueType"))) {

                    setInfo(modifyCustomerNameEt.getText().toString(), modifyCustomerAddrssEt.getText().toString(), modifyCustomerLianXiRenEt.getText().toString(), modifyCustomerAgeEt.getText().toString(), modifyCustomerEmailEt.getText().toString(), genderType, modifyCustomerPhoneEt.getText().toString(), modifyCustomerQqEt.getText().toString(), modifyCustomerBeizhuEt.getText().toString(), (int) modifyCustomerStarRsv.getRating(), tagList , modifyCustomerWeiboEt.getText().toString(), modifyCustomerWechatEt.getText().toString(), 0);
                    Utils.setOperatingLog(this, "客户/查看客户详情/修改客户信息/保存", "客户");
                } else {
                    setInfo(modifyCustomerNameEt.getText().toString(), modifyCustomerAddrssEt.getText().toString(), modifyCustomerLianXiRenEt.getText().toString(), modifyCustomerAgeEt.getText().toString(), modifyCustomerEmailEt.getText().toString(), genderType, modifyCustomerPhoneEt.getText().toString(), modifyCustomerQqEt.getText().toString(), modifyCustomerBeizhuEt.getText().toString(), (int) modifyCustomerStarRsv.getRating(), tagList, modifyCustomerWeiboEt.getText().toString(), modifyCustomerWechatEt.getText().toString(), 2);
                    Utils.setOperatingLog(this, "线索/查看线索详情/编辑/保存", "客户");
                }


                break;
        }
    }

    /**
     * Posts the customer id and fills every form field from the response's "data" object. On
     * success it then requests the label list, and on a non-"1" status it shows the server's msg.
     */
    private void getInfo() {
        Map<String, Object> map = new HashMap<>();
        url = AppConst.MAIN_URL + AppConst.SELECTCUSTOMERBYCUSTOMERID;
        // The extra defaults to 0 when the caller did not supply it.
        map.put("customerId", getIntent().getIntExtra("customerId", 0));
        map.put("isApp", "1");
        OkGo.<String>post(url).tag(this).headers("cs-ssid", MyApplication.UserPF.readHeader()).upJson(FastJsonUtils.postJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String status = FastJsonUtils.getStr(response.body(), "status");
                String msg = FastJsonUtils.getStr(response.body(), "msg");
                // Only status "1" counts as success; the form is filled only then.
                if (status.equals("1")) {
                    String data = FastJsonUtils.getStr(response.body(), "data");
                    customerDetailsEntity = FastJsonUtils.parseObject(data, CustomerDetailsEntity.class);
                    modifyCustomerNameEt.setText(customerDetailsEntity.getCustomerName());
                    modifyCustomerLianXiRenEt.setText(customerDetailsEntity.getContacts());
                    if (customerDetailsEntity.getAge() != null) {
                        modifyCustomerAgeEt.setText(customerDetailsEntity.getAge() + "");
                    }
                    // A null gender leaves both genderType and the label unchanged, and a code
                    // other than 0, 1 or 2 updates genderType without changing the label.
                    if (customerDetailsEntity.getGender() != null) {
                        genderType = customerDetailsEntity.getGender();
                        if (customerDetailsEntity.getGender() == 1) {
                            modifyCustomerGenderTv.setText("男");
                        } else if (customerDetailsEntity.getGender() == 0) {
                            modifyCustomerGenderTv.setText("女");
                        } else if (customerDetailsEntity.getGender() == 2) {
                            modifyCustomerGenderTv.setText("未知");
                        }
                    }
                    modifyCustomerAddrssEt.setText(customerDetailsEntity.getAddress());
                    modifyCustomerPhoneEt.setText(customerDetailsEntity.getPhone());
                    modifyCustomerQqEt.setText(customerDetailsEntity.getQq());
                    modifyCustomerWechatEt.setText(customerDetailsEntity.getWechat());
                    modifyCustomerWeiboEt.setText(customerDetailsEntity.getvBlog());
                    modifyCustomerEmailEt.setText(customerDetailsEntity.getEmail());
                    modifyCustomerBeizhuEt.setText(customerDetailsEntity.getRemarks());
                    if (customerDetailsEntity.getStarId() != null) {
                        modifyCustomerStarRsv.setRating(customerDetailsEntity.getStarId());
                    }
                    // The adapter is bound and the layout shown only for a non-empty list;
                    // otherwise onActivityResult creates them when the first tag is added.
                    tagList = customerDetailsEntity.getTagList();
                    if (tagList != null && tagList.size() > 0) {
                        tfl_tag_list.setVisibility(View.VISIBLE);
                        tagListFlowAdapter = new TagListFlowAdapter(tagList);
                        tfl_tag_list.setAdapter(tagListFlowAdapter);
                    }
                    if (customerDetailsEntity.getLableColor() != null && !customerDetailsEntity.getLableColor().equals("")) {
                        setColor(customerDetailsEntity.getLableColor());
                    }
                    // Chained inside the first callback, so labels are requested only after the
                    // details loaded successfully; the result replaces lableEntities.
                    OkGo.<String>post(AppConst.MAIN_URL + AppConst.GETCUSTOMERLABLELIST).tag(this).headers("cs-ssid", MyApplication.UserPF.readHeader()).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String status = FastJsonUtils.getStr(response.body(), "status");
                            String msg = FastJsonUtils.getStr(response.body(), "msg");
                            if (status.equals("1")) {
                                String data = FastJsonUtils.getStr(response.body(), "data");
                                lableEntities = FastJsonUtils.getObjectsList(data, LableEntity.class);
                            } else {
                                Toast.makeText(ModifyCustomerInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(ModifyCustomerInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * @param customerName
     * @param address
     * @param contacts
     * @param age
     * @param email
     * @param gender       性别1男0女2未知
     * @param phone
     * @param qq
     * @param remarks
     * @param starId
     * @param tagList
     * @param vBlog
     * @param wechat
     * @param customerType 0为客户 2为线索
     */
    private void setInfo(String customerName, String address, String contacts, String age, String email, int gender, String phone, String qq, String remarks, int starId, List<ShowTagInfo> tagList , String vBlog, String wechat, int customerType) {
        // Sends every form value plus the fixed "content" text to the change endpoint and closes
        // this screen on status "1". With customerType 0 in lead mode it also closes
        // ClueDetailsActivity.
        Map<String, Object> map = new HashMap<>();
        String url = AppConst.MAIN_URL + AppConst.CHANGECUSTOMERBYVISITORID;
        map.put("customerId", getIntent().getIntExtra("customerId", 0));

        map.put("customerName", customerName);
        map.put("contacts", contacts);
        map.put("address", address);
        // Age is left out of the request when blank. Otherwise it must parse as an int, or a
        // toast refuses it and nothing is saved.
        if (!TextUtils.isEmpty(age)) {
            try {
                map.put("age", Integer.parseInt(age));
            } catch (NumberFormatException e) {
                Toast.makeText(ModifyCustomerInfoActivity.this, "请输入正确的年龄", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        map.put("email", email);
        map.put("gender", gender);
        map.put("phone", phone);
        map.put("qq", qq);
        map.put("remarks", remarks);
        map.put("starId", starId);
        // The tag list is serialised to a JSON string on its own and stored as one value, so it
        // ends up as a string field inside the posted JSON.
        map.put("tagList", FastJsonUtils.toJSON(tagList));
        map.put("vBlog", vBlog);
        map.put("icon_wechat", wechat);
        map.put("customerType", customerType);
        map.put("content", "对话、访客、记录、客户/添加信息");
        // Keeps the loaded customer's source, or sends 1 when the server gave none.
        map.put("customerSource", customerDetailsEntity.getCustomerSource() != null ? customerDetailsEntity.getCustomerSource() : 1);
        OkGo.<String>post(url).tag(this).headers("cs-ssid", MyApplication.UserPF.readHeader()).upJson(FastJsonUtils.postJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String status = FastJsonUtils.getStr(response.body(), "status");
                String msg = FastJsonUtils.getStr(response.body(), "msg");
                if (status.equals("1")) {
                    Toast.makeText(ModifyCustomerInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // The empty branch covers customer mode and lead saves with type 2; only
                    // saving a lead as a customer (type 0) also finishes the lead details screen,
                    // when its static instance is set.
                    if (TextUtils.isEmpty(getIntent().getStringExtra("clueType")) || customerType != 0) {

                    } else {
                        if (ClueDetailsActivity.instance != null) {
                            ClueDetailsActivity.instance.finish();
                        }
                    }

                    finish();
                } else {
                    Toast.makeText(ModifyCustomerInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the bottom gender picker; each choice updates genderType and the label and then
     * dismisses the popup, whose listener restores the window alpha.
     */
    public void showPopupwindow() {
        Utils.hiddenSoftInputFromWindow(this);
        // The popup, its views and the slide animation are built on the first call only and reused
        // afterwards.
        if (popupWindow == null) {
            view = LayoutInflater.from(this).inflate(R.layout.popup_selector_gender, null);
            nanTv = view.findViewById(R.id.popup_gender_nan);
            nvTv = view.findViewById(R.id.popup_gender_nv);
            weizhiTv = view.findViewById(R.id.popup_gender_weizhi);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1.0f);
                }
            });
            // The background drawable goes with focusable and outside-touchable so that a touch
            // outside the popup or the back key dismisses it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Moves from one parent height below to its final place, so the content slides up from
            // the bottom over 200 ms.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }

        // A popup that is still showing is dismissed first, so showAtLocation below opens a fresh
        // one.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            bgAlpha(1.0f);
        }
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.startAnimation(animation);
        // The listeners are set again on every call, each replacing the previous one on the same
        // view.
        nanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                genderType = 1;
                modifyCustomerGenderTv.setText("男");
            }
        });
        nvTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                modifyCustomerGenderTv.setText("女");
                genderType = 0;
            }
        });
        weizhiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                modifyCustomerGenderTv.setText("未知");
                genderType = 2;
            }
        });

    }

    /**
     * 添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void bgAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.5 while a popup is open, 1.0 after it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds a new label popup each call from the current lableEntities, so it lists whatever the
     * label request last returned (an empty list before that).
     */
    private void setLabePopupwindow() {
        LabePopupWindowAdapter adapter = new LabePopupWindowAdapter(this, lableEntities);
        labeView = LayoutInflater.from(this).inflate(R.layout.popup_labe, null);
        labeRecycler = labeView.findViewById(R.id.recyclerview);
        // Sized and made touchable by hand because, unlike the gender popup, it is created without
        // a content view and gets labeView afterwards.
        labePopupWindow = new PopupWindow();
        labePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        labePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        labePopupWindow.setFocusable(true);
        labePopupWindow.setOutsideTouchable(true);
        labePopupWindow.setTouchable(true);
        labePopupWindow.setContentView(labeView);
        labeRecycler.setLayoutManager(new LinearLayoutManager(this));
        labeRecycler.setAdapter(adapter);
        labePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1.0f);
            }
        });
        if (labePopupWindow.isShowing()) {
            labePopupWindow.dismiss();
            bgAlpha(1.0f);
        }

        adapter.setOnclickItem(new LabePopupWindowAdapter.OnclickItem() {

            @Override
            public void onClick(int position) {
                labePopupWindow.dismiss();
                if (lableEntities.get(position).getLableColor() != null) {
                    int color = Color.parseColor(lableEntities.get(position).getLableColor().toString());
                    Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    // get the width of bitmap
                    int mwidth = bitmap.getWidth();
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setColor(color);
                    paint.setAntiAlias(true);
                    canvas.drawCircle(mwidth / 2, mwidth / 2, mwidth / 2, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                }
            }
        });
    }

    /**
     * Relies on setLabePopupwindow having run first, since it animates labeView, which that method
     * inflates.
     */
    private void showLabePopupwindow() {
        if (labePopupWindow != null)
            labePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        labeView.startAnimation(animation);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a colour string it cannot parse; getInfo
     * calls this only for a non-null, non-empty label colour.
     */
    private void setColor(String lableColor) {
        int color = Color.parseColor(lableColor);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // get the width of bitmap
        int mwidth = bitmap.getWidth();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        canvas.drawCircle(mwidth / 2, mwidth / 2, mwidth / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /**
     * Linear scan that returns the first index whose group id matches, or -1 when the list is null
     * or has no match.
     */
    private int getPositionByTagGroupId(int tagGroupId) {
        if(tagList == null) return -1;
        for(int index = 0; index < tagList.size(); index++) {
            if(tagList.get(index).getTagGroupId() == tagGroupId) return index;
        }
        return -1;
    }

    /**
     * Confirm-dialog callback: removes the tapped tag's group from the list, hides the layout if
     * the list is now empty, and redraws. A tag list that was never created is left alone.
     */
    @Override
    public void onAffirm(View view) {
        if(tagList == null) return;

        // Looked up by group id instead of by the tapped position, so the entry found is the one
        // with clickTagGroupId at the moment the dialog is confirmed.
        int index = getPositionByTagGroupId(clickTagGroupId);
        if(index >= 0) {
            tagList.remove(index);
        }

        showOrHideTagView();

        if(tagListFlowAdapter != null) {
            tagListFlowAdapter.notifyDataChanged();
        }
    }

    /**
     * GONE for an empty list and VISIBLE otherwise; visibility is only set when it would change. A
     * null list leaves the layout as it is.
     */
    private void showOrHideTagView() {
        if(tagList == null) return;
        
        if(tagList.size() <= 0) {
            if(tfl_tag_list.getVisibility() != View.GONE) tfl_tag_list.setVisibility(View.GONE);
        } else {
            if(tfl_tag_list.getVisibility() != View.VISIBLE) tfl_tag_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog's other button opens TagSelectedActivity in edit mode; its result comes back
     * under TAG_EDIT and replaces the group stored in clickTagGroupId.
     */
    @Override
    public void onCancel(View view) {
        Intent intent = new Intent(this, TagSelectedActivity.class);
        intent.putExtra("isEdit", true);
        startActivityForResult(intent, TAG_EDIT);
    }
}
