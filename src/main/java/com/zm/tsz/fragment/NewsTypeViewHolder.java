/*
 * Caches the name label of one category row in the view's tag and colours the label by selection.
 */
package com.zm.tsz.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zm.tsz.R;
import com.zm.tsz.entry.NewsType;

class NewsTypeViewHolder {
    TextView nameView;

    public NewsTypeViewHolder(View view) {
        nameView = (TextView) view.findViewById(R.id.name);
        view.setTag(this);
    }

    /**
     * Reuses the holder from the tag, or builds and tags a new one.
     */
    public static NewsTypeViewHolder from(View view) {
        Object tag = view.getTag();
        if (tag instanceof NewsTypeViewHolder) {
            return (NewsTypeViewHolder) tag;
        } else {
            return new NewsTypeViewHolder(view);
        }
    }

    public void bind(Activity activity, NewsType item, int pos, String selectedTypeId) {
        nameView.setText(item.getCategoryName());
        // The selected category, where the ids are equal, uses the red press colour and the others
        // use the dark primary colour. A null selectedTypeId throws here.
        nameView.setTextColor(selectedTypeId.equals(item.getCategoryId()) ? activity.getResources().getColor(R.color.redPressColor) : activity.getResources().getColor(R.color.colorPrimaryDark));
    }
}
