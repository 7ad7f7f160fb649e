/*
 * The setup contract for a list container that loads more items. Callers register a scroll
 * listener, the load trigger, the footer view and its UI handler, and choose auto-loading and
 * first-page loading display.
 */
package com.zm.tsz.widget.loadmore;

import android.view.View;
import android.widget.AbsListView;

public interface LoadMoreContainer {
    // AbsListView的监听器
    void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);
    // 设置是否自动加载
    void setAutoLoadMore(boolean b);
    // 设置handler
    void setLoadMoreHandler(OnLoadMoreListener handler);
    // 设置view
    void setLoadMoreView(View loadMoreView);
    // 设置ui handler
    void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler);
    // 设置第一页是否显示加载中
    void setShowLoadingForFirstPage(boolean show);
}
