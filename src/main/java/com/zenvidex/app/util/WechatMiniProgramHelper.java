/*
 * Opens a WeChat mini program through the WeChat Open SDK, either at a QR-code page or at a path
 * the caller gives. Both methods create an IWXAPI for the configured app id. If WeChat is not
 * installed they show a one-button dialog; otherwise they send a launch request for the release
 * build of the mini program.
 */
package com.zenvidex.app.util;

import android.content.Context;
import android.content.DialogInterface;

import com.zenvidex.app.view.component.dialog.MessageDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatMiniProgramHelper {
    public static void openMiniProgramQrcode(Context context, String qrcode) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // When WeChat is missing, only the dialog is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context);
            builder.setMessage("您还未安装微信客户端,请先安装");
            builder.setShowNegativeButton(false);
            // This is the only button, since the negative one is turned off above; it just
            // dismisses the dialog.
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.create().show();
        } else {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            // The qrcode value is appended as is, so "abc" gives
            // packageWeb/app-qrcode/index?qrcode=abc.
            req.path = "packageWeb/app-qrcode/index?qrcode=" + qrcode; ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }

    /**
     * Same flow as openMiniProgramQrcode, but path is passed unchanged, so it must already hold
     * the page and any query string.
     */
    public static void openMiniProgramPath(Context context, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context);
            builder.setMessage("您还未安装微信客户端,请先安装");
            builder.setShowNegativeButton(false);
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.create().show();
        } else {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = path; ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }
}
