/*
 * Feedback form made of one text box and a submit button. A TextWatcher enables the button only
 * while the box holds at least one character. On click the text is trimmed, and text that is empty
 * after trimming is rejected with a toast. Otherwise the trimmed text is posted as "content" and
 * the screen closes when the request succeeds. The click reaches onViewClicked through the binding
 * class.
 */
package com.fr.hxim.ui.main.mine.setting.feedback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.furao.taowoshop.R;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        setActivityTitle("帮助与反馈");
    }

    @Override
    protected void processLogic() {


        //监听内容输入框, 有内容时才可提交
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length here counts untrimmed text, so three spaces enable the button; the
                // click handler then rejects them.
                if (edtContent.getText().length() > 0) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }

        });
    }


    @OnClick({R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:

                // For example "  hi  " passes this check and is sent as "hi", while "   " shows
                // the toast and sends nothing.
                if (TextUtils.isEmpty(edtContent.getText().toString().trim())) {
                    ToastUtil.showToast("内容不能为空");
                    return;
                }

                HttpParams params = new HttpParams();
                params.put("content", edtContent.getText().toString().trim(), new boolean[0]);
                OkGoRequest.post("https://im-api.example/system/feedback", this, params, new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // The screen is closed only on the success path handled here.
                        finish();
                    }
                });

                break;
        }
    }
}
