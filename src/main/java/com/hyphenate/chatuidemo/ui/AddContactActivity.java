/*
 * Offers three ways to add a friend: the search row opens user search, the phone-contacts row
 * opens the address book, and the scan row starts the QR scanner for a result. When the scanner
 * returns, result_type 1 passes the decoded string to the profile screen as its qrCode extra, 2
 * shows a parse-failure toast, and any other value does nothing.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.view.View;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.message.SearchUserActivity;
import com.fr.hxim.ui.main.message.UserInfoActivity;
import com.fr.hxim.ui.main.mine.addressbook.AddressBookActivity;
import com.fr.hxim.ui.main.scanner.CaptureActivity;
import com.fr.hxim.util.utilcode.ToastUtils;

/**
 * 添加好友: the ways to find someone — search by ID or phone, scan a user's QR code (opens that user's profile),
 * or the phone's contacts.
 */
public class AddContactActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that ties the scanner's result back to onActivityResult; results for any other
     * request code are ignored there.
     */
    private static final int SCAN = 12;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.em_activity_add_contact);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("添加好友");
        findViewById(R.id.ll_search_user).setOnClickListener(this);
        findViewById(R.id.ll_scan).setOnClickListener(this);
        findViewById(R.id.ll_phone_cotact).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_search_user) {
            startActivity(new Intent(this, SearchUserActivity.class));
        } else if (id == R.id.ll_scan) {
            startActivityForResult(new Intent(this, CaptureActivity.class), SCAN);
        } else if (id == R.id.ll_phone_cotact) {
            startActivity(new Intent(this, AddressBookActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan may come back with no Intent, so null data is dropped before any extra
        // is read.
        if (requestCode != SCAN || data == null) return;
        if (data.getIntExtra("result_type", 0) == 1) {
            startActivity(new Intent(this, UserInfoActivity.class).putExtra("qrCode", data.getStringExtra("result_string")));
        } else if (data.getIntExtra("result_type", 0) == 2) {
            ToastUtils.showShort("解析二维码失败");
        }
    }
}
