/*
 * Walks the side menu screen, RightActivity, and the screens its entries open. The helper click
 * taps a view, takes the next started activity of the expected class and optionally checks one
 * string extra. It returns the intent so the test can open that screen and inspect its list or
 * text. Other tests cover paging and reloading of the bought-coupon list, row recycling in
 * CouponAdapter, and withdrawal removing the member on the backend.
 */
package com.quanerio.iclip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.prefs.PrefsStore;
import app.ui.list.CouponAdapter;

import com.quanerio.iclip.activity.*;
import com.quanerio.iclip.util.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quanerio.iclip.CouponTest.reply;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * A null key skips the extra check, and the intent is still returned.
     */
    static Intent click(Activity a, int id, Class<?> c, String key, String value) {
        a.findViewById(id).performClick();
        Intent i = next(a, c);
        if (key != null) assertEquals(value, i.getStringExtra(key));
        return i;
    }

    static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void eachMenuEntryOpensItsScreenWithItsContent() {
        member("ready");
        RightActivity right = open(RightActivity.class, new Intent(app, RightActivity.class));
        // Notice and FAQ share BbsListActivity and its lv_notice list, and only the bbs_table
        // extra picks the board.
        ListView notice = list(open(BbsListActivity.class, click(right, R.id.ll_right_notice, BbsListActivity.class, "bbs_table", "notice")), R.id.lv_notice);
        assertEquals(2, notice.getAdapter().getCount());
        assertEquals("아이클립 서비스 오픈 안내", ((TextView) notice.getAdapter().getView(0, null, notice).findViewById(R.id.txt_bbs_subject)).getText().toString());
        ListView faq = list(open(BbsListActivity.class, click(right, R.id.ll_right_faq, BbsListActivity.class, "bbs_table", "faq")), R.id.lv_notice);
        assertEquals(3, faq.getAdapter().getCount());
        assertEquals(2, list(open(EventListActivity.class, click(right, R.id.ll_right_event, EventListActivity.class, null, null)), R.id.lv_event).getAdapter().getCount());
        click(right, R.id.ll_right_mycoupon, BuyCouponListActivity.class, null, null);
        click(right, R.id.ll_right_mypoint, MyPointListActivity.class, null, null);
        click(right, R.id.ll_right_help, HelpDescActivity.class, null, null);
        CompanyActivity agree = open(CompanyActivity.class, click(right, R.id.ll_right_agree, CompanyActivity.class, "flag", "agree"));
        assertEquals("이용약관", text(agree, R.id.txt_menuTitle));
        assertTrue(text(agree, R.id.txt_content).contains("제1조 (목적)"));
        CompanyActivity privacy = open(CompanyActivity.class, click(right, R.id.ll_right_privacy, CompanyActivity.class, "flag", "privacy"));
        assertEquals("개인정보처리방침", text(privacy, R.id.txt_menuTitle));
        PinPwActivity pin = open(PinPwActivity.class, click(right, R.id.ll_right_pwd, PinPwActivity.class, "flag", "update"));
        // The right PIN in update mode must lead on to the screen that sets a new PIN.
        press(pin, "123456");
        next(pin, PinPwSetActivity.class);
    }

    @Test
    public void myCouponsComeBackFromTheFirstPageAndRecycledRowsDropTheUsedGrey() {
        String id = "ready@gmail.com";
        // Eleven purchases, posted straight to the backend, give more coupons than the first page
        // holds.
        for (int i = 0; i < 11; i++)
            post("http://app-server.example/app/buy_mobile_coupon.php", "&userid=" + id + "&pwd=123456&coupon_code=C301&send_number=01012345678&mcoupon_idx=301");
        PrefsStore.setUserId(app, id);
        PrefsStore.setUid(app, "seed-uid-1");
        ServerApi.requestIntro(app, id);
        ActivityController<BuyCouponListActivity> mine = Robolectric.buildActivity(BuyCouponListActivity.class).setup();
        ListView rows = list(mine.get(), R.id.lv_mcoupon);
        int shown = rows.getAdapter().getCount();
        // This reports the last row as visible (first 0, all shown rows visible, shown in total),
        // which makes the screen fetch the next page. For example, if 10 of the 11 bought are
        // shown, the count must rise to 11.
        shadowOf(rows).getOnScrollListener().onScroll(rows, 0, shown, shown);
        assertEquals(11, rows.getAdapter().getCount());
        // A pause and resume must not leave the list empty, and at least ten rows must remain
        // after it.
        mine.pause().resume();
        assertTrue(rows.getAdapter().getCount() >= 10);

        // A fresh adapter checks recycling: the row built for the used coupon gets a background,
        // and reusing that same view for the new coupon must clear it.
        CouponAdapter coupons = new CouponAdapter();
        coupons.addCoupon("1", "", "used", "1300", "shop", "C1", "2");
        coupons.addCoupon("2", "", "new", "1300", "shop", "C2", "1");
        View row = coupons.getView(0, null, rows);
        assertNotNull(row.findViewById(R.id.ll_mcoupon_back).getBackground());
        coupons.getView(1, row, rows);
        assertNull(row.findViewById(R.id.ll_mcoupon_back).getBackground());
    }

    @Test
    public void withdrawDeletesTheMember() throws Exception {
        String id = member("ready");
        RightActivity right = open(RightActivity.class, new Intent(app, RightActivity.class));
        right.findViewById(R.id.ll_right_del).performClick();
        // The withdraw tap asks for confirmation first; the positive button carries the withdraw
        // label and does the deletion.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("탈퇴하기", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals("회원 탈퇴가 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(right.isFinishing());
        // The backend's intro reply for the removed id must now carry result 901.
        assertEquals("901", reply("intro.php", id).getString("result"));
    }
}
