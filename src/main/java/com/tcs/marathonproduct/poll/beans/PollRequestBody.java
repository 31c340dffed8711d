/*
 * Mutable poll request body holding a uuid, a list of Result entries and a marathon name. The
 * nested Companion, created through its DefaultConstructorMarker constructor for the static field,
 * offers only getObject, which returns a new empty instance.
 */
package com.tcs.marathonproduct.poll.beans;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class PollRequestBody {
    private String uuid;

    private List<Result> results;

    private String marathonName;

    public static final Companion Companion = new Companion(null);

    public PollRequestBody() {

    }

    /**
     * The parameter order is uuid, marathonName, results, which differs from the field order, so
     * positional callers must follow this signature.
     */
    public PollRequestBody(String uuid, String marathonName, List<Result> results) {
        this.uuid = uuid;
        this.results = results;
        this.marathonName = marathonName;
    }

    public String getMarathonName() {
        return marathonName;
    }

    public List<Result> getResults() {
        return results;
    }

    public String getUuid() {
        return uuid;
    }

    public void setMarathonName(String marathonName) {
        this.marathonName = marathonName;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PollRequestBody getObject() {
            return new PollRequestBody();
        }
    }


}
