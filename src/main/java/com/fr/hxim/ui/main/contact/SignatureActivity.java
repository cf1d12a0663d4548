/*
 * Screen with a "新建" action in the title bar and a create button; both clicks only show the
 * on_update string as a toast. The layout and bindings are set up in onCreate, while the
 * BaseActivity hooks are left empty.
 */
package com.fr.hxim.ui.main.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.util.utilcode.ToastUtils;

public class SignatureActivity extends BaseActivity {
    @BindView(R.id.btn_create_new)
    TextView btnCreateNew;
    @BindView(com.furao.taowoshop.R.id.tv_right)
    TextView tvRight;

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);

        // The right-hand title action is set up here, after ButterKnife.bind has filled tvRight.
        tvRight.setText("新建");
        tvRight.setTextColor(getResources().getColor(R.color.black_deep));
        tvRight.setVisibility(View.VISIBLE);
    }

    @OnClick({com.furao.taowoshop.R.id.tv_right, R.id.btn_create_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.furao.taowoshop.R.id.tv_right:
                ToastUtils.showShort(getString(R.string.on_update));
                break;
            case R.id.btn_create_new:
                ToastUtils.showShort(getString(R.string.on_update));
                break;
        }
    }


}
