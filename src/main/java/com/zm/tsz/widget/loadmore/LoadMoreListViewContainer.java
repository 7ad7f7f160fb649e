/*
 * A load-more container for a ListView, which must be its first child. getAbsListView casts that
 * child, throwing ClassCastException if it isn't a ListView, and stores it in listView. addFooter
 * and removeFooter use that stored field, so they rely on getAbsListView having run first.
 */
package com.zm.tsz.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    private ListView listView;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AbsListView getAbsListView() {
        listView = (ListView)getChildAt(0);
        return listView;
    }

    @Override
    protected void addFooter(View footView) {
        listView.addFooterView(footView);
    }

    @Override
    protected void removeFooter(View footView) {
        listView.removeFooterView(footView);
    }
}
