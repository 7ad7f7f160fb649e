package com.zm.tsz.ctrl;

import android.content.Context;
import android.graphics.Typeface;

/** The typeface of the amounts: a bold digits-only font in assets/fonts. */
public class FontUtil {
    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/amount.ttf");
        }
        return typeface;
    }
}
