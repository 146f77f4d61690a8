/*
 * OkHttp interceptor that reads each response body as a Result and, when its rescode is 301, logs
 * in again with the stored credentials and then repeats the original request. Every other response
 * is rebuilt around the body text already read, so later readers can still read it. A login with
 * rescode 200 overwrites the stored user but keeps the old password.
 */
package com.zenvidex.app.core.api;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.user.User;
import com.zenvidex.app.util.CommonHelper;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.Md5Util;
import com.zenvidex.app.util.SystemUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class ReLoginInterceptor implements Interceptor
{

    /**
     * Looks for a user first in MyApplication and then in CommonHelper. The login call uses a new
     * OkHttpClient, which has no interceptors, so it never passes back through this one. The
     * repeated request goes through chain.proceed, and its response is returned without a 301
     * check, so a second 301 reaches the caller as is.
     */
    private Response reLogin(Interceptor.Chain chain, Request request) throws IOException
    {
        User user = MyApplication.getCurrentUser();
        if (user == null) {
            user = CommonHelper.getCurrentUser();
        }
        if (user != null) {
            String clientId = PushManager.getInstance().getClientid(MyApplication.getInstance());
            Request.Builder builder = new Request.Builder();
            builder.url(ApiClient.getInstance().getBaseUrl() + "login.php");
            // The password is sent as an MD5 hash of the stored value; a null client ID is sent as
            // the text "null".
            builder.post(new FormBody.Builder().add("phone", String.valueOf(user.phone)).add("pass", Md5Util.md5(user.pass))
                    .add("device", String.valueOf(clientId)).add("ticket", String.valueOf(user.ticket)).add("mac", SystemUtil.getWlanMacAddress()).build());
            Request loginRequest = builder.build();
            Response loginResponse = new OkHttpClient().newCall(loginRequest).execute();
            ResponseBody body = loginResponse.body();
            // With no login body, the login response is returned and the original request is not
            // repeated.
            if (body == null) {
                return loginResponse;
            }
            String content = body.string();
            User tmpUser = DataUtil.fromJsonGeneric(content, new TypeToken<User>()
            {
            }.getType());
            if (tmpUser != null && tmpUser.rescode == 200) {
                // The stored password is copied into the new user so that a later re-login can
                // hash it again.
                tmpUser.pass = user.pass;
                MyApplication.saveUser(tmpUser);
            }
            // The request is repeated whether or not the login succeeded.
            return chain.proceed(request);
        }
        return chain.proceed(request);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        MediaType mediaType = body.contentType();
        // string() consumes the one-shot body stream, which is why a new body is built from
        // content below.
        String content = body.string();
        Result result = DataUtil.fromJsonGeneric(content, new TypeToken<Result>()
        {
        }.getType());
        if (result != null && result.rescode == 301) {
            return reLogin(chain, request);
        } else {
            // The original media type is kept on the rebuilt body.
            body = ResponseBody.create(mediaType, content);
            Response.Builder builder = response.newBuilder();
            builder.body(body);
            return builder.build();
        }
    }
}
