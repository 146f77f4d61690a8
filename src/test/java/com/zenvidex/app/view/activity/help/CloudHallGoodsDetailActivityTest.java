/*
 * Runs CloudHallGoodsDetailActivity against a MockWebServer and checks which pictures the banner
 * shows and how a tap opens the viewer. The dispatcher answers /hall_prod.php with a product that
 * has two pictures and one SKU s1 with one picture, and gives a bare success to any other path.
 * The test waits for the banner to fill, pages it one step and clicks the page in view. It then
 * reads the Intent the activity started.
 */
package com.zenvidex.app.view.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zenvidex.app.AppTestSupport;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.view.activity.PictureViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A cloud-hall product's pictures, the chosen SKU's first, loop in a banner; tapping the one in
 * view opens the picture viewer on all of them at that picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudHallGoodsDetailActivityTest {

    /**
     * One server per test instance: setUp starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Single quotes keep the JSON readable in Java, and they are swapped for double
                // quotes before the body is sent.
                String body = !request.getRequestUrl().encodedPath().equals("/hall_prod.php") ? "{'rescode':200}"
                        : "{'rescode':200,'name':'Sofa','pic':['p1.jpg','p2.jpg'],'shop':{'name':'Shop'},"
                        + "'prod_sku':[{'sku_id':'s1','pic':['s1.jpg'],'prop':{'id':'1','value':'red'}}],'sku_prop':{'prop_value':[{'id':'1','value':'red'}]}}";
                return new MockResponse().setBody(body.replace('\'', '"'));
            }
        });
        // The port is taken from the api_host string resource, so the activity's requests reach
        // this server.
        server.start(HttpUrl.get(MyApplication.getInstance().getString(R.string.api_host)).port());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tappedPictureOpensTheViewerAtIt() throws Exception {
        // sku_id s1 matches the SKU in the canned answer, which puts s1.jpg before the product
        // pictures.
        Intent start = new Intent(MyApplication.getInstance(), CloudHallGoodsDetailActivity.class).putExtra("sku_id", "s1");
        CloudHallGoodsDetailActivity activity = Robolectric.buildActivity(CloudHallGoodsDetailActivity.class, start).setup().get();
        ViewGroup banner = activity.findViewById(R.id.goods_detail_banner);
        // The product arrives asynchronously, so the test waits until the banner has a child.
        AppTestSupport.until(() -> banner.getChildCount() > 0);
        // The banner's first child is a container whose own first child is the ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        int first = pager.getCurrentItem();
        // Looping: the first picture is shown with pictures on both sides of it.
        assertEquals(0, first % 3);
        // With three pictures, a start index that is a multiple of 3 is picture 0 of one copy of
        // the list. It must be neither the first nor the last adapter position, so that there are
        // pages on both sides.
        assertTrue(first > 0 && first + 1 < pager.getAdapter().getCount());

        // Moving to first + 1 without animation shows the second picture, p1.jpg.
        pager.setCurrentItem(first + 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager keeps several pages as children, and only the one whose left edge equals the
        // pager's scroll offset is in view, so only that one is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
            }
        }
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets every picture, SKU picture first, plus position 1 for p1.jpg, the
        // picture paged to.
        assertEquals(Arrays.asList("s1.jpg", "p1.jpg", "p2.jpg"), viewer.getStringArrayListExtra("image_urls"));
        assertEquals(1, viewer.getIntExtra("image_position", -1));
    }
}
