/*
 * Runs JanmartBiHistoryActivity against a MockWebServer that reports total_page 2, with two rows
 * for page 1 and one row for any other page. The dispatcher records the page_num of each request
 * with trans_type I. The test waits for the list, checks the rows and the end row, and then checks
 * that pages 1 and 2 were each asked for once, in that order.
 */
package com.zenvidex.app.view.activity.personal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvidex.app.AppTestSupport;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The cash history pages through the server: the first page shows at once, the next one is asked
 * for when the end of the list comes into view, and nothing more once the last page is in.
 */
@RunWith(RobolectricTestRunner.class)
public class JanmartBiHistoryActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Synchronized because the dispatcher adds from the server's thread while the test reads on
     * its own.
     */
    private final List<String> incomePages = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                String page = url.queryParameter("page_num");
                if ("I".equals(url.queryParameter("trans_type"))) {
                    incomePages.add(page);
                }
                // Every page other than 1 gets the single row, so a third request would still be
                // answered, and only the recorded list would show it.
                String rows = "1".equals(page)
                        ? "{'value':5,'remark':'签到'},{'value':8,'remark':'评价'}"
                        : "{'value':3,'remark':'分享'}";
                return new MockResponse().setBody(("{'rescode':200,'total_page':2,'trans':[" + rows + "]}").replace('\'', '"'));
            }
        });
        server.start(HttpUrl.get(MyApplication.getInstance().getString(R.string.api_host)).port());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pagesUntilTheLastAndStops() throws Exception {
        JanmartBiHistoryActivity activity = Robolectric.buildActivity(JanmartBiHistoryActivity.class).setup().get();
        RecyclerView income = activity.findViewById(R.id.history_bi_recycler);
        // Waits until both pages and the end row are in the adapter.
        AppTestSupport.until(() -> income.getAdapter().getItemCount() >= 4);
        // three rows from the two pages, then the row saying there is no more
        assertEquals(4, income.getAdapter().getItemCount());
        // Rows keep server order: child 0 is the first row of page 1, and child 2 is the row from
        // page 2.
        assertEquals("签到", ((TextView) income.getChildAt(0).findViewById(R.id.tv_remarks)).getText().toString());
        assertEquals("分享", ((TextView) income.getChildAt(2).findViewById(R.id.tv_remarks)).getText().toString());
        // Idling first gives any further page request time to reach the server. The exact list
        // then fails on an extra page 2 or a page 3.
        AppTestSupport.idle();
        assertEquals(List.of("1", "2"), incomePages);
    }
}
