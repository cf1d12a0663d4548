/*
 * A RecyclerView adapter over a list of GroupBean that the caller replaces as a whole through
 * addAllData. Each row shows the group name with its member count, plus the group logo. A tap goes
 * to the listener with the row's current adapter position, and the caller looks the group up in
 * its own list.
 */
package com.fr.hxim.ui.main.message.social;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.util.XImage;

import java.util.List;

/**
 * Rows of the groups in common (logo, name and member count); a tap reports the row's position.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    private final Context mContext;
    private List<GroupBean> beans;
    private OnConsentClickListener mOnConsentClickListener;

    public GroupAdapter(Context context) {
        mContext = context;
    }

    /** Shows this list (kept by reference) in place of the last one. */
    public void addAllData(List<GroupBean> beans) {
        // No copy is made, so later edits to the caller's list only show after another notify.
        this.beans = beans;
        notifyDataSetChanged();
    }

    public interface OnConsentClickListener {
        void onConsentCilck(int position);
    }

    public void setOnConsentClickListener(OnConsentClickListener listener) {
        mOnConsentClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_common_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // beans is non-null here, because getItemCount returns 0 while it is null.
        GroupBean bean = beans.get(position);
        // A group named Team with 12 members shows as Team(12).
        holder.name.setText(bean.group_name + "(" + bean.group_user_count + ")");
        XImage.loadImageGroup(holder.logo, bean.group_logo);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so it stays
            // right after rows move. It is NO_POSITION (-1) while the row is being removed.
            if (mOnConsentClickListener != null) mOnConsentClickListener.onConsentCilck(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before the first addAllData, shows no rows instead of failing.
        return beans == null ? 0 : beans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_group_img);
            name = itemView.findViewById(R.id.tv_group_name);
        }
    }
}
