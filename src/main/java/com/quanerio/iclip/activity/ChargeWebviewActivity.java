/*
 * Each concrete subclass fixes the title and page file in its no-argument constructor. onCreate
 * binds the layout, configures the WebView and loads pageUrl() last. pageUrl() is the one hook
 * subclasses override to change what is loaded. The close row and the back key both leave through
 * closePage, but back first walks the WebView's own history.
 */
package com.quanerio.iclip.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanerio.iclip.R;

import app.prefs.PrefsStore;

/**
 * Shared screen of the charge and point pages: loads pageUrl() in a WebView under a close row.
 */
public abstract class ChargeWebviewActivity extends RewardActivity {

    private LinearLayout closeButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Set once per subclass. page is the file name under the charge path and is never read when
     * pageUrl() is overridden, as FcmWebviewActivity does with null.
     */
    private final String pageTitle, page;

    /**
     * Android creates activities through a public no-argument constructor, so every concrete
     * subclass must supply one that calls this.
     */
    protected ChargeWebviewActivity(String pageTitle, String page) {
        this.pageTitle = pageTitle;
        this.page = page;
    }

    View.OnClickListener closeListener = new View.OnClickListener() {
        public void onClick(View v) {
            closePage();
        }
    };

    /**
     * Builds the charge path plus page and the stored user id, adding pay_money only when the
     * intent carries it; for the card page with 30000 this gives
     * card.php?userid=<id>&pay_money=30000.
     */
    protected String pageUrl() {
        String url = "https://service.example/charge/" + page + "?userid=" + PrefsStore.getUserId(this);
        String payMoney = getIntent().getStringExtra("pay_money");
        if (payMoney != null) {
            url += "&pay_money=" + payMoney;
        }
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_webview);

        closeButton = (LinearLayout) findViewById(R.id.ibtn_close);
        closeButton.setOnClickListener(closeListener);
        titleView = (TextView) findViewById(R.id.txt_menuTitle);
        titleView.setText(pageTitle);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.m_webview);

        WebSettings websettings = webView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every visit fetch the page afresh rather than reuse a cached copy.
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient());
        // Installing a WebViewClient keeps link navigation inside this WebView instead of handing
        // it to a browser; its callbacks show the progress bar from each page start until that
        // page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });

        // Loaded last so the views and clients above are in place before the first callback fires.
        webView.loadUrl(pageUrl());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            closePage();
        }
    }

    /**
     * Finishing first and then overriding the transition gives the exit its slide-in-left,
     * slide-out-right animation.
     */
    private void closePage() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }
}
