/*
 * Exercises the app's push handling end to end under Robolectric. Getui transmit messages go to
 * GetuiIntentService, and the notifications it posts are tapped. Typed intents are handed to
 * MainActivity.onNewIntent to see which screen each push type starts. The ShopServer's WebSocket
 * server is read through reflection to watch the app subscribe, reconnect and update its screen.
 * The on method gathers posted BaseEB events into events, which socketMessagesBecomeTheirEvents
 * checks in order; the @After method unregisters the instance after every test.
 */
package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.igexin.sdk.message.GTTransmitMessage;
import com.zenvidex.app.model.eventbus.BaseEB;
import com.zenvidex.app.model.eventbus.websocket.MyStatusChangeEB;
import com.zenvidex.app.model.eventbus.websocket.RefreshMessageEB;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.service.GetuiIntentService;
import com.zenvidex.app.util.WebSocketDispatcher;
import com.zenvidex.app.view.activity.LoadingActivity;
import com.zenvidex.app.view.activity.StageActivity;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.help.ForBargainActivity;
import com.zenvidex.app.view.activity.help.NewHelpDesignActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsPackageActivity;
import com.zenvidex.app.view.activity.personal.NotifyListActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.activity.shopcar.BillDetailActivity;
import com.zenvidex.app.view.fragment.GoodsHomeFragment;
import com.zenvidex.stubserver.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.WebSocket;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Push messages (Getui) and WebSocket messages, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobPushTest {

    /**
     * Login number for this class's tests; JobRouterTest logs in with a different one.
     */
    private static final String PHONE = "13900000002";

    /**
     * Supplies logIn, data and the running ShopServer (app.server) that the socket tests inspect.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** The events posted while this test listens, in order. */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    /**
     * Takes every BaseEB subtype posted on the default bus while this instance is registered; only
     * socketMessagesBecomeTheirEvents registers, so events stays empty in the other tests.
     */
    @Subscribe
    public void on(BaseEB event) {
        // Appended in delivery order, which the index-based asserts at the end of the dispatcher
        // test depend on.
        events.add(event);
    }

    @After
    public void stopListening() {
        // The default EventBus outlives a test instance, so it is detached here after every test,
        // including those that never registered.
        EventBus.getDefault().unregister(this);
    }

    /** A logged-in user's main screen, the app in the foreground. */
    private MainActivity loggedInMain() {
        // Relaunching again after logIn makes the next started activity a main screen built once
        // the user is set.
        JobStartTest.usedBefore();
        AppTestSupport.relaunch();
        app.logIn(PHONE);
        AppTestSupport.relaunch();
        MainActivity main = (MainActivity) AppTestSupport.next();
        // Robolectric reports no running tasks by default; a single task whose base and top are
        // this main screen makes the app look as if it is in the foreground.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return main;
    }

    /** Hands a message to the app's receiver as the Getui SDK does, and returns the notifications shown. */
    private static List<Notification> push(String payload) {
        // getAllNotifications returns everything posted so far in the test, not just this push's.
        // After an earlier push that posted nothing, index 0 is therefore the newer push's
        // notification.
        Context context = RuntimeEnvironment.getApplication();
        // A fresh service is built for each message, so no receiver state carries over between
        // pushes.
        GetuiIntentService receiver = Robolectric.buildService(GetuiIntentService.class).create().get();
        // The service passes itself as the Context argument, and the payload travels as UTF-8
        // bytes the way the SDK hands it over.
        receiver.onReceiveMessageData(receiver, new GTTransmitMessage("app", "task1", "message1",
                payload.getBytes(StandardCharsets.UTF_8), context.getPackageName(), "client1"));
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps a notification and returns the intent it starts. */
    private static Intent tap(Notification notification) throws Exception {
        // Firing the PendingIntent makes Robolectric record the activity start instead of running
        // it.
        notification.contentIntent.send();
        // peek leaves the intent queued, so a caller can still take it with
        // getNextStartedActivity.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    // push

    @Test
    public void pushInTheForegroundNotifiesAndOpensItsGoods() throws Exception {
        MainActivity main = loggedInMain();
        // A msg of "I:10011" should lead to goods 10011, and sc is expected to come back as
        // extra_sc on the goods screen.
        List<Notification> shown = push("{\"title\":\"新品到店\",\"desc\":\"北欧布艺三人沙发直降\",\"msg\":\"I:10011\",\"sc\":\"push1\"}");
        assertEquals(1, shown.size());
        assertEquals("新品到店", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("北欧布艺三人沙发直降", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // The tap targets the main screen, not the goods screen directly.
        assertEquals(MainActivity.class.getName(), tap(shown.get(0)).getComponent().getClassName());
        // The main screen is singleTask: the running one gets the intent.
        main.onNewIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Routing the intent makes main start the goods screen, which next() returns.
        Activity goods = AppTestSupport.next();
        assertTrue(goods instanceof GoodsDetailActivity);
        assertEquals("10011", goods.getIntent().getStringExtra("sku_id"));
        assertEquals("push1", goods.getIntent().getStringExtra("extra_sc"));
    }

    @Test
    public void pushOpenedFromColdReachesItsTarget() throws Exception {
        // Only the Application is created, with no activity running: a cold start.
        JobStartTest.usedBefore();
        RuntimeEnvironment.getApplication().onCreate();
        Notification notification = push("{\"title\":\"专题\",\"desc\":\"春季焕新\",\"msg\":\"G:1\"}").get(0);

        tap(notification);
        assertTrue(AppTestSupport.next() instanceof LoadingActivity);
        // Advances the main looper by three seconds so the loading screen's delayed move to the
        // main screen takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(AppTestSupport.next() instanceof MainActivity);
        Activity stage = AppTestSupport.next();
        assertTrue(stage instanceof StageActivity);
        // The "G:1" message reaches the stage screen as topic_id "1".
        assertEquals("1", stage.getIntent().getStringExtra("topic_id"));
    }

    @Test
    public void receiverSkipsPaymentResultsAndOpensTheAppWithoutATarget() {
        loggedInMain();
        // A message whose msg starts with P posts no notification at all.
        assertTrue(push("{\"title\":\"支付\",\"desc\":\"\",\"msg\":\"P:O12M9.90\"}").isEmpty());
        // With no msg, the notification's saved intent falls back to LoadingActivity.
        List<Notification> shown = push("{\"title\":\"通知\",\"desc\":\"内容\"}");
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        MainActivity main = loggedInMain();
        // Each row holds a push type, its value, and the activity it must start.
        Object[][] routes = {
                {"I", "10011", GoodsDetailActivity.class},
                {"B", "S", ForBargainActivity.class},
                {"B", "D", NewHelpDesignActivity.class},
                {"W", "http://localhost/a.html", WebActivity.class},
                {"U", "http://localhost/b.html", WebActivity.class},
                {"M", "", NotifyListActivity.class},
                {"C", "S1A2", ServiceCenterActivity.class},
                {"C", "S1", ServiceCenterActivity.class},
                {"C", "7", ServiceCenterActivity.class},
                {"O", "5", BillDetailActivity.class},
                {"R", "9", WebActivity.class},
                {"G", "1", StageActivity.class},
                {"A", "1", GoodsPackageActivity.class},
                {"X", "2", GoodsPackageActivity.class},
        };
        for (Object[] route : routes) {
            main.onNewIntent(MainActivity.createTypedIntent(main, (String) route[0], (String) route[1], ""));
            // Taking the intent off the queue means each iteration sees only the start caused by
            // its own type.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The failure message names the row, such as "C/S1A2".
            assertEquals(route[0] + "/" + route[1], ((Class<?>) route[2]).getName(), opened.getComponent().getClassName());
        }
        // The mall tab is a tab, not a screen.
        main.onNewIntent(MainActivity.createTypedIntent(main, "B", "M", ""));
        // B with M starts no activity; it only switches the main pager.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Only the type of the fragment at the current page is checked.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof GoodsHomeFragment);
    }

    @Test
    public void aReturnPushWithNoUserLoggedInOpensItsPage() {
        JobStartTest.usedBefore();
        AppTestSupport.relaunch();
        // No logIn here, yet R still opens its web page.
        MainActivity main = (MainActivity) AppTestSupport.next();
        main.onNewIntent(MainActivity.createTypedIntent(main, "R", "9", ""));
        assertEquals(WebActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    // WebSocket

    /** The stand-in's WebSocket server. */
    private WebSocketServer sockets() throws ReflectiveOperationException {
        // Reads ShopServer's private push field; renaming that field breaks every socket test with
        // NoSuchFieldException.
        Field push = ShopServer.class.getDeclaredField("push");
        push.setAccessible(true);
        return (WebSocketServer) push.get(app.server);
    }

    /** Whether an open socket subscribed to id (a user's or an order's). */
    private static boolean subscribed(WebSocketServer sockets, String id) {
        // Each socket's attachment is cast to the list of ids it subscribed to; closed sockets do
        // not count.
        return sockets.getConnections().stream().anyMatch(s -> s.isOpen() && ((List<?>) s.getAttachment()).contains(id));
    }

    private static void awaitOnScreen(Activity activity, String text) {
        // Polls the decor view's texts until the given string shows.
        AppTestSupport.until(() -> AppTestSupport.texts(activity.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void socketSubscribesTheUserOnLoginAndItsStatusReachesMine() throws Exception {
        JobStartTest.usedBefore();
        AppTestSupport.relaunch();
        MainActivity main = (MainActivity) AppTestSupport.next();
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        User user = app.logIn(PHONE);
        WebSocketServer sockets = sockets();
        // Logging in alone must make the app open a socket and subscribe the user's id.
        AppTestSupport.until(() -> subscribed(sockets, user.user_id));
        awaitOnScreen(main, "￥0");

        // The coupon is taken through the server, not the app, so ￥1 can reach the screen only by
        // way of the socket.
        AppTestSupport.ask("get_coupon.php?coupon_id=1"); // taken elsewhere (on the web)
        awaitOnScreen(main, "￥1");
    }

    @Test
    public void socketReconnectsAfterTheServerDropsIt() throws Exception {
        MainActivity main = loggedInMain();
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(2).performClick();
        User user = MyApplication.getCurrentUser();
        WebSocketServer sockets = sockets();
        AppTestSupport.until(() -> subscribed(sockets, user.user_id));
        for (WebSocket socket : sockets.getConnections()) {
            // The server closes every connection; the next wait passes only after the app
            // reconnects and subscribes again.
            socket.close();
        }
        AppTestSupport.until(() -> subscribed(sockets, user.user_id));

        // A new coupon id is used, and the screen still reads ￥1 because this test's own login
        // starts the count fresh.
        AppTestSupport.ask("get_coupon.php?coupon_id=2");
        awaitOnScreen(main, "￥1");
    }

    @Test
    public void socketMessagesBecomeTheirEvents() {
        EventBus.getDefault().register(this);
        // A notify of type S becomes a RefreshMessageEB.
        WebSocketDispatcher.dispatchMessage("{\"cmd\":\"notify\",\"data\":{\"type\":\"S\"}}");
        // order_num carries a map of counts; only its S entry and the missing unread_num are
        // checked.
        WebSocketDispatcher.dispatchMessage("{\"cmd\":\"notify\",\"data\":{\"type\":\"order_num\",\"value\":{\"S\":\"2\",\"P\":\"1\"}}}");
        WebSocketDispatcher.dispatchMessage("{\"cmd\":\"notify\",\"data\":{\"type\":\"unread_num\",\"value\":3}}");
        // Dropped: an unknown type, a pair without a value, another command, what is not JSON.
        WebSocketDispatcher.dispatchMessage("{\"cmd\":\"notify\",\"data\":{\"type\":\"points\",\"value\":\"5\"}}");
        WebSocketDispatcher.dispatchMessage("{\"cmd\":\"notify\",\"data\":{\"type\":\"coupon\"}}");
        WebSocketDispatcher.dispatchMessage("{\"cmd\":\"ping\",\"data\":{}}");
        WebSocketDispatcher.dispatchMessage("not json");

        // Seven messages give exactly three events; the last four post nothing.
        assertEquals(3, events.size());
        assertEquals("S", ((RefreshMessageEB) events.get(0)).getType());
        MyStatusChangeEB orders = (MyStatusChangeEB) events.get(1);
        assertEquals("2", orders.order_num.getS());
        assertNull(orders.unread_num);
        assertEquals(3, MyStatusChangeEB.getUnreadNum(((MyStatusChangeEB) events.get(2)).unread_num));
    }
}
