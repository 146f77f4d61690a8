/*
 * Receives WeChat Open SDK callbacks: onCreate and onNewIntent pass each incoming intent to the
 * IWXAPI, which calls back into onReq or onResp. onResp handles two response types. Share results
 * show a toast, and on success they broadcast and report the last share record. Mini-program
 * launch results become EventBus events or go to UnifyPayPlugin's WeChat listener. After a
 * non-null response is handled, the activity finishes.
 */
package com.zenvidex.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.entity.OpenWeiChatMiniProgramResult;
import com.zenvidex.app.model.eventbus.OnOpenMiniProgramResultEB;
import com.zenvidex.app.model.eventbus.RefreshPayStateEB;
import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.util.DataUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.util.WeChatShareUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    /**
     * Reports a completed share to the server; the result is ignored and the request is not
     * registered with any subscription list.
     */
    private void reportShareResult(String scene, String shareType, String shareExtra, String shareContent) {
        ApiSubscriber<Result> callback = new ApiSubscriber<Result>(this) {
            @Override
            public void onNext(Result result) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiRequest<Result> request = new ApiRequest<>(callback);
        ApiClient.getInstance().reportShareSuccess(request, scene, shareType, shareExtra, shareContent);
    }

    private void sendShareBroadcast() {
        sendBroadcast(new Intent("com.janmart.ShareReceiver"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newest one, not the one the activity
        // was created with.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A null response returns before finish() is reached.
        if (baseResp == null) return;
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    sendShareBroadcast();
                    // Static record of the last share, which is not set in this class; without one
                    // the success is only shown and broadcast.
                    WeChatShareUtil.ShareRecord record = WeChatShareUtil.lastShareRecord;
                    if (record != null) {
                        reportShareResult(record.scene, record.shareType, record.shareExtra, record.shareContent);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this, "分享拒绝", Toast.LENGTH_SHORT).show();
                    break;
                // Other error codes close the activity without a message.
                default:
                    break;
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast holds because the type check above confirms a launch-mini-program response.
            WXLaunchMiniProgram.Resp launchResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchResp.extMsg;
            Log.d("socketsocket", String.valueOf(extraData));
            // An extMsg of exactly "wechat" only posts a pay-state refresh event; any other value,
            // including null, is parsed as JSON below.
            if ("wechat".equals(extraData)) {
                EventBus.getDefault().post(new RefreshPayStateEB(true));
            } else {
                Logger.logDebug("onResp   ---   errStr：" + baseResp.errStr + " --- errCode： " + baseResp.errCode + " --- transaction： " + baseResp.transaction + " --- openId：" + baseResp.openId + " --- extMsg：" + launchResp.extMsg);
                OpenWeiChatMiniProgramResult data = DataUtil.fromJson(extraData, OpenWeiChatMiniProgramResult.class);
                // When parsing yields no result object, the response is passed on to
                // UnifyPayPlugin's WeChat listener instead.
                if (data != null) {
                    EventBus.getDefault().post(new OnOpenMiniProgramResultEB(true, data));
                } else {
                    UnifyPayPlugin.getInstance(this).getWXListener().onResponse(this, baseResp);
                }
            }
        }
        // Closes the activity for every non-null response, including types that neither branch
        // handles.
        finish();
    }
}
