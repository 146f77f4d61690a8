package com.zenvidex.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenvidex.stubserver.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;

/**
 * Runs the app as a user does, under Robolectric against the stand-in shop server: the launcher
 * activity from the manifest, each activity the app starts, and the main looper idled until the
 * requests in flight (ApiClient's work on the io scheduler) have answered.
 */
public final class AppTestSupport {

    /** Rx actions scheduled and not finished yet: the requests in flight. */
    private static final AtomicInteger inFlight = new AtomicInteger();

    static {
        RxJavaHooks.setOnScheduleAction(action -> {
            inFlight.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    inFlight.decrementAndGet();
                }
            };
        });
    }

    private AppTestSupport() {
    }

    /** The stand-in server, started once for the test JVM, with its data set fresh. */
    public static ShopServer server() {
        ShopServer server = ShopServer.start();
        server.reset();
        return server;
    }

    /** Starts the app as the launcher does: the manifest's launcher activity, created and resumed. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens the activity the app started last, as the system would, and returns it. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return start(intent);
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until no request is in flight and nothing due is left (10 s at most). */
    public static void idle() {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (inFlight.get() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (inFlight.get() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("requests still in flight after 10 s");
    }
}
