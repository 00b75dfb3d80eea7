/*
 * Collects an event's fields in insertion order for toString, which adds the prefix "immediate "
 * when that flag is set. Putting a key again replaces its value but keeps its first place.
 */
package com.ucweb.union.ads.common.stat.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A statistics event: its fields, and whether it is sent at once.
 */
public class StatEvent {
    private final Map<String, String> fields = new LinkedHashMap<>();
    public boolean immediate;

    public void put(final String key, final String value) {
        this.fields.put(key, value);
    }

    @Override
    public String toString() {
        return (this.immediate ? "immediate " : "") + this.fields;
    }
}
