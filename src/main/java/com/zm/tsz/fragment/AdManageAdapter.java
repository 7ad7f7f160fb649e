/*
 * Shows ad entries as rows with a cover image and, in edit mode, a check icon that toggles a
 * single selection. The selection is kept in the owning fragment's selectedPosition field rather
 * than in the adapter, with -1 meaning none. Each icon click and each setEdit call triggers
 * notifyDataSetChanged, so every visible row redraws its icon state.
 */
package com.zm.tsz.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zm.tsz.R;
import com.zm.tsz.ctrl.ImageLoader;
import com.zm.tsz.ctrl.LazyListAdapter;
import com.zm.tsz.entry.AdManageData;

class AdManageAdapter extends LazyListAdapter<AdManageData> {

    /**
     * Owner whose activity is used for image loading and whose selectedPosition holds the one
     * selected row.
     */
    final AdManageFragment fragment;

    LayoutInflater inflater;

    AdManageAdapter(AdManageFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AdManageViewHolder holder;
        // Rows are recycled: the holder is stored in the view's tag on first inflate and read back
        // afterwards, so findViewById runs once per view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ad_manage, parent,
                    false);
            holder = new AdManageViewHolder();
            holder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.check_icon);
            holder.coverImage = (ImageView) convertView
                    .findViewById(R.id.ad_pic);
            convertView.setTag(holder);
        } else {
            holder = (AdManageViewHolder) convertView.getTag();
        }
        AdManageData item = getItem(position);
        ImageLoader.load(fragment.getActivity(), holder.coverImage, item.getImgUrl(), R.mipmap.default_cover);

        if(editMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(fragment.selectedPosition == position ? R.drawable.fangshi2
                    : R.drawable.fangshi1);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so it captures the position of the item now shown
        // in this recycled view. Clicking the selected row clears it to -1, and clicking another
        // row moves the selection there, e.g. selected 2, click 5, selected becomes 5.
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment.selectedPosition == position) {
                    fragment.selectedPosition = -1;
                } else {
                    fragment.selectedPosition = position;

                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * False by default, so check icons stay hidden until setEdit(true) is called.
     */
    boolean editMode;

    public void setEdit(boolean isEdit) {
        this.editMode = isEdit;
        notifyDataSetChanged();
    }
}
