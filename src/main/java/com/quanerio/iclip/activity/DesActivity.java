/*
 * Displays a title and an HTML description passed in the intent's str_title and str_desc extras,
 * under a close row that finishes with a slide animation. Nothing is fetched, and the back key
 * keeps its default behaviour without the slide.
 */
package com.quanerio.iclip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanerio.iclip.R;

public class DesActivity extends RewardActivity {

    // UI references.
    private LinearLayout closeButton;
    private TextView titleView;
    private TextView descView;

    View.OnClickListener closeListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_des);

        Intent initIntent = getIntent();
        closeButton = (LinearLayout) findViewById(R.id.ibtn_close);
        closeButton.setOnClickListener(closeListener);
        titleView = (TextView) findViewById(R.id.txt_menuTitle);
        titleView.setText(initIntent.getStringExtra("str_title"));
        descView = (TextView) findViewById(R.id.txt_desc);
        // Html.fromHtml turns tags in str_desc into styled text instead of showing them literally.
        descView.setText(Html.fromHtml(initIntent.getStringExtra("str_desc")));
    }
}
