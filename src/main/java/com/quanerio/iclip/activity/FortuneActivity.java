/*
 * Shows a fortune for a chosen birth time. Two NumberPickers hold the hour (0–23) and minute
 * (0–59), seeded from the stored values. onCreate also loads a banner ad and fetches a fortune
 * right away. The fortune button saves the picks to PrefsStore and then calls loadFortune.
 * loadFortune turns the time into a TimeCodes code, posts it with the user id on an
 * HttpPostThread, waits for it and shows either the fortune or the server's message.
 */
package com.quanerio.iclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quanerio.iclip.R;
import com.quanerio.iclip.util.HttpPostThread;
import com.quanerio.iclip.util.TimeCodes;

import app.prefs.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class FortuneActivity extends RewardActivity {

    // UI references.
    private LinearLayout closeButton;
    private NumberPicker hourPicker, minPicker;
    private Button fortuneButton;
    private TextView fortuneView;
    private AdView adView;

    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_close:
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    break;

                case R.id.btn_fortune:
                    // Saved before the request so the next visit opens on the same time even if
                    // the request fails.
                    PrefsStore.setFortuneHour(FortuneActivity.this, String.valueOf(hourPicker.getValue()));
                    PrefsStore.setFortuneMin(FortuneActivity.this, String.valueOf(minPicker.getValue()));
                    loadFortune();
                    break;
            }
        }
    };

    private void loadFortune() {
        // For example 13:45 gives code "7" and 13:10 gives "6"; the picker ranges keep the hour
        // inside the 0–23 that TimeCodes maps.
        String timeCode = TimeCodes.getTimeCode(hourPicker.getValue(), minPicker.getValue());
        HttpPostThread mPostThread = new HttpPostThread("https://app-server.example/app/get_fortune.php", "&userid=" + PrefsStore.getUserId(this) + "&time_code=" + timeCode);
        mPostThread.start();
        try {
            mPostThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A reply that is not JSON or lacks result is only logged, and the previous fortune
            // text stays.
            JSONObject lineObj = new JSONObject(mPostThread.getResponse());
            if (lineObj.getString("result").equals("000")) {
                fortuneView.setText(lineObj.getString("fortune"));
            } else {
                Toast.makeText(this, lineObj.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortune);

        closeButton = (LinearLayout) findViewById(R.id.ibtn_close);
        closeButton.setOnClickListener(clickListener);
        fortuneButton = (Button) findViewById(R.id.btn_fortune);
        fortuneButton.setOnClickListener(clickListener);
        fortuneView = (TextView) findViewById(R.id.txt_fortune);

        hourPicker = (NumberPicker) findViewById(R.id.np_hour);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        // The stored values are strings and must parse as integers, or onCreate throws
        // NumberFormatException.
        hourPicker.setValue(Integer.parseInt(PrefsStore.getFortuneHour(this)));
        minPicker = (NumberPicker) findViewById(R.id.np_min);
        minPicker.setMinValue(0);
        minPicker.setMaxValue(59);
        minPicker.setValue(Integer.parseInt(PrefsStore.getFortuneMin(this)));

        adView = (AdView) findViewById(R.id.ad_view);
        adView.loadAd(new AdRequest.Builder().build());

        // The first fortune uses the stored time, since the pickers were just set from it.
        loadFortune();
    }
}
