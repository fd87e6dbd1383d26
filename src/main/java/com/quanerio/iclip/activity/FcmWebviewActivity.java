/*
 * Opens the intent's url extra as given in the shared web screen, under a fixed title and with no
 * user id added.
 */
package com.quanerio.iclip.activity;

public class FcmWebviewActivity extends ChargeWebviewActivity {
    public FcmWebviewActivity() {
        super("알림", null);
    }

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }
}
