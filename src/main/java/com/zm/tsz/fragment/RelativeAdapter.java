/*
 * Draws the apprentice list. Ordinary rows inflate item_relative and show head image, name,
 * formatted income and join time, while a row of type -1 becomes a centred text message. The two
 * kinds are reported as separate view types, so each only ever gets back a recycled view of its
 * own kind.
 */
package com.zm.tsz.fragment;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zm.tsz.R;
import com.zm.tsz.ctrl.AppUtil;
import com.zm.tsz.ctrl.ImageLoader;
import com.zm.tsz.ctrl.LazyListAdapter;
import com.zm.tsz.entry.ChildData;

class RelativeAdapter extends LazyListAdapter<ChildData> {
    final RelativeFg fragment;
    final Activity activity;

    public RelativeAdapter(RelativeFg fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 1 is the -1 message row, and type 0 is every other row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType() == -1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildData data = getItem(position);
        if (data.getType() == -1) {
            // The cast holds because the list recycles by view type, so any convertView here was
            // made by this branch.
            TextView none = convertView != null ? (TextView) convertView : new TextView(activity);
            none.setGravity(Gravity.CENTER);
            // The 48 is in pixels, not dp.
            none.setPadding(0, 48, 0, 48);
            none.setText("还没有徒弟，快去邀请好友吧");
            return none;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_relative, parent, false);
        }
        ImageLoader.load(activity, (ImageView) convertView.findViewById(R.id.relative_head), data.getHeadImgUrl(), R.drawable.default_head);
        ((TextView) convertView.findViewById(R.id.relative_name)).setText(data.getNickName());
        ((TextView) convertView.findViewById(R.id.relative_income)).setText(AppUtil.formatAmount(data.getIncome()));
        ((TextView) convertView.findViewById(R.id.relative_time)).setText(data.getCreateTime());
        return convertView;
    }
}
