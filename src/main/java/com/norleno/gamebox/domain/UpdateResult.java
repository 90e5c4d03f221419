/*
 * Holds strings a and b and a CBean with version, c_version, text, two download urls and
 * forced_update. Both the outer class and CBean implement Serializable, so an instance can pass
 * whole through Java serialization. forced_update is a string, so callers compare its text rather
 * than a boolean.
 */
package com.norleno.gamebox.domain;

import java.io.Serializable;

public class UpdateResult implements Serializable {
    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean implements Serializable {
        private String version;
        private String c_version;
        private String text;
        private String download_url;
        private String download_url2;
        private String forced_update;

        public String getVersion() {
            return version;
        }

        public String getC_version() {
            return c_version;
        }

        public String getText() {
            return text;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getDownload_url2() {
            return download_url2;
        }

        public String getForced_update() {
            return forced_update;
        }
    }
}
