// Stand-in for Gism's GismEventBuilder (com.gism.sdk): builds the events the app reports.
package com.gism.sdk;

public class GismEventBuilder {

    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static class RegisterEventBuilder {

        private String registerType;
        private boolean success;

        public RegisterEventBuilder registerType(String registerType) {
            this.registerType = registerType;
            return this;
        }

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public GismEvent build() {
            return new GismEvent("register", "type=" + registerType + " success=" + success);
        }
    }
}
