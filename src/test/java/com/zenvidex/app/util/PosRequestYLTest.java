package com.zenvidex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Paying an order through ChinaUMS with Alipay: the pay request goes to the unify-pay plugin and
 * its answer reaches the pay screen's listener. The plugin is the stand-in for a payment service
 * that cannot be had, so the payment is never made and the answer is never "0000" (paid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosRequestYLTest {

    private String resultCode;

    private Activity payScreen(boolean alipayInstalled) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (alipayInstalled) {
            ResolveInfo alipay = new ResolveInfo();
            alipay.activityInfo = new ActivityInfo();
            alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
            alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        }
        return activity;
    }

    private void pay(Activity activity) {
        new PosRequestYL.PosPayRequest("A", "{\"qrCode\":\"https://qr.alipay.com/x\"}")
                .startPayUI(activity, (code, info) -> resultCode = code);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void alipayPaymentIsAnsweredUnpaid() {
        pay(payScreen(true));
        assertNotNull(resultCode);
        assertNotEquals("0000", resultCode);
    }

    @Test
    public void withoutAlipayNoRequestIsSentAndTheUserIsTold() {
        pay(payScreen(false));
        assertNull(resultCode);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
