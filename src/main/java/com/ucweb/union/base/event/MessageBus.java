/*
 * Wraps an EventBus of its own, so each bus keeps separate subscribers.
 */
package com.ucweb.union.base.event;

import de.greenrobot.event.EventBus;

/**
 * A bus of messages: a subscriber's public onEventMainThread(T) gets each T posted, on the main
 * thread.
 */
public class MessageBus {
    private final EventBus bus;

    /**
     * Package-private, so buses come only from MessageBusBuilder. logEnabled turns on logging for
     * messages that no one hears, and sendNoSubscriberEvent(false) drops such messages without
     * posting a NoSubscriberEvent.
     */
    MessageBus(final MessageBusBuilder builder) {
        this.bus = EventBus.builder()
            .logNoSubscriberMessages(builder.logEnabled)
            .sendNoSubscriberEvent(false)
            .build();
    }

    public static MessageBusBuilder builder() {
        return new MessageBusBuilder();
    }

    public void register(final Object subscriber) {
        this.bus.register(subscriber);
    }

    public void unregister(final Object subscriber) {
        this.bus.unregister(subscriber);
    }

    public boolean isRegistered(final Object subscriber) {
        return this.bus.isRegistered(subscriber);
    }

    /**
     * Only subscribers registered at the time of posting get the message; a ConfigFetcher Result
     * posted with none registered is lost.
     */
    public void post(final Object message) {
        this.bus.post(message);
    }
}
