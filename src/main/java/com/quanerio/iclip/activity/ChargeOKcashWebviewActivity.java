/*
 * Opens okcash.php in the shared charge web screen under its own title.
 */
package com.quanerio.iclip.activity;

public class ChargeOKcashWebviewActivity extends ChargeWebviewActivity {
    public ChargeOKcashWebviewActivity() {
        super("OK캐시백 포인트 확인", "okcash.php");
    }
}
