/*
 * Read-only category made of an id, a name and a color, all strings. The color is not parsed here.
 */
package com.norleno.gamebox.domain.main;

public class TopCategoriesResult {
    private String id;
    private String name;
    private String color;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
