/*
 * Shows a paged, searchable list of mobile coupons for one category. onCreate takes the category
 * from the "flag" extra, and initViews sets up the list, search field and listeners before loading
 * the first page. Each request blocks until the server replies, and showCoupons appends the rows
 * to the adapter. A search clears the adapter and restarts from page 0, while scrolling to the end
 * loads the next page while page is below totalPage.
 */
package com.quanerio.iclip.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.ui.list.MobileCouponAdapter;
import app.prefs.PrefsStore;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.HttpPostThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileCouponListActivity extends RewardActivity {

    MobileCouponAdapter adapter;
    ListView listView;

    private ImageView searchButton;
    private LinearLayout closeLayout, noDataLayout, listLayout;
    private EditText searchEdit;

    /**
     * page and totalPage are overwritten by the server's values after each successful reply, so
     * the scroll check always compares against what the server last reported.
     */
    private int page = 0, totalPage = 0;
    /**
     * searchText and category are sent with every request, so paging keeps the current filter.
     */
    private String searchText = "", category = "";
    private InputMethodManager inputManager;

    /**
     * The list is made visible first, and the no-data layout replaces it only when the result is
     * not "000" or the returned array is empty.
     */
    private void showCoupons(String response){
        noDataLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);

        try{
            JSONObject obj = new JSONObject(response);
            if(obj.getString("result").equals("000")){
                page = obj.getInt("page");
                totalPage = obj.getInt("total_page");

                JSONArray jsonArray = obj.getJSONArray("info");
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject couponObj = jsonArray.getJSONObject(i);
                    // Each JSON entry becomes one adapter row; the argument order must match
                    // addCoupon's parameter order.
                    adapter.addCoupon(couponObj.getString("idx"), couponObj.getString("basic_img"), couponObj.getString("coupon_name"), couponObj.getString("user_price"), couponObj.getString("sel_price"), couponObj.getString("comp_name"), couponObj.getString("coupon_code"),couponObj.getString("reword_price"));
                    adapter.notifyDataSetChanged();
                }

                if(jsonArray.length() <= 0){
                    noDataLayout.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the search text is URL-encoded. If the "flag" extra was absent, category is null and
     * string concatenation sends "cate=null".
     */
    private void requestCouponList(){
        String data = "&userid=" + PrefsStore.getUserId(this);
        data += "&page=" + page;
        data += "&str_search=" + Uri.encode(searchText);
        data += "&cate=" + category;

        HttpPostThread networkThread = new HttpPostThread("https://api.example/app/get_mobile_coupon_list.php", data);
        networkThread.start();

        try {
            networkThread.join();
        } catch(Exception e) {
            e.printStackTrace();
        }

        String response = networkThread.getResponse();
        showCoupons(response);
    }

    private void initViews(){
        noDataLayout = (LinearLayout)findViewById(R.id.ll_no_data);
        listLayout = (LinearLayout)findViewById(R.id.ll_lv);

        adapter = new MobileCouponAdapter();
        listView = (ListView)findViewById(R.id.lv_mcoupon);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);

        searchEdit = (EditText)findViewById(R.id.et_mcoupon);
        searchButton = (ImageView)findViewById(R.id.iv_mcoupon_search);
        searchButton.setOnClickListener(clickListener);
        // Enter on key-down runs the search and hides the keyboard; returning true consumes the
        // key so no newline is inserted.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    search();
                    inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Every text change triggers a full search, so each keystroke performs one blocking
        // request.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        closeLayout = (LinearLayout)findViewById(R.id.ibtn_close);
        closeLayout.setOnClickListener(clickListener);
        inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);

        requestCouponList();
    }

    /**
     * Resetting page and totalPage and clearing the adapter before the request makes the results
     * replace the list instead of being appended to it.
     */
    private void search(){
        searchText = searchEdit.getText().toString();
        page = 0;
        totalPage = 0;
        adapter.clear();
        adapter.notifyDataSetChanged();
        requestCouponList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_coupon_list);

        Intent intent = getIntent();
        category = intent.getStringExtra("flag");

        initViews();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.ibtn_close:
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    break;
                case R.id.iv_mcoupon_search:
                    search();
                    inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    break;
            }
        }
    };

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {}

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last row is visible. For example, with 20 items, 8 visible and the
            // first at 12, 12 >= 12 triggers a load. The totalItemCount check stops an empty list
            // from triggering.
            if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0) {
                // page is incremented before the request; showCoupons then sets it to the page the
                // server reports.
                if (page < totalPage) {
                    page++;
                    requestCouponList();
                }
            }
        }
    };
}
