/*
 * Opens phone.php in the shared charge web screen and appends the intent's phone_flag after the
 * base query, so a missing extra appends the text "null".
 */
package com.quanerio.iclip.activity;

public class ChargePhoneWebviewActivity extends ChargeWebviewActivity {
    public ChargePhoneWebviewActivity() {
        super("휴대폰 충전", "phone.php");
    }

    @Override
    protected String pageUrl() {
        return super.pageUrl() + "&phone_flag=" + getIntent().getStringExtra("phone_flag");
    }
}
