/*
 * Wraps a full-width PopupWindow tied to one anchor view, so callers can drop it below that anchor
 * and hide it again without holding the anchor themselves.
 */
package com.zm.tsz.ctrl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup shown under its anchor. */
public class CategoryPopupWindow extends PopupWindow {
    private final View anchor;

    public CategoryPopupWindow(Activity activity, View anchor) {
        super(activity);
        this.anchor = anchor;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showPopup() {
        showAsDropDown(anchor);
    }

    public void hidePopup() {
        dismiss();
    }
}
