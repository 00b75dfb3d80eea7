/*
 * Holds the options for a new MessageBus and builds the bus from them.
 */
package com.ucweb.union.base.event;

/**
 * Settings of a new MessageBus.
 */
public class MessageBusBuilder {
    public boolean logEnabled = true;

    public MessageBus build() {
        return new MessageBus(this);
    }
}
