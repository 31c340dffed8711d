/*
 * Holds five mutable string values: active time, elapsed time, total distance, finish status and
 * average pace, each with a getter and a setter. Because all are strings, no unit, number or time
 * format is checked here. The three constructors chain: the no-argument one calls the mask
 * constructor with every bit set, which calls the full constructor with all five fields null.
 */
package com.tcs.marathonproduct.virtualrun.vr.beans.gpstracking;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VREndData {
    private String activeTime;
    private String elapsedTime;
    private String totalDistance;
    private String finishStatus;
    private String avgPace;

    public final String getActiveTime() {
        return this.activeTime;
    }

    public final void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public final String getElapsedTime() {
        return this.elapsedTime;
    }

    public final void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public final String getTotalDistance() {
        return this.totalDistance;
    }

    public final void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public final String getFinishStatus() {
        return this.finishStatus;
    }

    public final void setFinishStatus(String finishStatus) {
        this.finishStatus = finishStatus;
    }

    public final String getAvgPace() {
        return this.avgPace;
    }

    public final void setAvgPace(String avgPace) {
        this.avgPace = avgPace;
    }

    public VREndData(String activeTime, String elapsedTime, String totalDistance, String finishStatus, String avgPace) {
        super();
        this.activeTime = activeTime;
        this.elapsedTime = elapsedTime;
        this.totalDistance = totalDistance;
        this.finishStatus = finishStatus;
        this.avgPace = avgPace;
    }

    // each bit set in mask replaces the matching argument with its default (null)
    public VREndData(String activeTime, String elapsedTime, String totalDistance, String finishStatus, String avgPace, int mask, DefaultConstructorMarker marker) {
        // For example mask 5 (bits 1 and 4) nulls activeTime and totalDistance and keeps the other
        // three arguments; mask 0 keeps all five.
        this((mask & 1) != 0 ? null : activeTime, (mask & 2) != 0 ? null : elapsedTime,
                (mask & 4) != 0 ? null : totalDistance, (mask & 8) != 0 ? null : finishStatus,
                (mask & 16) != 0 ? null : avgPace);
    }

    public VREndData() {
        // 31 is 1+2+4+8+16, so all five bits are set and every field starts null whatever
        // arguments are passed.
        this((String)null, (String)null, (String)null, (String)null, (String)null, 31, (DefaultConstructorMarker)null);
    }
}
