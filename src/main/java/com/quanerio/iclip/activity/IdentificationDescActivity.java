/*
 * Shows a full-screen explanation whose confirm button closes it, returning to the screen that
 * opened it, such as the identification web page.
 */
package com.quanerio.iclip.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.quanerio.iclip.R;

public class IdentificationDescActivity extends RewardActivity{

    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_desc);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(onClickListener);
    }

    /**
     * One listener checks the view id and acts only for btn_confirm, so any other view given this
     * listener does nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_confirm) {
                finish();
            }
        }
    };
}
