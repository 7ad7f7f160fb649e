/*
 * Fills one news row with a one-based rank badge, title, share and browse counts, a read count,
 * earnings and a cover image. The constructor loads the drawables and colours once and stores the
 * holder in the view's tag, so from() can reuse it on recycled views. Rank styling follows the
 * same top-three rule as the placement rows.
 */
package com.zm.tsz.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zm.tsz.R;
import com.zm.tsz.ctrl.AppUtil;
import com.zm.tsz.ctrl.ImageLoader;
import com.zm.tsz.entry.NewsData;

class NewsViewHolder {
    Context context;
    Drawable normalBackground;
    Drawable topBackground;
    int topTextColor;
    int normalTextColor;

    TextView rankView;
    TextView titleView;
    TextView shareCountView;
    TextView browseCountView;
    TextView readCountView;
    TextView moneyView;

    ImageView coverImage;
    ImageView iconImage;

    public NewsViewHolder(Context context, View view) {
        this.context = context;
        normalBackground = context.getResources().getDrawable(R.drawable.bg_ordinary);
        topBackground = context.getResources().getDrawable(R.drawable.bg_ordinary_gold);
        topTextColor = context.getResources().getColor(R.color.whiteColor);
        normalTextColor = context.getResources().getColor(R.color.colorPrimaryDark);
        rankView = (TextView) view.findViewById(R.id.rankView);
        titleView = (TextView) view.findViewById(R.id.titleView);
        shareCountView = (TextView) view.findViewById(R.id.shareCountView);
        browseCountView = (TextView) view.findViewById(R.id.browseCountView);
        readCountView = (TextView) view.findViewById(R.id.readCountView);
        moneyView = (TextView) view.findViewById(R.id.moneyView);
        coverImage = (ImageView) view.findViewById(R.id.coverImage);
        iconImage = (ImageView) view.findViewById(R.id.iconImage);
        view.setTag(this);
    }

    /**
     * Any tag that is not a NewsViewHolder, including null, leads to a fresh holder being built
     * and tagged.
     */
    public static NewsViewHolder from(Context context, View view) {
        Object tag = view.getTag();
        if (tag instanceof NewsViewHolder) {
            return (NewsViewHolder) tag;
        } else {
            return new NewsViewHolder(context, view);
        }
    }

    public void bind(final NewsData data, int pos, boolean editMode) {
        rankView.setText(pos + 1 + "");
        // Edit mode draws every badge plain with the top text colour. Otherwise positions 0, 1 and
        // 2 (ranks 1 to 3) get the gold background.
        if (editMode) {
            rankView.setTextColor(topTextColor);
            rankView.setBackgroundDrawable(normalBackground);
        } else {
            rankView.setTextColor(pos < 3 ? topTextColor : normalTextColor);
            rankView.setBackgroundDrawable(pos < 3 ? topBackground : normalBackground);
        }

        titleView.setText(data.getTitle());
        shareCountView.setText(data.getShareCount());
        browseCountView.setText(data.getBrowseCount());

        // Earnings are the read count times the per-read money, e.g. 40 reads times 0.05 gives
        // 2.0, which AppUtil.formatMoney then formats.
        double income = data.getReadTime() * data.getMoney();
        moneyView.setText(AppUtil.formatMoney(income));
        readCountView.setText(data.getReadTime() + "次阅读");

        // The image is loaded on every bind because a recycled view may still hold the previous
        // item's cover.
        ImageLoader.load(context, coverImage, data.getImgUrl(), R.mipmap.default_cover);
    }

}
