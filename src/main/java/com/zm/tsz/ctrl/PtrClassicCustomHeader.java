/*
 * Draws the pull-to-refresh header as two stacked lines whose height the owning list drives
 * through setVisibleHeight; that height doubles as the hidden or shown state. The timer object
 * runs only while the header is both shown and attached. saveUpdateTime and updateLastUpdateTime
 * store and read the last refresh time under lastUpdateTimeKey.
 */
package com.zm.tsz.ctrl;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Pull-to-refresh header: a state line and when the list was last updated (kept in preferences). */
public class PtrClassicCustomHeader extends LinearLayout {
    /**
     * Must be set before either time method is called; each list passes its own key so their times
     * stay apart.
     */
    public String lastUpdateTimeKey;
    private final TextView stateText;
    private final TextView timeText;
    private final AutoRefreshTask refreshTask = new AutoRefreshTask(this);
    private int visibleHeight;

    public PtrClassicCustomHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        stateText = new TextView(context);
        timeText = new TextView(context);
        addView(stateText);
        addView(timeText);
        // Starts at height 0, hidden; setVisibleHeight writes into these params, so they must
        // exist before it is called.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a list measures a header of height 0 unbounded: keep it at its visible height
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(visibleHeight, MeasureSpec.EXACTLY));
    }

    public int getVisibleHeight() {
        return visibleHeight;
    }

    /** Shows the header at height h (0 hides it); the update time ticks while it shows. */
    public void setVisibleHeight(int h) {
        h = Math.max(h, 0);
        // Only the change from 0 to shown, or from shown to 0, starts or stops the task, so the
        // many drag updates in between leave it running.
        if (h > 0 && visibleHeight == 0) {
            refreshTask.start();
        } else if (h == 0 && visibleHeight > 0) {
            refreshTask.stop();
        }
        visibleHeight = h;
        getLayoutParams().height = h;
        requestLayout();
    }

    public void setState(String state) {
        stateText.setText(state);
    }

    public void saveUpdateTime() {
        PrefsHelper.getInstance(getContext()).putString(lastUpdateTimeKey, String.valueOf(System.currentTimeMillis()));
    }

    public void updateLastUpdateTime() {
        String saved = PrefsHelper.getInstance(getContext()).getString(lastUpdateTimeKey);
        if (saved.isEmpty()) {
            timeText.setVisibility(GONE);
            return;
        }
        // saveUpdateTime stores the clock in milliseconds as decimal text, which this reads back.
        // Example: 125 s ago gives 125/60 = 2, shown as 2分钟前; 7300 s gives 2小时前; a day or more
        // shows the saved month, day and time.
        long time = Long.parseLong(saved);
        long seconds = (System.currentTimeMillis() - time) / 1000;
        String ago;
        if (seconds < 60) {
            ago = seconds + "秒前";
        } else if (seconds < 3600) {
            ago = seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            ago = seconds / 3600 + "小时前";
        } else {
            ago = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        }
        timeText.setVisibility(VISIBLE);
        timeText.setText("最后更新：" + ago);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching a header that is still shown restarts the task that was stopped on detach.
        if (visibleHeight > 0) {
            refreshTask.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        refreshTask.stop();
        super.onDetachedFromWindow();
    }
}
