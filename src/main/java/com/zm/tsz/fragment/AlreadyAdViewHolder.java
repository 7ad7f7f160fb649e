/*
 * Holds the views of one placement row and fills them from an AlreadyAdData. The constructor loads
 * the drawables and colours once per holder and stores the holder in the view's tag, and from()
 * reuses that tag on recycled views. bind shows a one-based rank, gold styling for the top three
 * rows outside edit mode, and the title and counts.
 */
package com.zm.tsz.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zm.tsz.R;
import com.zm.tsz.entry.AlreadyAdData;

class AlreadyAdViewHolder {
    Context context;
    Drawable normalBackground;
    Drawable topBackground;
    int topTextColor;
    int normalTextColor;

    LinearLayout root;
    TextView rankView;
    TextView titleView;
    TextView shareCountView;
    TextView browseCountView;

    public AlreadyAdViewHolder(Context context, View view) {
        this.context = context;
        normalBackground = context.getResources().getDrawable(R.drawable.bg_ordinary);
        topBackground = context.getResources().getDrawable(R.drawable.bg_ordinary_gold);
        topTextColor = context.getResources().getColor(R.color.whiteColor);
        normalTextColor = context.getResources().getColor(R.color.colorPrimaryDark);
        root = (LinearLayout) view.findViewById(R.id.root);
        rankView = (TextView) view.findViewById(R.id.rankView);
        titleView = (TextView) view.findViewById(R.id.titleView);
        shareCountView = (TextView) view.findViewById(R.id.shareCountView);
        browseCountView = (TextView) view.findViewById(R.id.browseCountView);
        view.setTag(this);
    }

    /**
     * Builds a new holder when the tag holds anything else, including null on a view not set up
     * here.
     */
    public static AlreadyAdViewHolder from(Context context, View view) {
        Object tag = view.getTag();
        if (tag instanceof AlreadyAdViewHolder) {
            return (AlreadyAdViewHolder) tag;
        } else {
            return new AlreadyAdViewHolder(context, view);
        }
    }

    public void bind(final AlreadyAdData data, int pos, boolean editMode) {
        // The rank is one-based: position 0 shows "1" and position 4 shows "5".
        rankView.setText(pos + 1 + "");
        // In edit mode every badge gets the plain background with the top text colour. Otherwise
        // positions 0 to 2 get the gold background and top colour, and later rows get the plain
        // pair.
        if(editMode) {
            rankView.setTextColor(topTextColor);
            rankView.setBackgroundDrawable(normalBackground);
        } else {
            rankView.setTextColor(pos < 3 ? topTextColor : normalTextColor);
            rankView.setBackgroundDrawable(pos < 3 ? topBackground : normalBackground);
        }

        titleView.setText(data.getTitle());

        shareCountView.setText(data.getShareCount());
        browseCountView.setText(data.getBrowseCount());
    }

}
