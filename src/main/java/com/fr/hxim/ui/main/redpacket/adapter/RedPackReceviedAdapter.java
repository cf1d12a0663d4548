/*
 * Lists who received a red packet: avatar, nickname, receive time and amount with the unit "元"
 * appended. A label marks the luckiest receiver, but only when the screen has turned isShowBest on
 * and the entry's luck value is 1.
 */
package com.fr.hxim.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.bean.RPaDetailBean;
import com.fr.hxim.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RedPackReceviedAdapter extends BaseQuickAdapter<RPaDetailBean.ChildBean.ListBean, BaseViewHolder> {
    /**
     * Read during each bind; setShowBest does not refresh the list, so rows already on screen
     * change only after they are bound again.
     */
    private boolean isShowBest = false;//是否显示手气最佳

    public RedPackReceviedAdapter(@Nullable List<RPaDetailBean.ChildBean.ListBean> data) {
        super(R.layout.list_item_red_record, data);
    }

    public boolean isShowBest() {
        return isShowBest;
    }

    public void setShowBest(boolean showBest) {
        isShowBest = showBest;
    }

    @Override
    protected void convert(BaseViewHolder helper, RPaDetailBean.ChildBean.ListBean item) {
        RoundedImageView imageView = helper.getView(com.furao.taowoshop.R.id.iv_head);
        TextView textView = helper.getView(R.id.tv_the_best);
        XImage.headImage(imageView, item.logo);
        helper.setText(com.furao.taowoshop.R.id.tv_name, item.nickname)
                .setText(com.furao.taowoshop.R.id.tv_time, item.add_time)
                .setText(com.furao.taowoshop.R.id.tv_price, item.gift_money + "元");
        // Both conditions must hold, so an entry with luck 1 still shows no label while the flag
        // is off.
        if (isShowBest && item.luck == 1) {
            textView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows keep the same layout
            // whether or not the label shows.
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
