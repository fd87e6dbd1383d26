/*
 * Buys a time-clip coupon through its info screen and the PIN screen, then checks on the backend
 * that the remaining count dropped by one. The count read from get_time_clip_list.php must first
 * match the screen's remaining-quantity label. The PIN intent must carry flag time_clip plus the
 * coupon's code and index so the PIN screen can complete the purchase.
 */
package com.quanerio.iclip;

import android.content.Intent;
import android.widget.EditText;

import com.quanerio.iclip.activity.PinPwActivity;
import com.quanerio.iclip.activity.TimeClipInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.quanerio.iclip.CouponTest.PHONE;
import static com.quanerio.iclip.CouponTest.reply;
import static org.junit.Assert.*;

public class TimeClipTest extends AppTest {

    @Test
    public void timeClipBuyThroughPinLowersTheRemainCount() throws Exception {
        String id = member("ready");
        int before = reply("get_time_clip_list.php", id).getInt("remain_count");
        TimeClipInfoActivity clip = open(TimeClipInfoActivity.class, new Intent(app, TimeClipInfoActivity.class)
                .putExtra("mcoupon_idx", "900").putExtra("mcoupon_code", "T900"));
        assertEquals("남은수량 : " + before + "개", text(clip, R.id.tv_time_clip_limit_count));
        ((EditText) clip.findViewById(R.id.et_phone)).setText(PHONE);
        clip.findViewById(R.id.ll_buy).performClick();
        Intent pin = next(clip, PinPwActivity.class);
        assertEquals("time_clip", pin.getStringExtra("flag"));
        assertEquals("T900", pin.getStringExtra("mcoupon_code"));
        assertEquals("900", pin.getStringExtra("mcoupon_idx"));
        // 123456 is the PIN the member's purchases accept in these tests.
        press(open(PinPwActivity.class, pin), "123456");
        assertEquals("구매가 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, reply("get_time_clip_list.php", id).getInt("remain_count"));
    }
}
