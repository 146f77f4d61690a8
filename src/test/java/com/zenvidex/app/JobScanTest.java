/*
 * Drives the app under Robolectric through its code-scanning entry points and checks which screen
 * each scanned or typed code opens. Each test starts from the relaunched main screen that main()
 * returns. It reaches the scan screen either by tapping a home scan icon or by starting
 * ScanCodeActivity directly. It then feeds that screen one of three inputs: a picture taken from
 * the media store, a ZXing Result passed straight to onScanSuccess, or a code typed into the input
 * screen. Outcomes are read from the intent extras of the next started activity or from the latest
 * toast, and camera permission is set on the shadow application before the scan screen is reached.
 */
package com.zenvidex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvidex.app.view.activity.WebActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.market.GoodsPackageActivity;
import com.zenvidex.app.view.activity.market.PreStoredGoodsActivity;
import com.zenvidex.app.view.activity.personal.CouponActivity;
import com.zenvidex.app.view.activity.zxing.InputZxingCodeActivity;
import com.zenvidex.app.view.activity.zxing.ScanCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.URLEncoder;

/** Scan a QR code or enter a code, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobScanTest {

    /**
     * Per-test support rule; it is kept as an instance field because eachCodeFormOpensItsTarget
     * calls logIn on it, while the other helpers are static.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /**
     * Runs JobStartTest.usedBefore, relaunches, and casts the next started activity; the cast only
     * holds if the main screen is the first activity started after the relaunch.
     */
    private static MainActivity main() {
        JobStartTest.usedBefore();
        AppTestSupport.relaunch();
        return (MainActivity) AppTestSupport.next();
    }

    /**
     * Page 0 of the main pager is the home fragment, and its view must already exist, since
     * Fragment.getView returns null before the view is created.
     */
    private static View homeQrIcon(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_main);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.actionbar_home_qrcode);
    }

    /**
     * Grants on the shadow application, so the scan icon opens the scan screen directly instead of
     * first asking for permission.
     */
    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Picks a photo holding text as a QR code (none for null) from the album on the scan screen. */
    private void pickFromAlbum(ScanCodeActivity scan, String text) throws Exception {
        // Starts from a white 300 by 300 bitmap; when text is null nothing is drawn, which gives
        // the album path a picture that holds no code.
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        if (text != null) {
            // The matrix is requested at the bitmap's own 300 by 300 size, so each pixel maps to
            // exactly one matrix cell.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // The picture goes into the media store so the scan screen can read it back through the
        // returned content URI, the way an album pick would.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qr.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri photo = scan.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Writes lossless PNG so the code's black and white modules stay sharp for decoding.
        try (OutputStream out = scan.getContentResolver().openOutputStream(photo)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album button must start an ACTION_PICK for a result; the inserted URI is then
        // returned as that result's data.
        scan.findViewById(R.id.tv_fetch_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void qrCodeFromTheAlbumOpensItsPackage() throws Exception {
        MainActivity main = main();
        grantCamera();
        homeQrIcon(main).performClick();
        ScanCodeActivity scan = (ScanCodeActivity) AppTestSupport.next();

        // A blank picture comes first, and the wait for the not-recognised toast shows that a
        // failed decode leaves the scan screen open for a second try.
        pickFromAlbum(scan, null);
        AppTestSupport.until(() -> "未识别到二维码或条码".equals(ShadowToast.getTextOfLatestToast()));
        // A shopdemo code of type A with id 1 finishes the scan screen and opens the goods package
        // screen with pack_id "1".
        pickFromAlbum(scan, "shopdemo://A/1");
        AppTestSupport.until(scan::isFinishing);
        Activity pack = AppTestSupport.next();
        assertTrue(pack instanceof GoodsPackageActivity);
        assertEquals("1", pack.getIntent().getStringExtra("pack_id"));
    }

    /** Taps a scan icon without the camera allowed, then allows it: one scan screen opens. */
    private static Activity allowCameraOnFirstScan(MainActivity main, View icon) {
        // Denying first makes the tap ask for the camera permission, which the assertion checks as
        // the first requested permission, instead of opening the scan screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        icon.performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grantCamera();
        // Returns the grant with request code 1001, the code MainActivity's result handler is
        // invoked with; the clear before it and the null check after it prove that exactly one
        // scan screen opens because of the grant.
        main.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Activity scan = AppTestSupport.next();
        assertTrue(scan instanceof ScanCodeActivity);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return scan;
    }

    @Test
    public void firstScanGoesOnOnceTheCameraIsAllowed() {
        MainActivity main = main();
        // Covers both scan icons: the home page's QR icon, and then, after finishing that scan
        // screen and switching to bottom-bar tab 1, the QR icon in the goods home toolbar.
        allowCameraOnFirstScan(main, homeQrIcon(main)).finish();
        AppTestSupport.idle();
        ((ViewGroup) main.findViewById(R.id.bar_layout)).getChildAt(1).performClick();
        AppTestSupport.idle();
        allowCameraOnFirstScan(main, main.findViewById(R.id.goods_home_toolbar).findViewById(R.id.home_qrcode));
    }

    /** What a scan of text opens: the started screen's intent, or null. */
    private static Intent scanned(MainActivity main, String text) {
        // Starts the scan screen directly with "sc1", skipping the permission path, and hands it
        // an already decoded Result, so no image decoding takes place.
        main.startActivity(ScanCodeActivity.createIntent(main, "sc1"));
        ScanCodeActivity scan = (ScanCodeActivity) AppTestSupport.next();
        scan.onScanSuccess(new Result(text, null, null, BarcodeFormat.QR_CODE), new Bundle());
        AppTestSupport.idle();
        // Every code, handled or refused, must close the scan screen; the code text is the failure
        // message, so a failing case names itself.
        assertTrue(text, scan.isFinishing() || scan.isDestroyed());
        // getNextStartedActivity removes the entry it returns, so each call sees only what this
        // scan started; it returns null when the code opened nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Puts the JSON after the web QR prefix, URL-encoding it so that braces and quotes survive in
     * the path; for example '{' becomes %7B.
     */
    private static String qr(String json) throws Exception {
        return "https://app.shop.example/qrcode/" + URLEncoder.encode(json, "UTF-8");
    }

    /**
     * Compares the exact class name of the component, so a subclass of the expected screen would
     * not match.
     */
    private static void assertOpens(Class<? extends Activity> screen, String key, String value, Intent opened) {
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(value, opened.getStringExtra(key));
    }

    @Test
    public void eachCodeFormOpensItsTarget() throws Exception {
        MainActivity main = main();
        grantCamera();
        app.logIn("13900000003");
        // Drops activities started during login, so the first scanned() call reads only the scan's
        // own start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertOpens(CouponActivity.class, "coupon", "5", scanned(main, "shopdemo://C/5"));
        assertOpens(GoodsDetailActivity.class, "sku_id", "10011", scanned(main, "shopdemo://DISTRIBUTE/I10011P0A3"));
        assertOpens(GoodsPackageActivity.class, "pack_id", "2", scanned(main, "shopdemo://DISTRIBUTE/I0P2A3"));
        assertOpens(WebActivity.class, "url", "http://localhost:8686/a.html", scanned(main, "shopdemo://W/http://localhost:8686/a.html"));
        // The QPP code I10011S1A4 splits into sku 10011, shop 1 and sales 4, and all three arrive
        // as extras.
        Intent stored = scanned(main, "shopdemo://QPP/I10011S1A4");
        assertOpens(PreStoredGoodsActivity.class, "sku_id", "10011", stored);
        assertEquals("1", stored.getStringExtra("shop_id"));
        assertEquals("4", stored.getStringExtra("sales_id"));

        assertOpens(CouponActivity.class, "coupon", "6", scanned(main, qr("{\"type\":\"COUPON\",\"C\":\"6\"}")));
        assertOpens(WebActivity.class, "url", "http://localhost:8686/b.html", scanned(main, qr("{\"type\":\"WEB\",\"U\":\"http://localhost:8686/b.html\"}")));
        assertOpens(GoodsDetailActivity.class, "sku_id", "10012", scanned(main, qr("{\"type\":\"ITEM\",\"I\":\"10012\"}")));
        assertOpens(GoodsPackageActivity.class, "pack_id", "3", scanned(main, qr("{\"type\":\"DISTRIBUTE\",\"P\":\"3\",\"A\":\"1\"}")));
        // A MALL code opens nothing but sets the cached area id to its M value, "2" here; the
        // unknown area "99" only produces the error toast.
        assertNull(scanned(main, qr("{\"type\":\"MALL\",\"M\":\"2\"}")));
        assertEquals("2", MyApplication.appCache.getAreaId());
        assertNull(scanned(main, qr("{\"type\":\"MALL\",\"M\":\"99\"}")));
        assertEquals("二维码识别错误", ShadowToast.getTextOfLatestToast());

        // Plain web links: an item link yields the sku from its last path segment, a
        // package_buffet link opens a screen flagged is_from_package_free2, and any other link
        // opens unchanged in WebActivity.
        assertOpens(GoodsDetailActivity.class, "sku_id", "10013", scanned(main, "https://m.shopweb.example/item/1/10013"));
        assertEquals(Boolean.TRUE, scanned(main, "https://storeweb.example/package_buffet/4").getSerializableExtra("is_from_package_free2"));
        assertOpens(WebActivity.class, "url", "https://m.shopweb.example/help/faq", scanned(main, "https://m.shopweb.example/help/faq"));

        // An unknown shopdemo type and bare text both open nothing and show the same toast; the
        // reset between them keeps the second check from passing on the first toast.
        assertNull(scanned(main, "shopdemo://Z/1"));
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(scanned(main, "hello"));
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void distributeCodeWithoutPackageMarkerIsRefused() {
        MainActivity main = main();
        grantCamera();
        main.startActivity(ScanCodeActivity.createIntent(main, "sc1"));
        ScanCodeActivity scan = (ScanCodeActivity) AppTestSupport.next();
        // Cleared so that a toast left over from earlier cannot satisfy the check below.
        ShadowToast.reset();
        // This DISTRIBUTE code has no P part, so it is refused and nothing starts, unlike the
        // I…P…A… forms that eachCodeFormOpensItsTarget accepts.
        scan.onScanSuccess(new Result("shopdemo://DISTRIBUTE/I10011A3", null, null, BarcodeFormat.QR_CODE), new Bundle());
        AppTestSupport.idle();
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void typedCodeOpensItsGoodsOrTellsWhyNot() {
        MainActivity main = main();
        grantCamera();
        main.startActivity(ScanCodeActivity.createIntent(main, "sc1"));
        // The input screen is reached from the scan screen's input-code button, not from the main
        // screen.
        AppTestSupport.next().findViewById(R.id.tv_input_code).performClick();
        Activity input = AppTestSupport.next();
        assertTrue(input instanceof InputZxingCodeActivity);
        EditText code = input.findViewById(R.id.edit_input_text);

        // The unknown number 40001 only produces a toast; the known sku 10011 then opens its goods
        // detail.
        code.setText("40001");
        input.findViewById(R.id.tv_query).performClick();
        AppTestSupport.idle();
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());

        code.setText("10011");
        input.findViewById(R.id.tv_query).performClick();
        AppTestSupport.idle();
        assertOpens(GoodsDetailActivity.class, "sku_id", "10011", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
