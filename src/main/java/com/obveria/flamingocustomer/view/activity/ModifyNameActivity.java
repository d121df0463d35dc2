/*
 * Edits the user's name and sends it to the server. initView pre-fills the field from the "name"
 * extra and keeps a "length/30" counter in step with typing. initData wires the title bar: the
 * left side closes the screen, and the right text saves the trimmed text through setName and
 * writes an operating log. setName posts JSON with the user id and new name, with the session
 * header from UserPF. On status "1" it closes the screen, and the server's msg is shown as a toast
 * either way.
 */
package com.obveria.flamingocustomer.view.activity;

import com.obveria.flamingocustomer.app.AppConst;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.Utils;
import com.obveria.flamingocustomer.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class ModifyNameActivity extends BaseActivity {


    @BindView(R.id.modify_name_titlebar)
    TitleBar modifyNameTitlebar;
    @BindView(R.id.modify_name_et)
    EditText modifyNameEt;
    @BindView(R.id.modify_name_tv)
    TextView modifyNameTv;
    @Override
    protected int getLayout() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void initView() {
        super.initView();
        String name = getIntent().getStringExtra("name");
        // An empty or missing extra leaves the field blank with "0/30"; a name "abc" fills the
        // field and shows "3/30".
        if (!TextUtils.isEmpty(name)){
            modifyNameEt.setText(name);
            modifyNameTv.setText(name.length()+"/30");
        }else{
            modifyNameTv.setText("0/30");
        }
        Utils.inputEt(this, modifyNameEt, 30);

        modifyNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, while saving trims it: "  ab " shows 5/30
                // but sends "ab".
                modifyNameTv.setText(s.length()+"/30");

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        modifyNameTitlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        modifyNameTitlebar.setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setName(modifyNameEt.getText().toString().trim());
                // The log is written right after the request is sent, before any reply, so it is
                // recorded whether or not the save succeeds.
                Utils.setOperatingLog(ModifyNameActivity.this, "姓名/编辑/保存","我的");
            }
        });
    }
    private void setName(String name ){
        Map<String,Object> maps=new HashMap<>();
        maps.put("userId", MyApplication.UserPF.readUserId());
        maps.put("userName",name);

        // tag(this) ties the request to this activity, so OkGo can cancel it by that tag.
        OkGo.<String>post(AppConst.MAIN_URL + AppConst.APPUPDATESTAFF).tag(this)
                .headers("cs-ssid", MyApplication.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(maps))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Only status "1" closes the screen; any other status leaves it open so
                        // the user can correct the name and retry.
                        if (status.equals("1")){
                            finish();
                        }
                        Toast.makeText(ModifyNameActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures get only the base callback's handling; no toast is
                        // shown.
                        super.onError(response);
                    }
                });
    }
}
