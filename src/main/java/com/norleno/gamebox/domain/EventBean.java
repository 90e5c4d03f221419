/*
 * Declares an outer class and a nested ListsBean, neither with any fields or methods.
 */
package com.norleno.gamebox.domain;

public class EventBean {

    public static class ListsBean {
    }
}
