/*
 * Shows a web page in a WebView under a title bar. makeIntent carries the URL and, only when one
 * is given, a title. initData shows that title and loads the URL. When no title was passed, each
 * page start schedules a read of the WebView's own title one second later. The WebViewClient keeps
 * link navigation inside this WebView.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;

public class WebActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * Title from the intent; when null or empty, onPageStarted schedules the lookup of the page
     * title.
     */
    private String tittle = null;

    public static Intent makeIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);

        // An empty title is left out, so initData reads null and the page title is used instead.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }

        return intent;
    }

    @Override
    protected void initView() {
        initWebView();
    }

    @Override
    protected void initData() {
        tittle = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(tittle)) {
            titleTv.setText(tittle);
        }

        String url = getIntent().getStringExtra("url");
        webview.loadUrl(url);
    }

    @OnClick({R.id.ll_back})
    public void onBackBtnClick() {
        finish();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }


    private void initWebView() {
        if (webview == null) {
            return;
        }

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport with overview mode scales pages laid out for a wide screen down to the
        // screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);




        settings.setLoadsImagesAutomatically(true);// 设置是否加载图片资源
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);// 设置Dom Storge可用
        settings.setDatabaseEnabled(true); // 设置SQL Storge可 用

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps navigation here
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (TextUtils.isEmpty(tittle)) {
                    getWebTitleDelay();
                }
            }

        });
    }

    private void getWebTitleDelay() {
        // The Handler is tied to the calling thread, which is the UI thread when called from
        // onPageStarted, so the title is set on that thread after a 1000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String pageTitle = webview.getTitle();
                titleTv.setText(pageTitle);
            }
        }, 1000);
    }
}
