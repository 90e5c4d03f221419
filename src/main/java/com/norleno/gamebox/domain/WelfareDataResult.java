/*
 * Wraps a list of WelfareData rows, each with content, discribe, show_status, url, jump_type,
 * jump_to and params strings. Every value is returned as stored. show_status is text, so tests on
 * it must compare strings, and a null list means nothing was assigned.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class WelfareDataResult {
    private List<WelfareData> data;

    public List<WelfareData> getData() {
        return data;
    }

    public static class WelfareData {
        private String content;
        private String discribe;
        private String show_status;
        private String url;
        private String jump_type;
        private String jump_to;
        private String params;

        public String getContent() {
            return content;
        }

        public String getDiscribe() {
            return discribe;
        }

        public String getShow_status() {
            return show_status;
        }

        public String getUrl() {
            return url;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getJump_to() {
            return jump_to;
        }

        public String getParams() {
            return params;
        }
    }
}
