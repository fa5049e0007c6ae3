/*
 * Ties a StandInServer to each test's lifetime: it is started in before and stopped in after. It
 * also offers waitFor, which the screen tests use to wait for background results that are posted
 * to the main looper.
 */
package standin.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import com.selvator.zhaopianhuifu.http.HttpManager;
import com.selvator.zhaopianhuifu.util.LoginUtil;

import java.util.function.BooleanSupplier;

/**
 * Starts a fresh StandInServer on a free port for each test and points the app's HttpManager at it
 * (system property app.server.url).
 */
public class StandInServerRule extends ExternalResource {
    public final StandInServer server = new StandInServer();

    @Override
    protected void before() throws Throwable {
        // The URL is built from the port number that start returns, so the app is pointed at
        // whichever port was picked at run time.
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.start(0));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Registers and logs in the device user, as StartActivity does, so CacheUtil holds the login.
     */
    public void loginDeviceUser() {
        HttpManager.register();
        // If the login fails, the test stops here, before any screen relies on it.
        assertTrue(LoginUtil.login());
    }

    /**
     * Runs the main looper until the condition holds (network results reach the screens through
     * it), failing after 15 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        // The condition is tested before the first idle, so one that already holds returns at once
        // without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives background threads time to post their results between looper
                // runs. With 20 ms steps, the 15 s limit allows roughly 750 rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
