/*
 * Holds app-wide static state (user and fee strings, the point total, a daily salt key, a one-slot
 * ID holder) and drives rewarded and full-screen ads for whichever screen asked for them. onCreate
 * sets activeContext and saltKey, which other classes read through these static fields, and
 * registers this activity as the listener on rewardAd. The listener method a(...) sets
 * rewardEarned and then acts on pendingScreen. V() requests a new ad, then either clears that flag
 * or shows a failure toast. onPause and onResume hand the activity to rewardAd, and onResume
 * requests an ad again whenever O() is false.
 */
package com.quanerio.iclip.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PrefsStore;

import c.c.b.a.c.g;
import c.c.b.a.c.h;

import com.google.android.gms.ads.i;
import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AppUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RewardActivity extends AppCompatActivity implements com.google.android.gms.ads.t.d {
    /**
     * A one-slot array, so the value can be replaced while the final static reference stays fixed;
     * onCreate fills it from PrefsStore and adIdThread overwrites it.
     */
    public static final String[] deviceIds = new String[]{""};

    public static Context activeContext;
    public static com.google.android.gms.ads.t.c_2 rewardAd;
    public static com.google.android.gms.ads.h fullBanner;
    public static String pendingScreen;
    public static String userEmail, cardFee, okcashFee, userBirth, userSex, pointFee, userName, userIdx;
    public static String phoneFee2, happyFee, phoneFee1, bookFee;
    public static String phoneFee;
    public static String userPoints = "0";
    public static String updatePackage, updateMessage;
    /**
     * Set by a(...) and reset by V(); a V() call that finds it false shows the failure toast
     * instead.
     */
    public static Boolean rewardEarned = false;
    public static String sCultureFee, cultureFee;
    public static String saltKey;
    /**
     * On success stores adInfo.a() both in deviceIds[0] and through PrefsStore.setAdid; any of the
     * caught exceptions returns early and leaves both unchanged.
     */
    Thread adIdThread = new Thread() {
        @Override
        public void run() {
            com.google.android.gms.ads.q.a_2.a_3 adInfo;
            try {
                adInfo = com.google.android.gms.ads.q.a_2.a(getApplicationContext());
            } catch (IOException e) {
                e.printStackTrace();
                adInfo = null;
            } catch (g | h e) {
                e.printStackTrace();
                adInfo = null;
            }
            if (adInfo == null) {
                return;
            }
            //ADID
            deviceIds[0] = adInfo.a();
            PrefsStore.setAdid(RewardActivity.this, deviceIds[0]);
        }
    };

    @Override
    public void a(com.google.android.gms.ads.t.b_2 reward) {
        rewardEarned = true;
        // Only the "game" case changes stored state, adding 2 to the game count (a count of 3
        // becomes 5); the other three cases open their screen with clear-top flags.
        if(pendingScreen == "game") {
            PrefsStore.setGameCount(this, PrefsStore.getGameCount(this) + 2);
            Toast.makeText(this, "게임기회 + 2회 충전 완료!", Toast.LENGTH_SHORT).show();
        }
        else if(pendingScreen == "atten") {
            AppUtils.startClearTopActivity(this, AttenActivity.class);
        }
        else if(pendingScreen == "fortune") {
            AppUtils.startClearTopActivity(this, FortuneActivity.class);
        }
        else if(pendingScreen == "loulette") {
            AppUtils.startClearTopActivity(this, LouletteActivity.class);
        }
    }

    @Override
    public void V() {
        // A new request is made before the flag check, whichever way that check goes.
        loadRewardAd();

        if(rewardEarned) {
            // Clearing the flag here keeps one round's reward from counting for the next round.
            rewardEarned = false;
        } else {
            Toast.makeText(this, "동영상을 닫아 실패했습니다.",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void X() { }

    @Override
    public void Y() { }


    @Override
    public void c0() { }

    @Override
    public void i() { }

    @Override
    public void j() { }

    @Override
    public void c(int id) { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activeContext = getApplicationContext();
        Date date = new Date();
        // The salt is a fixed prefix followed by the current day as yyyyMMdd in the default time
        // zone, so it changes when the day changes; HttpPostThread encrypts user fields with it.
        saltKey = "KEY_PLACEHOLDER_24_CHARS" +(new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
        // Ad initialization
        i.a(this, new com.google.android.gms.ads.s.c_2() {
            @Override
            public void a(com.google.android.gms.ads.s.b_2 initializationStatus) {
            }
        });
        // Reads the value last stored through PrefsStore.setAdid.
        deviceIds[0] = PrefsStore.getAdid(this);

        rewardAd = i.a(this);
        // The cast picks the overload that takes the listener type, because this activity is both
        // a Context and that listener.
        rewardAd.a((com.google.android.gms.ads.t.d) this);

        if (!rewardAd.O()) {
            loadRewardAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        rewardAd.b(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // This cast picks the Context overload of a, passing the same activity that onPause gave
        // to b.
        rewardAd.a((Context) this);

        if (!rewardAd.O()) {
            loadRewardAd();
        }
    }

    public void loadRewardAd() {
        rewardAd.a(getString(R.string.admon_reward_id), new com.google.android.gms.ads.d.a_2().a());
    }

    /**
     * fullBanner stays null until initFullBanner runs, so this must not be called before it.
     */
    public void loadBannerAd() {
        com.google.android.gms.ads.d.a_2 build = new com.google.android.gms.ads.d.a_2();
        build.b("248BCC7BDB07318D175C1F8B7E823AAC23");
        com.google.android.gms.ads.d adRequest = build.a();
        fullBanner.a(adRequest);
    }

    public void initFullBanner() {
        fullBanner = new com.google.android.gms.ads.h(this);
        fullBanner.a(getString(R.string.admob_full_banner_id));
        // The listener's a() builds and sends a fresh banner request each time it fires.
        fullBanner.a(new com.google.android.gms.ads.b_2() {
            @Override
            public void a() {
                loadBannerAd();
            }
        });
        loadBannerAd();
    }
}
