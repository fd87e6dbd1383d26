/*
 * Runs one form-encoded POST on a background thread and hands the reply back through a Handler
 * made on the constructing thread. start(Runnable) stores the callback and starts the thread. run
 * calls postRequest, which adds encrypted user fields, writes the body, and collects an HTTP 200
 * reply as EUC-KR lines. run then posts the callback, where getResponse can be read. Errors are
 * swallowed, leaving whatever text was read so far.
 */
package com.quanerio.iclip.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.prefs.PrefsStore;

import com.quanerio.iclip.activity.RewardActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostThread extends Thread {

    String url, postParams;
    StringBuilder responseBuilder = new StringBuilder();
    private String responseBody;
    private final Handler handler;
    private Runnable onResponse;
    public HttpPostThread(String url, String postParams) {
        // Made in the constructor, so the constructing thread must have a Looper, and that thread
        // is where onResponse runs.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                try {
                    parseResultData(responseBody);
                } catch (Exception e) {}
            }
        };
        this.url = url;
        this.postParams = postParams;
    }

    public String getResponse() {
        return responseBuilder.toString();
    }

    /**
     * Starts the request without waiting for it; onResponse then runs on the constructing thread,
     * where getResponse holds the text.
     */
    public void start(Runnable onResponse) {
        this.onResponse = onResponse;
        start();
    }

    /**
     * postParams must already be URL-encoded name=value pairs, since it is written as it stands
     * apart from the appended fields.
     */
    String postRequest(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn != null) {
                // 헤더 설정
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestMethod("POST");
                // POST로 데이터를 넘겨주겠다는 옵션이다.
                conn.setDoOutput(true);
                //타임아웃 설정 (10초)
                conn.setConnectTimeout(10000);

                //캐시사용 여부
                conn.setUseCaches(false);

                BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(conn.getOutputStream()));
                // Needs RewardActivity.activeContext and saltKey, both set in
                // RewardActivity.onCreate; each field is added only when its stored value is
                // non-empty, so a stored user id adds "&enc_txt=" and its encoded ciphertext after
                // the caller's params.
                if(!TextUtils.isEmpty(PrefsStore.getUserId(RewardActivity.activeContext))) {
                    postParams += "&enc_txt=" + URLEncoder.encode(TextEncryptor.encrypt(PrefsStore.getUserId(RewardActivity.activeContext), RewardActivity.saltKey), "UTF-8");
                }
                if(!TextUtils.isEmpty(PrefsStore.getUid(RewardActivity.activeContext))) {
                    postParams += "&enc_txt2=" + URLEncoder.encode(TextEncryptor.encrypt(PrefsStore.getUid(RewardActivity.activeContext), RewardActivity.saltKey), "UTF-8");
                }
                writer.write(postParams);
                writer.flush(); // 버퍼를 받아줌
                writer.close();


                // Response Code를 받는 부분.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Response 처리.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "euc-kr"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Each line is stored with a trailing newline, so a non-empty response
                        // always ends in a newline.
                        responseBuilder.append(line + "\n");
                    }
                    reader.close();
                }
                conn.disconnect();
            }
        } catch (Exception e) {}
        // responseBuilder is never reset, so a second call would return both replies joined
        // together.
        return responseBuilder.toString();
    }

    @Override
    public void run() {
        responseBody = postRequest(url);
        // When plain start() was used, no callback is posted, and the caller must read getResponse
        // after the thread ends.
        if (onResponse != null) handler.post(onResponse);
    }


    private void parseResultData(String str_json) {
        try{
            new JSONObject( str_json ).getString("result_data").replace("<ul>", "").replace("<li>", "<br/>&nbsp;<img src=\"dot_orange\" />").replace(".", ".<br/>");
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
