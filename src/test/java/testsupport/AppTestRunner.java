package testsupport;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric with what the app needs before its Application starts: the AndroidKeyStore
 * stand-in, the backend stand-in, and no preferences cached from an earlier test.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(stubs.keystore.AndroidKeyStoreStandIn.class).getMethod("install").invoke(null);
        sandbox.bootstrappedClass(stubs.backend.BackendServer.class).getMethod("start").invoke(null);
        sandbox.bootstrappedClass(app.analytics.PreferenceStore.class).getField("preferences").set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
