package com.zm.tsz;

import android.content.Context;
import android.content.Intent;

public class WebActivity extends BaseActivity {

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TITLE", title);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title, String articleId, String adId, String newsShareId) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_ARTICLE_ID", articleId);
        intent.putExtra("EXTRA_AD_ID", adId);
        intent.putExtra("EXTRA_NEWS_SHARE_ID", newsShareId);
        context.startActivity(intent);
    }
}
