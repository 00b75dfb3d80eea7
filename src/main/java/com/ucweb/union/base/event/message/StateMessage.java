/*
 * Carries a state number and an argument for one owner; receivers use isFor to ignore messages
 * meant for other owners.
 */
package com.ucweb.union.base.event.message;

/**
 * A state change for one owner: state {@code what}, with {@code arg}.
 */
public class StateMessage {
    private final Object owner;
    public final int what;
    public final int arg;

    public StateMessage(final Object owner, final int what, final int arg) {
        this.owner = owner;
        this.what = what;
        this.arg = arg;
    }

    /**
     * Compares by reference, so an equal but distinct owner object does not match.
     */
    public boolean isFor(final Object owner) {
        return this.owner == owner;
    }
}
