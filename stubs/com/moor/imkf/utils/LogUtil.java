/*
 * Stand-in for the IM SDK's LogUtil, which no registry serves: writes to the Android log.
 */
package com.moor.imkf.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
