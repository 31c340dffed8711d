package com.brimeria.marathon2014.emoji;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

/** The avatar builder's web session (cookies and page storage), cleared when the emoji screen is left. */
public final class SessionHelper {
    private SessionHelper() {
    }

    public static void clear() {
        try {
            CookieManager.getInstance().removeAllCookies(null);
            WebStorage.getInstance().deleteAllData();
        } catch (RuntimeException e) {
            e.getMessage();
        }
    }
}
