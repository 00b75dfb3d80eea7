/*
 * Stores any values under int keys in a HashMap and reads them back cast to the caller's type,
 * falling back to a default when a value is absent.
 */
package com.ucweb.union.base.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Values under int keys.
 */
public class Params {
    private final Map<Integer, Object> values = new HashMap<>();

    /**
     * The value of {@code key} in {@code params}, or {@code def} when either is missing.
     */
    public static <T> T opt(final Params params, final int key, final T def) {
        return params == null ? def : params.get(key, def);
    }

    public Params copy() {
        final Params copy = new Params();
        // Shallow copy: the map is new, but both Params share the same value objects.
        copy.values.putAll(this.values);
        return copy;
    }

    public void put(final int key, final Object value) {
        this.values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(final int key, final T def) {
        final Object value = this.values.get(key);
        // A key mapped to null counts as missing and gives def. The cast is unchecked, so a value
        // of the wrong type fails only where the caller uses the result.
        return value == null ? def : (T) value;
    }
}
