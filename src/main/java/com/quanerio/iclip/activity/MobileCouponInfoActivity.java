/*
 * Shows one mobile coupon's details and lets the user buy it with points, sending the recipient
 * phone number on to PIN entry. onCreate reads the coupon index and code from the intent, then
 * initViews binds the views and blocks on a network request whose JSON reply showCouponInfo writes
 * into them. The buy button checks the sale price against the point balance and the phone field
 * before opening PinPwActivity. The contact button either opens the phone picker or first asks for
 * READ_CONTACTS, and the picked number returns through onActivityResult into the same phone field.
 */
package com.quanerio.iclip.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.HttpPostThread;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileCouponInfoActivity extends RewardActivity {

    /**
     * couponIdx and couponCode come from the intent and are only sent to the server;
     * couponIdxInfo, infoCouponCode and the rest are filled from the server reply, and
     * purchaseCoupon forwards those values.
     */
    private String couponIdx, couponIdxInfo, couponCode, infoCouponCode, couponName, compName, useArea, useLimit, userPrice, selPrice, rewordPrice,viewImage, mobileNo, point;
    private TextView nameView, priceView, selPriceView, rewordView, areaView, limitView, companyView;
    private LinearLayout buyLayout, closeLayout, phoneSearchLayout;
    private ImageView imageView;
    private EditText phoneEdit;

    /**
     * Builds a form body where every pair starts with "&", and the values are not URL-encoded. It
     * starts the HTTP thread and joins it, so the caller waits until the reply is ready before
     * showCouponInfo parses it.
     */
    private void requestCouponInfo(Context context, String userId){
        String data = "&userid=" + userId;
        data += "&coupon_idx=" + couponIdx;
        data += "&coupon_code=" + couponCode;

        HttpPostThread networkThread = new HttpPostThread("https://api.example/app/get_mobile_coupon_info.php", data);
        networkThread.start();

        try {
            // If the join is interrupted, the code still goes on to read whatever response the
            // thread holds at that point.
            networkThread.join();
        } catch(Exception e) {
            e.printStackTrace();
        }

        String response = networkThread.getResponse();
        showCouponInfo(context, response);
    }

    /**
     * Parses the reply and fills the views. Only result "000" counts as success; any other code
     * shows a sold-out toast and closes the screen, and a JSON error shows a load-failure toast
     * and also closes it.
     */
    private void showCouponInfo(Context context, String response){
        try{
            JSONObject obj = new JSONObject(response);
            if(obj.getString("result").equals("000")){
                couponIdxInfo = obj.getString("idx");
                infoCouponCode = obj.getString("coupon_code");
                couponName = obj.getString("coupon_name");
                compName = obj.getString("comp_name");
                useArea  = obj.getString("use_area");
                useLimit = obj.getString("use_limit");
                userPrice = obj.getString("user_price");
                selPrice = obj.getString("sel_price");
                rewordPrice = obj.getString("reword_price");
                // The value is discarded, but getString still throws JSONException when the key is
                // absent, which sends the reply to the failure branch.
                obj.getString("use_term");
                viewImage = obj.getString("view_img");
                mobileNo = obj.getString("mobile_no");
                point = obj.getString("point");

                nameView.setText(couponName);

                com.bumptech.glide.Glide.with(this).load(viewImage).into(imageView);

                // The original price is shown struck through only when it differs from the sale
                // price. For example, user_price "5000" and sel_price "4500" show 5000 crossed out
                // above 4500. Equal strings hide the view. Non-numeric prices throw
                // NumberFormatException, which the JSONException handler does not catch.
                if (!userPrice.equals(selPrice)) {
                    priceView.setText(AppUtils.formatPoints(Integer.parseInt(userPrice)));
                    priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    priceView.setVisibility(View.VISIBLE);
                } else {
                    priceView.setVisibility(View.GONE);
                }

                selPriceView.setText(AppUtils.formatPoints(Integer.parseInt(selPrice)));

                rewordView.setText("+" + AppUtils.formatPoints(Integer.parseInt(rewordPrice)) + " 적립");

                // Bounces the reward label for 300 ms, repeated twice, to draw the eye to the
                // points earned.
                com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Bounce)
                        .duration(300L)
                        .repeat(2)
                        .playOn(findViewById(R.id.tv_mcoupon_reword));

                // Usage area and limit text are rendered as HTML markup, not plain text.
                areaView.setText(Html.fromHtml(useArea));
                limitView.setText(Html.fromHtml(useLimit));
                companyView.setText(compName);
                // Prefills the recipient field with the number the server holds for this user; the
                // contact picker can overwrite it.
                phoneEdit.setText(mobileNo);

            } else{
                Toast.makeText(MobileCouponInfoActivity.this, "물량이 소진 되었습니다. 다음에 이용부탁드립니다.",Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch(JSONException e) {
            e.printStackTrace();
            Toast.makeText(MobileCouponInfoActivity.this, "상품 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * When READ_CONTACTS is already granted, the picker opens at once. Otherwise both branches
     * make the same request with code 1, and the answer arrives in onRequestPermissionsResult.
     */
    private void checkContactPermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // 권한이 허용된 경우
            pickContact();
        } else {
            // 권한이 거부된 경우
            boolean shouldShowRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
            if (shouldShowRationale) {
                // 권한 거부를 이미 한번 한 적이 있어도 다시 권한 요청
                final int REQUEST_CODE = 1;
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE);
            } else {
                // 권한 거부를 한번도 한 적이 없다면 권한 요청
                final int REQUEST_CODE = 1;
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE);
            }
        }
    }


    /**
     * Compares the sale price with the user's points. For example, sel_price 4500 against point
     * 3000 opens the shortage dialog; the charge button closes this screen and starts
     * ChargeActivity, and cancel only dismisses. With enough points, the phone number is checked
     * next.
     */
    private void purchaseCoupon() {
        int pointValue = Integer.parseInt(selPrice);
        int userPoint = Integer.parseInt(point);

        if (pointValue > userPoint) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("보유포인트가 부족합니다.")
                    .setCancelable(false)
                    .setPositiveButton("충전하기", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                            AppUtils.startClearTopActivity(MobileCouponInfoActivity.this, ChargeActivity.class);
                        }
                    })
                    .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            String phoneNumber = phoneEdit.getText().toString().trim();

            // The trimmed number must have at least 10 characters, so "0123456789" passes and
            // anything shorter shows a prompt toast.
            if (phoneNumber.equals("") || phoneNumber.equals(null)|| phoneNumber.length()< 10) {
                Toast.makeText(this, "받으실 휴대폰 번호를 입력해주세요", Toast.LENGTH_SHORT).show();
            } else {
                // Hands the "buy" flag, the server-returned coupon code and index, and the phone
                // number to PinPwActivity, which completes the purchase after the PIN.
                AppUtils.startCouponActivity(MobileCouponInfoActivity.this, PinPwActivity.class,"buy",infoCouponCode,phoneNumber,couponIdxInfo);
            }
        }
    }

    /**
     * Request code 10 must match the check in onActivityResult.
     */
    private void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, 10);
    }

    /**
     * The view lookups must come before requestCouponInfo, because showCouponInfo writes straight
     * into these fields during that call.
     */
    private void initViews() {
        buyLayout = (LinearLayout) findViewById(R.id.ll_buy);
        buyLayout.setOnClickListener(clickListener);
        phoneSearchLayout = (LinearLayout)findViewById(R.id.ll_phone_search);
        phoneSearchLayout.setOnClickListener(clickListener);

        nameView = (TextView) findViewById(R.id.tx_mcoupon_name);
        imageView = (ImageView) findViewById(R.id.iv_mcoupon_img);
        priceView = (TextView) findViewById(R.id.tv_mcoupon_price);
        selPriceView = (TextView) findViewById(R.id.tv_mcoupon_selprice);
        rewordView = (TextView) findViewById(R.id.tv_mcoupon_reword);
        areaView = (TextView) findViewById(R.id.tx_mcoupon_area);
        limitView = (TextView) findViewById(R.id.tx_mcoupon_limit);
        companyView = (TextView) findViewById(R.id.tx_mcoupon_company);
        phoneEdit = (EditText) findViewById(R.id.et_phone);

        closeLayout = (LinearLayout)findViewById(R.id.ibtn_close);
        closeLayout.setOnClickListener(clickListener);

        // The userid sent to the server is RewardActivity.userEmail.
        requestCouponInfo(this, RewardActivity.userEmail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker result (code 10) with RESULT_OK is handled; everything is still passed
        // to super afterward.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                Uri contactUri = data.getData();
                String[] contactProjection = {
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                        ContactsContract.CommonDataKinds.Phone._ID
                };

                // Column indexes follow the projection order: 0 is the number and 1 is the display
                // name.
                Cursor contactCursor = getContentResolver().query(contactUri, contactProjection, null, null, null);
                if (contactCursor.moveToFirst()) {
                    String contactName = contactCursor.getString(1);
                    String contactNumber = contactCursor.getString(0);
                    // Strips hyphens, so "12-34-56" is stored as "123456".
                    contactNumber = contactNumber.replace("-", "");

                    phoneEdit.setText(contactNumber);
                    Toast.makeText(MobileCouponInfoActivity.this, contactName + "님을 선택하셨습니다.", Toast.LENGTH_SHORT).show();
                }
                contactCursor.close();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Close ends the screen and then overrides the exit transition with the slide
                // animations.
                case R.id.ibtn_close:
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    break;
                case R.id.ll_buy:
                    purchaseCoupon();
                    break;
                case R.id.ll_phone_search:
                    checkContactPermission();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_coupon_info);

        // The extras must be read before initViews, because initViews sends them in the first
        // request.
        Intent intent = getIntent();
        couponIdx = intent.getStringExtra("mcoupon_idx");
        couponCode = intent.getStringExtra("mcoupon_code");

        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 matches checkContactPermission. permissions and grantResults are parallel arrays,
        // so index i pairs each permission with its result. A grant opens the picker; a denial
        // shows a toast.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(Manifest.permission.READ_CONTACTS)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        // 권한이 허용된 경우
                        pickContact();
                    } else {
                        // 권한이 거부된 경우
                        Toast.makeText(this, "권한 수락을 하셔야 이용이 가능합니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
