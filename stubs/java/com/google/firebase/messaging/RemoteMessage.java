// Stand-in for a Firebase message read from intent extras: "from", "gcm.notification.body", the rest is data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle extras;

    RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        // Only a body is read; Firebase's notification also carries a title and other fields.
        return extras.containsKey("gcm.notification.body") ? new Notification(extras.getString("gcm.notification.body")) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
