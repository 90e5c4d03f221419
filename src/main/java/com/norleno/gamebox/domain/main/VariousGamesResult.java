/*
 * Groups a list of VariousGamesResultGame entries with four strings: page, collection,
 * collection_name and describe. Fields are filled either by the five-argument constructor or by
 * setters after the empty one.
 */
package com.norleno.gamebox.domain.main;

import java.io.Serializable;
import java.util.List;

public class VariousGamesResult implements Serializable {




    /**
     * page is held as a String here, unlike the int paging in SellWellResult, so callers parse it
     * before doing arithmetic.
     */
    private String page;
    private String collection;
    private String collection_name;
    private String describe;
    private List<VariousGamesResultGame> games;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getCollection_name() {
        return collection_name;
    }

    public void setCollection_name(String collection_name) {
        this.collection_name = collection_name;
    }

    public List<VariousGamesResultGame> getGames() {
        return games;
    }

    public void setGames(List<VariousGamesResultGame> games) {
        this.games = games;
    }

    /**
     * Argument order differs from field order: collection, collection_name, describe, page, then
     * games; the four leading parameters are all Strings, so a swap still compiles.
     */
    public VariousGamesResult(String collection, String collection_name, String describe, String page, List<VariousGamesResultGame> games) {
        this.collection = collection;
        this.collection_name = collection_name;
        this.describe = describe;
        this.page = page;
        this.games = games;
    }

    public VariousGamesResult() {
    }

}
