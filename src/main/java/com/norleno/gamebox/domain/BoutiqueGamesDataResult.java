/*
 * Wraps one BoutiqueGamesDataEntry in its data field, with a getter only.
 */
package com.norleno.gamebox.domain;

/**
 * 精品/H5 首页数据
 */
public class BoutiqueGamesDataResult {
    private BoutiqueGamesDataEntry data;

    public BoutiqueGamesDataEntry getData() {
        return data;
    }
}
