/*
 * Lists news articles as ranked rows with a cover image and earnings, binds them through
 * NewsViewHolder, and opens the article page in WebActivity on tap. Unlike the placement list, the
 * address carries only the article id and the user parameters. WebActivity gets empty strings in
 * place of the ad and share ids.
 */
package com.zm.tsz.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zm.tsz.R;
import com.zm.tsz.WebActivity;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.LazyListAdapter;
import com.zm.tsz.entry.NewsData;

class NewsAdapter extends LazyListAdapter<NewsData> {
    private final LayoutInflater inflater;
    boolean editMode;
    Activity activity;

    public NewsAdapter(Activity activity, LayoutInflater inflater, boolean edit) {
        this.activity = activity;
        this.inflater = inflater;
        this.editMode = edit;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news, parent,
                    false);
            // The holder tags convertView itself, so the else branch can find it on a later
            // recycle.
            viewHolder = new NewsViewHolder(activity, convertView);
        } else {
            viewHolder = NewsViewHolder.from(activity, convertView);
        }
        final NewsData data = getItem(position);
        viewHolder.bind(data, position, editMode);

        // Because data is final, the listener opens the article of this binding. The listener is
        // replaced on each bind because a recycled view changes item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://app.h5.backend.example/article.html?articleId=" + data.getId() + "&" + AdApi.buildUserParams(activity);
                WebActivity.start(activity, url, activity.getResources().getString(R.string.title_detail), data.getId(), "", "");
            }
        });

        return convertView;
    }
}
