/*
 * Binds each nearby user to a row: nickname, distance text, avatar and a gender icon. Because rows
 * are reused, each branch sets the image and the visibility of its views, so nothing from a row's
 * previous user stays on screen.
 */
package com.dorromex.quanliao.ui.main.find.nearpeople;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.MyApplication;
import com.fr.hxim.R;
import com.fr.hxim.util.XImage;

import java.util.List;

public class NearPeopleAdapter extends BaseQuickAdapter<NearPeopleBean, BaseViewHolder> {


    public NearPeopleAdapter(List<NearPeopleBean> data) {
        super(R.layout.item_nearpeople, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearPeopleBean item) {
        helper.setText(com.furao.taowoshop.R.id.tv_name, item.getNickname());
        helper.setText(com.furao.taowoshop.R.id.tv_content, item.getDistance());
        // The avatar is loaded only when the logo is non-null and non-empty. Otherwise the image
        // view is cleared, and a load still running for the row's previous user is cancelled.
        if (item.getUser_logo() != null && item.getUser_logo().length() > 0) {
            XImage.headImage((ImageView) helper.getView(R.id.iv_header), item.getUser_logo());
        } else {
            ImageView header = helper.getView(R.id.iv_header);
            Glide.with(MyApplication.getInstance()).clear(header);
            header.setImageDrawable(null);
        }

        // Gender "1" shows the male icon and "2" the female one. Any other value hides the icon
        // with GONE, so it takes no space in the row.
        ImageView iv_sex = (ImageView) helper.getView(com.furao.taowoshop.R.id.iv_sex);
        if (item.getGender().equals("1")) {
            iv_sex.setImageResource(R.mipmap.gender_icon_male);
            iv_sex.setVisibility(View.VISIBLE);
        }else if (item.getGender().equals("2")){
            iv_sex.setImageResource(R.mipmap.gender_icon_female);
            iv_sex.setVisibility(View.VISIBLE);
        }else {
            iv_sex.setVisibility(View.GONE);
        }
    }

}
