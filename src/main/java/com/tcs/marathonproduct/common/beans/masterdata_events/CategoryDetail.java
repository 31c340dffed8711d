package com.tcs.marathonproduct.common.beans.masterdata_events;

/**
 * A category of an event in the master data: id and name.
 */
public class CategoryDetail {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
