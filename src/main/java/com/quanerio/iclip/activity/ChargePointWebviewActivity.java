/*
 * Opens cardpoint.php in the shared charge web screen under its own title.
 */
package com.quanerio.iclip.activity;

public class ChargePointWebviewActivity extends ChargeWebviewActivity {
    public ChargePointWebviewActivity() {
        super("카드포인트 확인", "cardpoint.php");
    }
}
