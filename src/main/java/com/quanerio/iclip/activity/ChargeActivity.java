/*
 * Shows the point-charging menu: a header with the user's name and points, and one tappable layout
 * for each charging method. A single click listener routes each layout's id to one of three
 * things: CashChargeDialog with a method code, a webview activity started through
 * AppUtils.startClearTopActivity, or the AppUtils share call. The window is made transparent
 * without dimming, and both the close button and the back key finish with the same slide
 * animation.
 */
package com.quanerio.iclip.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.ServerApi;
import com.quanerio.iclip.util.CashChargeDialog;

import app.prefs.PrefsStore;

public class ChargeActivity extends RewardActivity {

    // UI references.
    private TextView subDescView;
    private TextView userNameView;
    private TextView userPointView;
    private LinearLayout closeButton;
    private LinearLayout happyLayout;
    private LinearLayout cultureLayout;
    private LinearLayout smartLayout;
    private LinearLayout bookLayout;
    private LinearLayout cardPointLayout;
    private LinearLayout phone1Layout;
    private LinearLayout creditCardLayout;
    private LinearLayout friendLayout;
    private LinearLayout okCashbackLayout;

    /**
     * The string passed to CashChargeDialog.showCashChargeDialog tells the dialog which method was
     * tapped. Each id maps to exactly one code, and unknown ids do nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_close:
                {
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
                    break;

                case R.id.ll_charge_happy:
                    CashChargeDialog.showCashChargeDialog("HAPPY", ChargeActivity.this);
                    break;

                case R.id.ll_charge_culture:
                    CashChargeDialog.showCashChargeDialog("CULTURE", ChargeActivity.this);
                    break;

                case R.id.ll_charge_smart:
                    CashChargeDialog.showCashChargeDialog("SMARTCUL", ChargeActivity.this);
                    break;

                case R.id.ll_charge_book:
                    CashChargeDialog.showCashChargeDialog("BOOK", ChargeActivity.this);
                    break;

                case R.id.ll_charge_cardpoint:
                    // The cardpoint and okcashback entries open webview activities instead of the
                    // dialog.
                    AppUtils.startClearTopActivity(ChargeActivity.this, ChargePointWebviewActivity.class);
                    break;

                case R.id.ll_charge_phone1:
                    CashChargeDialog.showCashChargeDialog("PHONE1", ChargeActivity.this);
                    break;

                case R.id.ll_charge_creditcard:
                    CashChargeDialog.showCashChargeDialog("CARD", ChargeActivity.this);
                    break;

                case R.id.ll_charge_friend:
                    AppUtils.initKakaoShare(ChargeActivity.this);
                    break;

                case R.id.ll_charge_okcashback:
                    AppUtils.startClearTopActivity(ChargeActivity.this, ChargeOKcashWebviewActivity.class);
                    break;

            }
        }
    };

    /**
     * Looks up the view for resId and registers clickListener on it. The click only does something
     * if that id matches a case in clickListener.
     */
    private void bindClick(LinearLayout linearLayout, int resId) {
        linearLayout = (LinearLayout)findViewById(resId);
        linearLayout.setOnClickListener(clickListener);
    }

    private void initViews() {
        closeButton = (LinearLayout) findViewById(R.id.ibtn_close);
        closeButton.setOnClickListener(clickListener);

        userNameView = (TextView) findViewById(R.id.txt_userName);
        userPointView = (TextView) findViewById(R.id.txt_userPoint);
        subDescView = (TextView) findViewById(R.id.txt_subDesc);
        subDescView.setText("흩어져 있는 포인트를 아이클립하세요!");

        bindClick(cardPointLayout, R.id.ll_charge_cardpoint);
        bindClick(phone1Layout, R.id.ll_charge_phone1);
        bindClick(creditCardLayout, R.id.ll_charge_creditcard);
        bindClick(friendLayout, R.id.ll_charge_friend);
        bindClick(okCashbackLayout, R.id.ll_charge_okcashback);
        bindClick(happyLayout, R.id.ll_charge_happy);
        bindClick(cultureLayout, R.id.ll_charge_culture);
        bindClick(bookLayout, R.id.ll_charge_book);
        bindClick(smartLayout, R.id.ll_charge_smart);

        // animateCountUp takes the points as an int, so userPoints must parse as an integer here
        // and again in onResume.
        AppUtils.animateCountUp(userNameView, userPointView, userName, Integer.parseInt(userPoints));
    }

    /**
     * Behaves like the close button: finish plus the slide-out transition, with any exception only
     * printed.
     */
    @Override
    public void onBackPressed() {
        try {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);

        // Taps outside the window do not close it, and the transparent background with no dim
        // leaves what lies behind the window undarkened.
        this.setFinishOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // requestIntro runs with the stored user id before the header is animated again, so coming
        // back from a charge screen redraws the name and points.
        ServerApi.requestIntro(this, PrefsStore.getUserId(this));
        AppUtils.animateCountUp(userNameView, userPointView, userName, Integer.parseInt(userPoints));
    }

}
