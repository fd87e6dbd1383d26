/*
 * Provides synchronous calls to the app server's POST endpoints together with the JSON handlers
 * that act on the replies. Each request method builds a form-style parameter string, starts an
 * HttpPostThread, blocks on join() until the thread finishes, and then passes getResponse() to a
 * matching handler. The handlers parse the result and message fields, show toasts, write
 * PrefsStore values or RewardActivity static fields, and start or finish activities. A result of
 * "000" means success throughout, and "300" in the purchase handlers sends the user back to PIN
 * entry. Handlers that cast the context to Activity require an Activity caller.
 */
package com.quanerio.iclip.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.quanerio.iclip.R;
import com.quanerio.iclip.activity.MainActivity;
import com.quanerio.iclip.activity.PinPwActivity;
import com.quanerio.iclip.activity.PinPwSetActivity;
import com.quanerio.iclip.activity.RewardActivity;

import app.prefs.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {

    /**
     * Sends the installed versionCode and returns the server's result code. On "000",
     * parseVersionResult also stores the update package and message in RewardActivity.
     */
    public static String checkAppVersion(Context context) {

        int appVersionCode;

        try {
            appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, version 0 is sent so the request still goes out.
            appVersionCode = 0;
            e.printStackTrace();
        }

        // Like every request here, the parameters start with "&", e.g. "&app_version=42" for
        // versionCode 42.
        String postParameters ="&app_version=" + appVersionCode;
        HttpPostThread versionCheckThread = new HttpPostThread("https://app-server.example/app/get_app_version.php", postParameters);

        versionCheckThread.start();
        try {
            // join waits for the thread to end, so getResponse is read only after the request has
            // completed.
            versionCheckThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parseVersionResult(versionCheckThread.getResponse(), context);
    }

    /**
     * Returns the result field. If jResult cannot be parsed, or has no result field, it returns
     * "". A missing message still ends in the catch, but by then resultCode is already set.
     */
    public static String parseVersionResult(String jResult, Context context) {

        String resultCode = "";

        try {
            JSONObject versionObject = new JSONObject(jResult);
            resultCode = versionObject.getString("result");
            // The value is discarded; this call only makes parsing fail when message is absent.
            versionObject.getString("message");

            if (resultCode.equals("000")) {
                RewardActivity.updatePackage = versionObject.getString("package");
                RewardActivity.updateMessage = versionObject.getString("message");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  resultCode;
    }

    /**
     * Reports the roulette point award for the stored user id. The reply's message is toasted
     * whatever the result code.
     */
    public static void sendRouletteReward(Context context, int rewardPoint) {

        String postParameters =
                "&userid=" + PrefsStore.getUserId(context) +
                        "&point=" + rewardPoint;

        HttpPostThread rewardThread = new HttpPostThread("https://app-server.example/app/set_roulette.php", postParameters);
        rewardThread.start();

        try {
            rewardThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        handleRouletteResult(context, rewardThread.getResponse());
    }

    /**
     * Stores the cnt field as the attendance count. cnt arrives as a string and is parsed, so "7"
     * becomes 7.
     */
    public static void applyAttenCount(Context context, String jResult) {

        try {
            JSONObject attenObject = new JSONObject(jResult);
            // A non-numeric cnt makes parseInt throw NumberFormatException, which this catch does
            // not handle, so it reaches the caller.
            int attenCount = Integer.parseInt(attenObject.getString("cnt"));
            PrefsStore.setAttenCount(context, attenCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the PIN password for userId. On success, handlePinPasswordResult also runs requestIntro
     * before opening MainActivity.
     */
    public static void setPinPassword(Context context, String userId, String pwValue) {

        String postParameters =
                "&userid=" + userId +
                        "&pwd=" + pwValue;

        HttpPostThread setPinPassThread = new HttpPostThread("https://app-server.example/app/set_pin_pwd.php", postParameters);
        setPinPassThread.start();

        try {
            setPinPassThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        handlePinPasswordResult(context, setPinPassThread.getResponse());
    }

    /**
     * Buys a mobile coupon with the already-confirmed PIN. In this class it is called from
     * handlePinConfirmResult after the server accepts the PIN.
     */
    public static void buyMobileCoupon(Context context, String userId, String pinPw, String couponCode, String phoneNumber, String couponIndex) {

        String postParameters =
                "&userid=" + userId +
                        "&pwd=" + pinPw +
                        "&coupon_code=" + couponCode +
                        "&send_number=" + phoneNumber +
                        "&mcoupon_idx=" + couponIndex;

        HttpPostThread buyCouponThread = new HttpPostThread("https://app-server.example/app/buy_mobile_coupon.php", postParameters);
        buyCouponThread.start();

        try {
            buyCouponThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        handleCouponBuyResult(context, buyCouponThread.getResponse());
    }

    /**
     * First step of a PIN-gated action. checkFlag ("update", "buy" or "time_clip") decides what
     * follows acceptance, and the product, phone number and coupon index are carried through
     * unchanged.
     */
    public static void confirmPinPassword(Context context, String userId, String pwValue, String checkFlag, String productCode, String sendNum, String couponIndex) {

        String postParameters =
                "&userid=" + userId +
                        "&pwd=" + pwValue;

        HttpPostThread confirmPinThread = new HttpPostThread("https://app-server.example/app/confirm_pin_pwd.php", postParameters);
        confirmPinThread.start();

        try {
            confirmPinThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        handlePinConfirmResult(context, confirmPinThread.getResponse(), checkFlag, pwValue, productCode, userId, sendNum, couponIndex);
    }

    /**
     * On "000", "update" opens PinPwSetActivity and closes this screen. "buy" and "time_clip" open
     * MainActivity and then run the matching purchase with the same PIN; an unrecognised flag does
     * nothing. Any other result toasts the message and reopens PinPwActivity with the same flag
     * and product data.
     */
    public static void handlePinConfirmResult(Context context, String jResult, String flagValue, String pwValue, String productCode, String userId, String sendNum, String couponIndex) {

        try {
            JSONObject confirmObject = new JSONObject(jResult);
            String confirmResult = confirmObject.getString("result");
            String confirmMessage = confirmObject.getString("message");

            if (confirmResult.equals("000")) {
                if (flagValue.equals("update")) {
                    // finish comes before overridePendingTransition so the slide animation applies
                    // to this exit.
                    AppUtils.startClearTopActivity((Activity) context, PinPwSetActivity.class);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                } else if (flagValue.equals("buy")) {  // Buy the Coupon
                    AppUtils.startClearTopActivity((Activity) context, MainActivity.class);
                    // The purchase runs on this thread after MainActivity is requested. Its result
                    // handler then finishes the activity passed as context, not MainActivity.
                    buyMobileCoupon(context, userId, pwValue, productCode, sendNum, couponIndex);
                } else if (flagValue.equals("time_clip")) {  // Buy the Time Clip
                    AppUtils.startClearTopActivity((Activity) context, MainActivity.class);
                    buyTimeClip(context, userId, pwValue, productCode, sendNum, couponIndex);
                }
            } else {
                Toast.makeText(context, confirmMessage, Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
                // Started after finish(); the following overridePendingTransition(0, 0) removes
                // the animation, so the PIN screen appears to reload in place.
                AppUtils.startCouponActivity((Activity) context, PinPwActivity.class, flagValue, productCode, sendNum, couponIndex);
                ((Activity) context).overridePendingTransition(0, 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toasts the message field and returns the result field. A field that parsing failed to reach
     * stays empty in both the toast and the return value.
     */
    public static String showResultMessage(String jResult, Context context) {

        String resultCode = "";
        String resultMsg = "";

        try {
            JSONObject resultObject = new JSONObject(jResult);
            resultCode = resultObject.getString("result");
            resultMsg = resultObject.getString("message");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show();

        return resultCode;
    }

    /**
     * Fetches the stored user's attendance count and saves it through applyAttenCount.
     */
    public static void fetchAttendance(Context context) {

        String postParameters ="&userid=" + PrefsStore.getUserId(context);
        HttpPostThread attendanceThread = new HttpPostThread("https://app-server.example/app/get_atten.php", postParameters);

        attendanceThread.start();
        try {
            attendanceThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyAttenCount(context, attendanceThread.getResponse());
    }

    /**
     * "000" confirms the purchase with a fixed toast and closes the screen with a slide. "300"
     * shows the server message, closes the screen and reopens PinPwActivity for another PIN
     * attempt. Any other code just shows the message and closes.
     */
    public static void handleCouponBuyResult(Context context, String jResult) {

        try {
            JSONObject resultObject = new JSONObject(jResult);
            String resultCode = resultObject.getString("result");
            String resultMsg = resultObject.getString("message");

            if (resultCode.equals("000")) {

                // Show the following notification
                Toast.makeText(context, "구매가 완료되었습니다.",  Toast.LENGTH_SHORT).show();

                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

            } else if (resultCode.equals("300")) {

                Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show();

                ((Activity) context).finish();
                // Only the "buy" flag is passed, not the product data that startCouponActivity
                // carries in handlePinConfirmResult.
                AppUtils.startFlagActivity((Activity) context, PinPwActivity.class, "buy");
                ((Activity) context).overridePendingTransition(0, 0);
            } else {

                Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same parameters as buyMobileCoupon but to the time-clip endpoint, and routes the
     * reply to handleTimeClipBuyResult.
     */
    public static void buyTimeClip(Context context, String userId, String pinPw, String couponCode, String phoneNumber, String couponIndex) {

        String postParameters =
                "&userid=" + userId +
                        "&pwd=" + pinPw +
                        "&coupon_code=" + couponCode +
                        "&send_number=" + phoneNumber +
                        "&mcoupon_idx=" + couponIndex;

        HttpPostThread buyClipThread = new HttpPostThread("https://app-server.example/app/buy_time_clip.php", postParameters);
        buyClipThread.start();

        try {
            buyClipThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        handleTimeClipBuyResult(context, buyClipThread.getResponse());
    }

    /**
     * Fetches the stored user's best score and rank and saves them through applyGameScore.
     */
    public static void requestGameScore(Context context) {

        String postParameters ="&userid=" + PrefsStore.getUserId(context);
        HttpPostThread gameScoreThread = new HttpPostThread("https://app-server.example/app/get_game_score.php", postParameters);

        gameScoreThread.start();
        try {
            gameScoreThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyGameScore(context, gameScoreThread.getResponse());
    }

    /**
     * Works like handleCouponBuyResult, except that code "300" reopens PinPwActivity with the
     * "time_clip" flag.
     */
    public static void handleTimeClipBuyResult(Context context, String jResult) {

        try {
            JSONObject resultObject = new JSONObject(jResult);
            String resultCode = resultObject.getString("result");
            String resultMsg = resultObject.getString("message");

            if (resultCode.equals("000")) {

                // Show the following notification
                Toast.makeText(context, "구매가 완료되었습니다.",  Toast.LENGTH_SHORT).show();

                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

            } else if (resultCode.equals("300")) {

                Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show();

                ((Activity) context).finish();
                AppUtils.startFlagActivity((Activity) context, PinPwActivity.class, "time_clip");
                ((Activity) context).overridePendingTransition(0, 0);
            } else {

                Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the roulette status result is anything other than "000", including when
     * the reply cannot be parsed.
     */
    public static Boolean requestRoulette(Context context) {

        String postParameters ="&userid=" + PrefsStore.getUserId(context);
        HttpPostThread rouletteStatusThread = new HttpPostThread("https://app-server.example/app/get_roulette.php", postParameters);

        rouletteStatusThread.start();
        try {
            rouletteStatusThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isResultFailed(context, rouletteStatusThread.getResponse());
    }

    /**
     * score and rank arrive as strings and are parsed to int. The score is saved before rank is
     * parsed, so a non-numeric rank throws only after the score has been written.
     */
    public static void applyGameScore(Context context, String jResult) {

        try {
            JSONObject gameObject = new JSONObject(jResult);

            String rankCount = gameObject.getString("rank");
            int scoreCount = Integer.parseInt(gameObject.getString("score"));

            PrefsStore.setBestScore(context, scoreCount);
            PrefsStore.setBestRank(context, Integer.parseInt(rankCount));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to delete the stored user with memdel=Y, toasts the reply message and
     * returns its result code to the caller.
     */
    public static String deleteMember(Context context) {

        String postParameters ="&userid=" + PrefsStore.getUserId(context) + "&memdel=Y";
        HttpPostThread deleteThread = new HttpPostThread("https://app-server.example/app/set_mem_del.php", postParameters);

        deleteThread.start();
        try {
            deleteThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return showResultMessage(deleteThread.getResponse(), context);
    }

    /**
     * On "000", toasts the message, reloads the profile through requestIntro, opens MainActivity
     * and shows an attendance hint. Otherwise it toasts the message and returns to
     * PinPwSetActivity. Either way the current activity is finished.
     */
    public static void handlePinPasswordResult(Context context, String jResult) {

        try {
            JSONObject resultObject = new JSONObject(jResult);
            String result = resultObject.getString("result");
            String msg = resultObject.getString("message");

            if (result.equals("000")) {

                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                // requestIntro blocks until the intro reply has filled RewardActivity's fields and
                // saved the user id, so MainActivity starts after that data is in place.
                requestIntro(context, PrefsStore.getUserId(context));

                AppUtils.startClearTopActivity((Activity) context, MainActivity.class);
                Toast.makeText(context, "매일 출석체크 하면, 포인트 즉시 지급!!", Toast.LENGTH_LONG).show();

                ((Activity) context).finish();
            } else {

                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                AppUtils.startClearTopActivity((Activity) context, PinPwSetActivity.class);
                ((Activity) context).finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when result is exactly "000". A missing or unparsable result leaves
     * result as "" and yields true.
     */
    public static Boolean isResultFailed(Context context, String jResult) {

        String result = "";

        try {
            JSONObject resultObject = new JSONObject(jResult);
            result = resultObject.getString("result");
            resultObject.getString("message");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result.equals("000") ? false : true;
    }

    /**
     * Records attendance for the stored user and toasts the reply message.
     */
    public static void recordAttendance(Context context) {

        String postParameters ="&userid=" + PrefsStore.getUserId(context);
        HttpPostThread attendanceThread = new HttpPostThread("https://app-server.example/app/set_atten.php", postParameters);

        attendanceThread.start();
        try {
            attendanceThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        handleAttendanceResult(context, attendanceThread.getResponse());
    }

    /**
     * Sends the user id with the FCM token from PrefsStore, then applies the profile and fee
     * values from the reply.
     */
    public static void requestIntro(Context context, String userId) {
        // User's data on Intro
        String postParameters ="&userid=" + userId + "&fcm_token=" + PrefsStore.getFcmToken(context);
        HttpPostThread introThread = new HttpPostThread("https://app-server.example/app/intro.php", postParameters);

        introThread.start();
        try {
            introThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyIntroResult(context, introThread.getResponse());
    }

    /**
     * On "000", copies the profile and fee strings into RewardActivity's static fields in order. A
     * missing key throws midway, which leaves only the earlier fields updated. Any other result
     * toasts the message and finishes the activity.
     */
    public static void applyIntroResult(Context context, String jResult) {

        try {
            JSONObject introObject = new JSONObject(jResult);

            String result = introObject.getString("result");
            String message = introObject.getString("message");

            if (result.equals("000")) {

                RewardActivity.userIdx = introObject.getString("useridx");
                RewardActivity.userEmail = introObject.getString("userid");
                RewardActivity.userPoints = introObject.getString("myPoint");

                RewardActivity.userName = introObject.getString("myName");

                RewardActivity.userSex = introObject.getString("mySex");

                RewardActivity.userBirth = introObject.getString("myBirth");
                RewardActivity.pointFee = introObject.getString("pointFee");
                RewardActivity.okcashFee = introObject.getString("okcashFee");
                RewardActivity.cardFee = introObject.getString("cardFee");

                RewardActivity.phoneFee = introObject.getString("phoneFee");
                RewardActivity.phoneFee1 = introObject.getString("phoneFee1");
                RewardActivity.phoneFee2 = introObject.getString("phoneFee2");
                RewardActivity.happyFee = introObject.getString("happyFee");
                RewardActivity.bookFee = introObject.getString("bookFee");

                RewardActivity.cultureFee = introObject.getString("cultureFee");
                RewardActivity.sCultureFee = introObject.getString("sCultureFee");

                // Written last, so the stored id changes only when every field above was present.
                PrefsStore.setUserId(context, introObject.getString("userid"));

            } else {

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                ((Activity) context).finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result code is read but not used; the message is shown whatever the outcome.
     */
    public static void handleAttendanceResult(Context context, String jResult) {

        try {
            JSONObject resultObject = new JSONObject(jResult);
            resultObject.getString("result");
            String msg = resultObject.getString("message");

            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the score string with RewardActivity.userName, which applyIntroResult fills from the
     * intro reply.
     */
    public static void submitGameScore(Context context, String scoreResult) {

        String postParameters =
                "&userid=" + PrefsStore.getUserId(context) +
                        "&score=" + scoreResult +
                        "&name=" + RewardActivity.userName;

        HttpPostThread gameThread = new HttpPostThread("https://app-server.example/app/set_game_score.php", postParameters);

        gameThread.start();
        try {
            gameThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        handleGameScoreResult(context, gameThread.getResponse());
    }

    /**
     * Only a "000" reply shows a toast, using the long duration; other codes stay silent.
     */
    public static void handleGameScoreResult(Context context, String jResult) {

        try {
            JSONObject resultObject = new JSONObject(jResult);
            String result = resultObject.getString("result");

            if (result.equals("000")) {

                Toast.makeText(context, resultObject.getString("message"), Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like handleAttendanceResult, it toasts the message whatever the result code.
     */
    public static void handleRouletteResult(Context context, String jResult) {

        try {
            JSONObject resultObject = new JSONObject(jResult);
            resultObject.getString("result");
            String msg = resultObject.getString("message");

            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
