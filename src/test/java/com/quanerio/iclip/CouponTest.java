/*
 * Drives a coupon purchase through its screens: the list filtered by search text, the info screen,
 * then the PIN screen, checking the extras each screen hands to the next. After the PIN step,
 * reply asks the backend for the balance directly, and the purchased-coupon and point-history
 * lists are reopened to confirm the purchase shows up. The second test enters a wrong PIN and
 * checks that the balance is unchanged and that the PIN screen is reopened with the same extras.
 * Both tests start from a member("ready") account, whose balance the assertions take as 3000
 * points.
 */
package com.quanerio.iclip;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.quanerio.iclip.activity.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.server.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CouponTest extends AppTest {
    /**
     * Typed into the phone field on the info screen and expected back unchanged as the send_number
     * extra.
     */
    static final String PHONE = "01012345678";

    /**
     * Posts a request carrying only the userid to the named PHP endpoint and parses the body as
     * JSON, so balances can be read without opening any screen.
     */
    static JSONObject reply(String php, String id) throws Exception {
        return new JSONObject(post("http://app-server.example/app/" + php, "&userid=" + id));
    }

    @Test
    public void listSearchInfoAndPinBuyACouponThenMyCouponsAndPointsShowIt() throws Exception {
        String id = member("ready");
        MobileCouponListActivity list = open(MobileCouponListActivity.class, new Intent(app, MobileCouponListActivity.class).putExtra("flag", "1"));
        ListView rows = list.findViewById(R.id.lv_mcoupon);
        // Two coupons are listed before filtering. Setting the search text alone must narrow the
        // list to one, so the adapter filters as the text changes, with no submit step.
        assertEquals(2, rows.getAdapter().getCount());
        ((EditText) list.findViewById(R.id.et_mcoupon)).setText("아메리카");
        assertEquals(1, rows.getAdapter().getCount());
        // getView with a null convertView builds a fresh row, and clicking its ll_mcoupon_back
        // layout is what must start the info screen.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_mcoupon_back).performClick();
        Intent open = next(list, MobileCouponInfoActivity.class);
        assertEquals("101", open.getStringExtra("mcoupon_idx"));
        assertEquals("C101", open.getStringExtra("mcoupon_code"));

        MobileCouponInfoActivity info = open(MobileCouponInfoActivity.class, open);
        assertEquals("아메리카노", text(info, R.id.tx_mcoupon_name));
        // Price and sale price are shown with thousands separators and a " P" suffix.
        assertEquals("4,100 P", text(info, R.id.tv_mcoupon_price));
        assertEquals("2,900 P", text(info, R.id.tv_mcoupon_selprice));
        ((EditText) info.findViewById(R.id.et_phone)).setText(PHONE);
        info.findViewById(R.id.ll_buy).performClick();
        Intent pin = next(info, PinPwActivity.class);
        assertEquals("buy", pin.getStringExtra("flag"));
        assertEquals("C101", pin.getStringExtra("mcoupon_code"));
        assertEquals(PHONE, pin.getStringExtra("send_number"));
        assertEquals("101", pin.getStringExtra("mcoupon_idx"));

        PinPwActivity pinScreen = open(PinPwActivity.class, pin);
        press(pinScreen, "123456");
        assertEquals("구매가 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(pinScreen.isFinishing());
        // Both the PIN check and the purchase must have gone through the TLS path of the backend.
        assertTrue(BackendServer.overTls.containsAll(Arrays.asList("/app/confirm_pin_pwd.php", "/app/buy_mobile_coupon.php")));
        // Worked number: 3000 starting points, minus the 2900 sale price, plus 100, gives an
        // expected myPoint of "200".
        assertEquals("" + (3000 - 2900 + 100), reply("intro.php", id).getString("myPoint"));
        BuyCouponListActivity mine = open(BuyCouponListActivity.class, new Intent(app, BuyCouponListActivity.class));
        assertEquals(1, ((ListView) mine.findViewById(R.id.lv_mcoupon)).getAdapter().getCount());
        MyPointListActivity points = open(MyPointListActivity.class, new Intent(app, MyPointListActivity.class));
        // Three entries are expected in the point history after the purchase.
        assertEquals(3, ((ListView) points.findViewById(R.id.lv_my_point)).getAdapter().getCount());
    }

    @Test
    public void wrongPinReopensPinScreenWithTheServersMessageAndBuysNothing() throws Exception {
        String id = member("ready");
        // Builds the same extras the info screen would send, so this test starts at the PIN step
        // without going through the list and info screens.
        Intent buy = new Intent(app, PinPwActivity.class).putExtra("flag", "buy").putExtra("mcoupon_code", "C101")
                .putExtra("send_number", PHONE).putExtra("mcoupon_idx", "101");
        PinPwActivity pin = open(PinPwActivity.class, buy);
        press(pin, "111111");
        assertEquals("PIN번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        // A wrong PIN finishes this screen and starts a fresh PinPwActivity that still carries the
        // buy flag and coupon code.
        assertTrue(pin.isFinishing());
        Intent again = next(pin, PinPwActivity.class);
        assertEquals("buy", again.getStringExtra("flag"));
        assertEquals("C101", again.getStringExtra("mcoupon_code"));
        // The balance is still the starting 3000, so nothing was bought.
        assertEquals("3000", reply("intro.php", id).getString("myPoint"));
    }
}
