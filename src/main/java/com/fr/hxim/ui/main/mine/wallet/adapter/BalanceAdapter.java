/*
 * Binds each balance-record entry to an item_balance row. BaseQuickAdapter calls convert once per
 * visible row and reuses row views as the list scrolls. The amount takes one of two text colors
 * depending on is_add, and the numeric type picks the icon and the title. For transfer,
 * other-income and blind-box types the title is the record's describe text when it is non-empty,
 * with a fixed label as fallback; the other listed types always show a fixed label.
 */
package com.fr.hxim.ui.main.mine.wallet.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.mine.wallet.bean.BalanceBean;

import java.util.List;

public class  BalanceAdapter extends BaseQuickAdapter<BalanceBean, BaseViewHolder> {

    /**
     * The list may be null, as the annotation allows; it is handed to the base adapter as the row
     * data.
     */
    public BalanceAdapter(@Nullable List<BalanceBean> data) {
        super(R.layout.item_balance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceBean item) {
        TextView tv_price = helper.getView(com.furao.taowoshop.R.id.tv_price);
        TextView tv_title = helper.getView(com.furao.taowoshop.R.id.tv_title);
        ImageView iv_img = helper.getView(R.id.iv_img);
        // is_add is compared as a string, and equals is called on it, so it must be non-null.
        // Exactly "0" gets the first color; every other value, such as "1" or "", gets the second.
        if (item.is_add.equals("0")) {
            tv_price.setTextColor(Color.parseColor("#E9B310"));
        } else {
            tv_price.setTextColor(Color.parseColor("#525252"));
        }
        tv_price.setText(item.amount);
        // Every branch of the switch below replaces this title, so the text finally shown depends
        // on type.
        helper.setText(com.furao.taowoshop.R.id.tv_title, item.describe);
        // Row views are recycled, and the default branch paints a background color. Clearing the
        // background resource here keeps that color off a row that is later reused for a listed
        // type.
        iv_img.setBackgroundResource(0);
        // type is an int code, and several codes share an icon. For example, 3, 10 and 12 all show
        // the expenses icon with the same label, while 7, 8 and 9 share the transfer icon but
        // differ in their fallback label.
        switch (item.type) {
            case 1:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_recharge));
                tv_title.setText("充值");
                break;
            case 2:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_withdraw));
                tv_title.setText("提现");
                break;
            case 3:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_expenses));
                tv_title.setText("消费");
                break;
            case 4:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_send));
                tv_title.setText("发出红包");
                break;
            case 5:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_receive));
                tv_title.setText("领取红包");
                break;
            case 6:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_return));
                tv_title.setText("退回红包");
                break;
            case 7:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_transfer));
                // describe wins when it has at least one character. A null or "" describe falls
                // back to the fixed label, while a single space counts as text and is shown.
                if (item.describe != null && item.describe.length() > 0)
                    tv_title.setText(item.describe);
                else
                    tv_title.setText("转账");
                break;
            case 8:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_transfer));
                if (item.describe != null && item.describe.length() > 0)
                    tv_title.setText(item.describe);
                else
                    tv_title.setText("领取转账");
                break;
            case 9:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_transfer));
                if (item.describe != null && item.describe.length() > 0)
                    tv_title.setText(item.describe);
                else
                    tv_title.setText("转账退回");
                break;
            case 10:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_expenses));
                tv_title.setText("消费");
                break;
            case 12:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_expenses));
                tv_title.setText("消费");
                break;
            case 11:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_account_income));
                if (item.describe != null && item.describe.length() > 0)
                    tv_title.setText(item.describe);
                else
                    tv_title.setText("其它收入");
                break;
            case 14:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_box_in));
                if (item.describe != null && item.describe.length() > 0)
                    tv_title.setText(item.describe);
                else
                    tv_title.setText("盲盒收入");
                break;
            case 15:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_box_out));
                if (item.describe != null && item.describe.length() > 0)
                    tv_title.setText(item.describe);
                else
                    tv_title.setText("投递盲盒");
                break;
            case 16:
                iv_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_box_out));
                if (item.describe != null && item.describe.length() > 0)
                    tv_title.setText(item.describe);
                else
                    tv_title.setText("抽取盲盒");
                break;
            // Type 13 and any unlisted type land here. This branch sets a background color and a
            // blank title and clears the image.
            default:
                // The view may still hold an icon from an earlier binding, so the drawable is
                // cleared before the color is painted.
                iv_img.setImageDrawable(null);
                iv_img.setBackgroundColor(mContext.getResources().getColor(R.color.text));
                tv_title.setText("");
        }
    }
}
