/*
 * A RelativeLayout that is always square. After the normal measure pass, the measured width
 * becomes both sides, so 300 wide by 120 tall is set to 300 by 300.
 */
package com.zm.tsz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RectRelativeLayout extends RelativeLayout {

	public RectRelativeLayout(Context context) {
		super(context);
	}

	public RectRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RectRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 高度取宽度，保持正方形
		int side = getMeasuredWidth();
		setMeasuredDimension(side, side);
	}
}
