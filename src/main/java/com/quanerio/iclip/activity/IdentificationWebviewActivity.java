/*
 * Hosts the identity verification web page in a WebView and reacts to its outcome. onCreate first
 * opens IdentificationDescActivity on top. setupWebView then configures the WebView, sends app and
 * store links out to other apps, and loads the verification address with the encoded userEmail.
 * The page reports back through JsBridge, exposed to JavaScript as iclipApp: success moves on to
 * PIN setup, and failure reloads the page. Back presses step through web history only on the
 * verification address.
 */
package com.quanerio.iclip.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;

import java.net.URISyntaxException;

public class IdentificationWebviewActivity extends RewardActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_webview);
        // The explanation screen opens before the page loads, so the user reads it first and
        // returns here by confirming.
        AppUtils.startClearTopActivity(this, IdentificationDescActivity.class);
        setupWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        WebBackForwardList myWebList = webView.copyBackForwardList();
        // Prefixing the empty string turns a null URL into the text null, so contains below always
        // gets a string.
        String myUrl = "" + myWebList.getItemAtIndex(myWebList.getCurrentIndex()).getUrl();

        // Web history is stepped back only while the current URL contains the verification
        // address. On any other page, or with no history, the activity closes.
        if (webView.canGoBack()) {
            if (!myUrl.contains("https://service.example/identification")) {
                super.onBackPressed();
            } else {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }

    }

    private void setupWebView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.m_webview);

        WebSettings websettings = webView.getSettings();
        websettings.setSaveFormData(true);
        websettings.setSupportZoom(true);
        websettings.setBuiltInZoomControls(true);
        websettings.setDisplayZoomControls(false);
        websettings.setJavaScriptEnabled(true);
        // With the cache off, every load of the verification page comes from the network.
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        websettings.setDomStorageEnabled(true);
        websettings.setGeolocationEnabled(true);
        websettings.setSupportMultipleWindows(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setUseWideViewPort(true);
        websettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, HTTP content inside an HTTPS page is blocked.
            websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(IdentificationWebviewActivity.this);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("intent://")){
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if(intent != null){
                            startActivity(intent);
                        }
                    } catch (URISyntaxException e) {
                    } catch (ActivityNotFoundException e) {
                        // no app handles the intent: open its store page instead
                        String packagename = intent.getPackage();
                        if(packagename != null && !packagename.equals("")){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                        }
                    }
                    return true;
                }else if(url.startsWith("https://play.google.com/store/apps/details?id=") || url.startsWith("market://details?id=")){
                    String queryStr = Uri.parse(url).getQueryParameter("id");
                    if(queryStr != null && !queryStr.equals("")){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + queryStr)));
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
        });


        // The bridge is registered before loadUrl, so the first page can already call
        // identificationSuccess or identificationFail.
        webView.addJavascriptInterface(new JsBridge(), "iclipApp");


        webView.loadUrl("https://service.example/identification?userid=" + Uri.encode(userEmail));
    }

    public class JsBridge {
        /**
         * It is created during setupWebView on the thread running onCreate, so posted work runs
         * there rather than on the thread that delivers JavaScript calls.
         */
        private final Handler handler;

        JsBridge() {
            handler = new Handler();
        }

        @JavascriptInterface
        public void identificationSuccess() {
            handler.post(new Runnable() {
                public void run() {
                    Toast.makeText(IdentificationWebviewActivity.this, "본인인증이 완료 되었습니다.", Toast.LENGTH_SHORT).show();
                    AppUtils.startClearTopActivity(IdentificationWebviewActivity.this, PinPwSetActivity.class);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void identificationFail() {
            handler.post(new Runnable() {
                public void run() {
                    Toast.makeText(IdentificationWebviewActivity.this, "본인인증이 실패 했습니다.", Toast.LENGTH_SHORT).show();
                    // On failure the same verification page reloads for the same user, so they can
                    // retry without leaving.
                    webView.loadUrl("https://service.example/identification?userid=" + Uri.encode(userEmail));
                }
            });
        }

    }
}
