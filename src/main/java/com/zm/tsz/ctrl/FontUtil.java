package com.zm.tsz.ctrl;

import android.content.Context;
import android.graphics.Typeface;

/** The typeface of the amounts: assets/fonts/amount.ttf, a copy of DejaVu Sans Condensed Bold. */
public class FontUtil {
    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        // Loaded once and kept for the process, so later calls do not read the asset again.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/amount.ttf");
        }
        return typeface;
    }
}
