package com.zm.tsz.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zm.tsz.R;

/**
 * Text-only footer. Unlike CustomLoadMoreFooterView, it hides itself while a refresh runs.
 */
public class LoadMoreDefaultFooterView extends RelativeLayout implements LoadMoreUIHandler {

	private TextView messageText;

	/**
	 * Instantiates a new load more footer view.
	 * 
	 * @param context
	 *            the context
	 */
	public LoadMoreDefaultFooterView(Context context) {
		this(context, null);
	}

	/**
	 * Instantiates a new load more footer view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Instantiates a new load more footer view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public LoadMoreDefaultFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// The inflated layout must contain loadmore_default_footer_tv, which every state method
		// writes to.
		LayoutInflater.from(getContext()).inflate(R.layout.load_more_default_footer, this);
		messageText = (TextView) findViewById(R.id.loadmore_default_footer_tv);
	}

	@Override
	public void showState(LoadMoreContainer container, boolean isOver, boolean isRefreshing) {
		if (!isRefreshing) {
			this.setVisibility(VISIBLE);
			if (isOver) {
				messageText.setText(R.string.load_more_no_more);
			} else {
				messageText.setText(R.string.load_more_has_more);
			}
		} else {
			// INVISIBLE rather than GONE keeps the footer's space in the list, so rows do not
			// shift.
			this.setVisibility(INVISIBLE);
		}
	}

	@Override
	public void onLoading(LoadMoreContainer container) {
		this.setVisibility(VISIBLE);
		messageText.setText(R.string.load_more_loading);
	}

	@Override
	public void onWaitToLoadMore(LoadMoreContainer container) {
		this.setVisibility(VISIBLE);
		messageText.setText(R.string.load_more_click);
	}
}
