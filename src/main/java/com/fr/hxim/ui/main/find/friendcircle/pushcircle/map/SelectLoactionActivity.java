package com.fr.hxim.ui.main.find.friendcircle.pushcircle.map;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.util.utilcode.ToastUtils;

/**
 * The location of a new moment. No map SDK runs here: the user types the place (its name is what the
 * moment shows); answers resultCode 2 with "address".
 */
public class SelectLoactionActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_location);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("所在位置");
        EditText address = findViewById(R.id.et_address);
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            String text = address.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请输入位置");
                return;
            }
            setResult(2, new Intent().putExtra("address", text));
            finish();
        });
    }
}
