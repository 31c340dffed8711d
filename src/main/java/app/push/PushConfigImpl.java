/*
 * Supplies the push service settings. The base URL is read from AppConfig.PUSH_BASE_URL on every
 * call and fails with UninitializedPropertyAccessException while it is null. The token is whatever
 * was last assigned to the public pushToken field.
 */
package app.push;

import app.push.client.api.PushConfig;

import app.config.AppConfig;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PushConfigImpl implements PushConfig {
    public String pushToken;

    @Override // app.push.client.api.PushConfig
    public String getBaseUrl() {
        Objects.requireNonNull(AppConfig.Companion);
        String str = AppConfig.PUSH_BASE_URL;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("PUSH_BASE_URL");
        throw null;
    }

    @Override // app.push.client.api.PushConfig
    public String getPushToken() {
        return this.pushToken;
    }
}
