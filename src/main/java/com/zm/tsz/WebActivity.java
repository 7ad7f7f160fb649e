package com.zm.tsz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zm.tsz.ctrl.ActivityCallback;
import com.zm.tsz.ctrl.LoadingHelper;

public class WebActivity extends BaseActivity {

    public static void launch(Context context, String url, String title) {
        start(context, url, title, null, null, null);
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

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        LoadingHelper.setTitle(this, getIntent().getStringExtra("EXTRA_TITLE"));
        LoadingHelper.setActivityCallback(this, new ActivityCallback() {
            @Override
            public void onClose() {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("EXTRA_URL").trim());
    }
}
