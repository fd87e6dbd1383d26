/*
 * Checks the purchase rules around mobile coupons and the point display helpers. Buying from the
 * coupon info screen must stop before the PIN screen when points are short or the phone number is
 * too short. Replies to buyMobileCoupon decide whether the PIN screen reopens or just closes with
 * the server's message. AppUtils.formatPoints and animateCountUp are checked directly on plain
 * TextViews.
 */
package com.quanerio.iclip;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quanerio.iclip.activity.MobileCouponInfoActivity;
import com.quanerio.iclip.activity.PinPwActivity;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.ServerApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quanerio.iclip.CouponTest.PHONE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends AppTest {

    /**
     * The coupon code is built from the index, so "202" gives code "C202".
     */
    private MobileCouponInfoActivity coupon(String idx) {
        return open(MobileCouponInfoActivity.class, new Intent(app, MobileCouponInfoActivity.class)
                .putExtra("mcoupon_idx", idx).putExtra("mcoupon_code", "C" + idx));
    }

    @Test
    public void tooFewPointsOrAShortPhoneNumberStopTheBuyBeforeThePin() {
        member("ready");
        MobileCouponInfoActivity cake = coupon("202");
        cake.findViewById(R.id.ll_buy).performClick();
        assertEquals("보유포인트가 부족합니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(cake).getNextStartedActivity());

        MobileCouponInfoActivity coffee = coupon("101");
        ((EditText) coffee.findViewById(R.id.et_phone)).setText("0101234");
        coffee.findViewById(R.id.ll_buy).performClick();
        assertEquals("받으실 휴대폰 번호를 입력해주세요", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(coffee).getNextStartedActivity());
    }

    @Test
    public void buyRepliesPinMismatchReopensThePinScreenAndOtherFailuresCloseWithTheMessage() {
        String id = member("ready");
        Intent buy = new Intent(app, PinPwActivity.class).putExtra("flag", "buy");
        PinPwActivity pin = open(PinPwActivity.class, buy);
        // 654321 is not the member's PIN, while 123456, used elsewhere in these tests, is
        // accepted.
        ServerApi.buyMobileCoupon(pin, id, "654321", "C101", PHONE, "101");
        assertEquals("PIN번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isFinishing());
        assertEquals("buy", next(pin, PinPwActivity.class).getStringExtra("flag"));

        PinPwActivity poor = open(PinPwActivity.class, buy);
        // The PIN is right, but coupon 202 costs more than the member holds, so the failure closes
        // the screen without starting another.
        ServerApi.buyMobileCoupon(poor, id, "123456", "C202", PHONE, "202");
        assertEquals("포인트가 부족합니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(poor.isFinishing());
        assertNull(shadowOf(poor).getNextStartedActivity());
    }

    @Test
    public void pointsShowGroupedAndTheCountUpEndsOnTheTotal() throws Exception {
        assertEquals("0 P", AppUtils.formatPoints(0));
        // Thousands are grouped with commas and " P" is appended.
        assertEquals("1,234,567 P", AppUtils.formatPoints(1234567));
        TextView name = new TextView(app), points = new TextView(app), none = new TextView(app);
        AppUtils.animateCountUp(name, points, "x", 2501);
        // A zero target must still end on "0 P" rather than leave the view empty.
        AppUtils.animateCountUp(new TextView(app), none, "y", 0);
        assertEquals("x님", name.getText().toString());
        // The count-up runs over time, so this waits up to ten seconds, advancing the looper in 20
        // ms steps, until both views show their totals.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && !(points.getText().toString().equals("2,501 P") && none.getText().length() > 0); ) {
            Thread.sleep(20);
            run(20);
        }
        assertEquals("2,501 P", points.getText().toString());
        assertEquals("0 P", none.getText().toString());
    }
}
