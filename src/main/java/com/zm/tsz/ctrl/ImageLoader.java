/*
 * Shows an image in an ImageView with Picasso, fitted to the view. The given drawable is used as
 * placeholder and error image. An empty or null url shows that drawable directly and skips
 * Picasso.
 */
package com.zm.tsz.ctrl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageLoader {
    public static void load(Context context, ImageView imageView, String url, int defaultImage) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultImage);
            return;
        }
        Picasso.with(context).load(url).placeholder(defaultImage).fit().error(defaultImage).into(imageView);
    }

}
