/*
 * Drives the goods detail screen's share sheet and the app's WeChat entry activity under
 * Robolectric, with each test starting from an install marked as used before and then relaunched.
 * goods() and sheet() form the shared path: main screen, then the detail screen of goods 10011,
 * then the share dialog fragment found by its tag. The answer overloads build a response the way
 * the WeChat SDK delivers one, send it to this app's package, and require the entry activity to
 * close. The report test seeds WeChatShareUtil.lastShareRecord before answering, because the share
 * held on app.server is then compared against those fields.
 */
package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenvidex.app.util.WeChatShareUtil;
import com.zenvidex.app.view.activity.LoginActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.wxapi.WXEntryActivity;
import com.zenvidex.stubserver.Held;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Share to WeChat, posters and WeChat's answer, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobShareTest {

    /**
     * Differs from the number JobStartTest uses, so shares counted on app.server for it belong to
     * this class's logins.
     */
    private static final String PHONE = "13900000004";

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /** A goods' detail screen, opened from the main screen. */
    private static FragmentActivity goods() {
        // Callers relaunch first; if the next activity is not the main screen, this cast throws
        // ClassCastException.
        MainActivity main = (MainActivity) AppTestSupport.next();
        // Goods id 10011 is the same value the report test expects back as the shared content.
        main.startActivity(GoodsDetailActivity.newIntent(main, "10011", ""));
        return (FragmentActivity) AppTestSupport.next();
    }

    /** The goods' share sheet, opened by its share icon. */
    private static View sheet(FragmentActivity goods) {
        goods.findViewById(R.id.iv_item_share).performClick();
        // The sheet is added through a fragment transaction, so the looper must run before
        // findFragmentByTag can see it.
        AppTestSupport.idle();
        DialogFragment sheet = (DialogFragment) goods.getSupportFragmentManager().findFragmentByTag("ShareFragment");
        // The sheet's entries live in the dialog's own window, not the activity's, so later
        // lookups start from this decor view.
        return sheet.getDialog().getWindow().getDecorView();
    }

    @Test
    public void sheetTellsWeChatIsAbsentAndThePosterNeedsLogin() {
        // Consent, permissions and a chosen mall make the relaunch skip the first-run prompts and
        // reach the main screen.
        JobStartTest.usedBefore();
        AppTestSupport.relaunch();
        FragmentActivity goods = goods();
        // The shadowed package manager has no WeChat installed, so tapping the friend entry must
        // show the not-installed dialog instead of sending.
        sheet(goods).findViewById(R.id.fragment_share_friend_text).performClick();
        AppTestSupport.idle();
        Dialog absent = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(absent.getWindow().getDecorView()).contains("您还未安装微信客户端,请先安装"));

        // The sheet is looked up again because the earlier tap may have closed it; with nobody
        // logged in, the poster entry must lead to the login screen.
        sheet(goods).findViewById(R.id.fragment_share_photo_text).performClick();
        assertTrue(AppTestSupport.next() instanceof LoginActivity);
    }

    @Test
    public void posterOfTheGoodsComesFromTheStandInAndIsSaved() {
        JobStartTest.usedBefore();
        AppTestSupport.relaunch();
        app.logIn(PHONE);
        // The second relaunch lets start-up pick up the stored user, so the poster request runs
        // inside a session.
        AppTestSupport.relaunch();
        sheet(goods()).findViewById(R.id.fragment_share_photo_text).performClick();
        assertEquals("海报生成中", ShadowToast.getTextOfLatestToast());
        // Poster generation finishes later than the first toast, so the test waits until the toast
        // switches to the saved-path message.
        AppTestSupport.until(() -> ShadowToast.getTextOfLatestToast().startsWith("保存至"));
        // substring(3) drops the three-character prefix of the toast and leaves the file path; a
        // non-empty file shows the poster was written.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring(3)).length() > 0);
    }

    /** WeChat answers a share as its SDK does, to the app's WXEntryActivity. */
    private static Activity answer(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // Only errCode differs between the answers this test sends; the app chooses its toast by
        // it.
        resp.errCode = errCode;
        return answer(resp);
    }

    private static Activity answer(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the bundle that the SDK's send carries to the
        // entry activity.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressing the message to this app's package makes the SDK start this app's
        // WXEntryActivity; the sendresp content marks the message as a response.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Activity entry = AppTestSupport.next();
        assertTrue(entry instanceof WXEntryActivity);
        // isDestroyed also covers an entry that finished during its own start, before this check
        // ran.
        assertTrue(entry.isFinishing() || entry.isDestroyed());
        return entry;
    }

    @Test
    public void sharedAnswerIsReportedAndBroadcast() {
        JobStartTest.usedBefore();
        AppTestSupport.relaunch();
        app.logIn(PHONE);
        // This is the record the app keeps when it starts a share; its scene, type, extra and
        // content come back as share, type, content and sc in the held JSON.
        WeChatShareUtil.ShareRecord sent = new WeChatShareUtil.ShareRecord();
        sent.scene = "C";
        sent.shareType = "P";
        sent.shareExtra = "10011";
        sent.shareContent = "sc7";
        WeChatShareUtil.lastShareRecord = sent;

        answer(BaseResp.ErrCode.ERR_OK);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked, since earlier steps may have sent others.
        assertEquals("com.janmart.ShareReceiver", broadcasts.get(broadcasts.size() - 1).getAction());
        List<JsonObject> shares = Held.shares(app.server, PHONE);
        assertEquals(1, shares.size());
        assertEquals("{\"share\":\"C\",\"type\":\"P\",\"content\":\"10011\",\"sc\":\"sc7\"}", shares.get(0).toString());

        // Cancel and deny each show their own toast but report nothing, so the held count below
        // stays at one.
        answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        answer(BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals("分享拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Held.shares(app.server, PHONE).size());
    }

    @Test
    public void miniProgramAnswerWithoutAMessageClosesTheEntry() {
        JobStartTest.usedBefore();
        AppTestSupport.relaunch();
        // A mini-program response carries no share message; the helper's assertions alone require
        // the entry to close without throwing.
        answer(new WXLaunchMiniProgram.Resp());
    }
}
