/*
 * Opens happy.php in the shared charge web screen under its own title.
 */
package com.quanerio.iclip.activity;

public class ChargeHappyWebviewActivity extends ChargeWebviewActivity {
    public ChargeHappyWebviewActivity() {
        super("해피머니 충전", "happy.php");
    }
}
