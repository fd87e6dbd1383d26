/*
 * Opens card.php in the shared charge web screen under its own title.
 */
package com.quanerio.iclip.activity;

public class ChargeCardWebviewActivity extends ChargeWebviewActivity {
    public ChargeCardWebviewActivity() {
        super("신용카드 충전", "card.php");
    }
}
