/*
 * Builds a statistics event whose fields come out in the order event, placement_id, identity; the
 * short constructor sets only event.
 */
package com.ucweb.union.ads.mediation.stat;

import com.ucweb.union.ads.common.stat.model.StatEvent;

/**
 * A statistics event of mediation.
 */
public class MediationStatEvent extends StatEvent {
    public MediationStatEvent(final String event) {
        put("event", event);
    }

    public MediationStatEvent(final String event, final String placementId, final String identity) {
        this(event);
        put("placement_id", placementId);
        put("identity", identity);
    }
}
