/*
 * Shows one time-limited coupon and starts its purchase. onCreate reads the coupon index and code
 * from the intent, and initViews posts them with the user id to the server. It waits for the
 * reply, and parseCouponInfo fills the views and keeps the values that purchase later needs.
 * purchase compares the sale price with the user's points, checks the recipient phone number, then
 * passes the coupon to the PIN screen. The phone field can also be filled from a contact. That
 * path asks for READ_CONTACTS with request code 1 and opens the picker with request code 10,
 * matched in the two result callbacks.
 */
package com.quanerio.iclip.activity;

import android.Manifest;
import android.app.Activity;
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
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.HttpPostThread;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeClipInfoActivity extends RewardActivity {

	private LinearLayout buyLayout, closeLayout, phoneSearchLayout;
	private TextView couponNameView, companyText, priceText, selPriceText, rewardText, areaText, limitText, limitCountText;
	private ImageView imageView;
	private EditText phoneEdit; 
	
	/**
	 * The *Value fields, mobileNo and point are filled only by a successful parseCouponInfo, and
	 * purchase depends on them being set.
	 */
	private String couponIdx, couponCode, mobileNo, couponIdxValue, couponCodeValue,
	couponName, compName, useArea, useLimit, userPrice, selPrice, rewardPrice, viewImg, remainCount, point;
		
		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_time_clip_info);
		Intent intent = getIntent();
		couponIdx = intent.getStringExtra("mcoupon_idx");
		couponCode = intent.getStringExtra("mcoupon_code");
		initViews();
	}

	
	View.OnClickListener menuClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int myViewId = v.getId();
			
			if (myViewId == R.id.ibtn_close) {			
				finish();
				overridePendingTransition(R.anim.anim_slide_in_left,
						R.anim.anim_slide_out_right);
			}  else if (myViewId == R.id.ll_phone_search) {
				checkContactsPermission();
			} else if (myViewId == R.id.ll_buy) {
				purchase();
			}

		}
	};

	private void initViews() {
		buyLayout = findViewById(R.id.ll_buy);
		buyLayout.setOnClickListener(menuClickListener);
		phoneSearchLayout = findViewById(R.id.ll_phone_search);
		phoneSearchLayout.setOnClickListener(menuClickListener);
		couponNameView = findViewById(R.id.tx_mcoupon_name);
		imageView = findViewById(R.id.iv_mcoupon_img);
		priceText = findViewById(R.id.tv_mcoupon_price);
		selPriceText = findViewById(R.id.tv_mcoupon_selprice);
		rewardText = findViewById(R.id.tv_mcoupon_reword);
		areaText = findViewById(R.id.tx_mcoupon_area);
		limitText = findViewById(R.id.tx_mcoupon_limit);
		companyText = findViewById(R.id.tx_mcoupon_company);
		limitCountText = findViewById(R.id.tv_time_clip_limit_count);
		phoneEdit = findViewById(R.id.et_phone);
		closeLayout = findViewById(R.id.ibtn_close);
		closeLayout.setOnClickListener(menuClickListener);
		// Runs inside onCreate, so the screen is not shown until the server has answered.
		requestCouponInfo(this, userEmail);
	}
	
	private void requestCouponInfo(final Context context, String userId) {
	    // 쿠폰 정보를 요청하는 서버 주소
	    String postUrl = "https://coupon-server.example/app/get_time_clip_info.php";
	    // Values are joined as given, with no URL encoding, and the body starts with a leading
	    // "&".
	    String postParameters = "&userid=" + userId +
	                             "&coupon_idx=" + couponIdx +
	                             "&coupon_code=" + couponCode;

	    HttpPostThread ht = new HttpPostThread(postUrl, postParameters);
	    ht.start();

	    try {
	        // join waits for the request thread to end so that getResponse has its result before
	        // parsing.
	        ht.join();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }

	    String responses = ht.getResponse();
	    parseCouponInfo(context, responses);
	}

	private void parseCouponInfo(Context context, String jsonResponse) {
		try {
					JSONObject ja = new JSONObject(jsonResponse);
					String resultCode = ja.getString("result");
					// "000" is the only success code. Any other code is shown to the user as sold
					// out.
					if (resultCode.equals("000")) {
						couponIdxValue = ja.getString("idx");
						couponCodeValue = ja.getString("coupon_code");
						couponName = ja.getString("coupon_name");
						compName = ja.getString("comp_name");
						useArea = ja.getString("use_area");
						useLimit = ja.getString("use_limit");
						userPrice = ja.getString("user_price");
						selPrice = ja.getString("sel_price");
						rewardPrice = ja.getString("reword_price");
						// use_term and limit_count are read only so that getString throws
						// JSONException when either key is missing.
						ja.getString("use_term");
						viewImg = ja.getString("view_img");
						remainCount = ja.getString("remain_count");
						ja.getString("limit_count");
						mobileNo = ja.getString("mobile_no");
						point = ja.getString("point");
						
						// finish() does not end this method, so the views below are still filled
						// before the activity closes.
						if (Integer.parseInt(remainCount) <= 0) {
							Toast.makeText(TimeClipInfoActivity.this, "물량이 소진 되었습니다. 다음에 이용부탁드립니다.", Toast.LENGTH_SHORT).show();
							finish();
						}
						
						limitCountText.setText("남은수량 : "+remainCount+"개");	
						
						couponNameView.setText(couponName);
						Glide.with(TimeClipInfoActivity.this).load(viewImg).into(imageView);
						// Prices are compared as strings. For example, user_price "5000" with
						// sel_price "4000" shows 5000 struck through next to 4000; equal strings
						// hide the original price.
						if (!userPrice.equals(selPrice)) {
							priceText.setText(AppUtils.formatPoints(Integer.parseInt(userPrice)));
							priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
							priceText.setVisibility(View.VISIBLE);
						} else {
							priceText.setVisibility(View.GONE);
						}
						// A non-numeric price throws NumberFormatException, which the
						// JSONException handler below does not catch.
						selPriceText.setText(AppUtils.formatPoints(Integer.parseInt(selPrice)));
						rewardText.setText("+" + AppUtils.formatPoints(Integer.parseInt(rewardPrice)) + " 적립");
						// The reward line bounces for 300 ms per run, with two extra repeats.
						YoYo.with(Techniques.Bounce)
								.duration(300)
								.repeat(2)
								.playOn(findViewById(R.id.tv_mcoupon_reword));
						// use_area and use_limit are parsed as HTML, so their markup is rendered
						// rather than shown as text.
						areaText.setText(Html.fromHtml(useArea));
						limitText.setText(Html.fromHtml(useLimit));
						companyText.setText(compName);
						phoneEdit.setText(mobileNo);
					} else {
						Toast.makeText(TimeClipInfoActivity.this, "물량이 소진 되었습니다. 다음에 이용부탁드립니다.", Toast.LENGTH_SHORT).show();
						finish();
					}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(TimeClipInfoActivity.this, "상품 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	private void checkContactsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PermissionChecker.PERMISSION_GRANTED) {
            pickContact();
        } else {
            // Both branches make the same request. Code 1 is the value that
            // onRequestPermissionsResult checks.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            }
        }
    }
	
	private void purchase() {
		// Points and sale price come from the coupon response. For example, sel_price 4000 with
		// point 3500 opens the charge prompt.
		if (Integer.parseInt(selPrice) > Integer.parseInt(point)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("보유포인트가 부족합니다.")
					.setCancelable(false)
					.setPositiveButton("충전하기", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// This screen is closed before the charge screen opens, so returning
							// from charging does not come back here.
							finish();
							AppUtils.startClearTopActivity(TimeClipInfoActivity.this, ChargeActivity.class);
						}
					}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
		String mobNo = phoneEdit.getText().toString().trim();
			// A number shorter than ten characters is rejected. For example, "0101234567" (ten
			// digits) passes, while an empty field or a nine-digit number shows the prompt.
			if (mobNo.equals("") || mobNo.equals(null) || mobNo.length() < 10) {
				Toast.makeText(this, "받으실 휴대폰 번호를 입력해주세요", Toast.LENGTH_SHORT)
						.show();
			} else {
				
	              // Sends the server-returned coupon code and index, not the intent extras, along
	              // with the trimmed phone number.
	              AppUtils.startCouponActivity(this, PinPwActivity.class, "time_clip", couponCodeValue, mobNo, couponIdxValue);
			}
		}
	}
	
	private void pickContact(){
	    Intent intent = new Intent(Intent.ACTION_PICK);
	    // Picking from the phone-number table returns a single number row rather than a whole
	    // contact.
	    intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
	    startActivityForResult(intent, 10);
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
	    if (reqCode == 10 && resultCode == Activity.RESULT_OK) {
	        Uri contactData = data.getData();
	        // Column order matters: index 0 is NUMBER and index 1 is DISPLAY_NAME, as read below.
	        String[] projection = { Phone.NUMBER, Phone.DISPLAY_NAME, Phone.PHOTO_ID, Phone._ID };
	        Cursor c = getContentResolver().query(contactData, projection, null, null, null);
	        if (c.moveToFirst()) {
	            String name = c.getString(1);
	            // Only hyphens are stripped. For example, "010-1234-5678" becomes "01012345678",
	            // while spaces or parentheses stay.
	            String number = c.getString(0).replace("-", "");  // - 제거
	            phoneEdit.setText(number);
	            Toast.makeText(this, name + "님을 선택하셨습니다.", Toast.LENGTH_SHORT).show();
	        }
	        c.close();
	    }
	    super.onActivityResult(reqCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String [] permissions, int [] grantResults)
	        {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    if (requestCode == 1) {
	        // permissions and grantResults are parallel arrays, so index i pairs each permission
	        // with its result.
	        for (int i = 0; i < permissions.length; i++) {
	            String permission = permissions[i];
	            int grantResult = grantResults[i];

	            if (permission.equals(Manifest.permission.READ_CONTACTS)) {
	                if (grantResult == PackageManager.PERMISSION_GRANTED) {
	                    // Granting opens the picker right away, so the user does not need to tap
	                    // the search row again.
	                    pickContact();
	                } else {
	                    Toast.makeText(this, "권한 수락을 하셔야 이용이 가능합니다.", Toast.LENGTH_SHORT).show();
	                }
	            }
	        }
	    }
	}
}
