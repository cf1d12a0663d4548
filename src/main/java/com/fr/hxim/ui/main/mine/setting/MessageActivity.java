/*
 * Lets the user toggle message notifications, sound and vibration, reading and writing each flag
 * through the shared DemoModel from DemoHelper. onCreate sets each switch from its stored flag.
 * Each row tap flips the switch and stores the new value at once. When notifications are off, the
 * sound and vibration rows and tv1 are hidden, but their stored flags keep their values.
 */
package com.fr.hxim.ui.main.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.DemoModel;
import com.hyphenate.easeui.widget.EaseSwitchButton;

public class MessageActivity extends BaseActivity {

    @BindView(com.furao.taowoshop.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.switch_notification)
    EaseSwitchButton notifySwitch;
    @BindView(R.id.rl_notification)
    RelativeLayout rlNotification;
    @BindView(R.id.sw_voice)
    EaseSwitchButton ivVoice;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.sw_shake)
    EaseSwitchButton ivShake;
    @BindView(R.id.rl_shake)
    RelativeLayout rlShake;
    @BindView(R.id.tv_1)
    TextView tv1;

    /**
     * This settings store is set in onCreate, and the click handler relies on it having been set
     * there.
     */
    private DemoModel settingsModel;

    @Override
    protected void processLogic() {

    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must come before any field is used, because the switches and rows are null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this);
        tvTitle.setText("设置");
        settingsModel = DemoHelper.getInstance().getModel();
        // This visibility must match the toggle in onViewClicked, so that the sub-settings appear
        // exactly when notifications are on.
        if (settingsModel.getSettingMsgNotification()) {
            notifySwitch.openSwitch();
            rlShake.setVisibility(View.VISIBLE);
            rlVoice.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
        } else {
            notifySwitch.closeSwitch();
            rlShake.setVisibility(View.GONE);
            rlVoice.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
        }
        // The sound and vibration switches show their own flags even while their rows are hidden.
        if (settingsModel.getSettingMsgVibrate()) {
            ivShake.openSwitch();
        } else {
            ivShake.closeSwitch();
        }
        if (settingsModel.getSettingMsgSound()) {
            ivVoice.openSwitch();
        } else {
            ivVoice.closeSwitch();
        }
    }

    /**
     * All four clickable views share this handler and are told apart by id. The switches are not
     * listed, so toggling happens only through the row taps.
     */
    @OnClick({com.furao.taowoshop.R.id.img_back, R.id.rl_notification, R.id.rl_voice, R.id.rl_shake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.furao.taowoshop.R.id.img_back:
                finish();
                break;
            case R.id.rl_notification:
                // The switch's current state decides the direction, not the stored flag, so the
                // switch and the model agree only while nothing else changes either one.
                if (notifySwitch.isSwitchOpen()) {
                    notifySwitch.closeSwitch();
                    rlShake.setVisibility(View.GONE);
                    rlVoice.setVisibility(View.GONE);
                    tv1.setVisibility(View.GONE);
                    settingsModel.setSettingMsgNotification(false);
                } else {
                    notifySwitch.openSwitch();
                    rlShake.setVisibility(View.VISIBLE);
                    rlVoice.setVisibility(View.VISIBLE);
                    tv1.setVisibility(View.VISIBLE);
                    settingsModel.setSettingMsgNotification(true);
                }
                break;
            case R.id.rl_voice:
                // Each toggle writes to the model at once; there is no separate save step.
                if (ivVoice.isSwitchOpen()) {
                    ivVoice.closeSwitch();
                    settingsModel.setSettingMsgSound(false);
                } else {
                    ivVoice.openSwitch();
                    settingsModel.setSettingMsgSound(true);
                }
                break;

            case R.id.rl_shake:
                if (ivShake.isSwitchOpen()) {
                    ivShake.closeSwitch();
                    settingsModel.setSettingMsgVibrate(false);
                } else {
                    ivShake.openSwitch();
                    settingsModel.setSettingMsgVibrate(true);
                }
                break;
        }
    }
}
