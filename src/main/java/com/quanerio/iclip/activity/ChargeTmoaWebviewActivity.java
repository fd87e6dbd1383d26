/*
 * Opens tmoa.php in the shared charge web screen under its own title.
 */
package com.quanerio.iclip.activity;

public class ChargeTmoaWebviewActivity extends ChargeWebviewActivity {
    public ChargeTmoaWebviewActivity() {
        super("티모아 포인트 확인", "tmoa.php");
    }
}
