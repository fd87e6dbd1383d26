/*
 * Exercises the charge menu. Each test logs in a ready member, opens ChargeActivity and lets its
 * start-up work run. It then taps tiles or opens the cash and point dialogs and checks which web
 * screen is started, and with which extras. pick() acts for the user in the latest AlertDialog: it
 * selects an item, confirms and returns the started intent.
 */
package com.quanerio.iclip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.quanerio.iclip.activity.*;
import com.quanerio.iclip.util.CashChargeDialog;
import com.quanerio.iclip.util.PointChargeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChargeTest extends AppTest {

    private ChargeActivity charge() {
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // 1.5 s of looper time lets the work the screen posts at start finish before any tile is
        // tapped.
        run(1500);
        return a;
    }

    private Intent pick(Activity a, int item) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // An item of -1 confirms the dialog's default choice without clicking a row.
        if (item >= 0) shadowOf(d).clickOnItem(item);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(10);
        // Null when confirming started nothing, as with the point dialog and no pick.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String screen(Intent i) {
        // The greedy pattern drops everything up to the last dot, so
        // .activity.ChargeCardWebviewActivity becomes ChargeCardWebviewActivity.
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void cardTileOpensCardPageWithPickedAmountAndPointTilesOpenTheirPages() {
        String id = member("ready");
        ChargeActivity a = charge();
        a.findViewById(R.id.ll_charge_creditcard).performClick();
        // Item 4 in the card dialog is the 30000 amount, which must arrive as pay_money and in the
        // loaded URL.
        Intent next = pick(a, 4);
        assertEquals("ChargeCardWebviewActivity", screen(next));
        assertEquals("30000", next.getStringExtra("pay_money"));
        Activity page = Robolectric.buildActivity(ChargeCardWebviewActivity.class, next).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.m_webview)).getLastLoadedUrl();
        assertEquals("https://service.example/charge/card.php?userid=" + id + "&pay_money=30000", url);
        // Fetching the built URL checks that the page itself shows the amount.
        assertTrue(get(url).contains("30000원"));

        a.findViewById(R.id.ll_charge_okcashback).performClick();
        // The OK cashback and card point tiles start their pages directly, with no dialog.
        assertEquals("ChargeOKcashWebviewActivity", screen(shadowOf(a).getNextStartedActivity()));
        a.findViewById(R.id.ll_charge_cardpoint).performClick();
        assertEquals("ChargePointWebviewActivity", screen(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void chargeDialogsMapPickToScreenAndAmount() {
        member("ready");
        ChargeActivity a = charge();
        // Each row holds the dialog type, the item to pick (-1 for the default), the expected
        // screen and the pay_money. For example, PHONE2 with item 6 must open the phone page with
        // 100000.
        String[][] cases = {{"CARD", "-1", "ChargeCardWebviewActivity", "10000"}, {"PHONE1", "0", "ChargePhoneWebviewActivity", "1000"},
                {"PHONE2", "6", "ChargePhoneWebviewActivity", "100000"}, {"HAPPY", "1", "ChargeHappyWebviewActivity", "3000"},
                {"CULTURE", "2", "ChargeCultureWebviewActivity", "5800"}, {"SMARTCUL", "3", "ChargeSCultureWebviewActivity", "10000"},
                {"BOOK", "5", "ChargeBookWebviewActivity", "50000"}};
        for (String[] c : cases) {
            CashChargeDialog.showCashChargeDialog(c[0], a);
            Intent next = pick(a, Integer.parseInt(c[1]));
            assertEquals(c[0], c[2], screen(next));
            assertEquals(c[0], c[3], next.getStringExtra("pay_money"));
            // Only the phone types carry phone_flag, equal to the type; the others must have none.
            assertEquals(c[0].startsWith("PHONE") ? c[0] : null, next.getStringExtra("phone_flag"));
        }
        PointChargeDialog.showPointChargeDialog("1,200 P", "50 P", a);
        assertEquals("ChargeOKcashWebviewActivity", screen(pick(a, 0)));
        PointChargeDialog.showPointChargeDialog("1,200 P", "50 P", a);
        assertEquals("ChargeTmoaWebviewActivity", screen(pick(a, 1)));
        PointChargeDialog.showPointChargeDialog("1,200 P", "50 P", a);
        // Confirming the point dialog with no pick starts nothing and asks for a choice in a
        // toast.
        assertNull(pick(a, -1));
        assertEquals("확인하실 포인트를 선택해주세요.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendTileSharesReferralIdThroughShareSheet() {
        String id = member("ready");
        ChargeActivity a = charge();
        a.findViewById(R.id.ll_charge_friend).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must carry the member's id without the mail domain, wrapped in [[ ]].
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("[[ " + id.replace("@gmail.com", "") + " ]]"));
    }
}
