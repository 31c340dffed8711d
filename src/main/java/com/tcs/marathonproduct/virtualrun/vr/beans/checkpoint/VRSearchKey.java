/*
 * Holds one mutable id string, set through the constructor or setter with no checks.
 */
package com.tcs.marathonproduct.virtualrun.vr.beans.checkpoint;

public final class VRSearchKey {
    private String id;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public VRSearchKey(String id) {
        super();
        this.id = id;
    }
}
