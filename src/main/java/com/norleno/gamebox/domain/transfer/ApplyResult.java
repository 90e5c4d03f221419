/*
 * Bundles an id, a rule and an inquota string with an out side (ApplyOut) and an in side (ApplyIn)
 * that lists XHData entries. Everything is read-only except XHData.selected, which has a setter so
 * a caller can mark entries. ApplyIn and XHData implement Serializable while ApplyResult and
 * ApplyOut do not, so only the in side can be passed where a Serializable type is required.
 */
package com.norleno.gamebox.domain.transfer;

import java.io.Serializable;
import java.util.List;

public class ApplyResult {
    private String id;
    private String rule;
    /**
     * A string like the others, so comparing it with amounts needs parsing first.
     */
    private String inquota;
    private ApplyOut out;
    private ApplyIn in;

    public String getId() {
        return id;
    }

    public String getRule() {
        return rule;
    }

    public String getInquota() {
        return inquota;
    }

    public ApplyOut getOut() {
        return out;
    }

    public ApplyIn getIn() {
        return in;
    }

    /**
     * ApplyOut describes one game, account and role with its money, and has no list.
     */
    public static class ApplyOut {
        private String gamename;
        private String pic1;
        private String xiaohao_name;
        private String zonename;
        private String rolename;
        private String money;

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getXiaohao_name() {
            return xiaohao_name;
        }

        public String getZonename() {
            return zonename;
        }

        public String getRolename() {
            return rolename;
        }

        public String getMoney() {
            return money;
        }
    }

    public static class ApplyIn implements Serializable {
        private String gameid;
        private String gamename;
        private String pic1;
        /**
         * Each XHData here is one option. Selection state lives on the elements, not on ApplyIn.
         */
        private List<XHData> xiaohao_list;

        public String getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public List<XHData> getXiaohao_list() {
            return xiaohao_list;
        }
    }

    public static class XHData implements Serializable {
        private String id;
        private String username;
        private String amount;
        /**
         * A string, not a boolean. Callers set the values that mean selected, and nothing here
         * checks them.
         */
        private String selected;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getAmount() {
            return amount;
        }

        public String getSelected() {
            return selected;
        }

        /**
         * The only setter in this file, so selection is the one value that can change after the
         * object is filled.
         */
        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
