/*
 * Holds a string a and a list c of CBean task rows. Unlike most holders here, both the list and
 * each row's fields can be replaced through setters, so callers can build or edit rows in code.
 * integral and excerpt have setters but no getters in this class.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class TaskResult {
    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * Stores the passed reference as is, without copying, so later changes to that list show
     * through getC.
     */
    public void setC(List<CBean> c) {
        this.c = c;
    }

    public static class CBean {
        private String id;
        private String tid;
        private String title;
        private String content;
        private String tips;
        /**
         * finished and score are strings, so numeric checks need parsing first.
         */
        private String finished;
        private String score;
        private String integral;
        private String excerpt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getFinished() {
            return finished;
        }

        public void setFinished(String finished) {
            this.finished = finished;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }
    }
}
