/*
 * Stand-in for the ad SDK (CSJ / Pangle), which is an outside service and not rebuilt here.
 * Only the members SplashActivity calls; no ad is ever available.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
