/*
 * Backs a searchable list of EaseUser members, each row showing a nickname and avatar. addData
 * replaces the displayed list. On its first run, the filter from getFilter copies the current list
 * into mOriginalValues and then matches every query against that copy, publishing a new list that
 * replaces the displayed one. Because the copy is taken only once, members passed to addData after
 * the first filtering are not searched. mLock guards the copy, because Filter runs
 * performFiltering on a worker thread and publishResults on the UI thread.
 */
package com.fr.hxim.ui.main.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.util.XImage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    private List<EaseUser> alluserList;
    /**
     * Created lazily and reused, so every query goes through the same filter and the same
     * snapshot.
     */
    private ArrayFilter mFilter;
    private ArrayList<EaseUser> mOriginalValues;
    private final Object mLock = new Object();

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    public GroupMemberAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the displayed list but leaves the filter's snapshot unchanged.
     */
    public void addData(List<EaseUser> alluserList) {
        this.alluserList = alluserList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return alluserList == null ? 0 : alluserList.size();
    }

    @Override
    public EaseUser getItem(int i) {
        return alluserList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        View view;
        // Views are found once for each inflated row and kept in a Holder in the view's tag.
        if (convertView == null) {
            holder = new Holder();
            view = View.inflate(mContext, R.layout.list_item_member, null);
            holder.ivHead = (ImageView) view.findViewById(R.id.tv_head);
            holder.tvName = (TextView) view.findViewById(com.furao.taowoshop.R.id.tv_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) convertView.getTag();
        }
        holder.tvName.setText(getItem(i).getNickname());
        XImage.loadImage(holder.ivHead, getItem(i).getAvatar());
        return view;
    }

    class Holder {
        ImageView ivHead;
        TextView tvName;
    }

    class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Runs only on the first filtering, so addData must have set alluserList before any
            // query is filtered.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<EaseUser>(alluserList);
                }
            }

            // A null or empty query publishes a fresh copy of the full snapshot.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<EaseUser> list;
                synchronized (mLock) {
                    list = new ArrayList<EaseUser>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching ignores case because both the query and each nickname are lower-cased.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<EaseUser> values;
                synchronized (mLock) {
                    // Searches the snapshot, so each query runs against the full member list.
                    values = new ArrayList<EaseUser>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();

                for (int i = 0; i < count; i++) {
                    final EaseUser user = values.get(i);
                    // Every member's nickname must be non-null for this lower-casing.
                    final String valueText = user.getNickname().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.contains(prefixString)) {
                        newValues.add(user);
                    } else {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].indexOf(prefixString) != -1) {
                                newValues.add(user);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The published list becomes the displayed list, so getCount, getItem and getView all
            // read from it afterwards. Both branches refresh the view.
            alluserList = (List<EaseUser>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }

    }
}
