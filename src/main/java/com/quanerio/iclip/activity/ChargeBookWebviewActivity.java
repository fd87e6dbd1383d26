/*
 * Opens book.php in the shared charge web screen under its own title.
 */
package com.quanerio.iclip.activity;

public class ChargeBookWebviewActivity extends ChargeWebviewActivity {
    public ChargeBookWebviewActivity() {
        super("도서문화상품권 충전", "book.php");
    }
}
