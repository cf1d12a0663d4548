/*
 * Backs a grid of at most five cells that previews group members. Each member cell shows an avatar
 * and a display name, and cell 4 and the cells after the members show an add icon. The count is
 * the member count plus intex, capped at five, so intex sets how many extra cells are appended.
 * The display name is the member's group nickname; otherwise a remark name from a JSON object
 * stored in MMKV under a fixed key; otherwise the nickname.
 */
package com.fr.hxim.ui.main.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.ui.main.contact.bean.GroupInfoBean;
import com.fr.hxim.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, so the count follows the list's size at each layout.
     */
    private final List<GroupInfoBean.GroupMemberBean> lists;
    private int intex;
    /**
     * Read once in the constructor, so remark names changed later appear only in a new adapter.
     */
    private String remarkNameStr="";

    public GroupDetailAdapter(Context mContext, List<GroupInfoBean.GroupMemberBean> lists) {
        this.mContext = mContext;
        this.lists = lists;
        MMKV defaultMMKV = MMKV.defaultMMKV();
        remarkNameStr = defaultMMKV.decodeString("USERREMARKNAMEINFO");
    }

    /**
     * Sets how many non-member cells follow the members. It does not notify the view, so callers
     * must refresh it themselves.
     */
    public void setIntex(int index) {
        intex = index;
    }

    public int getIntex() {
        return intex;
    }

    @Override
    public int getCount() {
        // Example: 3 members with intex 1 give 4 cells, and 6 members give 5 cells whatever intex
        // is.
        if (lists.size() + intex > 5) {
            return lists == null ? 0 : 5;
        } else {
            return lists == null ? 0 : lists.size() + intex;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions past the member list but still within the count are add cells and return null.
        if (position < lists.size() + intex) {
            return lists.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // No holder is kept, so the views are looked up by id on every bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_img, null);
        }
        RoundedImageView ivHead = convertView.findViewById(com.furao.taowoshop.R.id.iv_head);
        ImageView ivHeadTop = convertView.findViewById(R.id.iv_head_top);
        TextView tvName = convertView.findViewById(com.furao.taowoshop.R.id.tv_name);

        // The fifth cell and the cells after the last member show the add icon. With 3 members
        // cell 3 is the add cell; with 6 members cell 4 shows it in place of the fifth member.
        if (position != 4 && position < lists.size()) {
            GroupInfoBean.GroupMemberBean bean = lists.get(position);
            if (bean.group_nickname != null && bean.group_nickname.length() > 0) {
                tvName.setText(bean.group_nickname);
            } else {
                String name = bean.nickname;
                try {
                    // use the locally stored remark name if one exists for this user
                    if (!TextUtils.isEmpty(remarkNameStr)) {
                        JSONObject jsonObject1 = new JSONObject(remarkNameStr);
                        // The whole JSON text is searched for imname before getString is tried. If
                        // imname appears somewhere other than as a key, getString throws, the
                        // catch absorbs it, and the nickname stays.
                        if (remarkNameStr.contains(bean.imname)) {
                            String remarkname = jsonObject1.getString(bean.imname);
                            if (!TextUtils.isEmpty(remarkname)) {
                                name = remarkname;
                            }

                        }
                    }

                } catch (JSONException e) {
                    // On malformed JSON the plain nickname is shown.
                    e.printStackTrace();
                }
                tvName.setText(name);
            }

            XImage.loadImage(ivHead, bean.logo);
        } else {
            // The name is cleared so a recycled member cell does not keep its old text.
            tvName.setText("");
            XImage.loadLoacalImage(ivHead, R.mipmap.ic_group_add);
        }

        return convertView;
    }
}
