/*
 * Lists the user's purchased coupons page by page, with the user's name and point total above the
 * list. initViews binds the views and loads page 0. onResume then clears the adapter, resets page
 * to 0 and loads again, and the scroll listener fetches later pages while page is below totalPage.
 * Each load waits for a worker thread's POST and hands the JSON to parseCouponList, which either
 * appends coupons or switches to the no-data layout.
 */
package com.quanerio.iclip.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.HttpPostThread;
import com.quanerio.iclip.util.ServerApi;

import app.prefs.PrefsStore;
import app.ui.list.CouponAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyCouponListActivity extends RewardActivity {

    // UI references.
    private LinearLayout closeButton;
    private LinearLayout noDataLayout;
    private LinearLayout listLayout;
    private TextView userNameView;
    private TextView subDescView;
    private TextView userPointView;

    ListView listView;
    CouponAdapter adapter;

    /**
     * Both are set from the server's page and total_page fields after each successful reply.
     */
    private int page = 0;
    private int totalPage = 0;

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

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // load the next page once the end of the list is visible
            if((firstVisibleItem >= totalItemCount - visibleItemCount) && (totalItemCount != 0)) {

                if (page < totalPage) {
                    page++;
                    loadCouponList();
                }

            }

        }
    };

    private void parseCouponList(String listStr) {
        try {
            JSONObject lineObj = new JSONObject(listStr);

            // A result other than 000 shows the no-data layout and hides the list, whatever the
            // adapter already holds.
            if (lineObj.getString("result").equals("000")) {

                page = lineObj.getInt("page");
                totalPage = lineObj.getInt("total_page");

                JSONArray arr = lineObj.getJSONArray("info");

                for (int i = 0; i < arr.length(); i++) {

                    JSONObject obj = arr.getJSONObject(i);
                    adapter.addCoupon(obj.getString("idx"),
                                      obj.getString("basic_img"),
                                      obj.getString("coupon_name"),
                                      obj.getString("user_price"),
                                      obj.getString("comp_name"),
                                      obj.getString("coupon_code"),
                                      obj.getString("use_state"));

                    adapter.notifyDataSetChanged();

                }

                // Any rows in this reply keep the list visible. An empty info array, on any page,
                // falls through to the no-data layout.
                if (arr.length() > 0 ) {
                    return;
                }

                noDataLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);

            } else {

                noDataLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadCouponList() {
        // page is sent as the page to fetch, and the response is parsed only after join returns.
        HttpPostThread mPostThread = new HttpPostThread("https://server.example/app/get_buy_mobile_coupon_list.php", "&userid="+PrefsStore.getUserId(this)+"&page="+page);
        
        mPostThread.start();
        try {
            mPostThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String response = mPostThread.getResponse();
        
        parseCouponList(response);
    }

    private void initViews() {
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        listLayout = (LinearLayout) findViewById(R.id.ll_lv);
        userNameView = (TextView) findViewById(R.id.txt_userName);
        userPointView = (TextView) findViewById(R.id.txt_userPoint);
        subDescView = (TextView)findViewById(R.id.txt_subDesc);
        subDescView.setText("보유하신 쿠폰 내역입니다.");

        adapter = new CouponAdapter();

        listView = (ListView)findViewById(R.id.lv_mcoupon);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);

        closeButton = (LinearLayout) findViewById(R.id.ibtn_close);
        closeButton.setOnClickListener(closeListener);

        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // userName and userPoints are not declared in this class. parseInt throws
        // NumberFormatException if userPoints is not a plain integer string.
        AppUtils.animateCountUp(userNameView, userPointView, userName, Integer.parseInt(userPoints));
        loadCouponList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_coupon_list);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // requestIntro is called with the stored user id before the name and points are redrawn,
        // so the header uses the field values as they stand once it returns.
        ServerApi.requestIntro(this, PrefsStore.getUserId(this));
        AppUtils.animateCountUp(userNameView, userPointView, userName, Integer.parseInt(userPoints));

        // Clearing the adapter and resetting page to 0 makes the reload start from the first page.
        // Because onResume also follows onCreate, the page loaded in initViews is replaced here.
        adapter.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        loadCouponList();

    }

}
