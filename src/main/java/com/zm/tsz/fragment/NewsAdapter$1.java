package com.zm.tsz.fragment;

import android.view.View;

import com.zm.tsz.R;
import com.zm.tsz.WebActivity;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.entry.NewsData;

class NewsAdapter$1 implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsData item;
    NewsAdapter$1(NewsAdapter adapter, NewsData item) { this.adapter = adapter; this.item = item; }
    @Override
    public void onClick(View v) {
        String url = "https://app.h5.backend.example/article.html?articleId=" + item.getId() + "&" + AdApi.buildUserParams(adapter.activity);
        WebActivity.start(adapter.activity, url, adapter.activity.getResources().getString(R.string.title_detail), item.getId(), "", "");
    }
}
