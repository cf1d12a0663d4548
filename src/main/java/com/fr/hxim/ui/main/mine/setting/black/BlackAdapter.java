/*
 * RecyclerView adapter that draws one item_black_list row per BlackBean. Each row shows the alias
 * when it is non-empty, otherwise the nickname, and an avatar loaded through XImage. addAllData
 * replaces the whole list at once and redraws every row. Each row's remove button reports its
 * bound position to the listener set through setOnConsentClickListener.
 */
package com.fr.hxim.ui.main.mine.setting.black;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fr.hxim.R;
import com.fr.hxim.util.XImage;

import java.util.List;

public class BlackAdapter extends RecyclerView.Adapter<BlackAdapter.ViewHolder> {

    private List<BlackBean> beas;
    private final Context mContext;
    private int index;

    public BlackAdapter(Context context) {
        mContext = context;
    }


    /**
     * Keeps the reference it is given instead of copying it, so later changes the caller makes to
     * that list show up on the next redraw.
     */
    public void addAllData(List<BlackBean> beas) {
        this.beas = beas;
        notifyDataSetChanged();
    }


    @Override
    public BlackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black_list, parent, false);

        ViewHolder viewHoldrt = new ViewHolder(view);
        return viewHoldrt;
    }

    @Override
    public void onBindViewHolder(@NonNull final BlackAdapter.ViewHolder holder, final int position) {

        // Tags the row view with its bound position.
        holder.itemView.setTag(position);
        // An alias of null or "" falls back to the nickname; for example alias "" with nickname
        // "Tom" displays "Tom".
        if (beas.get(position).alias != null && beas.get(position).alias.length() > 0) {
            holder.tvName.setText(beas.get(position).alias);
        } else {
            holder.tvName.setText(beas.get(position).nickname);
        }
        XImage.loadImage(holder.ivAvatar, beas.get(position).logo);


        // A new listener is created on each bind and captures the position at bind time; clicks
        // made before any listener is set are ignored.
        holder.tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConsentClickListener != null) {
                    mOnConsentClickListener.onConsentCilck(position);
                }
            }
        });
    }




    /**
     * 点击“移出”按钮的回调接口, 参数为条目位置
     */
    public interface OnConsentClickListener {
        void onConsentCilck(int id);
    }

    public OnConsentClickListener mOnConsentClickListener;

    public void setOnConsentClickListener(OnConsentClickListener onConsentClickListener) {
        this.mOnConsentClickListener = onConsentClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first addAllData, counts as zero rows.
        return beas == null ? 0 : beas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_parent)
        ConstraintLayout cl_parent;

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_remove)
        TextView tvBtn;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


}
