/*
 * Backs a ListView of group members, each row showing an avatar, a nickname and a remove icon. The
 * caller passes in the list through addData and turns the remove icons on or off with addIndex,
 * and both calls refresh the list. Rows are recycled through a ButterKnife-bound holder kept in
 * the view's tag. A tap on a row's remove icon goes to the registered listener with that row's
 * position.
 */
package com.fr.hxim.ui.main.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fr.hxim.R;
import com.fr.hxim.ui.main.contact.bean.GroupInfoBean;
import com.fr.hxim.util.XImage;

import java.util.List;

public class AdminUpAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Zero hides every remove icon, and any other value shows them on all rows.
     */
    private int index=0;
    public OnConsentClickListener mOnConsentClickListener;
    private List<GroupInfoBean.GroupMemberBean> lists;

    public AdminUpAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public void addIndex(int index){
        this.index=index;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear after the next
     * refresh.
     */
    public void addData(List<GroupInfoBean.GroupMemberBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list stays null until addData is first called, and until then the list shows no
        // rows.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_adminup, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (index==0){
            holder.ivRemove.setVisibility(View.GONE);
        }else {
            holder.ivRemove.setVisibility(View.VISIBLE);
        }
        XImage.loadImage(holder.ivHead, lists.get(i).logo);
        holder.tvName.setText(lists.get(i).nickname);
        // A new listener is set on each bind, so a recycled row reports its current position and
        // not the one it was first built for.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConsentClickListener != null) {
                    mOnConsentClickListener.onConsentCilck(i);
                }
            }
        });
        return convertView;
    }

    public void setOnConsentClickListener(OnConsentClickListener onConsentClickListener) {
        this.mOnConsentClickListener = onConsentClickListener;
    }

    /**
     * Receives the position of the row whose remove icon was tapped.
     */
    public interface OnConsentClickListener {
        void onConsentCilck(int pos);
    }

    static class ViewHolder {
        @BindView(R.id.iv_remove)
        ImageView ivRemove;
        @BindView(com.furao.taowoshop.R.id.iv_head)
        ImageView ivHead;
        @BindView(com.furao.taowoshop.R.id.tv_name)
        TextView tvName;

        /**
         * Fills the three annotated fields through the generated binding class.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
