/*
 * Opens culture.php in the shared charge web screen under its own title.
 */
package com.quanerio.iclip.activity;

public class ChargeCultureWebviewActivity extends ChargeWebviewActivity {
    public ChargeCultureWebviewActivity() {
        super("문화상품권 충전", "culture.php");
    }
}
