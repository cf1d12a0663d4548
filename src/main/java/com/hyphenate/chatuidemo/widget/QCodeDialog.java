/*
 * Dialog that shows a user's QR code, avatar, nickname, address and a gender icon. All views are
 * bound in onCreate from the LoginBean passed in. The window is then centred, made cancellable by
 * outside taps and given the dialog style as its animation.
 */
package com.hyphenate.chatuidemo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.ui.main.login.LoginBean;
import com.fr.hxim.util.XImage;

public class QCodeDialog extends Dialog {
    private ImageView my_qcode;
    private  ImageView userHeadView;
    private TextView userNicknameView;
    private TextView userAddressView;
    private ImageView iv_sex;
    private final LoginBean userBean;
    private final Context context;

    /**
     * context must be an Activity, because onCreate casts it to get the window manager. userBean
     * is read only in onCreate, so it must be non-null by the time the dialog is shown.
     */
    public QCodeDialog(final Context context, final LoginBean  userBean) {
        super(context, R.style.comment_dialog);
        this.context = context;
        this.userBean = userBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qcode_dialog_layout);
        my_qcode = (ImageView) findViewById(R.id.iv_my_qcode);
        userHeadView = (ImageView) findViewById(com.furao.taowoshop.R.id.iv_user_head);
        userNicknameView  = (TextView) findViewById(com.furao.taowoshop.R.id.tv_user_nickname);
        userAddressView = (TextView) findViewById(com.furao.taowoshop.R.id.tv_user_address);
        iv_sex = (ImageView) findViewById(com.furao.taowoshop.R.id.iv_sex);

        XImage.loadImage(my_qcode,userBean.getQr_code());

        XImage.headImage(userHeadView,userBean.getUser_logo_thumb());
        userNicknameView.setText(userBean.getNickname());
        userAddressView.setText(userBean.getUser_address());
        // Gender is a string code compared with equals, so a null gender falls through to the
        // hidden branch. "1" shows the male icon, "2" the female one, and anything else hides the
        // icon without keeping its space.
        if ("1".equals(userBean.getGender())){ //男
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageDrawable(context.getResources().getDrawable(R.mipmap.gender_icon_male));
        }else if ("2".equals(userBean.getGender())) { //女
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageDrawable(context.getResources().getDrawable(R.mipmap.gender_icon_female));
        }else{  //未知
            iv_sex.setVisibility(View.GONE);
        }

        WindowManager wm = ((Activity) context).getWindowManager();

        Display display = wm.getDefaultDisplay();


        // The window settings come last, after the content view and its data are in place.
        Window window = getWindow();

        window.setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.comment_dialog); // 添加动画
    }

}
