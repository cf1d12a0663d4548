/*
 * Shows toasts through an application context that register stores. register must run before
 * either showToast, or mContext is null. The string overload reuses one Toast and only swaps its
 * text, so quick calls update it instead of stacking.
 */
package com.fr.hxim.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil1 {
	
	public static Context mContext;
	
	/**
	 * 注册
	 */
	public static void register(Context context) {
		mContext = context.getApplicationContext();
	}

	private static Toast mToast;
	
	/**
	 * 显示toast
	 */
	public static void showToast(int resId) {
		Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示toast
	 * 
	 * @param content 显示内容
	 */
	public static void showToast(String content) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, content, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(content);
		}
		mToast.show();
	}
	
	
	
}
