package com.zenvidex.app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Scanning a picked photo: the scan screen opens what the code in it says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanManagerTest implements ScanCallback {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Result result;
    private Bundle bundle;
    private Exception error;

    @Test
    public void qrCodeInAnImageFileIsRead() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("shopdemo://C/42", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ScanManager manager = scan(image, 512);
        assertEquals("shopdemo://C/42", result.getText());
        assertNotNull(bundle.getByteArray("barcode_bitmap"));
        assertFalse(manager.hidesResultImage());
    }

    @Test
    public void imageWithoutCodeTellsTheError() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ScanManager manager = scan(blank, 768);
        assertEquals("未识别到二维码或条码", error.getMessage());
        // The camera scans on afterwards.
        assertTrue(manager.hidesResultImage());
    }

    private ScanManager scan(Bitmap image, int mode) throws Exception {
        File file = folder.newFile("picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanManager manager = new ScanManager(activity, new SurfaceView(activity), new View(activity), new View(activity),
                new ImageView(activity), mode, this);
        manager.scanImageFile(file.getPath());
        for (int i = 0; i < 200 && result == null && error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return manager;
    }

    @Override
    public void onScanSuccess(Result rawResult, Bundle bundle) {
        this.result = rawResult;
        this.bundle = bundle;
    }

    @Override
    public void onScanError(Exception e) {
        this.error = e;
    }
}
