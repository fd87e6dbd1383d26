/*
 * Shows the user's point history as a paged list, with the user's name and a point total that
 * counts up. onCreate binds the views and loads the first page. Scrolling to the end loads the
 * next page while page is below totalPage. onResume calls ServerApi.requestIntro and replays the
 * count-up.
 */
package com.quanerio.iclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.list.PointAdapter;
import app.prefs.PrefsStore;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.HttpPostThread;
import com.quanerio.iclip.util.ServerApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPointListActivity extends RewardActivity {

    PointAdapter pointAdapter;
    ListView listView;
    private LinearLayout closeLayout;
    private String responseText = "", resultCode = "";
    private int page = 0, totalPage = 0;
    private TextView userNameView, userPointView;

    /**
     * Parses one page of history; replies other than "000" and JSON errors add nothing. Each row's
     * amount joins operator and point with a space, so "+" and "100" become "+ 100".
     */
    private void parsePointList(String response) {

        try {
            JSONObject pointObj = new JSONObject(response);
            resultCode = pointObj.getString("result");
            if(resultCode.equals("000")){

                page = pointObj.getInt("page");
                totalPage = pointObj.getInt("total_page");
                JSONArray arr = pointObj.getJSONArray("save");

                for(int i = 0; i < arr.length(); i++){
                    JSONObject obj = arr.getJSONObject(i);
                    String reguDate = obj.getString("regdate");
                    String pointInfo = obj.getString("info");
                    String pointValue = obj.getString("operator") + " " + obj.getString("point");
                    pointAdapter.addPoint(reguDate, pointInfo, pointValue);
                    pointAdapter.notifyDataSetChanged();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored user id and the current page, then blocks on the thread's join until the
     * reply can be parsed.
     */
    private void requestPointList() {

        String data = "&userid=" + PrefsStore.getUserId(MyPointListActivity.this);
        data += "&page=" + page;
        HttpPostThread networkThread = new HttpPostThread("https://api.example/app/get_my_point_list.php", data);
        networkThread.start();
        try {
            networkThread.join();
        } catch(Exception e) {
            e.printStackTrace();
        }

        responseText = networkThread.getResponse();
        parsePointList(responseText);
    }

    private void initViews() {
        pointAdapter = new PointAdapter();
        listView = (ListView)findViewById(R.id.lv_my_point);
        listView.setAdapter(pointAdapter);
        listView.setOnScrollListener(scrollListener);

        closeLayout = (LinearLayout)findViewById(R.id.ibtn_close);
        closeLayout.setOnClickListener(closeListener);

        userNameView = (TextView) findViewById(R.id.txt_userName);
        userPointView = (TextView) findViewById(R.id.txt_userPoint);
        // userName and userPoints come from RewardActivity; userPoints must parse as an int, or
        // NumberFormatException is thrown.
        AppUtils.animateCountUp(userNameView, userPointView, userName, Integer.parseInt(userPoints));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypoint_list);
        // initViews must run first, because parsePointList appends to the adapter that initViews
        // creates.
        initViews();
        requestPointList();
    }

    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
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
            // Same end-of-list test as the coupon list: it loads once the last row is visible and
            // the list is not empty.
            if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0) {
                if (page < totalPage) {
                    page++;
                    requestPointList();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the count-up plays a second time when the screen
        // first opens.
        ServerApi.requestIntro(this, PrefsStore.getUserId(MyPointListActivity.this));
        AppUtils.animateCountUp(userNameView, userPointView,userName,Integer.parseInt(userPoints));
    }
}
