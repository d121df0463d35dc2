/*
 * Runs each test inside Robolectric's sandbox while one backend server serves the whole JVM. The
 * static block starts the server when the runner class loads. createClassLoaderConfig keeps the
 * server and its networking, JSON and logging libraries out of the sandbox, so test code and the
 * server share the same classes. Around every test method, beforeTest re-enables ButterKnife
 * clicks and initialises TestSupport on the sandbox loader, and afterTest disconnects the
 * application's socket before Robolectric's own teardown.
 */
package com.obveria.flamingocustomer.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import stub.backend.BackendServer;

/**
 * Robolectric runner for the app's tests: starts the backend stand-in once per JVM (before any app class reads
 * AppConst.MAIN_URL / SOCKET_URL) and keeps the stand-in's classes on the system class loader, so one server
 * serves every test class.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static { BackendServer.startForApp(); }

    public AppTestRunner(Class<?> testClass) throws InitializationError { super(testClass); }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        // Classes in these packages come from the parent loader instead of Robolectric's
        // instrumenting one. If a package were left out, the sandbox would load its own copy of
        // those classes, with its own statics, and would no longer share the server started above.
        for (String p : new String[]{"stub.backend", "io.netty", "com.corundumstudio", "com.fasterxml.jackson", "org.slf4j"}) b.doNotAcquirePackage(p);
        return b.build();
    }

    /**
     * ButterKnife turns its click guard back on from a runnable posted to the main looper; a test that ends
     * before that runs would leave every bound click of the next test ignored, so each test starts with it on.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // The class is loaded through the sandbox loader because the app's ButterKnife lives
        // there. Setting the field on a copy from the system loader would change a different
        // static.
        Field enabled = sandbox.getRobolectricClassLoader().loadClass("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Class.forName with initialize true runs TestSupport's static block inside this sandbox,
        // so socket.io's default OkHttp factories are replaced before app code builds a
        // connection.
        Class.forName(TestSupport.class.getName(), true, sandbox.getRobolectricClassLoader()); // its socket settings, before the app connects
    }

    /** Each test starts a new Application; its socket.io connection would otherwise stay open and keep reconnecting. */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // The bootstrapped method's declaring class comes from the sandbox loader, so
            // MyApplication is resolved there and not through the runner's own loader.
            ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
            Object app = loader.loadClass("com.obveria.flamingocustomer.app.MyApplication").getMethod("getContext").invoke(null);
            // A null context means there is no application whose socket could be disconnected.
            Object socket = app == null ? null : app.getClass().getMethod("getmSocket").invoke(app);
            if (socket != null) socket.getClass().getMethod("disconnect").invoke(socket);
        } catch (ReflectiveOperationException e) {
            // A failed reflective lookup stops the run instead of leaving an open socket behind
            // for later tests.
            throw new IllegalStateException(e);
        }
        // The superclass teardown runs last, so the application is still reachable while its
        // socket is disconnected.
        super.afterTest(method, bootstrappedMethod);
    }
}
