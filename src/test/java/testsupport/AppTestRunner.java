package testsupport;

import java.lang.reflect.Method;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric with what the app needs before its Application starts: the AndroidKeyStore
 * stand-in, the backend stand-in with the route of Facebook's Graph host to it, and no preferences
 * cached from an earlier test; then, as the system does, the content providers of the manifest
 * (androidx.startup's, which starts WorkManager).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(stubs.keystore.AndroidKeyStoreStandIn.class).getMethod("install").invoke(null);
        Object backend = sandbox.bootstrappedClass(stubs.backend.BackendServer.class).getMethod("start").invoke(null);
        sandbox.bootstrappedClass(stubs.facebook.FacebookGraphRoute.class).getMethod("install", String.class)
                .invoke(null, backend.getClass().getMethod("baseUrl").invoke(backend));
        sandbox.bootstrappedClass(app.analytics.PreferenceStore.class).getField("preferences").set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return ProvidersLifecycle.class;
    }

    public static class ProvidersLifecycle extends DefaultTestLifecycle {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void beforeTest(Method method) {
            Context context = RuntimeEnvironment.getApplication();
            // each test's application starts its own WorkManager, as each process does, in the
            // app's default process (Robolectric leaves the process name out of the app's info)
            androidx.work.impl.WorkManagerImpl.setDelegate(null);
            context.getApplicationInfo().processName = context.getPackageName();
            try {
                // FileProvider keeps its roots per authority across tests; each test has new directories.
                java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((java.util.Map<?, ?>) roots.get(null)).clear();
                ProviderInfo[] providers = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        // attached to the application, as the system attaches a provider of the app's own
                        // package, with the declared info (grants, paths)
                        android.content.ContentProvider p = (android.content.ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance();
                        p.attachInfo(context, provider);
                        for (String authority : provider.authority.split(";")) {
                            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(authority, p);
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.beforeTest(method);
        }
    }
}
