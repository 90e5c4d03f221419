/*
 * Holds an int code and a list of monthData entries, each pairing a day string with an int status;
 * ints that are never set read as 0.
 */
package com.norleno.gamebox.domain;

import java.util.List;

public class MonthResult {
    private int code;
    private List<monthData> data;

    public int getCode() {
        return code;
    }

    public List<monthData> getData() {
        return data;
    }

    public static class monthData {
        private String day;
        private int status;

        public String getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }
    }
}
