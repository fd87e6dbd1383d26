/*
 * Shows a side menu over the previous screen with the user's name, points and referral ID, and
 * rows that open other screens. One click listener routes each row by view id, either to AppUtils
 * activity launchers or to the withdrawal dialog. The name and points come from inherited userName
 * and userPoints. The count-up display runs once at creation and again on every resume, after
 * ServerApi.requestIntro is asked for fresh data.
 */
package com.quanerio.iclip.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.prefs.PrefsStore;
import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.ServerApi;

public class RightActivity extends RewardActivity {
	private LinearLayout closeLayout;
	private TextView userNameText, subDescText, pointText;

	private LinearLayout noticeLayout, eventLayout, couponLayout, pointLayout,
			pwdLayout, faqLayout, agreeLayout, privacyLayout, deleteLayout, helpLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_right);
		// Touching outside the window does not close it. A transparent background with no dimming
		// lets the previous activity show around the panel.
		setFinishOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		initViews();
	}
	
	View.OnClickListener menuClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int myViewId = v.getId();
			
			if (myViewId == R.id.ibtn_close) {
				// Closing uses the same slide-out transition as the back button, so both exits
				// look the same.
				finish();
				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
			} else if (myViewId == R.id.ll_right_help) {
				AppUtils.startClearTopActivity(RightActivity.this, HelpDescActivity.class);
			} else if (myViewId == R.id.ll_right_del) {
				showWithdrawDialog();
			} else if (myViewId == R.id.ll_right_privacy) {
				AppUtils.startFlagActivity(RightActivity.this, CompanyActivity.class, "privacy");
			} else if (myViewId == R.id.ll_right_agree) {
				AppUtils.startFlagActivity(RightActivity.this, CompanyActivity.class, "agree");
			} else if (myViewId == R.id.ll_right_faq) {
				AppUtils.startBoardActivity(RightActivity.this, BbsListActivity.class, "faq");
			} else if(myViewId == R.id.ll_right_pwd) {
				AppUtils.startFlagActivity(RightActivity.this, PinPwActivity.class, "update");
			} else if(myViewId == R.id.ll_right_mypoint) {
				AppUtils.startClearTopActivity(RightActivity.this, MyPointListActivity.class);
			} else if(myViewId == R.id.ll_right_mycoupon) {
				AppUtils.startClearTopActivity(RightActivity.this, BuyCouponListActivity.class);
			} else if(myViewId == R.id.ll_right_event) {
				AppUtils.startClearTopActivity(RightActivity.this, EventListActivity.class);
			} else if (myViewId == R.id.ll_right_notice) {
				AppUtils.startBoardActivity(RightActivity.this, BbsListActivity.class, "notice");
			}
		}
	};

	
	private void initViews() {
		// The close control is a LinearLayout even though its id is ibtn_close.
		closeLayout = findViewById(R.id.ibtn_close);
		closeLayout.setOnClickListener(menuClickListener);

		userNameText = findViewById(R.id.txt_userName);
		pointText = findViewById(R.id.txt_userPoint);
		
		subDescText = findViewById(R.id.txt_subDesc);
		subDescText.setText("추천인 ID는 < "+userEmail.replace("@gmail.com", "")+"> 입니다.");
		
		noticeLayout = findViewById(R.id.ll_right_notice);
		noticeLayout.setOnClickListener(menuClickListener);

		eventLayout = findViewById(R.id.ll_right_event);
		eventLayout.setOnClickListener(menuClickListener);

		couponLayout = findViewById(R.id.ll_right_mycoupon);
		couponLayout.setOnClickListener(menuClickListener);

		pointLayout = findViewById(R.id.ll_right_mypoint);
		pointLayout.setOnClickListener(menuClickListener);

		pwdLayout = findViewById(R.id.ll_right_pwd);
		pwdLayout.setOnClickListener(menuClickListener);

		faqLayout = findViewById(R.id.ll_right_faq);
		faqLayout.setOnClickListener(menuClickListener);

		agreeLayout = findViewById(R.id.ll_right_agree);
		agreeLayout.setOnClickListener(menuClickListener);

		privacyLayout = findViewById(R.id.ll_right_privacy);
		privacyLayout.setOnClickListener(menuClickListener);

		deleteLayout = findViewById(R.id.ll_right_del);
		deleteLayout.setOnClickListener(menuClickListener);
		
		helpLayout = findViewById(R.id.ll_right_help);
		helpLayout.setOnClickListener(menuClickListener);

		
		// userPoints must be a decimal integer string, because Integer.parseInt throws
		// NumberFormatException otherwise.
		AppUtils.animateCountUp(userNameText, pointText, userName, Integer.parseInt(userPoints));
		
	}

	@Override
	public void onBackPressed() {
		try {
			finish();
			overridePendingTransition(R.anim.anim_slide_in_left,
					R.anim.anim_slide_out_right);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so on first display the count-up animation
		// plays twice.
		ServerApi.requestIntro(this, PrefsStore.getUserId(this));
		
		AppUtils.animateCountUp(userNameText, pointText, userName, Integer.parseInt(userPoints));
	}

	private void showWithdrawDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be dismissed by back or an outside tap; the user must choose withdraw
		// or cancel.
		builder.setMessage("탈퇴시 포인트는 소멸되며, 30일 이후에 가입 가능합니다.\n\n탈퇴하시겠습니까?")
					.setCancelable(false)
					.setPositiveButton("탈퇴하기", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							ServerApi.deleteMember(RightActivity.this);
							finish();
							// After the deletion call is issued, finishAffinity closes this
							// activity and the ones below it in the task that share its affinity.
							ActivityCompat.finishAffinity(RightActivity.this);
						}
					}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						// Does nothing; the dialog closes on its own after a button press.
						public void onClick(DialogInterface dialog, int id) {
						}
					});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
