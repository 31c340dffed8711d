/*
 * Mutable holder pairing an icon key with its URL; toString prints both fields, nulls included,
 * under a ClassPojo label.
 */
package com.tcs.marathonproduct.maps.beans;

public final class Icons {
    private String url;

    private String key;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ClassPojo [url = " + url + ", key = " + key + "]";
    }
}
