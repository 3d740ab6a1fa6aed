/*
 * Shared setup for the screen tests: a stub backend for each test, a stored session, and a helper
 * that opens LiveActivity as the splash screen would. Each test gets a new backend in @Before and
 * stops it in @After, and the app finds it through a system property. await is the single way
 * these tests wait: it moves the main looper's clock forward and polls a check until it returns
 * non-null.
 */
package com.mm.droid.livetv.btvapk.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;

/** Starts the stub backend, stores a valid session and opens LiveActivity the way the splash screen does. */
public abstract class LiveTestSupport {
    /**
     * Set fresh in startBackend before each test; subclasses use its URL to build expected
     * addresses.
     */
    protected StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Passes 0 to StubBackend.start, and the actual base URL is read back with url() below, so
        // nothing depends on a fixed address.
        backend = StubBackend.start(0);
        // The app reads its API base from this property, so every request it makes goes to the
        // stub; a test can set it again to point somewhere else.
        System.setProperty("livetv.api.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected void storeSession(String user, String password, String code) {
        // Writes the same preferences file the app uses, with every key a logged-in session needs,
        // so the splash screen goes on to LiveActivity instead of the login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("ApolloVivoTvSession", 0).edit()
                .putBoolean("isLoggedIn", true).putString("username", user).putString("password", password)
                .putString("serverUrl", backend.url()).putString("activationCode", code).putString("accountStatus", "Active")
                .putString("expDate", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 86400L)).commit();
    }

    protected LiveActivity openLive() {
        storeSession("ana", "ana-2024", "TV2024");
        // setup runs the splash screen's create, start and resume, which kicks off its own checks
        // against the stub backend.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so any start that is not
        // LiveActivity is dropped and polling goes on.
        Intent next = await(() -> {
            Intent started = shadowOf(splash).getNextStartedActivity();
            return started != null && LiveActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        // Builds LiveActivity from the splash screen's own intent, so extras it passes are
        // present.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, next).setup().get();
        // channelsReady marks that the channel list has loaded; tests read streams and adapters
        // right after this returns.
        await(() -> live.channelsReady ? true : null);
        return live;
    }

    /** Runs the main looper, 100 ms of its clock a step, until check gives a value (at most 30 s of real time). */
    protected static <T> T await(Callable<T> check) {
        // The deadline is in wall-clock time while the looper moves in fake time, so slow
        // background threads still get up to 30 real seconds.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                // Moving the looper clock on runs posted and delayed main-thread tasks, such as
                // results posted back from background threads.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // A null return means keep waiting; any other value ends the wait and is handed
                // back to the caller.
                T value = check.call();
                if (value != null) {
                    return value;
                }
                // A short real sleep lets background threads, such as network and database work,
                // make progress between looper steps.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // A check that throws fails the test at once, its exception kept as the cause, rather
            // than being retried.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }
}
