/*
 * Builds the home screen: it finds the menu, charge and coupon views and connects them to one
 * shared click listener, which routes by view id to other screens or charge dialogs. It also fills
 * the point summary, the time clip card, the special goods row and the hot coupon list from server
 * posts whose JSON replies it parses. Each load starts an HttpPostThread and joins it, so parsing
 * runs on the calling thread only after the reply arrives. Parsed values are kept in fields that
 * the click handler reads later. onStart and onStop register and release an accelerometer listener
 * that opens the bought-coupon list when the phone is shaken.
 */
package com.quanerio.iclip.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.MobileCouponAdapter;
import app.ui.list.SpecialGoodsAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.DoubleBackExitHelper;
import com.quanerio.iclip.util.CashChargeDialog;
import com.quanerio.iclip.util.PointChargeDialog;
import com.quanerio.iclip.util.ServerApi;
import com.quanerio.iclip.util.HttpPostThread;

import app.prefs.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends RewardActivity implements SensorEventListener{
	/**
	 * Written by parsePoints from the reply's okcash and tmoa strings, and read by the
	 * ll_okcashBtn branch, so both stay 0 until loadPoints has run.
	 */
	private int okcashPoints = 0;
	private	int tmoaPoints = 0;
	/**
	 * Remaining quantity of the current time clip, set by parseTimeClip; openTimeClip only opens
	 * the detail screen while it is above 0.
	 */
	private int remainCount = 0;
	/**
	 * Index and code of the current time clip, stored by parseTimeClip and passed as extras when
	 * TimeClipInfoActivity is opened.
	 */
	private String couponIdx;
	private String couponCode;
	private LinearLayout settingLayout,okcashPointLayout,okcashButtonLayout;
	private LinearLayout cardPointLayout;
	private LinearLayout phoneLayout;
	private LinearLayout creditCardLayout;
	private LinearLayout friendLayout;
	private LinearLayout okcashbackLayout;
	private LinearLayout happyLayout;
	private LinearLayout cultureLayout;
	private LinearLayout smartLayout;
	private LinearLayout bookLayout;
	private LinearLayout mobileCoupon1Layout;
	private LinearLayout mobileCoupon2Layout;
	private LinearLayout mobileCoupon3Layout;
	private LinearLayout mobileCoupon4Layout;
	private LinearLayout mobileCoupon5Layout;
	private LinearLayout mobileCoupon6Layout;
	private LinearLayout mobileCoupon7Layout;
	private LinearLayout mobileCoupon8Layout;
	private LinearLayout attenLayout;
	private LinearLayout rouletteLayout;
	private LinearLayout gameLayout;
	private LinearLayout fortuneLayout;
	private DoubleBackExitHelper doubleBackExitHelper;
	private TextView userNameText,okcashMainText,okcashSubText;
	private TextView userPointText;
	private Button savePointButton;
	MobileCouponAdapter mobileCouponAdapter;
	SpecialGoodsAdapter specialGoodsAdapter;
	ListView hotCouponList;
	/**
	 * Becomes true only after a time clip reply with result "000" has been parsed, so onResume
	 * refreshes the card only when one has been shown.
	 */
	private Boolean hasTimeClip = false;
	private RecyclerView specialGoodsList;
	private LinearLayout timeClipLayout,soldoutLayout;
	private TextView limitCountText;
	private TextView remainCountText,companyText;
	private TextView timeClipTitleText;
	private TextView priceText;
	private TextView selPriceText;
	private ImageView timeClipImage;
	private TextView soldoutText;
	private TextView soldoutDescText;
	private AdView adView;

	private SensorManager sensorManager;
	private Sensor accelerometer;

	/**
	 * Shake-detection state: the previous x, y and z readings and the time of the last sample
	 * accepted, all starting at 0.
	 */
	private float shakeSpeed;
	private float prevX, prevY, prevZ;
	private float curX,curY,curZ;
	private long lastShakeTime;

	/**
	 * One listener is shared by every clickable view and branches on the view id, so each newly
	 * wired view also needs a case here.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_charge_okcashback:
				AppUtils.startClearTopActivity(MainActivity.this, ChargeOKcashWebviewActivity.class);
				break;
			case R.id.ll_menu_atten:
				AppUtils.startClearTopActivity(MainActivity.this, AttenActivity.class);
				break;	
			case R.id.ll_menu_roulette:
				AppUtils.startClearTopActivity(MainActivity.this,LouletteActivity.class);
				break;
			case R.id.btn_point_save:
				AppUtils.startTitledActivity(MainActivity.this, ChargeActivity.class, "", "");
				break;
			case R.id.ll_setting:
				AppUtils.startTitledActivity(MainActivity.this,RightActivity.class, "", "");
				MainActivity.this.overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_left);
				break;
			case R.id.ll_charge_cardpoint:
				AppUtils.startClearTopActivity(MainActivity.this,ChargePointWebviewActivity.class);
				break;
			case R.id.ll_charge_creditcard:	
				CashChargeDialog.showCashChargeDialog("CARD",MainActivity.this);
				break;
			case R.id.ll_charge_happy:	
				CashChargeDialog.showCashChargeDialog("HAPPY",MainActivity.this);
				break;	
			case R.id.ll_charge_phone1:
				CashChargeDialog.showCashChargeDialog("PHONE1",MainActivity.this);
				break;
			case R.id.ll_charge_culture:
				CashChargeDialog.showCashChargeDialog("CULTURE",MainActivity.this);
				break;
			case R.id.ll_charge_smart:
				CashChargeDialog.showCashChargeDialog("SMARTCUL",MainActivity.this);
				break;
			case R.id.ll_charge_book:
				CashChargeDialog.showCashChargeDialog("BOOK",MainActivity.this);
				break;
			case R.id.ll_okcashBtn:
				// Both balances at 100 or more open the choice dialog, and exactly one at 100 or
				// more opens that balance's web screen. If both are below 100 (for example 60 and
				// 50), no branch matches and the click does nothing.
				if(okcashPoints >=100 && tmoaPoints >=100){
					PointChargeDialog.showPointChargeDialog(AppUtils.formatPoints(okcashPoints),AppUtils.formatPoints(tmoaPoints), MainActivity.this);
				}else if(okcashPoints >=100 && tmoaPoints < 100){
					//okcash
					AppUtils.startClearTopActivity(MainActivity.this, ChargeOKcashWebviewActivity.class);
				}else if(okcashPoints <100 && tmoaPoints >=100){
					//티모아
					AppUtils.startClearTopActivity(MainActivity.this, ChargeTmoaWebviewActivity.class);
				}
				break;
			case R.id.ll_charge_friend:
				AppUtils.initKakaoShare(MainActivity.this);
				break;	
			case R.id.ll_menu_game:
				AppUtils.startClearTopActivity(MainActivity.this, GameNumberActivity.class);
				break;
			case R.id.ll_menu_fortune:
				AppUtils.startClearTopActivity(MainActivity.this, FortuneActivity.class);
				break;
			// The eight coupon tiles open the same list screen and differ only in the flag string
			// "1" to "8" passed to it.
			case R.id.ll_mobile_coupon1:
				AppUtils.startFlagActivity(MainActivity.this, MobileCouponListActivity.class, "1");
				break;
			case R.id.ll_mobile_coupon2:
				AppUtils.startFlagActivity(MainActivity.this, MobileCouponListActivity.class, "2");
				break;
			case R.id.ll_mobile_coupon3:
				AppUtils.startFlagActivity(MainActivity.this, MobileCouponListActivity.class, "3");
				break;
			case R.id.ll_mobile_coupon4:
				AppUtils.startFlagActivity(MainActivity.this, MobileCouponListActivity.class, "4");
				break;
			case R.id.ll_mobile_coupon5:
				AppUtils.startFlagActivity(MainActivity.this, MobileCouponListActivity.class, "5");
				break;
			case R.id.ll_mobile_coupon6:
				AppUtils.startFlagActivity(MainActivity.this, MobileCouponListActivity.class, "6");
				break;
			case R.id.ll_mobile_coupon7:
				AppUtils.startFlagActivity(MainActivity.this, MobileCouponListActivity.class, "7");
				break;
			case R.id.ll_mobile_coupon8:
				AppUtils.startFlagActivity(MainActivity.this, MobileCouponListActivity.class, "8");
				break;
			case R.id.ll_time_clip:
				openTimeClip();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		// The FCM URL check runs first, so a pending push link opens before the intro request and
		// the point animation.
		super.onResume();
		handleFcmPush();
		ServerApi.requestIntro(this, PrefsStore.getUserId(this));
		// userName and userPoints are not declared here; userPoints goes through Integer.parseInt,
		// so a non-numeric value throws here.
		AppUtils.animateCountUp(userNameText, userPointText, userName, Integer.parseInt(userPoints));
		// On the first resume after onCreate, hasTimeClip is already true if initViews loaded a
		// clip, so the time clip is fetched a second time.
		if(hasTimeClip){
			loadTimeClip();
		}
	}
	
	@Override
	public void onBackPressed() {
		// The review flag splits back presses: while it is unset, the review dialog shows, and
		// showReviewDialog sets the flag. Every later press goes to the double-back exit helper.
		// Any exception is only printed.
		try {
			if(!PrefsStore.getReview(this)){
				showReviewDialog();
			}else{
				doubleBackExitHelper.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleFcmPush(){
		// The URL opens only when the stored value is longer than 5 characters. It is cleared
		// right after the screen starts, so the next resume does not open the same push again.
		if(PrefsStore.getFcmPushUrl(this).length() > 5){
			AppUtils.startUrlActivity(MainActivity.this,FcmWebviewActivity.class,PrefsStore.getFcmPushUrl(this));
			PrefsStore.setFcmPushUrl(this, "");
		}
	}

	private void loadAd(){
		adView = findViewById(R.id.ad_view);
		// A default AdRequest with no extra targeting is loaded into the ad_view banner found in
		// the layout.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	private void loadTimeClip(){

		// The body is built by concatenation and starts with an ampersand; HttpPostThread receives
		// it as-is.
		String param = "&userid="+ PrefsStore.getUserId(this);

		HttpPostThread thread = new HttpPostThread("https://coupon-server.example/app/get_time_clip_list.php",param);
		thread.start();
		try {
			// join blocks until the post finishes, so getResponse below is read only after the
			// thread ends. If join is interrupted, the trace is printed and the response is still
			// read and parsed.
			thread.join();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		String data = thread.getResponse();
		parseTimeClip(data);
	}	
	
	private void showReviewDialog(){
		if(!PrefsStore.getReview(this)){
			// The flag is stored before the dialog is shown, so any of the three buttons,
			// including cancel, means the dialog never appears again.
			PrefsStore.setReview(MainActivity.this,true);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("아이클립은 소중한 리뷰를\n기다리고 있어요 ^^")
			       .setCancelable(false)
			       .setPositiveButton("종료",
			    		   new DialogInterface.OnClickListener() {
			               // Finishing this activity and then its whole affinity closes the app's
			               // task stack.
			               public void onClick(DialogInterface dialog, int id) {
			                    MainActivity.this.finish();
			                    androidx.core.app.ActivityCompat.finishAffinity(MainActivity.this);
			               }
			           })
			        .setNeutralButton("리뷰쓰러가기",
			    		   new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				            	   // Opens the app's store page through a market URI. The dialog
				            	   // closes, and the activity stays open.
				            	   Intent intent = new Intent(Intent.ACTION_VIEW);
            	                   intent.setData(Uri.parse("market://details?id=com.quanerio.iclip"));
            	                   startActivity(intent);
                                   MainActivity.this.onWindowFocusChanged(true);
				               }
				           })
			           .setNegativeButton("취소",
			    		   new DialogInterface.OnClickListener() {
					           // An empty handler: the dialog simply dismisses, and the user stays
					           // on the home screen.
					           public void onClick(DialogInterface dialog, int id) {
					           }
					       });
			AlertDialog alert = builder.create();
			alert.show();	
		}
	}
	
	private void openTimeClip(){
		// remainCount comes from the last parsed time clip. At 0 or below, or before any clip has
		// loaded, a toast is shown instead of the detail screen.
		if(remainCount > 0){
			Intent intent = new Intent(this,TimeClipInfoActivity.class);
			intent.putExtra("mcoupon_idx",couponIdx);
			intent.putExtra("mcoupon_code", couponCode);
			startActivity(intent);
		}else{
			Toast.makeText(this, "물량이 소진 되었습니다. 다음에 이용부탁드립니다.", Toast.LENGTH_SHORT).show();
		}	
	}
	
	private void initViews(){
		// setClickListener looks each view up by its id, so only the id decides which view gets
		// the shared listener.
		setClickListener(settingLayout, R.id.ll_setting);
		
		okcashPointLayout = (LinearLayout) findViewById(R.id.ll_okcash_point);
		setClickListener(okcashButtonLayout, R.id.ll_okcashBtn);
		
		okcashMainText = (TextView) findViewById(R.id.txt_okcashMain);
		okcashSubText = (TextView) findViewById(R.id.txt_okcashSub);

		setClickListener(cardPointLayout, R.id.ll_charge_cardpoint);
		setClickListener(phoneLayout, R.id.ll_charge_phone1);
		setClickListener(creditCardLayout, R.id.ll_charge_creditcard);
		setClickListener(friendLayout, R.id.ll_charge_friend);
		setClickListener(okcashbackLayout, R.id.ll_charge_okcashback);
		setClickListener(happyLayout, R.id.ll_charge_happy);
		setClickListener(cultureLayout, R.id.ll_charge_culture);
		setClickListener(bookLayout, R.id.ll_charge_book);
		setClickListener(smartLayout, R.id.ll_charge_smart);
		setClickListener(mobileCoupon1Layout, R.id.ll_mobile_coupon1);
		setClickListener(mobileCoupon2Layout,R.id.ll_mobile_coupon2);
		setClickListener(mobileCoupon3Layout, R.id.ll_mobile_coupon3);
		setClickListener(mobileCoupon4Layout, R.id.ll_mobile_coupon4);
		setClickListener(mobileCoupon5Layout, R.id.ll_mobile_coupon5);
		setClickListener(mobileCoupon6Layout, R.id.ll_mobile_coupon6);
		setClickListener(mobileCoupon7Layout, R.id.ll_mobile_coupon7);
		setClickListener(mobileCoupon8Layout, R.id.ll_mobile_coupon8);
		setClickListener(attenLayout, R.id.ll_menu_atten);
		setClickListener(rouletteLayout, R.id.ll_menu_roulette);
		setClickListener(gameLayout, R.id.ll_menu_game);
		setClickListener(fortuneLayout, R.id.ll_menu_fortune);
		setClickListener(fortuneLayout, R.id.ll_menu_fortune);
		
		userNameText = (TextView)findViewById(R.id.txt_userName);
		userPointText = (TextView)findViewById(R.id.txt_userPoint);
		savePointButton = (Button)findViewById(R.id.btn_point_save);
		savePointButton.setOnClickListener(clickListener);
		
		doubleBackExitHelper = new DoubleBackExitHelper(this);		
		// The same name and point animation that onResume repeats. It depends on the inherited
		// userName and userPoints already being set.
		AppUtils.animateCountUp(userNameText,userPointText,userName,Integer.parseInt(userPoints));
		specialGoodsList = findViewById(R.id.rv_sp_goods);
		// A horizontal LinearLayoutManager lays the special goods out in one side-scrolling row.
		LinearLayoutManager manager = new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
		specialGoodsList.setLayoutManager(manager);
		specialGoodsAdapter = new SpecialGoodsAdapter(this);
		specialGoodsList.setAdapter(specialGoodsAdapter);
		// The adapter is attached before loading, so addGoods in parseSpecialGoods fills a list
		// that is already on screen.
		loadSpecialGoods();
		timeClipLayout = (LinearLayout)findViewById(R.id.ll_time_clip);
		timeClipLayout.setOnClickListener(clickListener);
		limitCountText = (TextView)findViewById(R.id.tv_time_clip_limit_count);
		remainCountText = (TextView)findViewById(R.id.tv_time_clip_remain_count);
		companyText = (TextView)findViewById(R.id.tv_time_clip_company);
		timeClipTitleText = (TextView)findViewById(R.id.tv_time_clip_title);
		priceText = (TextView) findViewById(R.id.tv_time_clip_price);
		selPriceText = (TextView) findViewById(R.id.tv_time_clip_selprice);
		timeClipImage  = (ImageView)findViewById(R.id.iv_time_clip_imgurl);
		soldoutLayout = (LinearLayout)findViewById(R.id.ll_time_clip_soldout);
		// Swallows touches so the sold-out overlay blocks the time clip below it
		soldoutLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		soldoutText = (TextView)findViewById(R.id.tv_soldout);
		soldoutDescText = (TextView)findViewById(R.id.tv_soldout_desc);
		// Called only after every time clip view has been found above, because parseTimeClip
		// writes to those views and would fail on a null one.
		loadTimeClip();
		mobileCouponAdapter = new MobileCouponAdapter();
		hotCouponList = (ListView) findViewById(R.id.lv_hot_coupon);
		hotCouponList.setAdapter(mobileCouponAdapter);
		// The hot coupon adapter is set on the ListView before the load, so items added during
		// parsing show up right away.
		loadHotCoupons();
		loadAd();
	}

	private void setClickListener(LinearLayout view,int id){
		// The argument is replaced by the lookup result, so the caller's field is never assigned,
		// and only the id chooses the view.
		view = (LinearLayout)findViewById(id);
		view.setOnClickListener(clickListener);
	}
	private void checkUpdate(){
		// In this code, a result of "000" means an update is required. The dialog cannot be
		// cancelled, and its only button leads to the store.
		String code = ServerApi.checkAppVersion(this);
		if(code.equals("000")){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(""+updateMessage)
			       .setCancelable(false)
			       .setPositiveButton("업데이트 하러가기",
			    		   new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int id) {
			                   Intent intent = new Intent(Intent.ACTION_VIEW);
			                   // updateMessage and updatePackage are not declared here; the
			                   // package name chooses which store page opens.
			                   intent.setData(Uri.parse("market://details?id="+updatePackage));
			                   startActivity(intent);
                               MainActivity.this.onWindowFocusChanged(true);
                               // The activity is finished after the store opens, so returning from
                               // the store does not show a stale home screen.
                               MainActivity.this.finish();
			               }
			           });
			AlertDialog alert = builder.create();
			alert.show();
		}
	}	
	private void loadHotCoupons(){
		// The same list endpoint as loadSpecialGoods, with a different cate value that selects the
		// hot coupons.
		String param = "&userid=" + PrefsStore.getUserId(this) + "&cate=hot";
		HttpPostThread thread = new HttpPostThread("https://coupon-server.example/app/get_mobile_coupon_list.php",param);
		thread.start();
		try {
			thread.join();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		String data = thread.getResponse();
		parseHotCoupons(data);
	}
	private void loadPoints(){
		String param = "&userid="+ PrefsStore.getUserId(this);
		// Fetches the okcash and tmoa balances; parsePoints needs the okcash views that initViews
		// has found.
		HttpPostThread thread = new HttpPostThread("https://coupon-server.example/app/get_my_all_able_point.php",param);
		thread.start();
		try {
			thread.join();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		String data = thread.getResponse();
		parsePoints(data);
	}
	
	private void loadSpecialGoods(){
		// The cate value "spacial" is sent exactly as written; changing the spelling would change
		// the request.
		String param = "&userid=" + PrefsStore.getUserId(this) + "&cate=spacial";
		HttpPostThread thread = new HttpPostThread("https://coupon-server.example/app/get_mobile_coupon_list.php",param);
		thread.start();
		try {
			thread.join();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		String data = thread.getResponse();
		parseSpecialGoods(data);
	}
	
	
	private void parseHotCoupons(String obj) {
		JSONObject jsonObject = null;
		String code="";

		try {
			// Invalid JSON, or a missing key in any item, throws JSONException. The loop then
			// stops, and items already added stay in the adapter.
			jsonObject = new JSONObject(obj);
			code = jsonObject.getString("result");
			JSONArray jsonArray = null;
			if(code.equals("000")){
				jsonArray = jsonObject.getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject couponObj = jsonArray.getJSONObject(i);
					String uIdx = couponObj.getString("idx");
					String basicImg = couponObj.getString("basic_img");
					String couponName = couponObj.getString("coupon_name");
					String userPrice = couponObj.getString("user_price");
					String selPrice = couponObj.getString("sel_price");
					String comp_name = couponObj.getString("comp_name");
					String couponCode = couponObj.getString("coupon_code");	
					String rewPrice = couponObj.getString("reword_price");
					// The adapter is notified after each single item, not once after the loop.
					mobileCouponAdapter.addCoupon(uIdx, basicImg, couponName, userPrice, selPrice,comp_name,couponCode,rewPrice);
					mobileCouponAdapter.notifyDataSetChanged();
				}
			}		  		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	

	private void parsePoints(String obj){
		JSONObject jsonObject = null;
		String code="";
		String okcash="";
		String tmoa="";
		int i=0;
		String desc="";
		try {
			jsonObject = new JSONObject(obj);
			// Both balances are parsed and stored before result is checked, so a non-"000" reply
			// still updates okcashPoints and tmoaPoints. A non-numeric balance throws
			// NumberFormatException, which this catch does not handle.
			code = jsonObject.getString("result");
			okcash = jsonObject.getString("okcash");
			tmoa= jsonObject.getString("tmoa");
			okcashPoints = Integer.parseInt(okcash);
			tmoaPoints = Integer.parseInt(tmoa);
			i = Integer.parseInt(okcash) + Integer.parseInt(tmoa);
			if(code.equals("000")){
				// The total decides whether the summary is shown. For example, okcash 150 and tmoa
				// 40 give 190: the layout appears with the okcash-only description, and the button
				// opens the okcash web screen. With 60 and 50 the total is 110 and the layout
				// appears, but desc stays empty because neither balance reaches 100.
				if(i >= 100){
					okcashPointLayout.setVisibility(View.VISIBLE);

					if(okcashPoints >= 100 && tmoaPoints >= 100){
						desc = "숨은 카드포인트+OK캐시백";
					}else if(okcashPoints >=100 && tmoaPoints < 100){
						desc = "사용가능한 OK캐시백";
					}else if(okcashPoints < 100 && tmoaPoints >=100){
						desc = "사용가능한 카드포인트";
					}
					okcashMainText.setText(userName+"님의 "+desc);
					okcashSubText.setText(AppUtils.formatPoints(i)+"를 찾았습니다.");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseSpecialGoods(String obj){
		JSONObject jsonObject = null;
		String code="";
		try {
			jsonObject = new JSONObject(obj);
			code = jsonObject.getString("result");
			JSONArray jsonArray = null;
			if(code.equals("000")){
				jsonArray = jsonObject.getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject couponObj = jsonArray.getJSONObject(i);
					String uIdx = couponObj.getString("idx");
					// Special goods read view_img, while the hot coupons read basic_img, even
					// though both come from the same endpoint.
					String basicImg = couponObj.getString("view_img");
					String couponName = couponObj.getString("coupon_name");
					String userPrice = couponObj.getString("user_price");
					String selPrice = couponObj.getString("sel_price");
					String comp_name = couponObj.getString("comp_name");
					String couponCode = couponObj.getString("coupon_code");
					String rewPrice = couponObj.getString("reword_price");
					specialGoodsAdapter.addGoods(uIdx, basicImg, couponName, userPrice, selPrice,comp_name,couponCode,rewPrice);
					specialGoodsAdapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parseTimeClip(String clip){
		JSONObject jsonObject = null;
		String result = "";
		try {
			jsonObject = new JSONObject(clip);
			result = jsonObject.getString("result");
			if(result.equals("000")){
				String idx = jsonObject.getString("idx");
				String code = jsonObject.getString("coupon_code");
				String clipName = jsonObject.getString("coupon_name");
				String compName = jsonObject.getString("comp_name");
				String userPrice = jsonObject.getString("user_price");
				String selPrice = jsonObject.getString("sel_price");
				String imgUrl = jsonObject.getString("view_img");
				String limitCount = jsonObject.getString("limit_count");
				// This local String shadows the remainCount field; the field is set from it
				// through this.remainCount.
				String remainCount = jsonObject.getString("remain_count");
				String soldOutStr = jsonObject.getString("soldout_str");
				String soldOutDescStr = jsonObject.getString("soldout_desc_str");
				this.remainCount = Integer.parseInt(remainCount);
				couponIdx = idx;
				couponCode = code;
				hasTimeClip = true;
				
				limitCountText.setText("선착순 "+limitCount+"명");
				remainCountText.setText("남은수량 : "+remainCount+"개");
				// A remaining count of 0 or below shows the sold-out overlay with the server's
				// texts. It covers the card and, through its touch listener, blocks clicks on it.
				if(Integer.parseInt(remainCount) <=0){
					soldoutLayout.setVisibility(View.VISIBLE);
					soldoutText.setText(soldOutStr);
					soldoutDescText.setText(soldOutDescStr);
				}else{
					soldoutLayout.setVisibility(View.GONE);
				}
				// Glide loads the image from imgUrl into the card's ImageView, bound to this
				// activity's lifecycle.
				com.bumptech.glide.Glide.with(this)
				.load(imgUrl)
				.into(timeClipImage);		
	
				priceText.setText(AppUtils.formatPoints(Integer.parseInt(userPrice)));
				// The user price is shown with a strike-through as the old price, and the
				// sel_price below is shown as the current price.
				priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				selPriceText.setText(AppUtils.formatPoints(Integer.parseInt(selPrice)));
				timeClipTitleText.setText(clipName);
				companyText.setText(compName);	
			}else{
				// Any result other than "000" hides the whole card. A JSON error leaves the card
				// as it was, and hasTimeClip unchanged.
				timeClipLayout.setVisibility(View.GONE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// initViews runs before loadPoints, because parsePoints writes to the okcash views found
		// there.
		initViews();
		checkUpdate();
		loadPoints();
		sensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is only looked up here; listening starts in onStart and stops in
		// onStop, so sensor events arrive only while the screen is visible.
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// Until the help flag is set, the help screen opens on top of the home screen at every
		// create.
		if(!PrefsStore.getHelp(this)){
			AppUtils.startClearTopActivity(this, HelpDescActivity.class);
		}
	}

	@Override public void onStart() {
		super.onStart();
		/*** 가속도 센서 사용 시작 ***/
		if (null != accelerometer) {
			// SENSOR_DELAY_GAME gives fast sampling. The 300 ms gate in onSensorChanged then thins
			// the samples down.
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override public void onStop() {
		super.onStop();
		/*** 가속도 센서 사용 종료 ***/
		if (null != sensorManager) {
			// Unregisters every sensor this activity listens to, and pairs with the registration
			// in onStart.
			sensorManager.unregisterListener(this);
		}
	}


	@Override public void onSensorChanged(SensorEvent event) {

		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			long currentTime = System.currentTimeMillis();
			// lastShakeTime starts at 0, so the first gap is the whole epoch time and the first
			// speed is near zero. That first sample only sets the baseline readings.
			long gabOfTime = (currentTime - lastShakeTime);
			if (gabOfTime > 300) {
				lastShakeTime = currentTime;
				// DATA_X, DATA_Y and DATA_Z index the x, y and z axes in event.values.
				curX = event.values[SensorManager.DATA_X];
				curY = event.values[SensorManager.DATA_Y];
				curZ = event.values[SensorManager.DATA_Z];
				// The change in the summed axes is divided by the gap in milliseconds and scaled
				// by 10000. Example: a change of 30 over a 350 ms gap gives 30/350*10000, about
				// 857, which passes 800 and counts as a shake. A change of 20 over 350 ms gives
				// about 571, which does not.
				shakeSpeed = Math.abs(curX + curY + curZ - prevX - prevY - prevZ) / gabOfTime * 10000;
				if (shakeSpeed > 800) {
					Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
					// Vibrates for 500 ms as feedback, then opens the bought-coupon list with a
					// clear-top start.
					vibrator.vibrate(500);
					AppUtils.startClearTopActivity(this, BuyCouponListActivity.class);
				}
				// The current reading becomes the baseline for the next accepted sample, whether
				// or not it counted as a shake.
				prevX = curX;
				prevY = curY;
				prevZ = curZ;
			}
		}
	}

	@Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
		//여기서는 신경쓰지 않기
	}

}
