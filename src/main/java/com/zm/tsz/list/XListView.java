/*
 * Drives a pull-to-refresh header and a load-more footer around a ListView. Touch moves stretch
 * the header, a release past the threshold calls onRefresh, and reaching the end while idle calls
 * onLoadMore. The refreshing, loading and noMore flags keep the two from overlapping, and the
 * caller ends either one with onLoadComplete or stopLoad.
 */
package com.zm.tsz.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zm.tsz.R;
import com.zm.tsz.ctrl.PtrClassicCustomHeader;

/** A ListView with a pull-to-refresh header and a load-more footer. */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private final PtrClassicCustomHeader header;
    private final TextView footer;
    private final int threshold;
    private XListViewListener listener;
    private boolean refreshing, loading, noMore;
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, e.g. 120 px at density 2; the footer padding is a quarter of it, 30 px.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new PtrClassicCustomHeader(context);
        // Keyed by view id, so lists with different ids keep separate update times.
        header.lastUpdateTimeKey = "XListView_" + getId();
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, threshold / 4, 0, threshold / 4);
        footer.setText(R.string.load_more_has_more);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        refreshing = true;
        header.setState("正在刷新…");
        header.setVisibleHeight(threshold);
        setSelection(0);
        // setXListViewListener must be called before this, as the listener is used without a
        // check.
        listener.onRefresh();
    }

    /** Ends the refresh or load; noMore stops loading more and says so in the footer. */
    public void onLoadComplete(boolean noMore) {
        if (refreshing) {
            // Only a refresh records the update time; a finished load-more does not.
            header.saveUpdateTime();
        }
        this.noMore = noMore;
        stopLoad();
    }

    public void stopLoad() {
        refreshing = false;
        loading = false;
        header.setVisibleHeight(0);
        footer.setText(noMore ? R.string.load_more_no_more : R.string.load_more_has_more);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - lastY;
            lastY = ev.getY();
            // Acts only at the top and while not refreshing, when pulling down or when the header
            // is already open, so that pushing up shrinks it.
            if (!refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || header.getVisibleHeight() > 0)) {
                // Half the finger travel, for resistance: a 40 px move adds 20 px;
                // setVisibleHeight clamps anything below 0.
                header.setVisibleHeight(header.getVisibleHeight() + (int) (dy / 2));
                header.setState(header.getVisibleHeight() > threshold ? "松开刷新" : "下拉刷新");
            }
        } else if (!refreshing) {
            // Any other action, such as up or cancel, settles the header.
            if (header.getVisibleHeight() > threshold) {
                startRefresh();
            } else {
                header.setVisibleHeight(0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this fires when the footer comes into view.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && !loading && !refreshing && !noMore && listener != null) {
            loading = true;
            footer.setText(R.string.load_more_loading);
            listener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
