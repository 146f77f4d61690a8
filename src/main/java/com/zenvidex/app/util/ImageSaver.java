package com.zenvidex.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.zenvidex.app.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {

    /**
     * Writes the bitmap as a JPEG into the app's picture folder and lets the gallery know of it.
     *
     * @return the file's path, or null when it could not be written
     */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap) {
        File file = new File(AppConstants.appDirectory, System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        return file.getPath();
    }
}
