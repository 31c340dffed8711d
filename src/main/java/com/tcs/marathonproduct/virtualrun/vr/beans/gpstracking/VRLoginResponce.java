/*
 * Holds five mutable values from a login-named response: status, token, message, a VRUserDetails
 * object and refresh token, each with a getter and a setter.
 */
package com.tcs.marathonproduct.virtualrun.vr.beans.gpstracking;

public final class VRLoginResponce {
    /**
     * A boxed Boolean, so an absent status stays null, and unboxing it to boolean would then throw
     * NullPointerException.
     */
    private Boolean status;
    private String token;
    private String message;
    private VRUserDetails userDetails;
    private String refreshToken;

    public final Boolean getStatus() {
        return this.status;
    }

    public final void setStatus(Boolean status) {
        this.status = status;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final VRUserDetails getUserDetails() {
        return this.userDetails;
    }

    public final void setUserDetails(VRUserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * This class has no default-argument constructors, so every value must be passed; nulls are
     * stored as given.
     */
    public VRLoginResponce(Boolean status, String token, String message, VRUserDetails userDetails, String refreshToken) {
        super();
        this.status = status;
        this.token = token;
        this.message = message;
        this.userDetails = userDetails;
        this.refreshToken = refreshToken;
    }
}
