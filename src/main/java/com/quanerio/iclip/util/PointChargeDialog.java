/*
 * Shows a two-item single-choice dialog whose labels carry the two point balances passed in, and
 * on confirmation opens the matching point web-view activity. The selection listener stores a
 * 1-based choice in a one-element array that the confirm listener reads. The value 0 means nothing
 * has been picked yet; in that case a toast is shown and nothing is launched.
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
import com.quanerio.iclip.activity.ChargeOKcashWebviewActivity;
import com.quanerio.iclip.activity.ChargeTmoaWebviewActivity;

public class PointChargeDialog {

    /**
     * okcashPoint and cardPoint are only pasted inside parentheses after each label as display
     * text; they are not sent to the launched activity.
     */
    public static void showPointChargeDialog(String okcashPoint, String cardPoint, Activity activity) {
        // Starts at 0 so the confirm handler can tell "no selection yet" apart from a real choice.
        final int[] selectedPoint = {0};

        // Item order matters: position 0 maps to the OKcash activity and position 1 to the Tmoa
        // activity through the 1-based codes below.
        final CharSequence[] point = {
                "OK캐시백 확인" + " (" + okcashPoint + ")",
                "카드포인트 확인" + " (" + cardPoint + ")"
        };

        // Uses the same checked-row layout and dialog theme as the cash charge dialog.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(activity, R.layout.view_checked_textview, point);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);

        final TextView titleTv = new TextView(activity);

        // This is custom title layout
        titleTv.setText("확인하실 포인트를 선택해주세요.");
        titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTv.setPadding(0, 80, 0, 60);
        titleTv.setTextSize(19);
        titleTv.setBackground(activity.getResources().getDrawable(R.drawable.background_basic_white_border_primary_bottom));
        titleTv.setTextColor(activity.getResources().getColor(R.color.colorBasicBlackText));

        builder.setCustomTitle(titleTv);
        builder
                .setSingleChoiceItems(adapter, 3,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int index) {
                                // Converts the 0-based list position to 1-based, so index 0
                                // becomes 1 and index 1 becomes 2, which keeps 0 free as the
                                // unselected marker.
                                selectedPoint[0] = index + 1;
                            }
                        }).setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Reached when confirm is pressed before any item was tapped, since the
                        // choice array is still 0.
                        if (selectedPoint[0] <= 0) {
                            Toast.makeText(activity, "확인하실 포인트를 선택해주세요.", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = null;
                            // Choice 1 opens ChargeOKcashWebviewActivity and choice 2 opens
                            // ChargeTmoaWebviewActivity; unlike the cash dialog, no extras or
                            // flags are attached.
                            if (selectedPoint[0] == 1) {
                                intent = new Intent(activity, ChargeOKcashWebviewActivity.class);
                            } else if (selectedPoint[0] == 2) {
                                intent = new Intent(activity, ChargeTmoaWebviewActivity.class);
                            }

                            activity.startActivity(intent);
                        }
                    }
                }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only dismisses the dialog; the stored choice is discarded with it.
                dialog.cancel();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }
}
