/*
 * The refresh and load-more callbacks a list's owner implements.
 */
package com.zm.tsz.list;

public interface XListViewListener {
    void onRefresh();

    void onLoadMore();

    void onStopLoad();
}
