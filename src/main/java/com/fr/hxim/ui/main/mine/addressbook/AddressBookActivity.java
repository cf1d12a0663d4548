/*
 * Reads every phone number from the device contacts into two lists: contacts, and a parallel list
 * of display strings. The strings are shown in a plain ListView, and a tap opens UserInfoActivity
 * with the tapped contact's number as extra name. A missing contacts permission ends in a toast,
 * an empty list and the visible empty view.
 */
package com.fr.hxim.ui.main.mine.addressbook;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.message.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机联系人: the phone's contacts (name and number, read through the ContactsContract provider); tapping one looks
 * that number up as a user (UserInfoActivity, which the back end answers by phone).
 */
public class AddressBookActivity extends BaseActivity {
    private final List<AddressBookBean2> contacts = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_address_book);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("手机联系人");
        List<String> rows = new ArrayList<>();
        for (AddressBookBean2 c : read()) {
            // contacts and rows grow in the same loop, so a row's position in the click handler
            // indexes the matching contact.
            contacts.add(c);
            rows.add(c.name + "  " + c.mobile);
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, UserInfoActivity.class).putExtra("name", contacts.get(position).mobile)));
        ((TextView) findViewById(R.id.tv_empty)).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Every phone number with its contact's name; numbers lose spaces, dashes and a +86 prefix. */
    private List<AddressBookBean2> read() {
        List<AddressBookBean2> out = new ArrayList<>();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The query is sorted by display name, and try-with-resources closes the cursor. A null
        // cursor is handled by the loop's check and yields nothing.
        try (Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            while (c != null && c.moveToNext()) {
                // Columns 0 and 1 follow the columns array: name, then number. Example: "+86
                // 123-4567" becomes "1234567". A number made only of spaces and dashes becomes
                // empty and is skipped.
                String number = c.getString(1) == null ? "" : c.getString(1).replaceAll("[\\s-]", "").replaceFirst("^\\+86", "");
                if (!number.isEmpty()) out.add(new AddressBookBean2(c.getString(0), number));
            }
        } catch (SecurityException noPermission) {
            // Without contacts permission the provider throws SecurityException, and whatever was
            // read before that, normally nothing, is returned.
            showToast("没有读取通讯录的权限");
        }
        return out;
    }
}
