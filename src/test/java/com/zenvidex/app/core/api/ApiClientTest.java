/*
 * Checks ApiClient against a MockWebServer on the port from the api_host resource, so the client's
 * own base URL reaches it. setUp stores a user with phone, password, session and ticket, and sets
 * area id 12; the tests expect these back as cookie and mall_id. Each test queues JSON bodies in
 * the order the client will ask for them, drives one ApiClient method through ApiRequest and an
 * Answer recorder, waits on the main looper, then reads the recorded requests in that same order.
 * json() swaps single quotes for double quotes in the bodies.
 */
package com.zenvidex.app.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenvidex.app.AppTestSupport;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.core.api.request.CallbackObserver;
import com.zenvidex.app.model.response.Address;
import com.zenvidex.app.model.response.CheckVerificationCode;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.util.Md5Util;
import com.zenvidex.app.view.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The real ApiClient against a server on the api_host setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Started in setUp and shut down after each test, so answers queued in one test never reach
     * another.
     */
    private final MockWebServer server = new MockWebServer();

    /** Records what reaches a screen's callback. */
    private static class Answer<T> implements CallbackObserver<T> {
        /**
         * At most one of these is expected per call; await returns as soon as either is set.
         */
        T next;
        Throwable error;

        @Override
        public void onNext(T t) {
            next = t;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        /** Runs the main looper, where answers are delivered, until one arrives. */
        Answer<T> await() {
            // Answers are delivered on the main looper, so it has to be run; until keeps idling
            // until the condition holds.
            AppTestSupport.until(() -> next != null || error != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        MyApplication app = MyApplication.getInstance();
        // The port must match api_host, since the client keeps the URL it is configured with.
        server.start(HttpUrl.get(app.getString(R.string.api_host)).port());
        // Area id 12 is expected back as the mall_id query parameter.
        MyApplication.areaId = "12";
        User user = new User();
        user.phone = "13800000000";
        user.pass = "secret";
        // The stored session is sent as the PHPSESSID cookie, and the stored password is what
        // re-login hashes.
        user.session = "old-session";
        user.ticket = "t1";
        MyApplication.saveUser(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String json(String body) {
        // Single quotes keep the bodies readable inside Java strings; a body holding a real
        // apostrophe would be altered.
        return body.replace('\'', '"');
    }

    @Test
    public void successReachesOnNextWithTheParsedModelAndCarriesTheSession() throws Exception {
        server.enqueue(new MockResponse().setBody(json(
                "{'rescode':200,'message':'','shipping':[{'shipping_id':'7','contact':'Li','is_default':'1'}]}")));
        Answer<Address> answer = new Answer<>();

        ApiClient.getInstance().fetchAddress(new ApiRequest<>(answer), "sc1");

        assertNull(answer.await().error);
        Address.AddressBean bean = answer.next.getAddressBean().get(0);
        assertEquals("7", bean.shipping_id);
        assertEquals("Li", bean.contact);
        // is_default arrives as the string "1" and is parsed into the int 1.
        assertEquals(1, bean.is_default);
        RecordedRequest request = server.takeRequest();
        assertEquals("/list_shipping.php", request.getRequestUrl().encodedPath());
        // The sc argument travels as a query parameter, alongside mall_id and the session cookie.
        assertEquals("sc1", request.getRequestUrl().queryParameter("sc"));
        assertEquals("12", request.getRequestUrl().queryParameter("mall_id"));
        assertEquals("PHPSESSID=old-session", request.getHeader("Cookie"));
    }

    /** The form body of a POST, read as a query. */
    private static HttpUrl form(RecordedRequest request) {
        // Prefixing a dummy URL lets HttpUrl decode the form body's percent-encoded pairs,
        // including a value that contains &.
        return HttpUrl.get("http://localhost/?" + request.getBody().readUtf8());
    }

    @Test
    public void passwordLoginSendsThePhoneAndPasswordHashInTheBodyNotTheUrl() throws Exception {
        server.enqueue(new MockResponse().setBody(json("{'rescode':200,'session':'s2','phone':'13900000000'}")));
        Answer<User> answer = new Answer<>();

        // The & in the password would break a form field if sent raw; the body holds its MD5
        // instead, and the URL carries no pass at all.
        ApiClient.getInstance().loginByPassword(new ApiRequest<>(answer), "13900000000", "pa&ss", "d1", "m1", "t1", "sc1");

        assertEquals("s2", answer.await().next.session);
        RecordedRequest login = server.takeRequest();
        assertEquals("POST", login.getMethod());
        assertNull(login.getRequestUrl().queryParameter("pass"));
        HttpUrl body = form(login);
        assertEquals("13900000000", body.queryParameter("phone"));
        assertEquals(Md5Util.md5("pa&ss"), body.queryParameter("pass"));
    }

    @Test
    public void serverErrorReachesOnErrorWithItsMessage() throws Exception {
        // A rescode of 500 becomes an ApiException carrying both code and message, and onNext
        // never runs.
        server.enqueue(new MockResponse().setBody(json("{'rescode':500,'message':'库存不足'}")));
        Answer<Boolean> answer = new Answer<>();

        ApiClient.getInstance().addToCart(new ApiRequest<>(answer), "sku1", "2", "", "sc1");

        assertTrue(answer.await().error instanceof ApiException);
        assertEquals("库存不足", answer.error.getMessage());
        assertEquals(500, ((ApiException) answer.error).getCode());
        assertNull(answer.next);
    }

    @Test
    public void expiredSessionLogsInAgainAndRetriesWithTheNewSession() throws Exception {
        // Three answers in order: the first call gets 301, the re-login gets new-session, and the
        // retry succeeds.
        server.enqueue(new MockResponse().setBody(json("{'rescode':301,'message':'请重新登录'}")));
        server.enqueue(new MockResponse().setBody(json(
                "{'rescode':200,'session':'new-session','phone':'13800000000','ticket':'t2'}")));
        server.enqueue(new MockResponse().setBody(json("{'rescode':200,'message':'ok'}")));
        Answer<Result> answer = new Answer<>();

        ApiClient.getInstance().saveFaqMessage(new ApiRequest<>(answer), "faq1", "sc1");

        assertNull(answer.await().error);
        assertEquals("ok", answer.next.message);
        // The first request carries old-session, re-login posts the MD5 of the stored password,
        // and the retry carries the new session; the stored password stays plain for later
        // re-logins.
        assertEquals("PHPSESSID=old-session", server.takeRequest().getHeader("Cookie"));
        RecordedRequest login = server.takeRequest();
        assertEquals("/login.php", login.getRequestUrl().encodedPath());
        assertNull(login.getRequestUrl().queryParameter("pass"));
        assertEquals(Md5Util.md5("secret"), form(login).queryParameter("pass"));
        RecordedRequest retried = server.takeRequest();
        assertEquals("/save_board_message.php", retried.getRequestUrl().encodedPath());
        assertEquals("PHPSESSID=new-session", retried.getHeader("Cookie"));
        assertEquals("secret", MyApplication.getCurrentUser().pass);
    }

    @Test
    public void sessionThatCannotBeRenewedSendsTheUserToLogin() throws Exception {
        // Re-login fails with 500 and the retry also gets 301, so all three answers are used; the
        // plain activity gives ApiSubscriber a context from which to start login.
        server.enqueue(new MockResponse().setBody(json("{'rescode':301,'message':'请重新登录'}")));
        server.enqueue(new MockResponse().setBody(json("{'rescode':500,'message':'密码错误'}")));
        server.enqueue(new MockResponse().setBody(json("{'rescode':301,'message':'请重新登录'}")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer<Boolean> answer = new Answer<>();

        ApiClient.getInstance().focusDecorationArticle(new ApiRequest<>(new ApiSubscriber<Boolean>(activity) {
            @Override
            public void onNext(Boolean ok) {
                answer.onNext(ok);
            }

            @Override
            public void onError(Throwable e) {
                // ApiSubscriber's own error handling has to run first, because it is what starts
                // the login screen checked below.
                super.onError(e);
                answer.onError(e);
            }
        }), "old-session", "a1", 1);

        assertEquals(301, ((ApiException) answer.await().error).getCode());
        // Three requests in all, which shows the failed re-login is still followed by one retry
        // and not by a loop.
        assertEquals(3, server.getRequestCount());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void verificationCodeRequestsAreSigned() throws Exception {
        server.enqueue(new MockResponse().setBody(json("{'rescode':200}")));
        server.enqueue(new MockResponse().setBody(json("{'rescode':200,'succ':'1'}")));
        Answer<Result> sent = new Answer<>();
        Answer<CheckVerificationCode> checked = new Answer<>();

        ApiClient.getInstance().sendVerifyCode(new ApiRequest<>(sent), "13900000000", "sc1");
        // Waiting for the first answer keeps the two requests in a known order on the server.
        sent.await();
        ApiClient.getInstance().fetchCheckVerificationCode(new ApiRequest<>(checked), "13900000000", "4321");

        assertEquals("1", checked.await().next.succ);
        HttpUrl send = server.takeRequest().getRequestUrl();
        assertEquals("/send_vcode.php", send.encodedPath());
        // The sign for send is the MD5 of the phone; for check it is the MD5 of phone then code:
        // 13900000000 followed by 4321 gives 139000000004321.
        assertEquals(Md5Util.md5("13900000000"), send.queryParameter("sign"));
        HttpUrl check = server.takeRequest().getRequestUrl();
        assertEquals("/check_vcode.php", check.encodedPath());
        assertEquals(Md5Util.md5("139000000004321"), check.queryParameter("sign"));
    }
}
