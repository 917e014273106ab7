package novel.rhino;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server) on loopback: the
 * server starts once, and ApiUrls points at it before the app's Application starts. Tests reach the
 * running server (and its state) through {@link #server}: the runner and the server are shared with
 * the sandbox, not copied into it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static BackendServer server;
    /** Whether a test of this JVM has started the app already. */
    private static boolean appStarted;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    public static synchronized String serverUrl() throws Exception {
        if (server == null) {
            server = new BackendServer();
            server.start(0);
            System.setProperty("stubs.server.url", server.baseUrl());
        }
        return server.baseUrl();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(AppTestRunner.class.getName())
                .doNotAcquirePackage("stubs.server")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader app = sandbox.getRobolectricClassLoader();
        // Each test starts the app as a new process would: the component and tab registries and the
        // router's tables, which are static, start empty.
        Class<?> components = app.loadClass("app.component2.ComponentManager");
        ((List<?>) components.getField("componentClassNames").get(null)).clear();
        ((List<?>) components.getField("components").get(null)).clear();
        app.loadClass("app.tab2.MainTabManager$SingletonHolder").getField("instance")
                .set(null, app.loadClass("app.tab2.MainTabManager").getConstructor().newInstance());
        Method clearRoutes = app.loadClass("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clearRoutes.setAccessible(true);
        clearRoutes.invoke(null);
        for (String router : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = app.loadClass(router).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        Class<?> urls = app.loadClass("app.config.ApiUrls");
        urls.getField("apiBaseUrl").set(null, serverUrl());
        urls.getField("dddBaseUrl").set(null, serverUrl() + "/report");
        // As on a device, the manifest's providers (ProcessLifecycleOwner's initializer) start
        // before the Application, and the process lifecycle starts anew.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        Field dispatcherInit = app.loadClass("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        dispatcherInit.setAccessible(true);
        ((AtomicBoolean) dispatcherInit.get(null)).set(false);
        Class<?> processOwner = app.loadClass("androidx.lifecycle.ProcessLifecycleOwner");
        Object process = processOwner.getMethod("get").invoke(null);
        Object registry = app.loadClass("androidx.lifecycle.LifecycleRegistry")
                .getConstructor(app.loadClass("androidx.lifecycle.LifecycleOwner")).newInstance(process);
        Object[][] freshState = {{"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true}, {"mStopSent", true}, {"mRegistry", registry}};
        for (Object[] state : freshState) {
            Field field = processOwner.getDeclaredField((String) state[0]);
            field.setAccessible(true);
            field.set(process, state[1]);
        }
        // Activities of earlier tests are gone in a new process: the utility library must not keep
        // (and recreate) them while the app starts.
        if (appStarted) {
            clearActivityList(app);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
        appStarted = true;
    }

    private static void clearActivityList(ClassLoader app) throws ReflectiveOperationException {
        Class<?> activities = app.loadClass("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = activities.getDeclaredField("INSTANCE");
        Field activityList = activities.getDeclaredField("mActivityList");
        instance.setAccessible(true);
        activityList.setAccessible(true);
        ((List<?>) activityList.get(instance.get(null))).clear();
    }
}
