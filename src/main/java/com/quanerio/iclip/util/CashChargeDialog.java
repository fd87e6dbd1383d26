/*
 * Shows a single-choice dialog of fixed charge amounts and, when confirmed, opens the charge
 * web-view activity that matches the given pay method. The visible labels and the numeric codes
 * are parallel arrays indexed by the same list position. The selection listener writes the chosen
 * amount into a one-element array, and the confirm listener reads it later. Cancel only dismisses
 * the dialog, so nothing is launched unless the confirm button is pressed.
 */
package com.quanerio.iclip.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.quanerio.iclip.R;
import com.quanerio.iclip.activity.ChargeBookWebviewActivity;
import com.quanerio.iclip.activity.ChargeCardWebviewActivity;
import com.quanerio.iclip.activity.ChargeCultureWebviewActivity;
import com.quanerio.iclip.activity.ChargeHappyWebviewActivity;
import com.quanerio.iclip.activity.ChargePhoneWebviewActivity;
import com.quanerio.iclip.activity.ChargeSCultureWebviewActivity;

public class CashChargeDialog {

    /**
     * payMethod is compared by exact, case-sensitive equality against CARD, PHONE1, PHONE2, HAPPY,
     * CULTURE, SMARTCUL and BOOK. activity supplies the context for the adapter, the theme, the
     * resources and the launch.
     */
    public static void showCashChargeDialog(String payMethod, Activity activity) {
        // A one-element array lets the anonymous listeners, which can only capture effectively
        // final locals, still change the chosen amount. It starts at 10000 to match the item
        // preselected at index 3.
        final int[] charge_money = {10000};

        // Must keep the same length and order as money, because the click index picks the code
        // here; for example, index 4 yields "30000", which is parsed to 30000.
        final CharSequence[] money_codes = {"1000", "3000", "5800", "10000", "30000", "50000", "100000"};
        final CharSequence[] money = {
                "1,000 P " + "충전",
                "3,000 P " + "충전",
                "5,800 P " + "충전",
                "10,000 P " + "충전",
                "30,000 P " + "충전",
                "50,000 P " + "충전",
                "100,000 P " + "충전"
        };

        // Each label is drawn with the view_checked_textview layout, which supplies the
        // checked-row look of the single-choice list.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(activity, R.layout.view_checked_textview, money);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);

        final TextView titleTv = new TextView(activity);

        // This is custom title layout
        titleTv.setText("충전 금액을 선택해주세요.");
        titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTv.setPadding(0, 80, 0, 60);
        titleTv.setTextSize(19);
        titleTv.setBackground(activity.getResources().getDrawable(R.drawable.background_basic_white_border_primary_bottom));
        titleTv.setTextColor(activity.getResources().getColor(R.color.colorBasicBlackText));

        // A custom title view replaces the builder's plain title so the padding, size, background
        // and colour above take effect.
        builder.setCustomTitle(titleTv);
        // Index 3 preselects the 10,000 entry, so confirming without touching the list sends
        // 10000.
        builder
                .setSingleChoiceItems(adapter, 3,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int index) {
                                // Overwrites the shared amount on every tap; tapping an item does
                                // not close the dialog, so only the last tap before confirm
                                // counts.
                                charge_money[0] = Integer.parseInt(money_codes[index].toString());
                            }
                        }).setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Guards against a non-positive amount before anything is launched; with
                        // the current codes every selection is positive.
                        if (charge_money[0] <= 0) {
                            Toast.makeText(activity, "충전 하실 금액을 선택해주세요.", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = null;
                            // Each branch picks a target activity. Both phone variants share
                            // ChargePhoneWebviewActivity and differ only in the phone_flag extra.
                            if (payMethod.equals("CARD")) {
                                intent = new Intent(activity, ChargeCardWebviewActivity.class);
                            } else if(payMethod.equals("PHONE1")) {
                                intent = new Intent(activity, ChargePhoneWebviewActivity.class);
                                intent.putExtra("phone_flag","PHONE1");
                            } else if(payMethod.equals("PHONE2")) {
                                intent = new Intent(activity, ChargePhoneWebviewActivity.class);
                                intent.putExtra("phone_flag","PHONE2");
                            } else if(payMethod.equals("HAPPY")) {
                                intent = new Intent(activity, ChargeHappyWebviewActivity.class);
                            } else if(payMethod.equals("CULTURE")) {
                                intent = new Intent(activity, ChargeCultureWebviewActivity.class);
                            } else if(payMethod.equals("SMARTCUL")) {
                                intent = new Intent(activity, ChargeSCultureWebviewActivity.class);
                            } else if (payMethod.equals("BOOK")) {
                                intent = new Intent(activity, ChargeBookWebviewActivity.class);
                            }
                            // The amount is passed as a decimal string under pay_money, e.g. 5800
                            // becomes "5800".
                            intent.putExtra("pay_money", String.valueOf(charge_money[0]));
                            // Reuse an existing instance of the target activity instead of stacking a new one
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Launches over the current activity without finishing it, so back
                            // returns to the screen that opened the dialog.
                            activity.startActivity(intent);
                        }
                    }
                }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel dismisses the dialog; no state outlives it because the amount array is
                // local to this call.
                dialog.cancel();
            }
        });

        // create must run after all builder calls, because settings made afterwards would not
        // affect the built dialog.
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
}
