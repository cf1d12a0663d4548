/*
 * processLogic makes this activity the click listener of every row in ROWS. onClick dispatches on
 * the clicked view's id: six rows each start their own screen, and the logout row runs logout.
 * processLogic relies on the layout set in loadViewLayout already being in place, because a
 * missing row makes findViewById return null and setOnClickListener throw.
 */
package com.fr.hxim.ui.main.mine.setting;

import android.content.Intent;
import android.view.View;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.login.LoginActivity;
import com.fr.hxim.ui.main.mine.setting.black.BlackActivity;
import com.fr.hxim.ui.main.mine.setting.feedback.FeedBackActivity;
import com.fr.hxim.ui.main.mine.setting.phone.PhoneActivity;
import com.fr.hxim.ui.main.register.CancelAccountActivity;
import com.fr.hxim.util.Constants;
import com.hyphenate.chat.EMClient;
import com.tencent.mmkv.MMKV;

/**
 * The settings menu ("mine" → 设置): message notices, black list, phone number, feedback, about, account
 * cancelling, and logging out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every id here must exist in activity_setting, and each one needs a branch in onClick; an id
     * without a branch gets a listener that does nothing.
     */
    private static final int[] ROWS = {R.id.ll_message, R.id.ll_black, R.id.ll_phone, R.id.ll_feedback,
            R.id.ll_about, R.id.ll_cancel_account, R.id.tv_logout};

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("设置");
        for (int id : ROWS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_message) {
            startActivity(new Intent(this, MessageActivity.class));
        } else if (id == R.id.ll_black) {
            startActivity(new Intent(this, BlackActivity.class));
        } else if (id == R.id.ll_phone) {
            startActivity(new Intent(this, PhoneActivity.class));
        } else if (id == R.id.ll_feedback) {
            startActivity(new Intent(this, FeedBackActivity.class));
        } else if (id == R.id.ll_about) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (id == R.id.ll_cancel_account) {
            startActivity(new Intent(this, CancelAccountActivity.class));
        } else if (id == R.id.tv_logout) {
            // Logout is the only row that does not open another screen.
            logout();
        }
    }

    /** Forgets the signed-in user here and in the IM client, then shows the login screen alone. */
    private void logout() {
        // The IM session is ended first; then the value stored under Constants.USERINFO is
        // overwritten with null, so the saved user data is gone.
        EMClient.getInstance().logout(true);
        MMKV.defaultMMKV().encode(Constants.USERINFO, null);
        jumpToActivityAndClearTask(LoginActivity.class);
        // finish also closes this screen after the login screen has been started.
        finish();
    }
}
