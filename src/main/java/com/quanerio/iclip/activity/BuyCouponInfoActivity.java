/*
 * Shows the image of one purchased coupon, named by the mcoupon_idx intent extra. onCreate stores
 * the extra and calls initViews, which binds the image view before fetchCouponInfo posts the
 * request, waits for it and passes the reply to showCouponInfo. A result of 000 loads the
 * coupon_image URL into the view with Glide; any other result shows the server's message and
 * closes the screen.
 */
package com.quanerio.iclip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.HttpPostThread;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCouponInfoActivity extends RewardActivity {

    // UI references.
    private LinearLayout closeButton;
    private ImageView couponImage;

    private String couponIdx;
    private String couponImageUrl;

    View.OnClickListener closeListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_close:
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    break;
            }
        }
    };

    private void fetchCouponInfo(Context mContext, String userId)
    {
        // userId comes from the inherited userEmail and is sent as the userid parameter together
        // with couponIdx from the intent.
        HttpPostThread mPostThread = new HttpPostThread("https://server.example/app/get_buy_mobile_coupon_info.php", "&userid="+userId+"&coupon_idx="+couponIdx);
        mPostThread.start();
        try { mPostThread.join(); } 
        catch(Exception e) { e.printStackTrace(); }

        String iresponse = mPostThread.getResponse();
        showCouponInfo(mContext, iresponse);
    }

    private void showCouponInfo(Context mContext, String response) {
        try {
            JSONObject lineObj = new JSONObject(response);

            String result = lineObj.getString("result");
            if (result.equals("000")) {

                couponImageUrl = lineObj.getString("coupon_image");
                com.bumptech.glide.Glide.with(this)
                        .load(couponImageUrl)
                        .into(couponImage);

            } else {
                Toast.makeText(this, lineObj.getString("message"), Toast.LENGTH_SHORT).show();
                // A failed lookup does not leave an empty screen open: the activity closes right
                // after showing the server's message.
                finish();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        couponImage = (ImageView)findViewById(R.id.iv_mcoupon_img);

        closeButton = (LinearLayout) findViewById(R.id.ibtn_close);
        closeButton.setOnClickListener(closeListener);

        // Must run after couponImage is bound, because a successful reply loads the image straight
        // into it.
        fetchCouponInfo(this, userEmail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_coupon_info);

        Intent initIntent = getIntent();
        couponIdx = initIntent.getStringExtra("mcoupon_idx");

        initViews();
    }

}
