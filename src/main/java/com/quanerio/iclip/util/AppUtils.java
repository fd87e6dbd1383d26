/*
 * Static helpers shared by the screens: point formatting, SHA-256 hex hashing, launching
 * activities with clear-top flags and extras, logging signing-key hashes, opening URLs, a count-up
 * animation, and a share message built from RewardActivity.userEmail. The animation runs
 * CountUpRunnable on a new thread. That thread posts TickTextUpdater and FinalTextUpdater objects
 * to mainHandler, so the text views change only on the handler's thread. Only initKakaoShare
 * writes a static field.
 */
package com.quanerio.iclip.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.quanerio.iclip.activity.RewardActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class AppUtils {

    public static String formatPoints(int points) {
        // Groups by thousands with no decimals: 1234567 gives "1,234,567 P" and -1500 gives
        // "-1,500 P".
        DecimalFormat decimalFormat = new DecimalFormat("##,###,###");
        return decimalFormat.format(points) + " P";
    }

    public static String sha256Hex(String enc_txt) {
        StringBuffer buff = new StringBuffer();  //문자열을 연결하기 위해 사용
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        md.update(enc_txt.getBytes());  //sha-256으로 인코딩
        byte[] bytes = md.digest();  //SHA-256으로 인코딩된 문자열을 바이트배열로 전환

        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces three hex digits whose leading 1 is then dropped, so each byte
            // yields exactly two lowercase digits: 0x0a becomes 266, then "10a", then "0a"; the
            // whole result is 64 characters.
            buff.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));  //16진수 값으로 변경.
        }
        return buff.toString();
    }

    public static void startClearTopActivity(Activity act, Class cls) {
        Intent intent = new Intent(act, cls);
        // CLEAR_TOP with SINGLE_TOP closes activities above an existing instance of cls and hands
        // it the intent through onNewIntent instead of creating another; the start helpers below
        // use the same pair.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
    }

    public static void startBoardActivity(Activity act, Class cls, String bbs_table) {
        Intent intent = new Intent(act, cls);
        intent.putExtra("bbs_table", bbs_table);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
    }

    public static void startUrlActivity(Activity act, Class cls, String str_url) {
        Intent intent = new Intent(act, cls);
        intent.putExtra("url", str_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
    }

    public static void startFlagActivity(Activity act, Class cls, String mflag) {
        Intent intent = new Intent(act, cls);
        intent.putExtra("flag", mflag);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
    }

    public static void startTitledActivity(Activity act, Class cls, String title, String desc) {
        Intent intent = new Intent(act, cls);
        intent.putExtra("str_title", title);
        intent.putExtra("str_desc", desc);
        // Unlike the other helpers, this one also adds NEW_TASK, which can put cls in a separate
        // task depending on its task affinity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
    }

    public static void startCouponActivity(Activity act, Class cls, String mflag, String mcoupon_code, String send_number,String mcouponIdx) {
        Intent intent = new Intent(act, cls);
        intent.putExtra("flag", mflag);
        intent.putExtra("mcoupon_code", mcoupon_code);
        intent.putExtra("send_number", send_number);
        intent.putExtra("mcoupon_idx", mcouponIdx);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
    }

    /**
     * Logs a Base64 "SHA" digest of each signing certificate. Base64.DEFAULT ends the text with a
     * newline.
     */
    public static void printKeyHashes(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                // In MessageDigest, "SHA" names SHA-1, so each logged value encodes a 20-byte
                // digest.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    // Open the URL with an ACTION_VIEW intent
    public static void openUrl(Context context, String goUrl) {
        // Null or empty input does nothing; any other string is parsed as it is and handed to
        // whichever app handles ACTION_VIEW for it.
        if ((goUrl != null) && !goUrl.equals("")) {
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.setData(Uri.parse(goUrl));
            context.startActivity(mIntent);

        }
    }

    /**
     * Created when AppUtils is first loaded and bound to that thread's looper, so posts run on the
     * main thread only if the class is first used there.
     */
    public static Handler mainHandler = new Handler();

    public static void animateCountUp(TextView tv_nick, TextView textView, String nick, int total) {
        final int[] counter = {0};
        int step;
        int delay;

        if (total != 0) {
            // Targets up to 1000 count by 1 with a delay of 1000/total ms, so 250 gives 4 ms over
            // 250 ticks. Larger targets count by total/1000 every 1 ms, so 4500 counts by 4.
            if (total <= 1000) {
                delay = 1000 / total;
                step = 1;
            } else {
                step = total / 1000;
                delay = 1;
            }
        } else {
            // A zero total takes a single step of 1, which already passes the target.
            step = 1;
            delay = 1;
        }
        tv_nick.setText(nick + "님");

        new Thread(new CountUpRunnable(counter, total, step, textView, delay)).start();
    }

    // 카카오 친구초대 콜백
    public static c.d.e.j.a_2<c.d.c.c.a_2> kakaoCallback;
    public static void initKakaoShare(Context context) {

        kakaoCallback = new c.d.e.j.a_2<c.d.c.c.a_2>() {
            @Override
            public void a(c.d.c.c.a_2 result) {
            }

            @Override
            public void a(c.d.e.c_2 error) {

            }
        };
        c.d.d.a.d.a_2 linkBuilder = c.d.d.a.d.b();
        linkBuilder.b("https://developers.kakao.com");
        linkBuilder.a("https://developers.kakao.com");

        c.d.d.a.b_2.b_3 contentBuilder = c.d.d.a.b_2.a("모바일상품권 무료받기", "http://share.example/images/kakaolink_img3.png", linkBuilder.a());

        contentBuilder.a("내 추천인 아이디 [[ " +  RewardActivity.userEmail.replace("@gmail.com", "") + " ]]\n등록하고 너도 무료로 받으면 좋겠어♥");

        c.d.d.a.c_2.a_2 templateBuilder = c.d.d.a.c_2.a(contentBuilder.a());

        templateBuilder.a(new c.d.d.a.a_2("아이클립 다운받기", c.d.d.a.d.b().a()));

        c.d.d.a.c_2 template = templateBuilder.a();

        // 카카오링크 실행
        c.d.c.c.b_2.a().a(context, template, kakaoCallback);
    }
}
