package com.fr.hxim;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.utils.ToastUtil;
import com.tencent.mmkv.MMKV;

/**
 * The application: keeps itself for {@link #getInstance()} and starts, before any screen, the pieces
 * the screens rely on.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** The running application (a Context for Glide and the helpers). */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);                          // INIT: account cache, OSS keys, lat/lng (MMKV stand-in)
        com.fr.hxim.util.utilcode.Utils.init(this);     // INIT: in-house utilcode (ToastUtils, DeviceUtils, AppUtils)
        com.blankj.utilcode.util.Utils.init(this);      // INIT: blankj utilcode (its ToastUtils, DeviceUtils)
        ToastUtil.init(this);                           // INIT: chat UI toasts (easeui ToastUtil)
        BMapManager.init(this);                         // INIT: map stand-in; SearchActivity inflates with its context
        DemoHelper.getInstance().init(this);            // INIT: IM layer (EMClient options, contacts, listeners)
    }
}
