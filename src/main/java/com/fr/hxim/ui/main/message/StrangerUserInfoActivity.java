/*
 * Shows a stranger's profile, passed in as a serialized FriendInfobean, and lets the user go back
 * or start a friend request. loadViewLayout inflates the layout and binds the annotated fields.
 * processLogic then reads the "friendUserInfo" extra and fills the views; if the extra is absent,
 * every view keeps its layout content. The Intent that processLogic creates is reused by
 * onViewClicked, so processLogic must run before any click is handled.
 */
package com.fr.hxim.ui.main.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.message.bean.FriendInfobean;
import com.fr.hxim.util.XImage;

public class StrangerUserInfoActivity extends BaseActivity {

    @BindView(com.furao.taowoshop.R.id.img_back)
    ImageView imgBack;
    @BindView(com.furao.taowoshop.R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(com.furao.taowoshop.R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_user_qrcode)
    TextView tvUserQrcode;
    @BindView(com.furao.taowoshop.R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_user_signature)
    TextView tvUserSignature;
    @BindView(R.id.tv_search_from)
    TextView tvSearchFrom;
    @BindView(R.id.btn_add_to_contract)
    TextView btnAddToContract;
    @BindView(R.id.btn_add_to_black)
    TextView btnAddToBlack;
    @BindView(R.id.btn_tousu)
    TextView btnTousu;
    @BindView(R.id.iv_user_gender)
    ImageView iv_user_gender;

    /**
     * Created once and reused on each add-to-contacts click; setClass and putExtra overwrite the
     * same target and keys every time, so a repeated click sends the same values again.
     */
    private Intent intent;
    private FriendInfobean friendInfobean;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_stranger_user_info);
        // Binding has to follow setContentView, because the binding searches the window's views
        // and throws when a required id is missing.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        intent = new Intent();
        friendInfobean = (FriendInfobean) getIntent().getSerializableExtra("friendUserInfo");
        if (friendInfobean != null) {
            XImage.headImage(ivUserHead, friendInfobean.getUser_logo_thumb());
            tvUserNickname.setText(friendInfobean.getNickname());
            tvUserQrcode.setText(friendInfobean.getUser_name());
            tvUserAddress.setText(friendInfobean.getUser_address());
            // Gender codes: "0" hides the icon, "1" shows the female icon and "2" the male one.
            // Any other string leaves the icon as the layout set it, and a null gender makes this
            // string switch throw NullPointerException.
            switch (friendInfobean.getGender()){
                case "0":
                    iv_user_gender.setVisibility(View.GONE);
                    break;
                case "1":
                    iv_user_gender.setImageResource(R.mipmap.gender_icon_female);
                    iv_user_gender.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    iv_user_gender.setImageResource(R.mipmap.gender_icon_male);
                    iv_user_gender.setVisibility(View.VISIBLE);
                    break;
            }
            tvUserSignature.setText(friendInfobean.getUser_signature());
            tvSearchFrom.setText(friendInfobean.getSource());
        }
    }

    @OnClick({com.furao.taowoshop.R.id.img_back, com.furao.taowoshop.R.id.iv_user_head, R.id.btn_add_to_contract, R.id.btn_add_to_black, R.id.btn_tousu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.furao.taowoshop.R.id.img_back:
                // finish closes only this screen, which returns the user to the activity that
                // opened it.
                finish();
                break;
            case R.id.btn_add_to_contract:
                // Passes the user id and the chat name under the keys "user_id" and "name",
                // the keys ApplyAddFriendActivity reads.
                if (friendInfobean != null) {
                    intent.setClass(this, ApplyAddFriendActivity.class);
                    intent.putExtra("user_id", friendInfobean.getUser_id());
                    intent.putExtra("name", friendInfobean.getUser_emchat_name());
                    startActivity(intent);
                }
                break;
        }
    }
}
