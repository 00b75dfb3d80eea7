/*
 * Keeps one lazily created object per class in a static map. The class lock stops two threads from
 * creating two instances of the same type.
 */
package com.ucweb.union.base.service;

import com.ucweb.union.ads.AdUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per class, made on the first call.
 */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(final Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            // Passes an empty parameter-type list. If the result is null, null is stored, and the
            // next call tries to create it again.
            service = AdUtils.newInstance(type, new Class<?>[0]);
            services.put(type, service);
        }
        return (T) service;
    }
}
