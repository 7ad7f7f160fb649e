// Stand-in for the image loader's request; hands on to Picasso's RequestCreator.
package com.b.a;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class ap {
    private final RequestCreator request;

    ap(RequestCreator request) {
        this.request = request;
    }

    /** Placeholder image. */
    public ap a(int resId) {
        request.placeholder(resId);
        return this;
    }

    /** Fit the image to the view. */
    public ap a() {
        request.fit();
        return this;
    }

    /** Error image. */
    public ap b(int resId) {
        request.error(resId);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
