/*
 * Writes debug lines under tag qmlh; String.valueOf turns a null message into "null" instead of
 * failing.
 */
package cc.pelvirio.qmlh.util;

import android.util.Log;

/**
 * Debug log.
 */
public class DLog {

    private static final String TAG = "qmlh";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

}
