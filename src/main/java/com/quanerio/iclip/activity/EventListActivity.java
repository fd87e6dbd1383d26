/*
 * Shows the event list page by page. onCreate attaches an EventAdapter and a scroll listener, then
 * loads the first page. loadList posts the user id and page on an HttpPostThread and waits for it.
 * parseList appends the returned events and takes page and total_page from the reply. The scroll
 * listener requests the next page whenever the last row comes into view while page is below
 * totalPage, so page and totalPage are the state these steps share.
 */
package com.quanerio.iclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanerio.iclip.R;
import com.quanerio.iclip.util.HttpPostThread;

import app.prefs.PrefsStore;
import app.ui.list.EventAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListActivity extends RewardActivity {

    // UI references.
    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout closeButton;

    ListView listView;
    EventAdapter adapter;

    /**
     * Both start at 0, so the first request asks for page 0 and the server's reply sets the real
     * numbers.
     */
    private int page = 0;
    private int totalPage = 0;

    View.OnClickListener closeListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }
    };

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // load the next page once the end of the list is visible
            if ((firstVisibleItem >= totalItemCount - visibleItemCount) && (totalItemCount != 0)) {
                // With 10 rows and 4 visible, the bottom is reached once the first visible row is
                // 6; an empty list never triggers a load. If the first reply says page 1 of 3,
                // reaching the bottom loads page 2, then page 3, and after that nothing more.
                if (page < totalPage) {
                    page++;
                    loadList();
                }
            }
        }
    };

    /**
     * Only a "000" reply changes state; any other result or a parse error leaves the list and
     * paging as they were. If an item lacks one of the five keys, getString throws, and the items
     * before it stay in the adapter without notifyDataSetChanged.
     */
    private void parseList(String fullOutput) {
        try {
            JSONObject lineObj = new JSONObject(fullOutput);
            if (lineObj.getString("result").equals("000")) {
                page = lineObj.getInt("page");
                totalPage = lineObj.getInt("total_page");

                JSONArray arr = lineObj.getJSONArray("list");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    adapter.addEvent(obj.getString("idx"), obj.getString("thumbnail"), obj.getString("link"), obj.getString("title"), obj.getString("content"));
                }
                // Called once after the whole batch so the ListView redraws with all new rows.
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * join() blocks the calling thread, the UI thread here, until the request thread ends, so
     * parseList reads the finished response; the scroll listener runs this inline too.
     */
    private void loadList() {
        HttpPostThread mPostThread = new HttpPostThread("https://app-server.example/app/get_event_list.php", "&userid=" + PrefsStore.getUserId(this) + "&page=" + page);
        mPostThread.start();
        try {
            mPostThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        parseList(mPostThread.getResponse());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);

        adapter = new EventAdapter();
        listView = (ListView) findViewById(R.id.lv_event);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);

        closeButton = (LinearLayout) findViewById(R.id.ibtn_close);
        closeButton.setOnClickListener(closeListener);

        titleView = (TextView) findViewById(R.id.txt_menuTitle);
        subTitleView = (TextView) findViewById(R.id.txt_menuSubTitle);
        titleView.setText("이벤트");
        subTitleView.setText("아이클립 이벤트에 참여해보세요");

        loadList();
    }
}
