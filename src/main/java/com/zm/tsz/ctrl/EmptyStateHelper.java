/*
 * Fills the text, image and button of an empty-state view in one call, so each screen passes only
 * its own wording, image resource and button action.
 */
package com.zm.tsz.ctrl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zm.tsz.R;

/** Fills an empty view made from layout_empty_state. */
public class EmptyStateHelper {
    /**
     * All three ids must be present in emptyView, since the lookups are used without a null check.
     */
    public static void showEmptyState(View emptyView, String text, int imageRes, String buttonText, View.OnClickListener listener) {
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText(text);
        ((ImageView) emptyView.findViewById(R.id.empty_image)).setImageResource(imageRes);
        TextView button = (TextView) emptyView.findViewById(R.id.empty_button);
        button.setText(buttonText);
        button.setOnClickListener(listener);
    }
}
