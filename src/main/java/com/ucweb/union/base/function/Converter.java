/*
 * Declares a one-method conversion from F to T, so a lambda can supply it.
 */
package com.ucweb.union.base.function;

/**
 * Turns an F into a T.
 */
public interface Converter<T, F> {
    T convert(F from);
}
