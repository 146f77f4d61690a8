/*
 * Runs MyAddressListActivity against a MockWebServer. Its /list_shipping.php returns two
 * addresses, 7 as the default and 9 not, and every other path gets a bare success. Every request
 * URL is kept in order, so the last one can be checked after the delete. The test swipes the
 * second row left with synthetic touch events sent to the ListView, checks the buttons this
 * reveals, clicks delete and waits for the list to shrink.
 */
package com.zenvidex.app.view.activity.personal.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvidex.app.AppTestSupport;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Managing delivery addresses: swiping an address to the left shows its buttons (set as default
 * for one that is not, and delete); delete removes it on the server and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAddressListActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * CopyOnWriteArrayList lets the dispatcher add from the server thread while the test reads.
     */
    private final List<HttpUrl> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getRequestUrl());
                String body = request.getRequestUrl().encodedPath().equals("/list_shipping.php")
                        ? "{'rescode':200,'shipping':[{'shipping_id':'7','contact':'Li','is_default':'1'},"
                                + "{'shipping_id':'9','contact':'Wang','is_default':'0'}]}"
                        : "{'rescode':200}";
                return new MockResponse().setBody(body.replace('\'', '"'));
            }
        });
        server.start(HttpUrl.get(MyApplication.getInstance().getString(R.string.api_host)).port());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Events go to the ListView, not to the row, so the list's own touch handling decides which
     * row swipes.
     */
    private static void touch(ListView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void swipedAddressIsDeleted() throws Exception {
        MyAddressListActivity activity = Robolectric.buildActivity(MyAddressListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_address_list);
        AppTestSupport.until(() -> list.getChildCount() == 2);

        ViewGroup wang = (ViewGroup) list.getChildAt(1);
        // The touch is at the vertical middle of Wang's row and 10 px in from the list's right
        // edge, leaving room to drag left.
        float y = wang.getTop() + wang.getHeight() / 2f;
        float x = list.getWidth() - 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Fifteen moves of 20 px reach 300 px in steps, as a real drag would.
        for (int dx = 20; dx <= 300; dx += 20) {
            touch(list, MotionEvent.ACTION_MOVE, x - dx, y);
        }
        touch(list, MotionEvent.ACTION_UP, x - 300, y);
        // Runs posted main-looper work, such as the row settling open, before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Behind the content: set as default, then delete.
        assertEquals(3, wang.getChildCount());
        // Wang is not the default, so its row offers 设为默认.
        assertEquals("设为默认", ((TextView) wang.getChildAt(1)).getText().toString());
        // A fully opened row is scrolled by the two button widths together.
        assertEquals(wang.getChildAt(1).getWidth() + wang.getChildAt(2).getWidth(), wang.getScrollX());
        wang.getChildAt(2).performClick();
        // Waits until the deleted row is gone from the list.
        AppTestSupport.until(() -> list.getCount() == 1);

        // The delete is the last request: del_shipping.php with shipping_id 9, Wang's.
        HttpUrl delete = requests.get(requests.size() - 1);
        assertEquals("/del_shipping.php", delete.encodedPath());
        assertEquals("9", delete.queryParameter("shipping_id"));
        assertEquals(1, list.getCount());
    }
}
