/*
 * Shows the game leaderboard by posting the user id from PrefsStore through HttpPostThread and
 * loading the JSON reply into a RankAdapter behind a ListView. fetchRanks is called from
 * bindViews, after the adapter is attached, so parseRanks always has an adapter to fill. A close
 * button finishes the screen with a slide animation, and a banner ad is loaded once the layout is
 * set.
 */
package com.quanerio.iclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.list.RankAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.prefs.PrefsStore;
import com.quanerio.iclip.R;
import com.quanerio.iclip.util.HttpPostThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 순위 확인. 게임의 순위를 보여준다
 */
public class GameNumberRankActivity extends RewardActivity
{

    private AdView        adView;
    RankAdapter           adapter;
    ListView              rankList;
    private LinearLayout  closeButton;
    private TextView      titleText, subtitleText;
    /**
     * rankJson keeps the raw reply and resultCode the parsed result field.
     */
    private String        rankJson = "", resultCode = "";

    // 닫기버턴 클릭시 처리
    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch (v.getId()) {
                case R.id.ibtn_close:
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    break;
            }
        }
    };

    /**
     * Both callbacks are empty, so scrolling triggers nothing.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    // json형식의 순위자료들을 해석한다.
    private void parseRanks(String rankJson)
    {
        try {
            JSONObject resJson = new JSONObject(rankJson);
            resultCode = resJson.getString("result");
            if (resultCode.equals("000")) {
                JSONArray jsonArray = resJson.getJSONArray("game");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject child = jsonArray.getJSONObject(i);
                    adapter.addRank(child.getString("rank"), child.getString("name"), child.getString("score"));
                    // The adapter is told after each row, so the list redraws once per entry.
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 네트워크함수 리용을 진행한다.
    private void fetchRanks() {
        String strJson = "&userid=" + PrefsStore.getUserId(this);
        final HttpPostThread t = new HttpPostThread("https://rank.example/app/get_game_rank.php", strJson);
        t.start(new Runnable() {
            @Override
            public void run()
            {
                rankJson = t.getResponse();
                parseRanks(rankJson);
            }
        });
    }

    /**
     * Must run after setContentView in onCreate, since the list and buttons come from the inflated
     * layout and fetchRanks needs the adapter already attached.
     */
    private void bindViews() {
        adapter = new RankAdapter();
        rankList = (ListView) findViewById(R.id.lv_rank);
        rankList.setAdapter(adapter);
        titleText = (TextView) findViewById(R.id.txt_menuTitle);
        subtitleText = (TextView) findViewById(R.id.txt_menuSubTitle);
        titleText.setText("게임순위");
        subtitleText.setText("1등할때까지 도저언 해뿌자!");
        closeButton = (LinearLayout) findViewById(R.id.ibtn_close);
        closeButton.setOnClickListener(closeClickListener);

        fetchRanks();

        rankList.setOnScrollListener(scrollListener);
    }

    private void loadAd()
    {
        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rank_list);

        bindViews();
        loadAd();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
