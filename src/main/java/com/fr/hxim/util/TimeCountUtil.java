/*
 * Counts down a resend timer on one Button or TextView, disabling it and showing the whole seconds
 * left, then restoring the original label and clickability. Each constructor sets only one of the
 * two views, so the null checks let the same callbacks serve either kind.
 */
package com.fr.hxim.util;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

public class TimeCountUtil extends CountDownTimer {
	private Button btn;
	private TextView tv_btn;

	public TimeCountUtil(long millisInFuture, long countDownInterval,Button btn) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
	}
	public TimeCountUtil(long millisInFuture, long countDownInterval,TextView textView) {
		super(millisInFuture, countDownInterval);
		this.tv_btn = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(btn!=null) {
			btn.setClickable(false);
			// Integer division drops the fraction, so 59999 ms remaining shows 59.
			btn.setText(millisUntilFinished / 1000 + "秒后重发");
		}
		if(tv_btn!=null){
			tv_btn.setClickable(false);
			tv_btn.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	@Override
	public void onFinish() {
		if(btn!=null){
			btn.setText("获取验证码");
			btn.setClickable(true);
		}
		if(tv_btn!=null){
			tv_btn.setText("获取验证码");
			tv_btn.setClickable(true);
		}
	}
}
