/*
 * Binds EaseUser rows into whatever layout id it is given, filling only the views that layout
 * contains. getView reuses convertView, sets the name, avatar and letter header, then hands the
 * call and video buttons to bind. bind forwards their taps to the CallBack set through
 * setChildClick. Letter headers only group rows correctly when the list is sorted by initial
 * letter.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.util.XImage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

/**
 * Contact rows: avatar, shown name (remark, else nickname, else user name), the initial-letter
 * header over the first row of each letter, and call/video buttons reported through CallBack.
 * Each view is optional: rows fill only the ids their layout has.
 */
public class EaseContactAdapter extends ArrayAdapter<EaseUser> {
    public interface CallBack {
        void clickCall(View view, int position);

        void clickVideo(View view, int position);
    }

    /**
     * The layout id getView inflates for rows that have no recycled view.
     */
    private final int resource;
    private CallBack callBack;

    public EaseContactAdapter(Context context, int resource, List<EaseUser> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    /**
     * Listeners read callBack at tap time, not at bind time, so a later or null value takes effect
     * on rows already shown.
     */
    public void setChildClick(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        EaseUser user = getItem(position);
        TextView name = view.findViewById(R.id.name);
        if (name != null) {
            // getNickname already falls back to the user name when no nickname is set. The last
            // branch therefore matters when the nickname is an empty string.
            String shown = !TextUtils.isEmpty(user.getRemarkName()) ? user.getRemarkName()
                    : !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : user.getUsername();
            name.setText(shown);
        }
        ImageView avatar = view.findViewById(R.id.avatar);
        if (avatar != null) XImage.headImage(avatar, user.getAvatar());
        TextView header = view.findViewById(R.id.header);
        if (header != null) {
            String letter = user.getInitialLetter();
            // A header shows only where the letter changes from the previous row. Example:
            // initials A, A, B show headers at positions 0 and 2.
            boolean first = position == 0 || !TextUtils.equals(letter, getItem(position - 1).getInitialLetter());
            header.setText(letter);
            header.setVisibility(first ? View.VISIBLE : View.GONE);
        }
        // Rebinding on every getView replaces the listener on a recycled view, so a tap reports
        // the current position, not an old one.
        bind(view.findViewById(R.id.iv_call), position, false);
        bind(view.findViewById(R.id.iv_video), position, true);
        return view;
    }

    private void bind(View button, final int position, final boolean video) {
        if (button == null) return;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setChildClick are ignored.
                if (callBack == null) return;
                if (video) callBack.clickVideo(v, position);
                else callBack.clickCall(v, position);
            }
        });
    }
}
