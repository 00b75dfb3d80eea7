package com.ucweb.union.base.a;

/**
 * A part of the SDK that the launcher starts.
 */
public abstract class c {
    /**
     * Starts the part; the launcher's context is b.a_3.d.
     */
    public abstract void b();
}
