/*
 * Clears ARouter's static init flags and the Warehouse tables by reflection around each test, and
 * initialises ARouter on the current Robolectric Application in between.
 */
package com.mh.app.reduce;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ARouter keeps its state in statics, which outlive the Application of one test: its init is
 * skipped for the next test's App and navigation would go to the old Application. This resets
 * that state and starts ARouter on this test's Application, as App.onCreate does on a fresh run.
 */
public class ARouterRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        // Reset must come first; with hasInit still true from a previous test this init would do
        // nothing.
        reset();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        try {
            reset();
        } catch (ReflectiveOperationException e) {
            // after() cannot throw checked exceptions, so a reflection failure becomes an
            // AssertionError and fails the test.
            throw new AssertionError(e);
        }
    }

    private static void reset() throws ReflectiveOperationException {
        setFalse(ARouter.class, "hasInit");
        // The internal _ARouter class keeps its own hasInit flag, so both flags are cleared.
        setFalse(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit");
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        // The null receiver requires clear to be static, as the Warehouse tables are.
        clear.invoke(null);
    }

    private static void setFalse(Class<?> cls, String name) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        // Passing null as the receiver works only for static fields; an instance field would
        // throw.
        field.setBoolean(null, false);
    }
}
