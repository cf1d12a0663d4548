package com.fr.hxim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fr.hxim.R;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend list: A–Z rows with initials and call/video buttons, and an index bar. init hands it
 * the caller's list; refresh shows that list as it is now (callers refill it in place).
 */
public class EaseContactList extends FrameLayout {
    private final ListView listView;
    private final EaseContactAdapter adapter;
    private final List<EaseUser> shown = new ArrayList<>();
    private List<EaseUser> source;

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_contact_list, this);
        listView = findViewById(R.id.list);
        adapter = new EaseContactAdapter(context, R.layout.ease_contact_list_row, shown);
        listView.setAdapter(adapter);
        ((EaseSidebar) findViewById(R.id.sidebar)).setListView(listView);
    }

    public void init(List<EaseUser> contactList) {
        source = contactList;
        refresh();
    }

    public void refresh() {
        shown.clear();
        if (source != null) shown.addAll(source);
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }

    public EaseContactAdapter getAdapter() {
        return adapter;
    }
}
