package com.zm.tsz.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zm.tsz.R;

/**
 * Footer that shows the load-more state as text plus a loading image.
 */
public class CustomLoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private TextView messageText;

    ImageView loadingImage;

    /**
     * Instantiates a new load more footer view.
     *
     * @param context the context
     */
    public CustomLoadMoreFooterView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new load more footer view.
     *
     * @param context  the context
     * @param attrs    the attrs
     */
    public CustomLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new load more footer view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public CustomLoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The inflated layout must contain loadmore_default_footer_tv and loadmore_loading_img,
        // because the state methods use both without null checks.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_load_more_footer, this);
        messageText = (TextView) findViewById(R.id.loadmore_default_footer_tv);
        loadingImage = (ImageView) findViewById(R.id.loadmore_loading_img);
    }

    @Override
    public void showState(LoadMoreContainer container, boolean isOver, boolean isRefreshing) {
        // The footer stays visible in every state. While refreshing it shows the load-more prompt
        // instead of the over or not-over text.
        if (!isRefreshing) {
            this.setVisibility(VISIBLE);
            if (isOver) {
                messageText.setText(R.string.load_more_no_more);
            } else {
                messageText.setText(R.string.load_more_has_more);
            }
        } else {
            this.setVisibility(VISIBLE);
            messageText.setText("加载更多");
        }
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        this.setVisibility(VISIBLE);
        messageText.setText(R.string.load_more_loading);
        // The image is shown while loading and hidden again in onWaitToLoadMore.
        loadingImage.setVisibility(VISIBLE);
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        this.setVisibility(VISIBLE);
        messageText.setText("加载更多");
        loadingImage.setVisibility(GONE);
    }
}
