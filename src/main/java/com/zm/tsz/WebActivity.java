/*
 * Shows a web page with JavaScript enabled and an android bridge whose wxPay starts WeChat payment
 * on the UI thread. When an ad id is passed, start opens the screen for result under request 600,
 * and the title bar gets a button that opens ChooseAdActivity. The chosen ad id is swapped into
 * the adId query parameter and the page reloads. The result then carries the new ad id and the
 * article id back to the caller.
 */
package com.zm.tsz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zm.tsz.ctrl.ActivityCallback;
import com.zm.tsz.ctrl.LoadingHelper;
import com.zm.tsz.ctrl.WxPayHelper;

public class WebActivity extends BaseActivity {

    public static void launch(Context context, String url, String title) {
        // launch passes no ids, so it never takes the for-result route.
        start(context, url, title, null, null, null);
    }

    public static void start(Context context, String url, String title, String articleId, String adId, String newsShareId) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_ARTICLE_ID", articleId);
        intent.putExtra("EXTRA_AD_ID", adId);
        intent.putExtra("EXTRA_NEWS_SHARE_ID", newsShareId);
        // A placed article's page may change its ad: the caller gets the new ad as request 600
        if (!TextUtils.isEmpty(adId) && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 600);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Used only between this screen and ChooseAdActivity, and kept apart from the 600 under which
     * this screen returns its own result.
     */
    static final int REQUEST_CHOOSE_AD = 601;
    WebView webView;
    /**
     * Kept so that each ad change edits the latest URL rather than the original extra.
     */
    String url;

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
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new PayBridge(), "android");
        // The URL is trimmed once and stored in url for later edits.
        url = getIntent().getStringExtra("EXTRA_URL").trim();
        webView.loadUrl(url);
        // The change-ad button appears only when an ad id came in, which is the same case in which
        // start uses request 600.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("EXTRA_AD_ID"))) {
            TextView changeAd = (TextView) findViewById(R.id.title_right);
            changeAd.setText("更换广告");
            changeAd.setVisibility(View.VISIBLE);
            changeAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(WebActivity.this, ChooseAdActivity.class), REQUEST_CHOOSE_AD);
                }
            });
        }
    }

    // 选择广告的结果：文章页换成新广告重新加载，并把新广告交回已投放广告列表（请求 600）
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_AD && resultCode == RESULT_OK && data != null) {
            String adId = data.getStringExtra("RESULT_ADID");
            // Replaces the first adId parameter that follows ? or &, keeping that separator.
            // Example: a.html?id=7&adId=3&x=1 with a new id of 9 gives a.html?id=7&adId=9&x=1. A
            // URL with no adId parameter is left unchanged.
            url = url.replaceFirst("([?&])adId=[^&]*", "$1adId=" + adId);
            webView.loadUrl(url);
            // setResult only records the result, and the caller receives it when this screen later
            // finishes.
            setResult(RESULT_OK, new Intent().putExtra("RESULT_ADID", adId)
                    .putExtra("RESULT_NEWSID", getIntent().getStringExtra("EXTRA_ARTICLE_ID")));
        }
    }

    /** The pages' JavaScript bridge ("android"): the recharge page's pay button calls wxPay(). */
    public class PayBridge {
        @JavascriptInterface
        public void wxPay() {
            // JavaScript bridge methods are called off the main thread, so the payment call is
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WxPayHelper.pay(WebActivity.this);
                }
            });
        }
    }
}
