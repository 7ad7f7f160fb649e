package com.zm.tsz.ctrl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.b.a.ad;

public class ImageLoader {
    public static void load(Context context, ImageView imageView, String url, int defaultImage) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultImage);
            return;
        }
        ad.a(context).a(url).a(defaultImage).a().b(defaultImage).into(imageView);
    }

}
