/*
 * Holds a checkpoint reply made of a nullable status, a current-time string and a list of
 * RunnerInfo entries. Gson fills the list from the JSON key "runnerinfo". The constructors chain
 * so that the no-argument form gives a null status, a null time and an empty list.
 */
package com.tcs.marathonproduct.virtualrun.vrtracking.beans.checkpoint;

import com.google.gson.annotations.SerializedName;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class VRCheckPointResult {
    private Boolean status;
    private String currentTime;
    /**
     * Gson maps the lower-case JSON key "runnerinfo" to this field, so the field can be renamed
     * but the key must stay as the replies spell it.
     */
    @SerializedName("runnerinfo")
    private ArrayList<RunnerInfo> runnerInfo;

    public final Boolean getStatus() {
        return this.status;
    }

    public final void setStatus(Boolean status) {
        this.status = status;
    }

    public final String getCurrentTime() {
        return this.currentTime;
    }

    public final void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public final ArrayList<RunnerInfo> getRunnerInfo() {
        return this.runnerInfo;
    }

    public final void setRunnerInfo(ArrayList<RunnerInfo> runnerInfo) {
        this.runnerInfo = runnerInfo;
    }

    public VRCheckPointResult(Boolean status, String currentTime, ArrayList<RunnerInfo> runnerInfo) {
        super();
        this.status = status;
        this.currentTime = currentTime;
        this.runnerInfo = runnerInfo;
    }

    // each bit set in mask replaces the matching argument with its default
    public VRCheckPointResult(Boolean status, String currentTime, ArrayList runnerInfo, int mask, DefaultConstructorMarker marker) {
        // For example mask 4 keeps status and currentTime and replaces the list with a new empty
        // ArrayList.
        this((mask & 1) != 0 ? null : status, (mask & 2) != 0 ? null : currentTime,
                (mask & 4) != 0 ? new ArrayList() : runnerInfo);
    }

    public VRCheckPointResult() {
        // 7 is 1+2+4, so all three defaults apply; Gson uses a no-argument constructor when one
        // exists, so a reply without runnerinfo leaves an empty list.
        this((Boolean)null, (String)null, (ArrayList)null, 7, (DefaultConstructorMarker)null);
    }
}
