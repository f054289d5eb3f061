/*
 * Activity that shows a WebView for the URL passed in its intent extras under "url", keeping a tip
 * text visible until a page finishes loading. Links followed inside the page load into the same
 * WebView, and the activity closes itself when it is restarted after being stopped.
 */
package com.torvolio.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class H5Web extends Activity {
    private WebView webview;
    private TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        tvTip = findViewById(R.id.tv_tip);
        Bundle bundle= getIntent().getExtras();
        // Without extras there is no URL to load, so the activity closes before the WebView is set
        // up; url may still be null if the bundle lacks that key.
        if(bundle==null){
            finish();
            return;
        }
        String url = bundle.getString("url");
        webview = findViewById(R.id.webview);
        final WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true); //设置webview支持javascript脚本
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setBuiltInZoomControls(true); //设置支持缩放
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        webSettings.setDomStorageEnabled(true);  //开启DOM存储
        webSettings.setGeolocationEnabled(true);//开启定位

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page finish, including in-page navigations, and hiding the tip
                // and showing the WebView again changes nothing.
                tvTip.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                //返回true，所有跳转都在当前WebView中加载
                return true;
            }
        });

        webview.loadUrl(url);
    }

    @Override
    protected void onRestart() {
        // Returning to this screen ends it instead of showing the page again.
        super.onRestart();
        finish();
    }
}
