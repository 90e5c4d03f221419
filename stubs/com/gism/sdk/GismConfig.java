// Stand-in for Gism's GismConfig (com.gism.sdk): the app id, name and channel given at init.
package com.gism.sdk;

import android.content.Context;

public class GismConfig {

    private final String appID;
    private final String appName;
    private final String appChannel;

    private GismConfig(Builder builder) {
        appID = builder.appID;
        appName = builder.appName;
        appChannel = builder.appChannel;
    }

    /**
     * The context argument is ignored in this stub. The real Gism builder takes it so the SDK can
     * reach the app.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public String toString() {
        return appName + "(" + appID + ", " + appChannel + ")";
    }

    public static class Builder {

        private String appID;
        private String appName;
        private String appChannel;

        public Builder appID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(this);
        }
    }
}
