/*
 * Read-only wrapper whose data field holds one ApplyInfoData with four strings.
 */
package com.norleno.gamebox.domain.transfer;

public class ApplyInfoResult {
    /**
     * Null until filled, so check it before calling the nested getters.
     */
    private ApplyInfoData data;

    public ApplyInfoData getData() {
        return data;
    }

    public static class ApplyInfoData {
        private String username;
        private String servername;
        private String rolename;
        /**
         * Kept as a string, so numeric checks need parsing.
         */
        private String amount;

        public String getUsername() {
            return username;
        }

        public String getServername() {
            return servername;
        }

        public String getRolename() {
            return rolename;
        }

        public String getAmount() {
            return amount;
        }
    }
}
