/*
 * Shows two buttons, and each one ends the screen with its visibility value as the result, so the
 * caller gets exactly one answer in onActivityResult.
 */
package com.fr.hxim.ui.main.find.friendcircle.pushcircle.whosee;

import android.content.Intent;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;

/** Who may see a new moment: public (1) or only me (2); answers resultCode 4 with "chooseType". */
public class WhoSeeActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_who_see);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("谁可以看");
        findViewById(R.id.tv_public).setOnClickListener(v -> choose(1));
        findViewById(R.id.tv_private).setOnClickListener(v -> choose(2));
    }

    private void choose(int type) {
        // setResult must run before finish for the value to reach the caller.
        setResult(4, new Intent().putExtra("chooseType", type));
        finish();
    }
}
