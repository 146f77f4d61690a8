package com.zenvidex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.stubserver.ShopServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Runs the app as a user does, under Robolectric against the stand-in shop server. As a rule
 * ({@code @Rule public final AppTestSupport app = new AppTestSupport();}) it starts the stand-in
 * with its data set fresh before each test and ends the activities and the stand-in after it.
 * The app starts from the manifest's launcher activity; each activity the app starts is opened by
 * {@link #next()}; {@link #idle()} creates the services it started (WebSocketService, on the
 * stand-in's WebSocket server) and runs the main looper until the requests in flight (ApiClient's
 * work on the io scheduler) have answered.
 */
public final class AppTestSupport extends ExternalResource {

    /** The activities started and not destroyed yet, the top first. */
    private static final List<ActivityController<?>> running = new ArrayList<>();

    /** The services the app started and did not stop, by class name, created once each. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** The longest wait for what a test waits on: long enough for a slow machine kept busy by other work. */
    private static final long WAIT_MILLIS = 180_000;

    /**
     * Work handed to the io scheduler (ApiClient's requests) and not finished yet: the requests in
     * flight. The io scheduler runs on this counted thread, one request after another in the order
     * they were made; an action dropped before it runs (its caller unsubscribed) is skipped by the
     * scheduler's run, so the count comes back to zero.
     */
    private static final AtomicInteger inFlight = new AtomicInteger();

    static {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        Scheduler io = Schedulers.from(work -> {
            inFlight.incrementAndGet();
            pool.execute(() -> {
                try {
                    work.run();
                } finally {
                    inFlight.decrementAndGet();
                }
            });
        });
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        dropApiClient();
    }

    /** The stand-in shop server of the running test. */
    public ShopServer server;

    @Override
    protected void before() {
        endProcess();
        // What an earlier test left in flight ends before this one starts.
        until(() -> inFlight.get() == 0);
        server = ShopServer.start();
        server.reset();
    }

    @Override
    protected void after() {
        endProcess();
        ShopServer.stop();
    }

    /** Starts the app as the launcher does: the manifest's launcher activity, created and resumed. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Starts the app again as a new process would, with what it stored: the running activities
     * end, MyApplication.onCreate runs again and the launcher activity opens.
     */
    public static Activity relaunch() {
        endProcess();
        RuntimeEnvironment.getApplication().onCreate();
        return launch();
    }

    /**
     * Logs the phone in as a user does, on LoginActivity with the code the stand-in sent, and
     * returns the user the app stored. The app must be past its warm prompt.
     */
    public User logIn(String phone) {
        return logIn(start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), phone);
    }

    /** Logs the phone in on a login screen the app opened, as logIn(phone) does. */
    public User logIn(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.editPhone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.agreeCheckBox)).setChecked(true);
        login.findViewById(R.id.smsCodeButton).performClick();
        idle();
        ((EditText) login.findViewById(R.id.editCode)).setText(server.sentCode(phone));
        login.findViewById(R.id.loginButton).performClick();
        idle();
        return MyApplication.getCurrentUser();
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
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (!running.isEmpty()) {
                running.get(0).pause().stop();
            }
            running.add(0, controller);
            controller.setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates the services the app started and destroys those it stopped, as the system does. */
    private static void runServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<?> service = services.remove(app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
            if (service != null) {
                service.destroy();
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Ends the running activities and services and clears what the app's process held in static fields. */
    private static void endProcess() {
        for (ActivityController<?> controller : running) {
            controller.close();
        }
        running.clear();
        for (ServiceController<?> service : services.values()) {
            service.destroy();
        }
        services.clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MyApplication.appCache = null;
        MyApplication.areaId = "";
        AppConstants.sessionCache = "";
        dropApiClient();
        try {
            // FileProvider keeps each authority's roots, made from the data folder of the test that used it first.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Drops the ApiClient the process built: the next one is built on the counted io scheduler. */
    private static void dropApiClient() {
        try {
            Field instance = ApiClient.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until no request is in flight and nothing due is left (3 min at most),
     * then destroys the activities that finished and resumes the one that comes to the top, as the
     * system does. The looper runs once the requests in flight have answered, so their answers come
     * in the order of the requests, however fast or busy the machine is.
     */
    public static void idle() {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        do {
            try {
                runServices();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            if (inFlight.get() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (inFlight.get() == 0) {
                    ActivityController<?> top = running.isEmpty() ? null : running.get(0);
                    for (ActivityController<?> controller : new ArrayList<>(running)) {
                        if (controller.get().isFinishing()) {
                            running.remove(controller);
                            controller.close();
                        }
                    }
                    if (!running.isEmpty() && running.get(0) != top) {
                        running.get(0).restart().resume();
                        continue;
                    }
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
        throw new AssertionError("requests still in flight after " + WAIT_MILLIS / 1000 + " s");
    }

    /**
     * Runs the main looper until done holds, for work on other threads (the WebSocket, decoding);
     * fails after 3 min.
     */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (!done.getAsBoolean()) {
            assertTrue("not done after " + WAIT_MILLIS / 1000 + " s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * Picks a new picture in the picture picker that caller started (ImageSelectorActivity, which
     * hands the choice to the system's picker) and hands the picker's result back to caller.
     */
    public static void pickPicture(Activity caller) throws IOException {
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        Activity picker = next();
        File picture = new File(picker.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The stand-in's data set (shop-data.json as loaded), for a test to change what it serves. */
    public JsonObject data() throws ReflectiveOperationException {
        Field store = ShopServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Field data = store.getType().getDeclaredField("data");
        data.setAccessible(true);
        return (JsonObject) data.get(store.get(server));
    }

    /**
     * What the stand-in now answers to an API call ("endpoint.php?query") made in the logged-in
     * user's session, as the JSON it sends.
     */
    public static JsonObject ask(String call) throws IOException {
        String url = ApiClient.getInstance().getBaseUrl() + call + (call.contains("?") ? "&" : "?")
                + "sessid=" + MyApplication.getCurrentUser().session;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The texts a view shows on the screen: those of its text views in sight, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
