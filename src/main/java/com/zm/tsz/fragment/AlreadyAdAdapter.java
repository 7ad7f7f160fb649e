/*
 * Lists ad placements as ranked rows and opens an article detail page when a row is tapped.
 * Binding is delegated to AlreadyAdViewHolder, which reuses the holder stored in a recycled view's
 * tag. The edit flag is fixed at construction and only changes how the rank badges are drawn.
 */
package com.zm.tsz.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zm.tsz.R;
import com.zm.tsz.WebActivity;
import com.zm.tsz.ctrl.AdApi;
import com.zm.tsz.ctrl.LazyListAdapter;
import com.zm.tsz.entry.AlreadyAdData;

class AlreadyAdAdapter extends LazyListAdapter<AlreadyAdData> {
    private final LayoutInflater inflater;
    boolean editMode;
    Activity activity;

    public AlreadyAdAdapter(Activity activity, LayoutInflater inflater, boolean edit) {
        this.activity = activity;
        this.inflater = inflater;
        this.editMode = edit;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlreadyAdViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_already_ad, parent,
                    false);
            // The holder constructor tags the view itself, so later recycles find it through
            // from().
            viewHolder = new AlreadyAdViewHolder(activity, convertView);
        } else {
            viewHolder = AlreadyAdViewHolder.from(activity, convertView);
        }


        final AlreadyAdData data = getItem(position);
        viewHolder.bind(data, position, editMode);

        // Builds the article page address from the article id, the user parameters from AdApi, the
        // ad id and the share id. It then opens the page in WebActivity with the detail title and
        // the same three ids.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://app.h5.backend.example/article.html?articleId=" + data.getId() + "&" + AdApi.buildUserParams(activity) + "&adId=" + data.getAdId() + "&newsShareId=" + data.getNewsShareId();
                WebActivity.start(activity, url, activity.getResources().getString(R.string.title_detail), data.getId(), data.getAdId(), data.getNewsShareId());
            }
        });

        return convertView;
    }
}
