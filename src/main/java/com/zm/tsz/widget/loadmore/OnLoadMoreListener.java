/*
 * Called with the container when more items should be loaded.
 */
package com.zm.tsz.widget.loadmore;

public interface OnLoadMoreListener {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
