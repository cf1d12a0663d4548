/*
 * Reads and writes the logged-in user, kept as JSON in the default MMKV store under
 * Constants.USERINFO, and derives login state, token, photo and id from it. Each getter re-reads
 * and re-parses the store on every call. Most methods print failures and turn them into null,
 * false or an empty string instead of throwing.
 */
package com.fr.hxim.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.fr.hxim.ui.main.album.preview.VerifyFaceActivity;
import com.fr.hxim.ui.main.login.LoginBean;
import com.hyphenate.easeui.utils.ToastUtil;
import com.tencent.mmkv.MMKV;

public class AccountUtils {
    /**
     * 获取用户信息
     */
    @Nullable
    public static LoginBean getUser() {
        // Returns null when reading or parsing throws; otherwise whatever fastjson yields for the
        // stored text is passed through.
        try {
            String userJson = MMKV.defaultMMKV().decodeString(Constants.USERINFO);
            LoginBean loginBean = JSON.parseObject(userJson, LoginBean.class);
            return loginBean;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isLogin(){
        try{
            if(getUser() != null){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When no user is cached, getUser returns null, the call throws, and the caught exception
     * yields an empty string; the photo and id getters behave the same way.
     */
    public static String getUserToken(){
        try{
            return getUser().getToken();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserPhoto(){
        try{
            return getUser().getUser_logo_thumb();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserId(){
        try{
            return getUser().getUser_id();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 保存用户信息到缓存
     */
    public static boolean saveUserCache(LoginBean loginBean) {
        try{
            String mJsonObj = JSON.toJSONString(loginBean);//获取到Json格式的数据
            MMKV.defaultMMKV().encode(Constants.USERINFO, mJsonObj);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns false without navigating when no user is stored. When is_authentication is 0, it
     * opens VerifyFaceActivity with type 1, shows a toast and returns false. Any other value
     * returns true.
     */
    public static Boolean checkPay(Context mContext) {//未实名认证时跳转到实名认证界面
        LoginBean user = AccountUtils.getUser();
        if (user == null) {
            return false;
        }
        if (user.is_authentication == 0) {
            Intent intent = new Intent(mContext, VerifyFaceActivity.class);
            intent.putExtra("type", 1);
            mContext.startActivity(intent);
            ToastUtil.showToast("请先实名");
            return false;
        }
        return true;
    }


}
