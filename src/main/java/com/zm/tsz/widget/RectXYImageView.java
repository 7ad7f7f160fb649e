/*
 * An ImageView whose measured size is rescaled by widthRatio and heightRatio. Both come from the
 * RectImageView styleable attributes in the inflation constructors, or can be set through the
 * public fields. The code-only constructor leaves both at 1, so it measures like a plain
 * ImageView.
 */
package com.zm.tsz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zm.tsz.R;

/**
 * 长宽指定比例矩形图片;<br>
 * 当{@link #widthRatio}不等于1时将忽略原本的宽度进行高度的测量，反之也是这样。
 */
public class RectXYImageView extends ImageView {

	/**
	 * 宽度比例，默认为1
	 */
	public float widthRatio = 1;

	/**
	 * 高度比例，默认为1
	 */
	public float heightRatio = 1;

	public RectXYImageView(Context context) {
		super(context);
	}

	public RectXYImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both ratios default to 1.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RectImageView);
		widthRatio = array.getFloat(R.styleable.RectImageView_widthRatio, 1);
		heightRatio = array.getFloat(R.styleable.RectImageView_heightRatio, 1);
		array.recycle();
	}

	public RectXYImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RectImageView);
		widthRatio = array.getFloat(R.styleable.RectImageView_widthRatio, 1);
		heightRatio = array.getFloat(R.styleable.RectImageView_heightRatio, 1);
		array.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A side is derived from the other side's original measurement only when its own ratio is
		// not 1. For example, width 400 with heightRatio 0.75 gives height 300. If both ratios
		// differ, each uses the other's first measured value: 200 by 100 with both ratios at 2
		// gives 200 by 400. The cast to int truncates, so 333 * 0.5 becomes 166.
		int w = (widthRatio != 1) ? (int) (getMeasuredHeight() * widthRatio) : getMeasuredWidth();
		int h = (heightRatio != 1) ? (int) (getMeasuredWidth() * heightRatio) : getMeasuredHeight();
		setMeasuredDimension(w, h);
	}
}
