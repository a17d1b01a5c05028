/*
 * Stand-in for the ad SDK (CSJ / Pangle), which is an outside service and not rebuilt here.
 * Only the members SplashActivity calls; no ad is ever available.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static boolean initialised;

    /** Every load answers that no ad is available. */
    private static final TTAdManager manager = context -> (adSlot, listener, timeout) ->
            listener.onSplashLoadFail(new CSJAdError(20001, "no ad available (ad SDK stand-in)"));

    public static void init(Context context, TTAdConfig config) {
        initialised = true;
    }

    /** Success once init has run, failure otherwise. */
    public static void start(Callback callback) {
        if (initialised) {
            callback.success();
        } else {
            callback.fail(4000, "ad SDK not initialised");
        }
    }

    public static boolean isSdkReady() {
        return initialised;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
