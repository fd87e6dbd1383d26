/*
 * Shows the user's attendance count and a banner ad, and records attendance when the attendance
 * area is tapped. onCreate binds the views and starts the ad request. onResume and refreshCount
 * both call ServerApi and then redraw the count read from PrefsStore, so the label always shows
 * whatever PrefsStore holds once those calls return.
 */
package com.quanerio.iclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quanerio.iclip.R;
import com.quanerio.iclip.util.ServerApi;
import app.prefs.PrefsStore;

public class AttenActivity extends com.quanerio.iclip.activity.RewardActivity {

    // UI references.
    private LinearLayout closeButton;
    private LinearLayout attenLayout;
    private TextView attenCountView;
    private AdView adView;

    /**
     * Shared by the close button and the attendance layout; the view id picks the action, and any
     * other id does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ibtn_close:
                    finish();
                    // Set right after finish so that this slide pair is the exit animation rather
                    // than the default one.
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    break;

                case R.id.ll_atten:
                    refreshCount();
                    break;

            }
        }
    };

    private void initViews() {
        attenCountView = (TextView)findViewById(R.id.txt_atten_count);
        attenCountView.setText(PrefsStore.getAttenCount(this)+"회");

        attenLayout = (LinearLayout)findViewById(R.id.ll_atten);
        attenLayout.setOnClickListener(clickListener);

        closeButton = (LinearLayout)findViewById(R.id.ibtn_close);
        closeButton.setOnClickListener(clickListener);

        loadAd();
    }

    private void loadAd() {
        // load the banner ad
        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Records attendance first, then fetches it, then redraws from PrefsStore, so the label shows
     * the stored count as it stands after both ServerApi calls.
     */
    private void refreshCount() {
        ServerApi.recordAttendance(this);
        ServerApi.fetchAttendance(this);
        attenCountView.setText(PrefsStore.getAttenCount(this)+"일");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atten);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so this replaces the text that initViews set.
        ServerApi.fetchAttendance(this);
        attenCountView.setText(PrefsStore.getAttenCount(this)+"일");
    }

}
