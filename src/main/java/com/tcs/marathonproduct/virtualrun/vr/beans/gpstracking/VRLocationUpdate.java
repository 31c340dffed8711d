/*
 * Wraps one mutable distance string; the no-argument constructor passes mask 1, so distance starts
 * null.
 */
package com.tcs.marathonproduct.virtualrun.vr.beans.gpstracking;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VRLocationUpdate {
    private String distance;

    public final String getDistance() {
        return this.distance;
    }

    public final void setDistance(String distance) {
        this.distance = distance;
    }

    public VRLocationUpdate(String distance) {
        super();
        this.distance = distance;
    }

    // bit 1 of mask replaces distance with its default (null)
    public VRLocationUpdate(String distance, int mask, DefaultConstructorMarker marker) {
        // Mask 0 keeps the given distance; any odd mask discards it.
        this((mask & 1) != 0 ? null : distance);
    }

    public VRLocationUpdate() {
        this((String)null, 1, (DefaultConstructorMarker)null);
    }
}
