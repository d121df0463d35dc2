/*
 * Hosts a tag-picking fragment and hands the picked tags back to the screen that launched it.
 * initView sets the title from the "isEdit" extra and places a new TagSelectedFragment into
 * fl_tag_list. On confirm, onViewClicked asks that fragment for a ShowTagInfo and returns it as
 * the result before finishing; cancel finishes without setting a result.
 */
package com.obveria.flamingocustomer.view.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.constant.IntentCode;
import com.obveria.flamingocustomer.entity.ShowTagInfo;
import com.obveria.flamingocustomer.view.fragment.customerfragment.TagSelectedFragment;
import com.obveria.flamingocustomer.widget.TitleBar;

/**
 * 描述 标签选择
 */
public class TagSelectedActivity extends BaseActivity {


    @BindView(R.id.tb_title)
    TitleBar tbTitle;

    /**
     * Created in initView; onViewClicked reads it on confirm, so it must exist before any click
     * arrives.
     */
    private TagSelectedFragment tagSelectedFragment;


    @Override
    protected int getLayout() {
        return R.layout.activity_tag_selected;
    }


    @Override
    protected void initView() {
        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
        // The prefix depends on the isEdit flag: true gives "修改标签", and false or a missing extra
        // gives "添加标签".
        tbTitle.setTittleContent((isEdit?"修改":"添加")+"标签");
        tagSelectedFragment = new TagSelectedFragment();
        addFragment(R.id.fl_tag_list,tagSelectedFragment,null);
    }

    @OnClick({R.id.id_affirm, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_affirm: {
                ShowTagInfo showTagInfo = tagSelectedFragment.buildDataBySelected();
                // The result reuses the launching intent with "data" added, so the caller also
                // gets back every extra it sent.
                setResult(IntentCode.RESULT_OK_TAG,getIntent().putExtra("data",showTagInfo));
            }
            // The confirm block has no break and falls through to here; both buttons end at
            // finish(), and cancel never sets a result.
            default:
                break;
        }
        finish();
    }

}
