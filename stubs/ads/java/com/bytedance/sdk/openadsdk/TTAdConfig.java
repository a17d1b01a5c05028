/*
 * Stand-in for the ad SDK (CSJ / Pangle), which is an outside service and not rebuilt here.
 * Only the members SplashActivity calls; no ad is ever available.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
