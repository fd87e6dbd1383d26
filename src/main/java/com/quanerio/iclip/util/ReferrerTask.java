/*
 * Posts an install referrer as a form body and returns the HTTP status, or -1 if anything fails.
 * onPreExecute reads the user id on the calling thread before doInBackground sends it.
 */
package com.quanerio.iclip.util;

import android.os.AsyncTask;

import app.prefs.PrefsStore;

import com.quanerio.iclip.activity.RewardActivity;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the install referrer, with the stored user id when a screen has already run, to the
 * referrer call. It posts on the task's own thread, since HttpPostThread needs a Looper and an
 * opened screen.
 */
public class ReferrerTask extends AsyncTask<String, Void, Integer> {

    /**
     * Stays empty when no screen has set activeContext, so the post then carries an empty userid.
     */
    private String userId = "";

    @Override
    protected void onPreExecute() {
        if (RewardActivity.activeContext != null) {
            userId = PrefsStore.getUserId(RewardActivity.activeContext);
        }
    }

    @Override
    protected Integer doInBackground(String... referrer) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("https://app-server.example/app/set_referrer.php").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            Writer writer = new OutputStreamWriter(conn.getOutputStream());
            // The first execute argument is the referrer; executing with none throws inside the
            // try and yields -1.
            writer.write("&referrer=" + referrer[0] + "&userid=" + userId);
            writer.close();
            // Closing the writer ends the body, and getResponseCode then completes the exchange.
            int code = conn.getResponseCode();
            conn.disconnect();
            return code;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
