/*
 * Shows each device entry's name, creation time, remark and a state label.
 */
package com.fr.hxim.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.bean.DeviceBean;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<DeviceBean.ListBean, BaseViewHolder> {
    public DeviceAdapter(@Nullable List<DeviceBean.ListBean> data) {
        super(R.layout.item_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean.ListBean item) {
        helper.setText(R.id.tv_name, item.device_name).setText(R.id.tv_time, item.create_time).setText(R.id.tv_remark, item.beizhu);
        // state is compared as text: "0" shows 正常 (normal), "1" shows 暂停 (paused), "2" shows 删除
        // (deleted); any other value sets no label, and a null state throws NullPointerException.
        if (item.state.equals("0")) {
            helper.setText(R.id.tv_state, "正常");
        } else if (item.state.equals("1")) {
            helper.setText(R.id.tv_state, "暂停");
        } else if (item.state.equals("2")) {
            helper.setText(R.id.tv_state, "删除");
        }
    }
}
