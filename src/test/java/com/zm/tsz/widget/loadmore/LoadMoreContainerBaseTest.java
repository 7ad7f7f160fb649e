/*
 * Robolectric test that wires a LoadMoreListViewContainer to a ListView and a
 * LoadMoreDefaultFooterView, which acts as both footer view and UI handler. It then drives
 * loadMoreFinish and footer clicks, and checks the footer text and how many times the load handler
 * runs.
 */
package com.zm.tsz.widget.loadmore;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.zm.tsz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreContainerBaseTest {
    /**
     * Counts onLoadMore calls. It is a field because the anonymous listener cannot assign to a
     * local variable.
     */
    int loads;

    @Test
    public void footerShowsStateAndLoadsOnTapWhileMoreRemain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreListViewContainer container = new LoadMoreListViewContainer(activity);
        container.addView(new ListView(activity));
        LoadMoreDefaultFooterView footer = new LoadMoreDefaultFooterView(activity);
        container.setLoadMoreView(footer);
        container.setLoadMoreUIHandler(footer);
        container.setLoadMoreHandler(new OnLoadMoreListener() {
            public void onLoadMore(LoadMoreContainer c) { loads++; }
        });
        TextView text = (TextView) footer.findViewById(R.id.loadmore_default_footer_tv);

        container.loadMoreFinish(false, true);
        assertEquals(activity.getString(R.string.load_more_has_more), text.getText().toString());
        footer.performClick();
        assertEquals(1, loads);
        assertEquals(activity.getString(R.string.load_more_loading), text.getText().toString());
        // A second tap while the first load is still pending must not start another load, so the
        // count stays at 1.
        footer.performClick();
        assertEquals(1, loads);

        container.loadMoreFinish(false, false);
        assertEquals(activity.getString(R.string.load_more_no_more), text.getText().toString());
        // Once loading has finished with no more data, tapping the footer must not load again.
        footer.performClick();
        assertEquals(1, loads);
    }
}
