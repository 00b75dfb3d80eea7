/*
 * Static string helpers: a null-or-empty test, a polynomial 64-bit hash, and lower-case hex
 * encoding.
 */
package com.ucweb.union.base.util;

/**
 * String helpers.
 */
public final class StringHelper {
    public static boolean isEmpty(final CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * A 64-bit hash of {@code text}.
     */
    public static long hash(final String text) {
        long hash = 1125899906842597L;
        for (int i = 0; i < text.length(); i++) {
            // Multiplies by 31 and adds each char, wrapping on overflow; for "ab" the result is
            // (seed * 31 + 97) * 31 + 98.
            hash = 31 * hash + text.charAt(i);
        }
        return hash;
    }

    /**
     * Lower-case hex of {@code bytes}, two digits a byte.
     */
    public static String toHex(final byte[] bytes) {
        final StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            // The high nibble comes first. Masking with 0xf drops the sign extension of negative
            // bytes, so -1 gives "ff".
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
