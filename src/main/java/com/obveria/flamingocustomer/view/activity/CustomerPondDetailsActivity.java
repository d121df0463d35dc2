/*
 * Shows one customer from the customer pool, lets the user copy its contact fields, call its
 * phone, convert it to a customer, or assign it through ClueDistributionActivity. initData asks
 * MyOkGo for a version number, and that answer, delivered to onSuccess(BaseBean), feeds a second
 * request that decides whether the assign button is shown. Every onResume reloads the customer
 * details and, when a visitorId extra is present, the visitor's left messages, so the screen
 * refreshes after returning from other screens. The "customerId" intent extra, defaulting to 0,
 * identifies the customer in the detail, conversion and assignment calls, and
 * customerDetailsEntity holds the last loaded details for the conversion popup. Both conversion
 * and a successful assignment end by finishing this activity.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.adapter.tag.TagListFlowAdapter;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.constant.IntentCode;
import com.obveria.flamingocustomer.entity.BaseBean;
import com.obveria.flamingocustomer.entity.CustomerDetailsEntity;
import com.obveria.flamingocustomer.entity.LeaveMsgEntity;
import com.obveria.flamingocustomer.entity.ShowTagInfo;
import com.obveria.flamingocustomer.jpush.JPushUtil;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.MyOkGo;
import com.obveria.flamingocustomer.utils.Utils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements MyOkGo.NetResultCallback so requests sent through MyOkGo with this activity as
 * callback report back to onSuccess and onError below; here only the version request uses that
 * route, while the other requests use OkGo StringCallbacks directly.
 */
public class CustomerPondDetailsActivity extends BaseActivity implements MyOkGo.NetResultCallback
{
    @BindView(R.id.customer_pond_details_round_header_tv)
    TextView             customerPondDetailsRoundHeaderTv;
    @BindView(R.id.customer_pond_details_title_tv)
    TextView             customerPondDetailsTitleTv;
    @BindView(R.id.customer_pond_details_name_tv)
    TextView             customerPondDetailsNameTv;
    @BindView(R.id.customer_pond_details_address_tv)
    TextView             customerPondDetailsAddressTv;
    @BindView(R.id.customer_pond_details_phone_tv)
    TextView             customerPondDetailsPhoneTv;
    @BindView(R.id.customer_pond_details_qq_tv)
    TextView             customerPondDetailsQqTv;
    @BindView(R.id.customer_pond_details_wechat_tv)
    TextView             customerPondDetailsWechatTv;
    @BindView(R.id.customer_pond_details_weibo_tv)
    TextView             customerPondDetailsWeiboTv;
    @BindView(R.id.customer_pond_details_email_tv)
    TextView             customerPondDetailsEmailTv;
    @BindView(R.id.customer_pond_details_beizhu_tv)
    TextView             customerPondDetailsBeizhuTv;
    @BindView(R.id.customer_pond_details_laiyuan_tv)
    TextView             customerPondDetailsLaiyuanTv;
    @BindView(R.id.customer_pond_details_add_time_tv)
    TextView             customerPondDetailsAddTimeTv;
    @BindView(R.id.customer_pond_details_search_tv)
    TextView             customerPondDetailsSearchTv;
    @BindView(R.id.customer_pond_details_star_iv_one)
    ImageView            customerPondDetailsStarIvOne;
    @BindView(R.id.customer_pond_details_star_iv_two)
    ImageView            customerPondDetailsStarIvTwo;
    @BindView(R.id.customer_pond_details_star_iv_three)
    ImageView            customerPondDetailsStarIvThree;
    @BindView(R.id.customer_pond_details_star_iv_four)
    ImageView            customerPondDetailsStarIvFour;
    @BindView(R.id.customer_pond_details_star_iv_five)
    ImageView            customerPondDetailsStarIvFive;
    @BindView(R.id.customer_pond_details_yes_tv)
    TextView             customerPondDetailsYesTv;
    @BindView(R.id.customer_pond_details_liuyan_content_tv)
    TextView             customerPondDetailsLiuyanContentTv;
    @BindView(R.id.customer_pond_details_liuyan_ll)
    LinearLayout         customerPondDetailsLiuyanLl;
    @BindView(R.id.tfl_tag_list)
    TagFlowLayout        tfl_tag_list;
    /**
     * Latest parsed customer details, replaced on every successful getInfo; it stays null until
     * the first load succeeds, which the popup's confirm handler allows for.
     */
    private CustomerDetailsEntity customerDetailsEntity;
    /**
     * Clip objects are rebuilt on each copy click; the field only holds the last one.
     */
    private ClipData              mClipData;
    /**
     * Clipboard service fetched once in initData; every copy case in onViewClicked relies on it
     * being set before any click.
     */
    private ClipboardManager      cm;
    /**
     * Confirmation popup built lazily on the first showInfoPopup call and reused afterwards; the
     * three TextViews below come from its layout and are bound once by bindPopupInfoView.
     */
    private PopupWindow           deletePopWindow;
    private TextView              popWindowContent;
    private TextView              popWindowOff;
    private TextView              popWindowYes;

