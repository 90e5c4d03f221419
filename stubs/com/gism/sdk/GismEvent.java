// Stand-in for Gism's GismEvent (com.gism.sdk): an event to report, by name and values.
package com.gism.sdk;

public class GismEvent {

    private final String name;
    private final String values;

    GismEvent(String name, String values) {
        this.name = name;
        this.values = values;
    }

    @Override
    public String toString() {
        return name + " " + values;
    }
}
