/*
 * Displays social profile values passed in the launching intent: signature, source and common
 * group count. Tapping the group row opens the common group list. The "userId" extra is forwarded
 * unchanged so that screen can query groups for the same user.
 */
package com.fr.hxim.ui.main.message.social;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;

public class SocialInfoActivity extends BaseActivity {
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_resouse)
    TextView tv_resouse;
    @BindView(com.furao.taowoshop.R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.layout_comment_group)
    LinearLayout layoutCommentGroup;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_socailinfo);
        ButterKnife.bind(this);
        setActivityTitle("社交资料");
    }

    @Override
    protected void processLogic() {
        tv_sign.setText(getIntent().getStringExtra("sign"));
        tv_resouse.setText(getIntent().getStringExtra("source"));
        // The count defaults to 0 when the extra is absent and is shown with a "个" suffix, so 3
        // becomes "3个".
        tv_num.setText(getIntent().getIntExtra("common_group_count",0)+"个");
        layoutCommentGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing when the count is 0 or missing, so no empty list screen is
                // opened.
                if(getIntent().getIntExtra("common_group_count",0)>0) {
                    Intent intent = new Intent(SocialInfoActivity.this, CommentGroupActivity.class);
                    intent.putExtra("userId", getIntent().getStringExtra("userId"));
                    startActivity(intent);
                }
            }
        });
    }
}