    @Override
    protected int getLayout()
    {
        return R.layout.activity_customer_pond_details;
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void initData()
    {
        super.initData();
        // Looked up once here rather than on each click, since all copy buttons share it.
        cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Starts the version request whose Integer result drives fenpeiPermissions and so the
        // visibility of the assign button.
        getVersionId();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, not only the first start, so details and messages are reloaded
        // after coming back from the assignment screen or the call; the two requests run
        // independently with no ordering between them.
        getInfo();

        getChatHistory();

    }

    private void getInfo()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        // Missing extra gives customerId 0; the same lookup is repeated in addCustomer and the
        // assign intent, so all three always use the same id.
        map.put("customerId", getIntent().getIntExtra("customerId", 0));
        map.put("isApp", "1");
        // Tagging with this activity lets OkGo group the request with others from this screen; the
        // cs-ssid header carries the stored session value that the logout branch below clears.
        OkGo
                .<String>post(AppConst.MAIN_URL + AppConst.SELECTCUSTOMERBYCUSTOMERID)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        // The body is read as raw JSON: status "1" means success, and msg is only
                        // used to detect the not-logged-in case; any other failure is ignored
                        // silently.
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        final String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1"))
                        {
                            // The "data" object is parsed into the entity and kept in the field
                            // for later use by the conversion popup.
                            customerDetailsEntity = FastJsonUtils.parseObject(
                                    FastJsonUtils.getStr(
                                            response.body(),
                                            "data"),
                                    CustomerDetailsEntity.class);

                            // Each optional text field follows the same rule: null or empty
                            // becomes the placeholder "--"; the phone call handler later tests for
                            // that exact placeholder, so changing it here must be matched there.
                            if (customerDetailsEntity.getContacts() != null && !customerDetailsEntity.getContacts().equals(""))
                            {
                                customerPondDetailsNameTv.setText(customerDetailsEntity.getContacts());
                            }
                            else
                            {
                                customerPondDetailsNameTv.setText("--");
                            }
                            customerPondDetailsTitleTv.setText(customerDetailsEntity.getCustomerName());

                            List<ShowTagInfo> tagList = customerDetailsEntity.getTagList();
                            // A null or empty tag list hides the tag layout, so tags from an
                            // earlier load do not stay on screen.
                            if (tagList != null && tagList.size() > 0)
                            {
                                tfl_tag_list.setVisibility(View.VISIBLE);
                                TagListFlowAdapter tagListFlowAdapter = new TagListFlowAdapter(tagList);
                                tfl_tag_list.setAdapter(tagListFlowAdapter);
                            }
                            else
                            {
                                tfl_tag_list.setVisibility(View.GONE);
                            }

                            if (customerDetailsEntity.getAddress() != null && !customerDetailsEntity.getAddress().equals(""))
                            {
                                customerPondDetailsAddressTv.setText(customerDetailsEntity.getAddress());
                            }
                            else
                            {
                                customerPondDetailsAddressTv.setText("--");
                            }
                            if (customerDetailsEntity.getPhone() != null && !customerDetailsEntity.getPhone().equals(""))
                            {
                                customerPondDetailsPhoneTv.setText(customerDetailsEntity.getPhone());
                            }
                            else
                            {
                                customerPondDetailsPhoneTv.setText("--");
                            }

                            if (customerDetailsEntity.getQq() != null && !customerDetailsEntity.getQq().equals(""))
                            {
                                customerPondDetailsQqTv.setText(customerDetailsEntity.getQq());
                            }
                            else
                            {
                                customerPondDetailsQqTv.setText("--");
                            }
                            if (customerDetailsEntity.getWechat() != null && !customerDetailsEntity.getWechat().equals(""))
                            {
                                customerPondDetailsWechatTv.setText(customerDetailsEntity.getWechat());
                            }
                            else
                            {
                                customerPondDetailsWechatTv.setText("--");
                            }
                            if (customerDetailsEntity.getvBlog() != null && !customerDetailsEntity.getvBlog().equals(""))
                            {
                                customerPondDetailsWeiboTv.setText(customerDetailsEntity.getvBlog());
                            }
                            else
                            {
                                customerPondDetailsWeiboTv.setText("--");
                            }
                            if (customerDetailsEntity.getEmail() != null && !customerDetailsEntity.getEmail().equals(""))
                            {

                                customerPondDetailsEmailTv.setText(customerDetailsEntity.getEmail());
                            }
                            else
                            {
                                customerPondDetailsEmailTv.setText("--");
                            }
                            if (customerDetailsEntity.getRemarks() != null && !customerDetailsEntity.getRemarks().equals(""))
                            {
                                customerPondDetailsBeizhuTv.setText(customerDetailsEntity.getRemarks());

                            }
                            else
                            {
                                customerPondDetailsBeizhuTv.setText("--");
                            }

                            // A null source shows the placeholder; codes 0 to 7 each pick a fixed
                            // label, and any other code matches no case and leaves whatever text
                            // the view already had from an earlier load or the layout.
                            if (customerDetailsEntity.getCustomerSource() == null)
                            {
                                customerPondDetailsLaiyuanTv.setText("--");
                            }
                            else
                            {
                                switch (customerDetailsEntity.getCustomerSource())
                                {
                                    case 0:
                                        customerPondDetailsLaiyuanTv.setText("手动录入");
                                        break;
                                    case 1:
                                        customerPondDetailsLaiyuanTv.setText("访客转化");
                                        break;
                                    case 2:
                                        customerPondDetailsLaiyuanTv.setText("主动预留信息");
                                        break;
                                    case 3:
                                        customerPondDetailsLaiyuanTv.setText("线索转化");
                                        break;
                                    case 4:
                                        customerPondDetailsLaiyuanTv.setText("手动分配");
                                        break;
                                    case 5:
                                        customerPondDetailsLaiyuanTv.setText("访客留言");
                                        break;
                                    case 6:
                                        customerPondDetailsLaiyuanTv.setText("保存访客信息");
                                        break;
                                    case 7:
                                        customerPondDetailsLaiyuanTv.setText("客户转化");
                                        break;
                                }
                            }

                            // The value is joined to an empty string so it is shown as text
                            // whatever type the getter returns.
                            if (customerDetailsEntity.getSaveCustomerTime() != null && !customerDetailsEntity.getSaveCustomerTime().equals(""))
                            {
                                customerPondDetailsAddTimeTv.setText("" + customerDetailsEntity.getSaveCustomerTime());
                            }
                            else
                            {
                                customerPondDetailsAddTimeTv.setText("--");
                            }

                            if (customerDetailsEntity.getWordSearch() != null && !customerDetailsEntity.getWordSearch().equals(""))
                            {
                                customerPondDetailsSearchTv.setText(customerDetailsEntity.getWordSearch());
                            }
                            else
                            {
                                customerPondDetailsSearchTv.setText("--");
                            }
                            // Star rating shows that many stars from the first image onward and
                            // hides the rest, e.g. 3 makes one, two and three visible and four,
                            // five gone; a value outside 0 to 5 matches no case and leaves the
                            // stars as they were.
                            switch (customerDetailsEntity.getStarId())
                            {
                                case 0:
                                    customerPondDetailsStarIvOne.setVisibility(View.GONE);
                                    customerPondDetailsStarIvTwo.setVisibility(View.GONE);
                                    customerPondDetailsStarIvThree.setVisibility(View.GONE);
                                    customerPondDetailsStarIvFour.setVisibility(View.GONE);
                                    customerPondDetailsStarIvFive.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    customerPondDetailsStarIvOne.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvTwo.setVisibility(View.GONE);
                                    customerPondDetailsStarIvThree.setVisibility(View.GONE);
                                    customerPondDetailsStarIvFour.setVisibility(View.GONE);
                                    customerPondDetailsStarIvFive.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    customerPondDetailsStarIvOne.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvTwo.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvThree.setVisibility(View.GONE);
                                    customerPondDetailsStarIvFour.setVisibility(View.GONE);
                                    customerPondDetailsStarIvFive.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    customerPondDetailsStarIvOne.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvTwo.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvThree.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvFour.setVisibility(View.GONE);
                                    customerPondDetailsStarIvFive.setVisibility(View.GONE);
                                    break;
                                case 4:
                                    customerPondDetailsStarIvOne.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvTwo.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvThree.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvFour.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvFive.setVisibility(View.GONE);
                                    break;
                                case 5:
                                    customerPondDetailsStarIvOne.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvTwo.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvThree.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvFour.setVisibility(View.VISIBLE);
                                    customerPondDetailsStarIvFive.setVisibility(View.VISIBLE);
                                    break;
                            }

                            // The round avatar shows the last two characters of the customer name,
                            // computed by setHeader.
                            customerPondDetailsRoundHeaderTv.setText(setHeader(customerDetailsEntity.getCustomerName()));
                        }
                        else if (msg.equals("未登录，请重新登录"))
                        {
                            // Session is no longer valid: the login screen is opened with NEW_TASK
                            // and CLEAR_TASK so the back stack is cleared and the user cannot
                            // navigate back into this screen.
                            Intent intent = new Intent(CustomerPondDetailsActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("loginToast", "用户已在其他设备登录");
                            startActivity(intent);
                            // The push alias is removed using the stored user id before
                            // saveUserId(0) below resets it, so this call must stay ahead of the
                            // reset.
                            JPushUtil.deleteAlias(CustomerPondDetailsActivity.this, MyApplication.UserPF.readUserId());
                            // Stored header, name, id, login flag and avatar are cleared so the
                            // next launch starts logged out.
                            MyApplication.UserPF.saveHeader("");
                            MyApplication.UserPF.saveUserName("");
                            MyApplication.UserPF.saveUserId(0);
                            MyApplication.UserPF.saveIsLogin(false);
                            MyApplication.UserPF.saveUserHeader("");
                        }

                    }
                });
    }

    /**
     * 截取后两位
     */
    private String setHeader(String name)
    {
        // Returns "" for null, the whole name when it has fewer than two characters, otherwise the
        // last two, e.g. "ABCD" gives "CD" and "A" gives "A".
        if (name != null)
        {
            if (name.length() < 2)
            {
                return name;
            }
            return name.substring(name.length() - 2, name.length());
        }
        else
        {
            return "";
        }
    }

    @OnClick({R.id.customer_pond_details_address_copy_iv, R.id.customer_pond_details_delete_tv,
            R.id.customer_pond_details_email_copy_iv, R.id.customer_pond_details_name_copy_iv,
            R.id.customer_pond_details_phone_call_iv, R.id.customer_pond_details_qq_copy_iv,
            R.id.customer_pond_details_title_copy_iv, R.id.customer_pond_details_wechat_copy_iv,
            R.id.customer_pond_details_weibo_copy_iv, R.id.customer_pond_details_yes_tv})
    public void onViewClicked(View view)
    {
        // Copy cases copy the text currently displayed, so a field showing the "--" placeholder
        // copies "--"; each action also writes an operation log entry through
        // Utils.setOperatingLog.
        switch (view.getId())
        {
            case R.id.customer_pond_details_address_copy_iv:
                // ClipData.newPlainText takes a label and the text; the label is fixed for all
                // copy buttons.
                mClipData = ClipData.newPlainText("Label", customerPondDetailsAddressTv.getText().toString());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                Utils.setOperatingLog(this, "客户池/查看客户详情/复制信息", "客户");
                break;
            case R.id.customer_pond_details_delete_tv:
                // The window is dimmed to half opacity before the popup opens; it is restored to 1
                // by the popup's dismiss listener and its buttons.
                bgAlpha(0.5f);
                showInfoPopup();
                break;
            case R.id.customer_pond_details_email_copy_iv:
                mClipData = ClipData.newPlainText("Label", customerPondDetailsEmailTv.getText().toString());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                Utils.setOperatingLog(this, "客户池/查看客户详情/复制信息", "客户");
                break;
            case R.id.customer_pond_details_name_copy_iv:
                mClipData = ClipData.newPlainText("Label", customerPondDetailsNameTv.getText().toString());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                Utils.setOperatingLog(this, "客户池/查看客户详情/复制信息", "客户");
                break;
            case R.id.customer_pond_details_phone_call_iv:
                // Calling is attempted only when the phone view holds real text, not the "--"
                // placeholder, and that text passes Utils.isNumericzidai; otherwise a toast says
                // the number cannot be dialled, and the log entry is written in both cases.
                if (!customerPondDetailsPhoneTv.getText().toString().equals("--") &&
                        Utils.isNumericzidai(customerPondDetailsPhoneTv.getText().toString()))
                {
                    // The displayed text, not the entity field, is what gets dialled after the
                    // permission check.
                    getCallPermissions(customerPondDetailsPhoneTv.getText().toString());
                }
                else
                {
                    Toast.makeText(CustomerPondDetailsActivity.this, "无法拨打此号码", Toast.LENGTH_SHORT).show();
                }
                Utils.setOperatingLog(this, "客户池/查看客户详情/拨打电话", "客户");

                break;
            case R.id.customer_pond_details_qq_copy_iv:

                mClipData = ClipData.newPlainText("Label", customerPondDetailsQqTv.getText().toString());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                Utils.setOperatingLog(this, "客户池/查看客户详情/复制信息", "客户");
                break;
            case R.id.customer_pond_details_title_copy_iv:

                mClipData = ClipData.newPlainText("Label", customerPondDetailsTitleTv.getText().toString());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                Utils.setOperatingLog(this, "客户池/查看客户详情/复制信息", "客户");
                break;
            case R.id.customer_pond_details_wechat_copy_iv:

                mClipData = ClipData.newPlainText("Label", customerPondDetailsWechatTv.getText().toString());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                Utils.setOperatingLog(this, "客户池/查看客户详情/复制信息", "客户");
                break;
            case R.id.customer_pond_details_weibo_copy_iv:

                mClipData = ClipData.newPlainText("Label", customerPondDetailsWeiboTv.getText().toString());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                Utils.setOperatingLog(this, "客户池/查看客户详情/复制信息", "客户");
                break;
            case R.id.customer_pond_details_yes_tv:
                // Opens the assignment screen with the same customerId and a type string that
                // marks the caller as the customer pool.
                Intent intent = new Intent();
                intent.setClass(CustomerPondDetailsActivity.this, ClueDistributionActivity.class);
                intent.putExtra("customerId", getIntent().getIntExtra("customerId", 0));
                intent.putExtra("ClueDistributionType", "客户池");
                // The request code is checked in onActivityResult to close this screen after
                // an assignment.
                startActivityForResult(intent, IntentCode.REQUEST_ALLOCATION_CLIENT);
                Utils.setOperatingLog(this, "客户池/查看客户详情/分配给客服", "客户");
                break;
        }
    }

    /**
     * 获取留言内容
     */
    private void getChatHistory()
    {
        // Left messages are only requested when the screen was opened with a visitorId extra;
        // without it the message section keeps its layout visibility.
        if (getIntent().getStringExtra("visitorId") != null)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("visitorId", getIntent().getStringExtra("visitorId"));
            OkGo
                    .<String>post(AppConst.MAIN_URL + AppConst.SELECTLEAVEMSG)
                    .tag(this)
                    .headers("cs-ssid", MyApplication.UserPF.readHeader())
                    .upJson(FastJsonUtils.postJson(map))
                    .execute(new StringCallback()
                    {
                        @Override
                        public void onSuccess(Response<String> response)
                        {
                            String status = FastJsonUtils.getStr(response.body(), "status");
                            String msg = FastJsonUtils.getStr(response.body(), "msg");
                            if (status.equals("1"))
                            {
                                // The "data" field is parsed as a list of name and value pairs.
                                List<LeaveMsgEntity> leaveMsgEntities =
                                        FastJsonUtils.getObjectsList(FastJsonUtils.getStr(response.body(), "data"), LeaveMsgEntity.class);
                                // A non-null list shows the section, even when empty; each entry
                                // becomes "name: value" on its own line and trim drops the final
                                // newline, e.g. two entries give "a: 1\nb: 2".
                                if (leaveMsgEntities != null)
                                {
                                    customerPondDetailsLiuyanLl.setVisibility(View.VISIBLE);
                                    StringBuffer buffer = new StringBuffer();
                                    for (int i = 0; i < leaveMsgEntities.size(); i++)
                                    {
                                        buffer.append(leaveMsgEntities.get(i).getName() + ": ");
                                        buffer.append(leaveMsgEntities.get(i).getValue() + "\n");
                                    }
                                    customerPondDetailsLiuyanContentTv.setText(buffer.toString().trim());
                                }
                                else
                                {
                                    customerPondDetailsLiuyanLl.setVisibility(View.GONE);
                                }

                            }
                            else
                            {
                                // A failed request shows the server's msg as a toast.
                                Toast.makeText(CustomerPondDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }

    }

    /**
     * 获取动态权限
     */
    private void getCallPermissions(String tell)
    {

        // PermissionX asks for CALL_PHONE, shows the explanation dialog when the request needs a
        // reason, and the settings dialog when the user must enable the permission manually; the
        // call happens only when every requested permission is granted, and a denial does nothing
        // further.
        PermissionX.init(this)
                .permissions(Manifest.permission.CALL_PHONE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam()
                {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest)
                    {
                        scope.showRequestReasonDialog(deniedList,
                                "即将申请的权限是程序必须依赖的权限", "确定", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback()
                {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList)
                    {
                        scope.showForwardToSettingsDialog(deniedList,
                                "您需要去应用程序设置当中手动开启权限", "确定", "取消");
                    }
                })
                .request(new RequestCallback()
                {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList)
                    {
                        if (allGranted)
                        {
                            // ACTION_CALL places the call directly instead of opening the dialler,
                            // which is why CALL_PHONE must be granted first.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // The number is prefixed with the tel: scheme to form the URI the call
                            // intent needs.
                            Uri data = Uri.parse("tel:" + tell);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 转化为客户
     */
    private void addCustomer(Integer customerType, Integer isPublic, Integer customerSource, String content)
    {
        // Sends the conversion request for the current customerId; null arguments are put into the
        // map as null values and passed as they are to FastJsonUtils.postJson.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("customerId", getIntent().getIntExtra("customerId", 0));
        map.put("content", content);
        map.put("isPublic", isPublic);
        map.put("customerType", customerType);
        map.put("customerSource", customerSource);
        OkGo
                .<String>post(AppConst.MAIN_URL + AppConst.SAVECUSTOMERTYPE)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1"))
                        {
                            // finish only schedules the close, so the toast shown right after
                            // still appears over the previous screen.
                            finish();
                            Toast.makeText(CustomerPondDetailsActivity.this, "转化客户成功", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // On failure the "data" object is read to tell a known conflict apart
                            // from other errors.
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            // A failure with data code "2" means the customer already belongs to
                            // another agent; the message is shown and the screen closes. Any
                            // other failure shows the server's msg.
                            if (data != null)
                            {
                                String code = FastJsonUtils.getStr(data, "code");
                                if ("2".equals(code))
                                {
                                    Toast.makeText(CustomerPondDetailsActivity.this, "该客户已在其他客服列表下", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                else
                                {
                                    Toast.makeText(CustomerPondDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(CustomerPondDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
    }

    /**
     * 获取权限版本号
     */
    private void getVersionId()
    {
        // The answer is not handled here; MyOkGo hands it to onSuccess(BaseBean), which matches it
        // by request URL.
        MyOkGo.send(MyOkGo.getRequest("/company/companyMessage/getVertion", CustomerPondDetailsActivity.this), CustomerPondDetailsActivity.this, new BaseBean());
    }

    /**
     * 获取分配线索权限
     */
    private void fenpeiPermissions(int editionType)
    {
        // Asks which sections the staff member may use, passing the version number from
        // getVersionId together with fixed menu and terminal values.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("menuId", 4);
        map.put("editionType", editionType);
        map.put("terminalType", 1);
        OkGo
                .<String>post(AppConst.MAIN_URL + AppConst.QUERYSECTIONBYSTAFF)
                .tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1"))
                        {
                            // The returned data is tested for the entry "21"; a true result shows
                            // the assign button, anything else hides it.
                            Boolean jsonResult = FastJsonUtils.getJsonResult(FastJsonUtils.getStr(response.body(), "data"), "21");
                            if (jsonResult)
                            {
                                //分配
                                customerPondDetailsYesTv.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                customerPondDetailsYesTv.setVisibility(View.GONE);
                            }

                        }
                        else
                        {
                            // On failure the server message is shown and the assign button keeps
                            // its current visibility.
                            Toast.makeText(CustomerPondDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 显示转化为客户PopupWindow
     */
    private void showInfoPopup()
    {
        // Built once and reused; later calls skip straight to resetting text and listeners.
        if (deletePopWindow == null)
        {
            View popupView = LayoutInflater.from(this).inflate(R.layout.popup_dialog, null);
            bindPopupInfoView(popupView);
            // The popup spans the screen width and is as tall as its content.
            deletePopWindow = new PopupWindow(popupView);
            deletePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            deletePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            deletePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    //添加pop窗口关闭事件
                    bgAlpha(1f);
                }
            });
            // A background drawable together with focusable and outside-touchable lets a tap
            // outside or the back key dismiss the popup, which then fires the dismiss listener
            // that restores the window alpha.
            deletePopWindow.setBackgroundDrawable(new BitmapDrawable());
            deletePopWindow.setFocusable(true);
            deletePopWindow.setOutsideTouchable(true);
        }
        // Content text is set on every show, so a shared popup layout always shows the conversion
        // question here.
        popWindowContent.setText("确定转化为客户?");

        // Listeners are reassigned on every call, replacing the previous ones, so each button
        // keeps exactly one handler.
        popWindowOff.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Both buttons act only while the popup is showing, so a late second tap after
                // dismissal does nothing.
                if (deletePopWindow.isShowing())
                {
                    deletePopWindow.dismiss();
                    bgAlpha(1f);
                }
            }
        });
        popWindowYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (deletePopWindow.isShowing())
                {
                    deletePopWindow.dismiss();
                    // Converts with customer type 0, no isPublic value and the source from the
                    // last loaded details; before any details have loaded no source is sent.
                    addCustomer(0, null, customerDetailsEntity == null ? null : customerDetailsEntity.getCustomerSource(), "客户/公共客户池/转化为客户");
                    Utils.setOperatingLog(CustomerPondDetailsActivity.this, "客户池/查看客户详情/转化为客户", "客户");
                    bgAlpha(1f);
                }
            }
        });
        // A popup already on screen is closed first so showAtLocation is not called on a window
        // that is still showing.
        if (deletePopWindow.isShowing())
        {
            deletePopWindow.dismiss();
            bgAlpha(1f);
        }
        // Shown centred over the activity's decor view with no offset.
        deletePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void bindPopupInfoView(View popupView)
    {
        // Binds the popup's content, cancel and confirm views once, right after the layout is
        // inflated.
        popWindowContent = popupView.findViewById(R.id.popup_dialog_content);
        popWindowOff = popupView.findViewById(R.id.popup_dialog_off);
        popWindowYes = popupView.findViewById(R.id.popup_dialog_ok);
    }


    /**
     * Sets the whole activity window's alpha, from 0 (transparent) to 1 (opaque); 0.5 dims the
     * screen behind the popup and 1 restores it.
     */
    private void bgAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onSuccess(BaseBean result)
    {
        // Only the version response is handled; the URL is compared as MAIN_URL plus GET_VERTION,
        // and any other request sent through MyOkGo is ignored here.
        if (TextUtils.equals(result.getRequestUrl(), AppConst.MAIN_URL + AppConst.GET_VERTION))
        {
            Object data = result.getData();
            // Only an Integer result triggers the permission request; any other data type leaves
            // the assign button at its layout default.
            if (data instanceof Integer)
            {
                Integer object = (Integer) data;
                Log.e("LOGCAT", "获取权限结果需要的参数====" + object);
                fenpeiPermissions(object);
            }

        }
    }

    /**
     * Failures of MyOkGo requests are ignored, so a failed version request leaves the assign
     * button at its layout default.
     */
    @Override
    public void onError(int status, String requestUrl, String message)
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Calls super first so the base activity still sees every result before this screen checks
        // its own codes.
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_ALLOCATION_CLIENT is the request code passed with ClueDistributionActivity at the
        // assign button, and RESULT_ALLOCATION_CLIENT the result code that screen sets after a
        // successful assignment; any other result keeps this screen open.
        if (requestCode == IntentCode.REQUEST_ALLOCATION_CLIENT && resultCode == IntentCode.RESULT_ALLOCATION_CLIENT)
        {
            finish();
        }
    }
}
