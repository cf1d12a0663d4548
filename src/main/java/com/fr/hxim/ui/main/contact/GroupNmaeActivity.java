/*
 * Edits a group name: the field is prefilled from the groupName extra, and the save button returns
 * the trimmed text to the caller.
 */
package com.fr.hxim.ui.main.contact;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.furao.taowoshop.R;

public class GroupNmaeActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.tv_name)
    TextView tvName;
    private String groupName;


    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_group_nmae);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("群聊名称");
        tvRightBlue.setVisibility(View.VISIBLE);
        tvRightBlue.setText("保存");
        tvRightBlue.setTextColor(getResources().getColor(com.fr.hxim.R.color.black_deep));
        groupName =getIntent().getStringExtra("groupName");
        if (!TextUtils.isEmpty(groupName)){
            mEditText.setText(groupName);
            // Places the cursor after the prefilled name, so typing appends to it.
            mEditText.setSelection(groupName.length());
        }
    }

    @OnClick({R.id.img_back, R.id.tv_right_blue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.tv_right_blue:
                // Trimming makes whitespace-only input count as empty; for example, "  Team " is
                // returned as "Team".
                String trim = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(trim)){
                    ToastUtils.showShort("群名称不能为空");
                }else {
                    // The caller receives the new name under the "name" extra with RESULT_OK. The
                    // back button finishes without setting a result, which leaves the default
                    // cancelled result.
                    setResult(RESULT_OK,new Intent().putExtra("name",trim));
                    this.finish();
                }

                break;
        }
    }


}
