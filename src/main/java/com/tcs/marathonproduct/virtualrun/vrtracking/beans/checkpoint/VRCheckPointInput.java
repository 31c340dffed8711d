/*
 * Carries a mutable list of search-key strings; the no-argument constructor uses mask bit 1 so the
 * list starts empty rather than null.
 */
package com.tcs.marathonproduct.virtualrun.vrtracking.beans.checkpoint;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class VRCheckPointInput {
    private ArrayList<String> searchKey;

    public final ArrayList<String> getSearchKey() {
        return this.searchKey;
    }

    public final void setSearchKey(ArrayList<String> searchKey) {
        this.searchKey = searchKey;
    }

    public VRCheckPointInput(ArrayList<String> searchKey) {
        super();
        this.searchKey = searchKey;
    }

    // bit 1 of mask replaces searchKey with a new empty list
    public VRCheckPointInput(ArrayList searchKey, int mask, DefaultConstructorMarker marker) {
        // Mask 1 yields a fresh empty list whatever is passed; mask 0 stores the caller's own list
        // object, so later changes to it show here.
        this((mask & 1) != 0 ? new ArrayList() : searchKey);
    }

    public VRCheckPointInput() {
        this((ArrayList)null, 1, (DefaultConstructorMarker)null);
    }
}
