/*
 * Carries one device's push registration. The five-argument constructor fills every field, and the
 * four-argument one delegates to it with a null token. Only uuid, token and status have getters.
 */
package com.brimeria.marathon2014.common.beans.push;

/**
 * A device as the push backend registers it ("1") or removes it ("0"); sent encrypted.
 */
public class PushPayload {
    private String uuid;
    private String deviceType;
    private String deviceToken;
    private String chipcode;
    private String status;

    public PushPayload(String uuid, String deviceType, String deviceToken, String chipcode, String status) {
        this.uuid = uuid;
        this.deviceType = deviceType;
        this.deviceToken = deviceToken;
        this.chipcode = chipcode;
        this.status = status;
    }

    /** A deregistration: no token. */
    public PushPayload(String uuid, String deviceType, String chipcode, String status) {
        // Delegating keeps field assignment in one constructor, so getDeviceToken returns null for
        // payloads built here.
        this(uuid, deviceType, null, chipcode, status);
    }

    public String getUuid() {
        return uuid;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getStatus() {
        return status;
    }
}
