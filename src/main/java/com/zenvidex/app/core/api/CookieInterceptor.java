/*
 * OkHttp interceptor that replaces every request's headers with a session cookie from the stored
 * user, a user agent, a form content type and the last saved server cookie. It also adds a mall_id
 * query parameter when the request has none. After the response, it saves a cookie taken from
 * Set-Cookie in the savedCookie field, so state carries over to the next call.
 */
package com.zenvidex.app.core.api;

import android.text.TextUtils;

import com.zenvidex.app.MyApplication;
import com.zenvidex.app.model.response.UserAgent;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.CommonHelper;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class CookieInterceptor implements Interceptor
{
    /**
     * Volatile so that a cookie saved by one call is seen by calls running on other threads.
     */
    private volatile String savedCookie = "";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        User user = CommonHelper.getCurrentUser();
        String session = user != null ? user.session : "";
        // These headers later replace all of the request's original headers, so any header the
        // caller set is dropped.
        Headers.Builder headerBuilder = new Headers.Builder();
        headerBuilder.add("Cookie", "PHPSESSID=" + session);
        headerBuilder.add("User-Agent", UserAgent.getInstance().getString());
        headerBuilder.add("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        String currentCookie = this.savedCookie;
        if (!TextUtils.isEmpty(currentCookie))
            headerBuilder.add("Cookie", currentCookie);
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        // Added only when mall_id is missing or empty; the value comes from MyApplication.areaId.
        if (CheckUtil.isEmpty(request.url().queryParameter("mall_id"))) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            urlBuilder.addQueryParameter("mall_id", MyApplication.areaId);
            httpUrl = urlBuilder.build();
        }
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.headers(headerBuilder.build());
        requestBuilder.url(httpUrl);
        Response response = chain.proceed(requestBuilder.build());
        String rawCookie = response.headers().get("Set-Cookie");
        // save cookie
        if (CheckUtil.isStringNotEmpty(rawCookie)) {
            String newCookie = rawCookie;
            // headers().get returns only the last Set-Cookie value. For "SERVERID=abc; Path=/",
            // the first part contains SERVERID, so "SERVERID=abc" is kept. "PHPSESSID=x; path=/"
            // gives "", and a value with no ";" is kept whole.
            String[] cookieList = newCookie.split(";");
            if (cookieList.length > 1) {
                if (cookieList[0].contains("SERVERID")) {
                    newCookie = cookieList[0];
                } else {
                    newCookie = "";
                }
            }
            // An empty value clears the saved cookie, so the next request sends only the session
            // cookie.
            savedCookie = newCookie;
        } else {
            // no Set-Cookie header: keep the previously saved cookie
        }
        return response;
    }
}
