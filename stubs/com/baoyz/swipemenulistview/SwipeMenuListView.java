// Stand-in for SwipeMenuListView: a ListView whose rows, dragged left, show their menu buttons.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    private int startScroll;
    private boolean swiping;
    private Row touched, opened;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    /** Only left swipes (menu on the right) are offered. */
    public void setSwipeDirection(int direction) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || super.onTouchEvent(ev);
    }

    /** Follows a horizontal drag on a row; true while the drag is this list's. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touched = v instanceof Row ? (Row) v : null;
                if (opened != null && opened != touched) {
                    opened.scrollTo(0, 0);
                    opened = null;
                }
                startScroll = touched == null ? 0 : touched.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX();
                if (!swiping && touched != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touched.scrollTo(Math.max(0, Math.min(touched.menu.getWidth(), (int) (startScroll + dx))), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    boolean open = touched.getScrollX() > touched.menu.getWidth() / 2;
                    // The row jumps straight to open or shut, where the library animates the menu
                    // with a scroller and also opens on a fast fling.
                    touched.scrollTo(open ? touched.menu.getWidth() : 0, 0);
                    opened = open ? touched : null;
                }
                break;
        }
        return swiping;
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** A row: the adapter's view, and to its right the menu buttons, shown by scrolling. */
    class Row extends ViewGroup {
        View content;
        final LinearLayout menu;
        int position;

        Row(final SwipeMenu swipeMenu) {
            super(SwipeMenuListView.this.getContext());
            menu = new LinearLayout(getContext());
            for (int i = 0; i < swipeMenu.items.size(); i++) {
                SwipeMenuItem item = swipeMenu.items.get(i);
                TextView button = new TextView(getContext());
                button.setBackgroundDrawable(item.background);
                button.setText(item.title);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setTextColor(item.titleColor);
                button.setGravity(Gravity.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // The row always closes here before the listener runs, and the listener's
                        // result is ignored; the library closes it only when the listener returns
                        // false.
                        scrollTo(0, 0);
                        opened = null;
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, swipeMenu, index);
                        }
                    }
                });
                menu.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            addView(menu);
        }

        void setContent(View view) {
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int width = MeasureSpec.getSize(widthSpec);
            LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    /** Hands on to the app's adapter, wrapping each of its row views in a Row. */
    class RowAdapter implements ListAdapter {
        final ListAdapter adapter;

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = (Row) convertView;
            if (row == null) {
                SwipeMenu swipeMenu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(swipeMenu);
                }
                row = new Row(swipeMenu);
            } else if (row == opened) {
                opened = null;
            }
            row.scrollTo(0, 0);
            row.position = position;
            row.setContent(adapter.getView(position, row.content, row));
            return row;
        }

        public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
        public boolean isEnabled(int position) { return adapter.isEnabled(position); }
        public void registerDataSetObserver(DataSetObserver o) { adapter.registerDataSetObserver(o); }
        public void unregisterDataSetObserver(DataSetObserver o) { adapter.unregisterDataSetObserver(o); }
        public int getCount() { return adapter.getCount(); }
        public Object getItem(int position) { return adapter.getItem(position); }
        public long getItemId(int position) { return adapter.getItemId(position); }
        public boolean hasStableIds() { return adapter.hasStableIds(); }
        public int getItemViewType(int position) { return adapter.getItemViewType(position); }
        public int getViewTypeCount() { return adapter.getViewTypeCount(); }
        public boolean isEmpty() { return adapter.isEmpty(); }
    }
}
