/*
 * Static helpers: a phone check by regex, amount parsing and two-decimal formatting, sized text
 * spans, a version name lookup and an app-store link. formatAmount passes the result of
 * parseAmount to formatMoney, so text that cannot be parsed becomes 0.00.
 */
package com.zm.tsz.ctrl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.Locale;

/** Phone numbers, amounts in yuan and app facts. */
public class AppUtil {
    /** A mainland mobile number: 11 digits starting 13-19. */
    public static boolean isValid(String phone) {
        // matches requires the whole string to fit. 13812345678 passes, 12812345678 fails on its
        // second digit, and a 12-digit number fails on its length.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static double parseAmount(String amount) {
        try {
            // Null and unparseable text both end in the catch and give 0. For example, " 12.5 "
            // gives 12.5 and "abc" gives 0.
            return Double.parseDouble(amount.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String formatMoney(double amount) {
        // Locale.US keeps the dot as the decimal separator. For example, 3.456 becomes 3.46 and 0
        // becomes 0.00.
        return String.format(Locale.US, "%.2f", amount);
    }

    public static String formatAmount(String amount) {
        return formatMoney(parseAmount(amount));
    }

    public static CharSequence formatAmount(double amount, int size) {
        return toSizedText(formatMoney(amount), size);
    }

    /** The text at size dp. */
    public static CharSequence toSizedText(String text, int size) {
        SpannableString sized = new SpannableString(text);
        // The true flag makes size count in dp rather than pixels, and the span covers the whole
        // text.
        sized.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sized;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty name.
            return "";
        }
    }

    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a context that is not an activity start the store page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
