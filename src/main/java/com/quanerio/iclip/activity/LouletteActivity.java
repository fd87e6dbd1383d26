/*
 * Daily roulette screen where a tap on the start area spins the wheel image once and credits
 * points. onCreate sets alreadySpun from ServerApi.requestRoulette, and spin refuses to run while
 * it is true. spin draws a number, maps it to a tier with pickPrizeTier, and turns that tier into
 * an end angle and a point value before animating. When the animation ends without being
 * cancelled, ServerApi.sendRouletteReward sends the prize and later spins are refused. A banner ad
 * loads alongside.
 */
package com.quanerio.iclip.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quanerio.iclip.R;
import com.quanerio.iclip.util.ServerApi;

import java.util.Random;

public class LouletteActivity extends RewardActivity {

    private ImageView rouletteImage;
    private AdView adView;
    private LinearLayout startLayout;
    private LinearLayout closeLayout;
    private ObjectAnimator animator;
    /**
     * It starts true and is replaced by the server answer in onCreate. While true, spin shows the
     * once-a-day toast and returns.
     */
    private Boolean alreadySpun = true;
    /**
     * Set when a spin starts and cleared only on cancel. While it is true, start taps are ignored,
     * and onAnimationEnd pays out only if it is still true.
     */
    private Boolean spinning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roulette);

        alreadySpun = ServerApi.requestRoulette(this);

        initViews();
    }

    private void spin(View view) {
        if (alreadySpun) {
            Toast.makeText(this, "하루에 한번만 참여가능합니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        spinning = true;
        int randomPrize = new Random().nextInt(1000);
        int tier = pickPrizeTier(randomPrize);
        // Example: a draw of 500 gives tier 2, so the wheel stops at 120 degrees and pays 1 point.
        // With 6 turns, it rotates to 120 + 2160 = 2280 degrees over 240 + 6000 = 6240 ms.
        int rotation = tier * 60;
        int prizeNumber = prizeValue(tier);
        // This adds 5 to 8 full turns on top of the tier angle.
        int duration = new Random().nextInt(4) + 5;

        animator = ObjectAnimator.ofFloat(view, "rotation", 0f, rotation + duration * 360);
        animator.setDuration(rotation * 2l + duration * 1000l);

        animator.setInterpolator(new DecelerateInterpolator());

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                rouletteImage.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (spinning) {
                    rouletteImage.setEnabled(true);
                    ServerApi.sendRouletteReward(LouletteActivity.this, prizeNumber);
                    alreadySpun = true;
                    Toast.makeText(LouletteActivity.this, prizeNumber + "P가 적립되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                spinning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.start();


    }


    //Map the randomly generated number to the prize you would like given to the user
    private int pickPrizeTier(int chance) {
        int rewardTier = 2; //Default is tier 2
        // Over the draws 0 to 999, 960 values give tier 2, 30 give tier 5, 9 give tier 3 and one
        // gives tier 4. That is 96%, 3%, 0.9% and 0.1%.
        if (chance >= 0 && chance < 960) {
            rewardTier = 2;
        } else if (chance >= 960 && chance < 990) {
            rewardTier = 5;
        } else if (chance >= 990 && chance < 999) {
            rewardTier = 3;
        } else if (chance >= 999 && chance < 1000) {
            rewardTier = 4;
        }

        return rewardTier;
    }

    //The number of coins you would like to give the user depending
    //on which tier they won
    private int prizeValue(int tier) {
        // Tier 2 pays 1, tier 5 pays 5, tier 3 pays 10 and tier 4 pays 100, and an unknown tier
        // pays 1.
        int coins = 1; //Default to 1 coin
        switch (tier) {
            case 1:
                coins = 500;
                break;
            case 2:
                coins = 1;
                break;
            case 3:
                coins = 10;
                break;
            case 4:
                coins = 100;
                break;
            case 5:
                coins = 5;
                break;
            case 6:
                coins = 1000;
                break;
            default:
                coins = 1;
                break;
        }

        return coins;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_close:
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    break;
                case R.id.ll_start:
                    if (!spinning) {
                        spin(rouletteImage);
                    }
                    break;

            }
        }
    };


    private void initViews() {
        rouletteImage = (ImageView) findViewById(R.id.image_roulette);
        startLayout = (LinearLayout) findViewById(R.id.ll_start);
        startLayout.setOnClickListener(onClickListener);
        closeLayout = (LinearLayout) findViewById(R.id.ibtn_close);
        closeLayout.setOnClickListener(onClickListener);

        loadAd();
    }

    private void loadAd() {
        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
