/*
 * Shows one terms text fetched from the server for the intent's flag extra. onCreate binds the
 * views and calls loadTerms. loadTerms posts the flag on an HttpPostThread and joins it, so the
 * screen waits for the answer before parsing. On a "000" result the title and HTML body are filled
 * in. Otherwise a toast shows the server's message and the screen finishes.
 */
package com.quanerio.iclip.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.HttpPostThread;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyActivity extends RewardActivity {

    // UI references.
    private LinearLayout closeButton;
    private TextView titleView;
    private TextView contentView;

    View.OnClickListener closeListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }
    };

    private void loadTerms(String flag) {
        // A null flag is concatenated as the text "null".
        HttpPostThread mPostThread = new HttpPostThread("https://app-server.example/app/get_terms.php", "&flag=" + flag);
        mPostThread.start();
        try {
            mPostThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts empty so a reply that fails to parse still reaches the toast, with an empty
        // message; optString also gives "" when the key is absent.
        String message = "";
        try {
            JSONObject lineObj = new JSONObject(mPostThread.getResponse());
            message = lineObj.optString("message");
            if (lineObj.getString("result").equals("000")) {
                titleView.setText(lineObj.getString("title"));
                contentView.setText(Html.fromHtml(lineObj.getString("content")));
                // The only path that keeps the screen open. If title or content is missing,
                // getString throws and control falls through to the toast and finish, possibly
                // after the title was already set.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);

        closeButton = (LinearLayout) findViewById(R.id.ibtn_close);
        closeButton.setOnClickListener(closeListener);
        titleView = (TextView) findViewById(R.id.txt_menuTitle);
        contentView = (TextView) findViewById(R.id.txt_content);

        loadTerms(getIntent().getStringExtra("flag"));
    }

    /**
     * Back leaves with the same slide animation as the close row.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }
}
