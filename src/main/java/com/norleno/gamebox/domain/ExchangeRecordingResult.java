/*
 * Holds a list of bean entries, each a use_time string and a content array; getContent returns the
 * array itself, not a copy.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 礼包兑换记录
 */
public class ExchangeRecordingResult {
    private List<bean> lists;

    public List<bean> getLists() {
        return lists;
    }

    public static class bean {
        private String use_time;
        private String[] content;

        public String getUse_time() {
            return use_time;
        }

        public String[] getContent() {
            return content;
        }
    }
}
