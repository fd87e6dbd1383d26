package com.quanerio.iclip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quanerio.iclip.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quanerio.iclip.CouponTest.reply;
import static org.junit.Assert.*;

public class SettingsTest extends AppTest {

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
        press(pin, "123456");
        next(pin, PinPwSetActivity.class);
    }

    @Test
    public void withdrawDeletesTheMember() throws Exception {
        String id = member("ready");
        RightActivity right = open(RightActivity.class, new Intent(app, RightActivity.class));
        right.findViewById(R.id.ll_right_del).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("탈퇴하기", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals("회원 탈퇴가 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(right.isFinishing());
        assertEquals("901", reply("intro.php", id).getString("result"));
    }
}
