/*
 * Timer screen view: shows a public key, messages and errors, and supplies a Context.
 */
package app.landing.view;

import android.content.Context;

public interface TimerView {

    void showPublicKey(String publicKey);

    Context getContext();

    void showMessage(String message);

    void showError(String message);
}
