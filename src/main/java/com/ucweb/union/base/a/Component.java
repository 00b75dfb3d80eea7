package com.ucweb.union.base.a;

/**
 * A part of the SDK that the launcher starts.
 */
public abstract class Component {
    /**
     * Starts the component; the launcher's context is Launcher.instance.context.
     */
    public abstract void start();
}
