/*
 * Holds a list of RecordingBean rows. Each row has t_id, game name, picture, pay amount, dealPrice
 * and recycle time strings, an int status and a long rest_time. status and rest_time are the only
 * fields with setters, so callers can update them in place while the other values stay as first
 * filled.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class RecoverRecordingResult {
    private List<RecordingBean> data;

    public List<RecordingBean> getData() {
        return data;
    }

    public static class RecordingBean {
        private String t_id;
        private String gamename;
        private String pic1;
        private String pay_amount;
        private String dealPrice;
        private String recycle_time;
        private int status;
        private long rest_time;

        public String getT_id() {
            return t_id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getDealPrice() {
            return dealPrice;
        }

        public String getRecycle_time() {
            return recycle_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getRest_time() {
            return rest_time;
        }

        public void setRest_time(long rest_time) {
            this.rest_time = rest_time;
        }
    }
}
