/*
 * Checks the list's load-more footer and pull-to-refresh with a three-row list. Drags are
 * synthesized touch events followed by two seconds of looper clock, and the listener counts the
 * callbacks each gesture causes.
 */
package com.zm.tsz.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    int refreshes, loads;
    XListView list;

    void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        list.setXListViewListener(new XListViewListener() {
            public void onRefresh() { refreshes++; }
            public void onLoadMore() { loads++; }
            public void onStopLoad() { }
        });
        activity.setContentView(list);
        // Idles so the list is laid out and has children before any touch event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ten moves 20 ms apart cover the distance in equal steps, and the lift comes at 1000 ms.
     */
    void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 20, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 20, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    TextView footer() {
        // The footer is the last child, since three short rows leave it visible.
        return (TextView) list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void reachingTheEndLoadsMoreUntilNoMore() {
        setUp();
        // Dragging up 200 px reaches the end, so onLoadMore runs once and the footer shows its
        // loading text.
        drag(10, -190);
        assertEquals(1, loads);
        assertEquals("正在加载…", footer().getText().toString());
        // Passing true makes the footer read no-more, and the second drag must not load again.
        list.onLoadComplete(true);
        assertEquals("没有更多了", footer().getText().toString());
        drag(10, -190);
        assertEquals(1, loads);
    }

    @Test
    public void pullingDownOrStartRefreshRefreshes() {
        setUp();
        // Dragging down 290 px from the top calls onRefresh and not onLoadMore.
        drag(10, 300);
        assertEquals(1, refreshes);
        assertEquals(0, loads);
        // The first refresh is ended before the programmatic one, which must call onRefresh again.
        list.stopLoad();
        list.startRefresh();
        assertEquals(2, refreshes);
    }
}
