/*
 * Reads the referrer extra of a broadcast. A non-empty value containing "freecon" is decoded and
 * sent through ReferrerTask, and a stored flag stops any later send.
 */
package com.quanerio.iclip.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.prefs.PrefsStore;

import com.quanerio.iclip.util.ReferrerTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get referrer value
        String utm = intent.getStringExtra("referrer");
        if (utm != null && utm.length()!=0) {
            Boolean referFlag = PrefsStore.getReferFlag(context);
            // Store referrer value
            if (utm.contains("freecon")) {
                try {
                    // If decoding throws, utm keeps its raw form and is still sent.
                    utm = URLDecoder.decode(utm, "EUC-KR");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if(!referFlag){
                    ReferrerTask asyncInputRefer = new ReferrerTask();
                    asyncInputRefer.execute(utm);
                    // The flag is set as soon as the task starts, whatever its outcome, so a
                    // failed send is not repeated.
                    PrefsStore.setReferFlag(context, true);
                }
            }
        }
    }

}
