/*
 * Frames reach decode one at a time. requestFrame registers a one-shot preview callback,
 * onPreviewFrame queues the frame on the single decoder thread, a miss asks for the next frame on
 * the UI thread, and a hit stops the loop until reset. Image files go through the same decode with
 * their JPEG bytes, and fromFile stops camera frames from being requested meanwhile. resume and
 * surfaceCreated may come in either order, and whichever comes second starts the preview. pause
 * releases the camera and shuts the decoder down, and decoder() builds a fresh executor on its
 * next use.
 */
package com.zenvidex.app.scan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zenvidex.app.util.BitmapUtil;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads QR codes and barcodes with zxing, from the camera preview while resumed or from an image
 * file. mode chooses the kinds: 256 barcodes, 512 QR codes, 768 both. The camera part is plain:
 * whole preview frames are decoded one at a time until one holds a code, and the torch button
 * switches the flash light.
 */
public class ScanManager implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final Activity activity;
    private final SurfaceView preview;
    private final ScanCallback callback;
    /**
     * decodeWithState reuses the hints set once in the constructor instead of setting them on each
     * call.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * A single thread decodes frames and files in order, so the shared reader never serves two
     * tasks at once.
     */
    private ExecutorService decoder = Executors.newSingleThreadExecutor();
    private Camera camera;
    private boolean surfaceReady;
    private boolean torchOn;
    /**
     * True from scanImageFile until reset. While it is set, requestFrame asks for no frame and
     * hidesResultImage answers false.
     */
    private boolean fromFile;

    public ScanManager(Activity activity, SurfaceView preview, View cropView, View maskView, ImageView torchButton,
                       int mode, ScanCallback callback) {
        this.activity = activity;
        this.preview = preview;
        this.callback = callback;
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // Bit 256 adds nine one-dimensional formats and bit 512 adds QR, so mode 768 sets both.
        if ((mode & 256) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if ((mode & 512) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER gives up speed for more thorough reading of each image.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        // The surface may be created before or after resume opens the camera; surfaceReady records
        // which happened.
        preview.getHolder().addCallback(this);
        torchButton.setOnClickListener(v -> switchTorch());
    }

    /**
     * Opens the camera and starts scanning its preview.
     */
    public void resume() {
        try {
            // Camera.open throws RuntimeException when the camera is busy or denied, and returns
            // null when there is no back camera; both cases end in onScanError.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            callback.onScanError(new Exception("相机打开失败，请检查是否允许了相机权限"));
        } else if (surfaceReady) {
            startPreview();
        }
    }

    public void pause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // The released camera takes its flash state with it, so the flag starts off again.
        torchOn = false;
        // Tasks already queued still run. A late miss then finds camera null in requestFrame and
        // asks for nothing.
        decoder.shutdown();
    }

    private ExecutorService decoder() {
        // An executor cannot restart after shutdown, so one that pause shut down is replaced.
        if (decoder.isShutdown()) {
            decoder = Executors.newSingleThreadExecutor();
        }
        return decoder;
    }

    /**
     * Scans the camera preview again after a result.
     */
    public void reset() {
        fromFile = false;
        requestFrame();
    }

    /**
     * Only a picked image is shown with its result; camera frames are not.
     */
    public boolean hidesResultImage() {
        return !fromFile;
    }

    /**
     * Reads the code in the image file at path; the callback gets the result or the error.
     */
    public void scanImageFile(final String path) {
        // Set before queuing, so a camera miss still pending asks for no further frame.
        fromFile = true;
        decoder().execute(() -> {
            // Scaled to fit 1024 x 1024 before its pixels are copied out.
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(path, 1024, 1024);
            if (bitmap == null) {
                fileFailed("图片无法读取");
                return;
            }
            // One int per pixel: a 1024 x 768 image needs about 3 MB here.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Non-null JPEG bytes mark a file source, so decode reports a miss to the callback
            // instead of asking for the next frame.
            decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels), BitmapUtil.toJpegBytes(bitmap));
        });
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is read before queuing, so the task needs no camera access.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is the luminance window, and a null image marks it as a camera frame.
        decoder().execute(() -> decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false), null));
    }

    private void decode(LuminanceSource source, byte[] image) {
        try {
            final Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            final Bundle bundle = new Bundle();
            if (image != null) {
                bundle.putByteArray("barcode_bitmap", image);
            }
            // Success asks for no new frame, so scanning halts until reset is called.
            activity.runOnUiThread(() -> callback.onScanSuccess(result, bundle));
        } catch (ReaderException e) {
            if (image != null) {
                fileFailed("未识别到二维码或条码");
            } else {
                // A camera miss loops by asking for the next one-shot frame.
                activity.runOnUiThread(this::requestFrame);
            }
        } finally {
            // Runs on hit and miss alike, so no reader state carries into the next source.
            reader.reset();
        }
    }

    /**
     * Tells the error, and the camera scans on.
     */
    private void fileFailed(final String message) {
        activity.runOnUiThread(() -> {
            callback.onScanError(new Exception(message));
            // Runs after the callback and clears fromFile, so camera frames are requested again.
            reset();
        });
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(preview.getHolder());
            // This rotates only what is shown; frames given to onPreviewFrame keep the camera's
            // own orientation.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            // Starts the decode loop with its first frame.
            requestFrame();
        } catch (Exception e) {
            callback.onScanError(new Exception("相机预览失败：" + e.getMessage()));
        }
    }

    private void requestFrame() {
        if (camera != null && !fromFile) {
            // A one-shot callback fires once, so each further frame must be asked for again.
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void switchTorch() {
        if (camera != null) {
            // The flag alone records the torch state, and each press sends the opposite flash
            // mode.
            torchOn = !torchOn;
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // The camera is already open, so this event came second and starts the preview.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
