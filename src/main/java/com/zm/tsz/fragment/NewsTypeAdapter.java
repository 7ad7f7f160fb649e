/*
 * Lists news categories and highlights the one whose id equals selectedTypeId. setTypeId changes
 * the selection and redraws the rows, and each row compares its own category id in
 * NewsTypeViewHolder.bind.
 */
package com.zm.tsz.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zm.tsz.R;
import com.zm.tsz.ctrl.LazyListAdapter;
import com.zm.tsz.entry.NewsType;

class NewsTypeAdapter extends LazyListAdapter<NewsType> {
    private final LayoutInflater inflater;
    String selectedTypeId;
    Activity activity;

    /**
     * defaultTypeId is compared with equals on every bind, so it must not be null.
     */
    public NewsTypeAdapter(Activity activity, LayoutInflater inflater, String defaultTypeId) {
        this.inflater = inflater;
        this.selectedTypeId = defaultTypeId;
        this.activity = activity;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsTypeViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_type, parent,
                    false);
            viewHolder = new NewsTypeViewHolder(convertView);
        } else {
            viewHolder = NewsTypeViewHolder.from(convertView);
        }

        viewHolder.bind(activity, getItem(position), position, selectedTypeId);
        return convertView;
    }

    /**
     * notifyDataSetChanged makes the visible rows rebind, which clears the old highlight and shows
     * the new one.
     */
    public void setTypeId(String selectedTypeId) {
        this.selectedTypeId = selectedTypeId;
        notifyDataSetChanged();
    }
}
