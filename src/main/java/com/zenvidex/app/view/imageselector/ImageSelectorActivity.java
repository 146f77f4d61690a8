/*
 * Acts as a pass-through screen with no layout. onCreate launches the system chooser once.
 * onActivityResult turns whatever came back into file paths under the cache folder image_selector,
 * then finishes with that list. cameraFile links the two steps: it names the file the camera would
 * write and is kept across recreation through onSaveInstanceState, so a result that arrives after
 * recreation can still find the photo. An IOException while copying or cropping makes the whole
 * pick report RESULT_CANCELED.
 */
package com.zenvidex.app.view.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker that ImageSelector starts: it hands the choice to the system's picture picker (with
 * the camera offered beside it when asked), copies up to the maximum count of picked pictures into
 * the cache, cuts a single picture to its centre square when crop is asked, and returns their paths
 * as "select_result" ("isOriginal" is false: copies are returned).
 */
public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_CROP = "crop";
    private static final String STATE_CAMERA_FILE = "camera_file";
    private static final int REQUEST_PICK = 1;
    /**
     * Cache subfolder that holds the copies, camera shots and crops.
     */
    private File dir;
    /**
     * File the camera is asked to write; null when the camera was not offered.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dir = new File(getCacheDir(), "image_selector");
        dir.mkdirs();
        // The activity was recreated while the chooser was already up, so only the camera file is
        // restored and nothing is started again.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is offered only when more than one picture may be returned.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
        Intent chooser = Intent.createChooser(pick, null);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
            // The camera gets a content URI from this app's FileProvider authority, with write
            // permission granted on it, instead of a plain file path.
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".imageselector.provider", cameraFile);
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) outState.putString(STATE_CAMERA_FILE, cameraFile.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            try {
                for (Uri uri : pickedUris(data)) {
                    // Pictures past the maximum count are not copied. The count comes from the
                    // starting intent and defaults to 1.
                    if (paths.size() < getIntent().getIntExtra(EXTRA_MAX_COUNT, 1)) paths.add(copy(uri));
                }
                // When nothing was picked, the camera photo is used if cameraFile holds bytes. An
                // empty or never-written file is ignored.
                if (paths.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
                    paths.add(cameraFile.getPath());
                }
                // Cropping applies only to a single result; with several pictures the crop flag
                // has no effect.
                if (paths.size() == 1 && getIntent().getBooleanExtra(EXTRA_CROP, false)) {
                    paths.set(0, cropSquare(paths.get(0)));
                }
            } catch (IOException e) {
                // One failed copy or crop drops the whole list, so no partial result is returned.
                paths.clear();
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra("select_result", paths);
            result.putExtra("isOriginal", false);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * Several picks arrive as ClipData items, while a single pick may arrive only as the data URI.
     * A null intent gives an empty list.
     */
    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private String copy(Uri uri) throws IOException {
        // nanoTime keeps the names distinct when several pictures are copied in one loop.
        File file = new File(dir, "pick_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file.getPath();
    }

    private String cropSquare(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) throw new IOException("not a picture: " + path);
        // A 60x40 picture gives side 40 and origin (10, 0), keeping the middle 40x40.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File file = new File(dir, "crop_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // The crop is saved as JPEG at quality 90 whatever the source format was.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
