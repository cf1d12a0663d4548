package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.util.XImage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts, one row each from the given layout: the avatar (id avatar) and the shown name (id
 * name: remark, else nickname, else user name), where the layout has them. The index letters
 * (EaseUser.getInitialLetter) are its sections, for the side bar.
 */
public class EaseContactAdapter extends ArrayAdapter<EaseUser> implements SectionIndexer {
    private final int resource;
    private CallBack childClick;
    private final List<String> sections = new ArrayList<>();
    private final List<Integer> sectionStarts = new ArrayList<>();

    /** Call and video-call taps on a row. */
    public interface CallBack {
        void clickCall(View view, int position);

        void clickVideo(View view, int position);
    }

    public EaseContactAdapter(Context context, int resource, List<EaseUser> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    public void setChildClick(CallBack callBack) {
        this.childClick = callBack;
    }

    public CallBack getChildClick() {
        return childClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        EaseUser user = getItem(position);
        View name = view.findViewById(R.id.name);
        View avatar = view.findViewById(R.id.avatar);
        if (user != null && name instanceof TextView) ((TextView) name).setText(shownName(user));
        if (user != null && avatar instanceof ImageView) XImage.headImage((ImageView) avatar, user.getAvatar());
        return view;
    }

    /** Remark, else nickname, else user name. */
    public static String shownName(EaseUser user) {
        if (!TextUtils.isEmpty(user.getRemarkName())) return user.getRemarkName();
        if (!TextUtils.isEmpty(user.getNickname())) return user.getNickname();
        return user.getUsername();
    }

    @Override
    public Object[] getSections() {
        sections.clear();
        sectionStarts.clear();
        for (int i = 0; i < getCount(); i++) {
            String letter = getItem(i) == null ? null : getItem(i).getInitialLetter();
            if (letter == null) letter = "#";
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                sections.add(letter);
                sectionStarts.add(i);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int section) {
        if (sectionStarts.isEmpty()) getSections();
        if (sectionStarts.isEmpty()) return 0;
        return sectionStarts.get(Math.max(0, Math.min(section, sectionStarts.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        if (sectionStarts.isEmpty()) getSections();
        int section = 0;
        for (int k = 0; k < sectionStarts.size(); k++) if (sectionStarts.get(k) <= position) section = k;
        return section;
    }
}
