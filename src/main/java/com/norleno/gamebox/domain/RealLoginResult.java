/*
 * Holds top-level strings a and b plus a CBean with id, username, nicename, avatar and code
 * strings and an int shenma_status. Every field has only a getter, so shenma_status reads 0 and
 * the strings read null when never set.
 */
package com.norleno.gamebox.domain;

public class RealLoginResult {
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

    public static class CBean {
        private String id;
        private String username;
        private String nicename;
        private String avatar;
        private String code;
        private int shenma_status;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getNicename() {
            return nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCode() {
            return code;
        }

        public int getShenma_status() {
            return shenma_status;
        }
    }
}
