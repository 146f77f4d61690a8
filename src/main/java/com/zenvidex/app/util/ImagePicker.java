package com.zenvidex.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zenvidex.app.MyApplication;

import java.io.File;

/**
 * Lets the user take a photo or pick one from the gallery. The camera writes photoDir + photoName,
 * the gallery answers with the picked image's Uri; both come back to the activity's
 * onActivityResult under the request codes given.
 */
public class ImagePicker {
    public static final String photoDir = MyApplication.getInstance().getCacheDir().getPath() + File.separator;
    public static final String photoName = "photo.jpg";

    /**
     * Told when the user closes the choice without picking anything.
     */
    public interface FileChooserCallback {
        void onFileChooserCancelled();
    }

    private final Activity activity;
    private FileChooserCallback callback;

    public ImagePicker(Context context) {
        this.activity = (Activity) context;
    }

    public void setFileChooserCallback(FileChooserCallback callback) {
        this.callback = callback;
    }

    public void pickImage(final int cameraRequestCode, final int galleryRequestCode) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        takePicture(cameraRequestCode);
                    } else {
                        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> cancel())
                .show();
    }

    private void takePicture(int requestCode) {
        // Without the camera permission it is asked for, and the user picks again once granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
            cancel();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(photoDir + photoName))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Lets the user cut a square out of the image at source; the cut is written to output.
     */
    public void takePhoto(String source, String output, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(uriOf(source), "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(output))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A new file path beside the photo, for an edited copy.
     */
    public String createTempPath() {
        return photoDir + "temp_" + System.currentTimeMillis() + ".jpg";
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    private Uri uriOf(String path) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".imageselector.provider", new File(path));
    }

    private void cancel() {
        if (callback != null) {
            callback.onFileChooserCancelled();
        }
    }
}
