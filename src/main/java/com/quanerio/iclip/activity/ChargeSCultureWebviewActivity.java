/*
 * Opens sculture.php in the shared charge web screen under its own title.
 */
package com.quanerio.iclip.activity;

public class ChargeSCultureWebviewActivity extends ChargeWebviewActivity {
    public ChargeSCultureWebviewActivity() {
        super("스마트문화상품권 충전", "sculture.php");
    }
}
