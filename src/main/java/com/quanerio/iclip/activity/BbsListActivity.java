/*
 * Lists the posts of one board, chosen by the bbs_table intent extra, and loads more pages as the
 * user scrolls. onCreate reads the extra, sets up the adapter and titles, and loads the first
 * page. The scroll listener then loads further pages while page is below totalPage. Each load
 * posts to the server on a worker thread, waits for it with join, and hands the JSON reply to
 * parseList, which appends the posts and replaces page and totalPage with the server's own values.
 */
package com.quanerio.iclip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.HttpPostThread;

import app.prefs.PrefsStore;
import app.ui.list.BbsAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BbsListActivity extends RewardActivity {

    // UI references.
    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout closeButton;

    ListView listView;
    BbsAdapter adapter;

    private String response = "";
    private String result = "";
    /**
     * Page index sent with each request; it starts at 0 and is overwritten by the page field of
     * every successful reply.
     */
    private int page = 0;
    private int totalPage = 0;
    private String bbsTable = "";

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

                // loadList blocks until parseList has run, so the next onScroll call already sees
                // the page and totalPage sent back for this request.
                if (page < totalPage) {
                    page++;
                    loadList();
                }

            }

        }
    };

    private void parseList(String fullOutput) {
        try {
            JSONObject lineObj = new JSONObject(fullOutput);

            result = lineObj.getString("result");
            // Only result 000 is read. Any other result leaves the list and the paging unchanged,
            // and so does a JSONException.
            if (result.equals("000")) {

                page = lineObj.getInt("page");
                totalPage = lineObj.getInt("total_page");

                JSONArray arr = lineObj.getJSONArray("list");

                for (int i = 0; i < arr.length(); i++) {

                    JSONObject obj = arr.getJSONObject(i);
                    adapter.addPost(obj.getString("regdate"), obj.getString("subject"), obj.getString("idx"), obj.getString("content"));

                    adapter.notifyDataSetChanged();

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadList() {
        HttpPostThread mPostThread = new HttpPostThread("https://server.example/app/get_bbs_list.php", "&userid="+PrefsStore.getUserId(this)+"&page="+page+"&bbs_table="+bbsTable);
        mPostThread.start();

        try {
            // join blocks the calling thread until the request ends, so getResponse is read only
            // after the worker thread has finished.
            mPostThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        response = mPostThread.getResponse();
        parseList(response);
    }

    private void initViews() {
        adapter = new BbsAdapter();

        listView = (ListView)findViewById(R.id.lv_notice);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);

        closeButton = (LinearLayout) findViewById(R.id.ibtn_close);
        closeButton.setOnClickListener(closeListener);

        titleView = (TextView)findViewById(R.id.txt_menuTitle);
        subTitleView = (TextView)findViewById(R.id.txt_menuSubTitle);
        // equals is called on bbsTable, so the bbs_table extra must be present; any value other
        // than notice gets the FAQ title and subtitle.
        if (bbsTable.equals("notice")) {
            titleView.setText("공지사항");
            subTitleView.setText("아이클립 공지사항을 꼭 확인해주세요");
        } else {
            titleView.setText("FAQ");
            subTitleView.setText("아이클립 자주하는 질문을 모았습니다");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_list);

        Intent initIntent = getIntent();
        bbsTable = initIntent.getStringExtra("bbs_table");

        initViews();
        loadList();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
