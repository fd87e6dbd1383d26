/*
 * Returns the device model from Build; the context argument is unused.
 */
package com.quanerio.iclip.util;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

}
