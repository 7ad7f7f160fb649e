/*
 * Wraps an AbsListView that a subclass supplies and decides when to ask a listener for the next
 * page. It puts its own scroll listener on the list and passes every scroll callback on to the one
 * set through setOnScrollListener. When the last row shows, it either starts a load (auto mode) or
 * asks the UI handler to show a waiting footer. The scroll path, the footer's click path and
 * loadMoreFinish share the loading and hasMore flags, so a load starts only when none is running
 * and the last finish reported more data.
 */
package com.zm.tsz.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/** Holds a list and its load-more footer: loads more at the list's end (auto load on) or on a footer tap. */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {
    /**
     * The list's own listener slot is taken by the one findList installs, so outside code sets its
     * listener here to keep getting scroll events.
     */
    private AbsListView.OnScrollListener onScrollListener;
    private OnLoadMoreListener loadMoreHandler;
    private LoadMoreUIHandler uiHandler;
    private AbsListView listView;
    private boolean autoLoadMore = true;
    private boolean loading;
    /**
     * Starts false, so no load begins until loadMoreFinish has been called with hasMore true.
     */
    private boolean hasMore;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findList();
    }

    private void findList() {
        // Both onFinishInflate and setLoadMoreView call this method, so this guard makes sure the
        // scroll listener is installed only once.
        if (listView != null) {
            return;
        }
        listView = getAbsListView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, first, visible, total);
                }
                // This is true when the last row is visible: first 15, visible 5 and total 20 give
                // 20 >= 20. The total > 0 check stops an empty list (0 + 0 >= 0) from counting as
                // being at its end.
                if (total > 0 && first + visible >= total) {
                    if (autoLoadMore) {
                        tryLoadMore();
                    } else if (hasMore && !loading && uiHandler != null) {
                        uiHandler.onWaitToLoadMore(LoadMoreContainerBase.this);
                    }
                }
            }
        });
    }

    private void tryLoadMore() {
        if (loading || !hasMore || loadMoreHandler == null) {
            return;
        }
        // The flag is set before the handler runs, so a scroll or footer tap during onLoadMore
        // cannot start a second load.
        loading = true;
        if (uiHandler != null) {
            uiHandler.onLoading(this);
        }
        loadMoreHandler.onLoadMore(this);
    }

    /** Ends a load: the footer shows whether more can be loaded. */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        // Clearing loading lets the next end-of-list scroll or footer tap load again. Passing
        // hasMore false blocks further loads until a later call passes true.
        loading = false;
        this.hasMore = hasMore;
        if (uiHandler != null) {
            uiHandler.showState(this, !hasMore, emptyResult);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreHandler(OnLoadMoreListener handler) {
        loadMoreHandler = handler;
    }

    @Override
    public void setLoadMoreView(View loadMoreView) {
        // findList also runs here, so the footer can be added even when this is called before
        // onFinishInflate.
        findList();
        addFooter(loadMoreView);
        loadMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLoadMore();
            }
        });
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        uiHandler = loadMoreUIHandler;
    }

    @Override
    public void setShowLoadingForFirstPage(boolean show) {
        // Shows only the loading state; it leaves the loading flag unset, so tryLoadMore is not
        // blocked.
        if (show && uiHandler != null) {
            uiHandler.onLoading(this);
        }
    }

    protected abstract AbsListView getAbsListView();

    protected abstract void addFooter(View footView);

    protected abstract void removeFooter(View footView);
}
