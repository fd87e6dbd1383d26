/*
 * Reads and writes app settings and identifiers through static calls on Android SharedPreferences.
 * Each value lives alone in a private preferences file whose name equals its key, and each getter
 * and setter pair uses the same name for both, so renaming one side makes the other miss stored
 * data. Getters fall back to defaults when nothing is stored. Setters write with commit, except
 * setFcmPushUrl, which uses apply. Each call looks the file up again through the Context it is
 * given.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {


    public static int getBestScore(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("bestscore", Context.MODE_PRIVATE);
        // Returns 0 until setBestScore runs. Nothing here compares scores, so callers decide
        // whether a new score beats the stored one.
        int value = prefs.getInt("bestscore", 0);
        return value;
    }

    public static int getGameCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("gamecount", Context.MODE_PRIVATE);
        // Unlike the other ints, the default here is 5, so a fresh install reports five games
        // before setGameCount is ever called.
        int value = prefs.getInt("gamecount", 5);
        return value;
    }

    public static String getFortuneMin(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("fortunemin", Context.MODE_PRIVATE);
        // Hour and minute are stored as text, not ints; with neither set, getFortuneHour and this
        // method give "12" and "30", read together as 12:30.
        String value = prefs.getString("fortunemin", "30");
        return value;
    }

    public static int getBestRank(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("bestrank", Context.MODE_PRIVATE);
        int value = prefs.getInt("bestrank", 0);
        return value;
    }

    public static String getFortuneHour(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("fortunehour", Context.MODE_PRIVATE);
        String value = prefs.getString("fortunehour", "12");
        return value;
    }

    public static Boolean getAlarm(Context context) {
        // File and key are spelled "alram", and setAlarm uses the same spelling; changing it in
        // only one place loses stored values.
        SharedPreferences prefs = context.getSharedPreferences("alram", Context.MODE_PRIVATE);
        boolean value = prefs.getBoolean("alram", false);
        return value;
    }

    public static Boolean getHelp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("help", Context.MODE_PRIVATE);
        // getBoolean returns a primitive, so the boxed result is never null. It stays false until
        // the help pages' confirm button stores true.
        Boolean value = prefs.getBoolean("help", false);
        return value;
    }

    public static int getAttenCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("atten", Context.MODE_PRIVATE);
        int value = prefs.getInt("atten", 0);
        return value;
    }

    public static String getAdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("adid", Context.MODE_PRIVATE);
        // An empty string means the ID was never stored; the same holds for getUid, getUserId,
        // getFcmToken and getFcmPushUrl.
        String s = prefs.getString("adid", "");
        return s;
    }

    public static String getUid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("uid", Context.MODE_PRIVATE);
        String s = prefs.getString("uid", "");
        return s;
    }

    public static String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
        String s = prefs.getString("userid", "");
        return s;
    }

    public static Boolean getReview(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("review", Context.MODE_PRIVATE);
        Boolean value = prefs.getBoolean("review", false);
        return value;
    }

    public static Boolean getReferFlag(Context context) {
        // "refferFlag" must match setReferFlag's file and key exactly.
        SharedPreferences prefs = context.getSharedPreferences("refferFlag", Context.MODE_PRIVATE);
        Boolean value = prefs.getBoolean("refferFlag", false);
        return value;
    }
    public static String getFcmToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("fcm_token", Context.MODE_PRIVATE);
        String s = prefs.getString("fcm_token", "");
        return s;
    }

    public static String getFcmPushUrl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("fcm_push_url", Context.MODE_PRIVATE);
        String s = prefs.getString("fcm_push_url", "");
        return s;
    }


    /**
     * review is unboxed for putBoolean, so null throws NullPointerException; setAlarm and setHelp
     * take a Boolean under the same rule.
     */
    public static void setReview(Context context, Boolean review) {
        SharedPreferences.Editor editor = context.getSharedPreferences("review", Context.MODE_PRIVATE).edit();
        editor.putBoolean("review", review);
        // commit writes to disk before returning and reports success as a boolean, which is
        // dropped here.
        editor.commit();
    }

    public static void setReferFlag(Context context, boolean referFlag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("refferFlag", Context.MODE_PRIVATE).edit();
        editor.putBoolean("refferFlag", referFlag);
        editor.commit();
    }


    public static void setBestRank(Context context, int rank) {
        SharedPreferences.Editor editor = context.getSharedPreferences("bestrank", Context.MODE_PRIVATE).edit();
        editor.putInt("bestrank", rank);
        editor.commit();
    }

    /**
     * Any string is stored as given; nothing checks that it is a valid hour.
     */
    public static void setFortuneHour(Context context, String hour) {
        SharedPreferences.Editor editor = context.getSharedPreferences("fortunehour", Context.MODE_PRIVATE).edit();
        editor.putString("fortunehour", hour);
        editor.commit();
    }

    public static void setAlarm(Context context, Boolean alarm) {
        SharedPreferences.Editor editor = context.getSharedPreferences("alram", Context.MODE_PRIVATE).edit();
        editor.putBoolean("alram", alarm);
        editor.commit();
    }

    public static void setFortuneMin(Context context, String minute) {
        SharedPreferences.Editor editor = context.getSharedPreferences("fortunemin", Context.MODE_PRIVATE).edit();
        editor.putString("fortunemin", minute);
        editor.commit();
    }


    /**
     * Overwrites the count; counting down needs a getGameCount read first.
     */
    public static void setGameCount(Context context, int count) {
        SharedPreferences.Editor editor = context.getSharedPreferences("gamecount", Context.MODE_PRIVATE).edit();
        editor.putInt("gamecount", count);
        editor.commit();
    }

    public static void setBestScore(Context context, int score) {
        SharedPreferences.Editor editor = context.getSharedPreferences("bestscore", Context.MODE_PRIVATE).edit();
        editor.putInt("bestscore", score);
        editor.commit();
    }

    public static void setUid(Context context, String uid) {
        SharedPreferences.Editor editor = context.getSharedPreferences("uid", Context.MODE_PRIVATE).edit();
        editor.putString("uid", uid);
        editor.commit();
    }

    public static void setAdid(Context context, String adid) {
        SharedPreferences.Editor editor = context.getSharedPreferences("adid", Context.MODE_PRIVATE).edit();
        editor.putString("adid", adid);
        editor.commit();
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("userid", Context.MODE_PRIVATE).edit();
        editor.putString("userid", userId);
        editor.commit();
    }

    public static void setFcmToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences("fcm_token", Context.MODE_PRIVATE).edit();
        editor.putString("fcm_token", token);
        editor.commit();
    }

    public static void setFcmPushUrl(Context context, String pushUrl) {
        SharedPreferences.Editor editor = context.getSharedPreferences("fcm_push_url", Context.MODE_PRIVATE).edit();
        editor.putString("fcm_push_url", pushUrl);
        // apply returns at once and writes in the background, so a read straight after sees the
        // new value in memory even if it is not yet on disk.
        editor.apply();
    }

    /**
     * Stores the count as given, with no increment; any increment needs a getAttenCount read
     * first.
     */
    public static void setAttenCount(Context context, int count) {
        SharedPreferences.Editor editor = context.getSharedPreferences("atten", Context.MODE_PRIVATE).edit();
        editor.putInt("atten", count);
        editor.commit();

    }

    public static void setHelp(Context context, Boolean help) {
        SharedPreferences.Editor editor = context.getSharedPreferences("help", Context.MODE_PRIVATE).edit();
        editor.putBoolean("help", help);
        editor.commit();
    }
}
