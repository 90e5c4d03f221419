/*
 * A page of MainSumResult.topData items with int now_page and total_page; the list reads as null
 * when unset.
 */
package com.norleno.gamebox.domain;

import java.util.List;

/**
 * 合集游戏列表
 */
public class CollectionResult {
    private int now_page;
    private int total_page;
    private List<MainSumResult.topData> lists;

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<MainSumResult.topData> getLists() {
        return lists;
    }
}
