// Stand-in for the image loader's entry point; hands on to Picasso.
package com.b.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ad {
    private final Picasso picasso;

    private ad(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ad a(Context context) {
        return new ad(Picasso.with(context));
    }

    public ap a(String url) {
        return new ap(picasso.load(url));
    }

    public ap a(int resId) {
        return new ap(picasso.load(resId));
    }
}
