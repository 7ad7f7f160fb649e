/*
 * A footer view implements these callbacks to show the container's idle, loading and waiting
 * states.
 */
package com.zm.tsz.widget.loadmore;

public interface LoadMoreUIHandler {
    // 显示
    void showState(LoadMoreContainer loadMoreContainer, boolean isOver, boolean isRefreshing);
    // 到onLoading事件
    void onLoading(LoadMoreContainer loadMoreContainer);
    // 到onWaitToLoadMore事件
    void onWaitToLoadMore(LoadMoreContainer loadMoreContainer);
}
