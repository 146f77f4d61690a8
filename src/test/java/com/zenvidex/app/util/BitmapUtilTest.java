package com.zenvidex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Photos are cut down before they are uploaded as JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void bigPhotoFitsTheBoundKeepingItsShape() throws Exception {
        Bitmap loaded = BitmapUtil.loadScaledBitmap(photo(3000, 1000), 1024, 1024);
        assertEquals(1024, loaded.getWidth());
        assertEquals(341, loaded.getHeight());
        Bitmap small = BitmapUtil.loadScaledBitmap(photo(800, 600), 1024, 1024);
        assertEquals(800, small.getWidth());
    }

    @Test
    public void uploadBytesAreAJpegOfTheSameSize() throws Exception {
        byte[] jpeg = BitmapUtil.toJpegBytes(BitmapUtil.loadScaledBitmap(photo(800, 600), 1024, 1024));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(600, options.outHeight);
        assertNull(BitmapUtil.loadScaledBitmap(folder.newFile("not-an-image.png").getPath(), 1024, 1024));
    }

    private String photo(int width, int height) throws Exception {
        File file = folder.newFile(width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
