/*
 * Same shape as DealsellGame: field c holds a list of ListsBean entries, here each with
 * xiaohao_id, nickname and hint strings, read only through getters.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 可出售的小号
 */
public class DealsellXiaohao {
    private List<ListsBean> c;

    public List<ListsBean> getC() {
        return c;
    }

    public static class ListsBean {
        private String xiaohao_id;
        private String nickname;
        private String hint;

        public String getXiaohao_id() {
            return xiaohao_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHint() {
            return hint;
        }
    }
}
