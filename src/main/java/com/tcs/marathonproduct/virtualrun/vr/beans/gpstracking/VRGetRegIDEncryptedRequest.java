package com.tcs.marathonproduct.virtualrun.vr.beans.gpstracking;

/**
 * An encrypted request: data under a one-time AES key, that key wrapped with the server's RSA
 * public key, and the IV in clear.
 */
public class VRGetRegIDEncryptedRequest {
    private final String data;
    private final String key;
    private final String iv;

    public VRGetRegIDEncryptedRequest(String data, String key, String iv) {
        this.data = data;
        this.key = key;
        this.iv = iv;
    }
}
