/*
 * Holds an int code, one CouponDataBean with a title and a finished count, and a list of TaskData
 * rows. Each TaskData carries tid, title, an integral string and a finished int, all with getters
 * only, plus an end flag that is the only field with a setter.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class MyTaskResult {
    private int code;
    private CouponDataBean coupon_data;
    private List<TaskData> data;

    public int getCode() {
        return code;
    }

    public CouponDataBean getCoupon_data() {
        return coupon_data;
    }

    public List<TaskData> getData() {
        return data;
    }

    public static class CouponDataBean {
        private String title;
        private int finished;

        public String getTitle() {
            return title;
        }

        public int getFinished() {
            return finished;
        }
    }

    public static class TaskData {
        private int tid;
        private String title;
        private String integral;
        private int finished;
        /**
         * end starts false, and only setEnd changes it, which lets callers mark a row after it is
         * created.
         */
        private boolean end;

        public int getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getIntegral() {
            return integral;
        }

        public int getFinished() {
            return finished;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
