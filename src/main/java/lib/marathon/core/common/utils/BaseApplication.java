package lib.marathon.core.common.utils;

import android.app.Application;

/**
 * The app's Application base: keeps the running instance for code that needs a Context.
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
