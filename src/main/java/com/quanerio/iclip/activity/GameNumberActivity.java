/*
 * Runs the number game's lobby screen, which shows the remaining play count and the best rank and
 * score, and routes taps to the info pages, the rank list, a reward video or the play screen. Both
 * counters are read from PrefsStore, and ServerApi.requestGameScore is issued in onCreate and
 * again in onResume. Starting a game spends one stored play before GameNumberPlayActivity opens,
 * so onResume re-reads the count to show the lowered value after the player returns.
 */
package com.quanerio.iclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.prefs.PrefsStore;
import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.ServerApi;

public class GameNumberActivity extends RewardActivity
{

    private AdView adView;

    private LinearLayout startLayout;
    private Button menu1Button, menu2Button, menu3Button, menu4Button;
    private TextView countText;
    private TextView rankText;
    /**
     * Holds the last count read from PrefsStore; it is a display copy, and startGame re-reads the
     * store rather than trusting it.
     */
    private int remainingCount = 0;

    /**
     * One listener serves the start layout and all four menu buttons, so any new button wired to
     * it needs its own case here or its taps are ignored.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch (v.getId()) {
                case R.id.btn_game_menu1: // 게임방법
                    showGameInfo();
                    break;
                case R.id.btn_game_menu2: // 경품안내
                    showGameProduct();
                    break;
                case R.id.btn_game_menu3: // 순위확인
                    AppUtils.startClearTopActivity(GameNumberActivity.this, GameNumberRankActivity.class);
                    break;
                case R.id.btn_game_menu4: // 동영상시청
                    showRewardVideo();
                    break;
                case R.id.ll_game_start: // 시작하기
                    startGame();
                    break;
            }
        }
    };

    /**
     * When rewardAd.O() is true, pendingScreen is set to "game" before rewardAd.s() is called;
     * otherwise the user gets a toast and loadRewardAd() is called so a later tap can succeed.
     */
    private void showRewardVideo() {
        if (rewardAd.O()) {
            pendingScreen = "game";
            rewardAd.s();
        } else {
            Toast.makeText(this, "동영상이 준비중입니다. 잠시 후 이용해주세요", Toast.LENGTH_SHORT).show();
            loadRewardAd();
        }
    }

    private void loadAd()
    {
        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void showGameInfo() {
        AppUtils.startTitledActivity(this, DesActivity.class,
            getString(R.string.game_info_title),
            getString(R.string.game_info_desc)
        );
    }

    private void showGameProduct() {
        AppUtils.startTitledActivity(this, DesActivity.class,
            getString(R.string.game_product_title),
            getString(R.string.game_product_desc)
        );
    }

    /**
     * Blocks the start when the stored count is zero or negative; otherwise it stores count minus
     * one and opens the play screen, so a count of 3 becomes 2 before play begins.
     */
    private void startGame()
    {
        remainingCount = PrefsStore.getGameCount(this);
        if (remainingCount <= 0) {
            Toast.makeText(this, "게임기회를 충전 후 이용 해주세요", Toast.LENGTH_SHORT).show();
        }
        else {
            PrefsStore.setGameCount(this, PrefsStore.getGameCount(this) - 1);
            AppUtils.startClearTopActivity(this, GameNumberPlayActivity.class);
        }
    }

    /**
     * Must run after setContentView because every view here comes from findViewById on the
     * inflated layout.
     */
    private void bindViews() {
        startLayout = (LinearLayout) findViewById(R.id.ll_game_start);
        startLayout.setOnClickListener(menuClickListener);

        menu1Button = (Button) findViewById(R.id.btn_game_menu1);
        menu1Button.setOnClickListener(menuClickListener);
        menu2Button = (Button) findViewById(R.id.btn_game_menu2);
        menu2Button.setOnClickListener(menuClickListener);
        menu3Button = (Button) findViewById(R.id.btn_game_menu3);
        menu3Button.setOnClickListener(menuClickListener);
        menu4Button = (Button) findViewById(R.id.btn_game_menu4);
        menu4Button.setOnClickListener(menuClickListener);
        countText = (TextView) findViewById(R.id.txt_game_count);

        remainingCount = PrefsStore.getGameCount(this);
        // Shows the count as text, for example a stored 2 renders as the count label followed by
        // 2.
        countText.setText("남은 게임기회 : " + remainingCount + "회");

        rankText = (TextView) findViewById(R.id.txt_rank);
        rankText.setText(PrefsStore.getBestRank(this)+"위 / "+PrefsStore.getBestScore(this)+"점");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_number);

        // The score request is sent before the views are bound; the texts below show whatever
        // PrefsStore holds at binding time.
        ServerApi.requestGameScore(this);

        bindViews();
        loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs after onCreate and each time the screen returns to the front, so both texts are rebuilt
     * from PrefsStore, picking up the play spent in startGame.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        ServerApi.requestGameScore(this);
        rankText.setText(PrefsStore.getBestRank(this)+"위 / "+PrefsStore.getBestScore(this)+"점");

        remainingCount = PrefsStore.getGameCount(this);
        countText.setText("남은 게임기회 : " + remainingCount + "회");
    }
}
