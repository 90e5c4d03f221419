/*
 * Fills a DataBean by handing the JSONObject's c object to a fresh Gson instance; getData then
 * exposes the page numbers and the name, money and time rows. Each parseJson call that finds c
 * replaces the previous DataBean entirely.
 */
package com.norleno.gamebox.domain;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

/**
 * 充值记录，c 为分页数据；没有 c 时 data 为空页（lists 为 null）
 */
public class PayRecordsResult {
    /**
     * Starts non-null, so getData has a value even before parseJson runs.
     */
    private DataBean data = new DataBean();

    public void parseJson(JSONObject json) {
        JSONObject c = json.optJSONObject("c");
        if (c != null) {
            // Gson binds keys to field names as written, so now_page, total_page, lists, name,
            // money and time must match the JSON keys exactly. A value of the wrong type, such as
            // a non-numeric now_page, makes fromJson throw.
            data = new Gson().fromJson(c.toString(), DataBean.class);
        }
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int now_page;
        private int total_page;
        private List<ListsBean> lists;

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String name;
            private String money;
            private String time;

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
