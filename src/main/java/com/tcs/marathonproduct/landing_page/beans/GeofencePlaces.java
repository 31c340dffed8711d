/*
 * Gson-mapped bean for one geofence entry: latitude, longitude and radius kept as strings exactly
 * as received, plus a message, its id and an active flag. @Expose matters only when Gson is built
 * to exclude fields without that annotation, and @SerializedName fixes each JSON key. Every field
 * has a getter and setter, and the constructor sets all six.
 */
package com.tcs.marathonproduct.landing_page.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GeofencePlaces {

    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("message")
    @Expose
    private String  message;
    @SerializedName("messageId")
    @Expose
    private String messageId;
    /**
     * A primitive, so when the JSON lacks this key Gson leaves it false; the getter is named
     * isActive() while the JSON key stays "isActive".
     */
    @SerializedName("isActive")
    @Expose
    private  boolean isActive;
    @SerializedName("radius")
    @Expose
    private String radius;

    public GeofencePlaces(String latitude, String longitude, String message, String messageId, boolean isActive, String radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.message = message;
        this.messageId = messageId;
        this.isActive= isActive;
        this.radius = radius;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(String str) {
        this.latitude = str;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(String str) {
        this.longitude = str;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String str) {
        this.message = str;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final boolean isActive() {
        return isActive;
    }

    public final void setActive(boolean active) {
        isActive = active;
    }

    public final void setMessageId(String str) {
        this.messageId = str;
    }

    public final String getRadius() {
        return this.radius;
    }

    public final void setRadius(String str) {
        this.radius = str;
    }


}
