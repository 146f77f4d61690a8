/*
 * Shares web pages, images or mini-program cards to WeChat through its open SDK. share() is the
 * entry point: it replaces null fields of the Share with defaults, sets the static resources and
 * API handle that the private senders use, shows a dialog and stops if WeChat is missing, then
 * picks one sender. Each sender builds a WXMediaMessage with a scaled thumbnail, sends it and
 * replaces lastShareRecord, so the record describes the latest request sent, not its result.
 */
package com.zenvidex.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.zenvidex.app.R;
import com.zenvidex.app.model.response.Share;
import com.zenvidex.app.view.component.dialog.MessageDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @description 微信分享工具封装
 */

public class WeChatShareUtil {
    /**
     * Recreated and registered on every share() call; the private senders use whatever handle that
     * call left here.
     */
    private static IWXAPI  wxApi;

    /**
     * Application resources, set on every share() call. Used to load the launcher icon when no
     * image is given.
     */
    private static Resources appResources;

    /**
     * Replaced right after each request is sent; it stays null until the first send and is left
     * unchanged when share() returns early.
     */
    public static ShareRecord lastShareRecord;

    /**
     * scene is "C" for a chat (type 0) and "F" for the timeline; shareImage leaves shareType and
     * shareExtra null.
     */
    public static class ShareRecord {
        public String shareType;
        public String scene;
        public String shareExtra;
        public String shareContent;
    }

    private static String makeTransaction(String type) {
        // Builds a per-request id such as "img" followed by the millisecond clock; a null type
        // yields the digits alone, and two requests of one type in the same millisecond get the
        // same id.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 设置分享文案
    private static void setShareDescription(String adType, String wechatContent, WXMediaMessage msg) {
        // Types E, U, A and X use the caller's text; any other type, including the empty string
        // share() puts in place of null, gets a fixed sentence naming a shop for "S" and a product
        // otherwise.
        if ("E".equals(adType)) {       //活动
            msg.description = wechatContent;
        } else if ("U".equals(adType)) {        //URL
            msg.description = wechatContent;
        } else if ("A".equals(adType)) {        //文章
            msg.description = wechatContent;
        } else if ("X".equals(adType)) {        //品牌
            msg.description = wechatContent;
        } else {
            String adTypeStr = "S".equals(adType) ? "店铺" : "商品";
            msg.description = "我在星河优选发现一个" + adTypeStr + "不错，快来看看吧!";
        }
    }

    private static void shareWebpage(String adType, String title, String wechatContent, String url, Bitmap logo, int type, String shareContent,
                                     String shareExtra) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;

        // 正文字段根据类型来配置
        setShareDescription(adType, wechatContent, msg);

        if (logo == null) {
            // Falls back to the launcher icon decoded from appResources, so this must run after
            // share() has set that field.
            logo = BitmapFactory.decodeResource(appResources, R.mipmap.ic_launcher);
        }

        // 限制logo图片尺寸一般不能超过32kb，否则导致微信分享崩溃
        logo = ThumbnailUtils.extractThumbnail(logo, 150, 150);
        msg.setThumbImage(logo);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransaction("webpage");
        req.message = msg;
        // 0 sends to a chat; every other value, not only 1, posts to the timeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);

        lastShareRecord = new ShareRecord();
        lastShareRecord.shareType = adType;
        if (type == 0) {
            lastShareRecord.scene = "C";    // 微信
        } else {
            lastShareRecord.scene = "F";    // 朋友圈
        }
        lastShareRecord.shareExtra = shareExtra;
        lastShareRecord.shareContent = shareContent;
    }

    /**
     * 分享图片
     *
     * @param type
     *         0 微信好友 1 微信朋友圈
     * @param bitmap
     *         要分享的图
     */
    private static void shareImage(int type, Bitmap bitmap, String shareContent) {
        // The full bitmap is sent as the image and a 150×150 crop of it as the thumbnail; a null
        // bitmap is first replaced by the launcher icon.
        if (bitmap == null) bitmap = BitmapFactory.decodeResource(appResources, R.mipmap.ic_launcher);
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap logo = ThumbnailUtils.extractThumbnail(bitmap, 150, 150);
        msg.setThumbImage(logo);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransaction("img");
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);

