/*
 * Stand-in for the ad SDK (CSJ / Pangle), which is an outside service and not rebuilt here.
 * Only the members SplashActivity calls; no ad is ever available.
 */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
