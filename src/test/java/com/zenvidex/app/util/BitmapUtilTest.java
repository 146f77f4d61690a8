/*
 * Checks that BitmapUtil.loadScaledBitmap shrinks an image file to fit a width and height bound
 * while keeping its aspect ratio. An image that already fits is left at its own size. The photo
 * helper writes a blank PNG of the given size into a temporary folder and returns its path for the
 * loader.
 */
package com.zenvidex.app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Photos are cut down before they are uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapUtilTest {
    /**
     * JUnit creates this folder for each test and deletes it afterwards, so one test never sees
     * another test's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void bigPhotoFitsTheBoundKeepingItsShape() throws Exception {
        // For 3000x1000 in a 1024x1024 bound, width is the limiting side, so the scale is
        // 1024/3000 and the height is 1000*1024/3000 = 341.33, cut to 341.
        Bitmap loaded = BitmapUtil.loadScaledBitmap(photo(3000, 1000), 1024, 1024);
        assertEquals(1024, loaded.getWidth());
        assertEquals(341, loaded.getHeight());
        // 800x600 already fits both bounds, so no scaling is done.
        Bitmap small = BitmapUtil.loadScaledBitmap(photo(800, 600), 1024, 1024);
        assertEquals(800, small.getWidth());
    }

    private String photo(int width, int height) throws Exception {
        File file = folder.newFile(width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