        lastShareRecord = new ShareRecord();
        if (type == 0) {
            lastShareRecord.scene = "C";    // 微信
        } else {
            lastShareRecord.scene = "F";    // 朋友圈
        }
        lastShareRecord.shareContent = shareContent;
    }

    private static void shareMiniProgram(String adType, String title, String wechatContent, String url, Bitmap logo, String miniPath, int type,
                                         String shareContent,
                                         String shareExtra) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        //兼容低版本的网页链接
        miniProgram.webpageUrl = url;
        //正式版:0，测试版:1，体验版:2
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        //小程序原始id
        miniProgram.userName = "WXA_ORIGINAL_ID_PLACEHOLDER";
        //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        miniProgram.path = miniPath;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = wechatContent;
        //小程序节点调用分享接口时，如果未填写thumbData字段，图片将会从path对应的页面中进行截取
        //这种场景可能导致分享的图片不是所想要表达的，建议使用控件组件方式，手动将图片绘制出来，再调用上述方法生成图片
        logo = ThumbnailUtils.extractThumbnail(logo, 400, 400);
        // The thumbnail is center-cropped to 400×400, larger than the 150×150 used for web page
        // and image shares.
        msg.setThumbImage(logo);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //微信小程序不能分享到朋友圈，仅支持分享给朋友/群。
        wxApi.sendReq(req);

        lastShareRecord = new ShareRecord();
        lastShareRecord.shareType = adType;
        // The request always goes to a chat, but the record still follows type; share() only
        // routes here when type is 0, so on that path the record reads "C".
        if (type == 0) {
            lastShareRecord.scene = "C";    // 微信
        } else {
            lastShareRecord.scene = "F";    // 朋友圈
        }
        lastShareRecord.shareExtra = shareExtra;
        lastShareRecord.shareContent = shareContent;
    }

    /**
     * 分享网页文章给微信好友或微信朋友圈
     */
    public static void share(final Context context, Share share, int type, String shareContent, String shareExtra, int shareFlag) {
        // A null context or share returns silently, with no dialog, no request and no record.
        if (context == null || share == null) return;
        // Must be set before any sender runs, since the senders decode the launcher icon from it.
        appResources = context.getApplicationContext().getResources();

        //显式判断空值
        if (share.getAdType() == null) share.setAdType("");
        // These writes change the caller's Share object in place, replacing nulls with empty
        // strings; a URL that CheckUtil.isEmpty reports empty becomes a single space instead.
        if (share.getTitle() == null) share.setTitle("");
        if (CheckUtil.isEmpty(share.getUrl())) share.setUrl(" ");
        if (share.getWechat_content() == null) share.setWechat_content("");
        if (share.getImg() == null) share.setImg("");
        if (share.getWxa_url() == null) share.setWxa_url("");

        // Creates a new handle bound to the application context, then registers it under the same
        // app id.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "WECHAT_APP_ID_PLACEHOLDER");
        // 将该app注册到微信
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        // When WeChat is not installed, a one-button dialog is shown on the given context and
        // nothing is sent.
        if (!wxApi.isWXAppInstalled()) {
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
            return;
        }

        // shareFlag 1 sends the image from getImgLogo(); any other value shares a link.
        if (1 == shareFlag) {
            shareImage(type, share.getImgLogo(), shareContent);
        } else {
            // A mini-program card needs a non-empty wxa_url and a chat target; e.g. type 1 with
            // wxa_url set still goes to shareWebpage and the timeline.
            if (CheckUtil.isStringNotEmpty(share.getWxa_url()) && type == 0) {
                shareMiniProgram(share.getAdType(), share.getTitle(), share.getWechat_content(), share.getUrl(), share.getImgLogo(), share.getWxa_url(),
                        type, shareContent, shareExtra);
            } else {
                shareWebpage(share.getAdType(), share.getTitle(), share.getWechat_content(), share.getUrl(), share.getImgLogo(), type, shareContent, shareExtra);
            }
        }
    }
}
