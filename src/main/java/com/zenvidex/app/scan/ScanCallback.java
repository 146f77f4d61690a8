package com.zenvidex.app.scan;

import android.os.Bundle;

import com.google.zxing.Result;

/**
 * Told on the main thread what a ScanManager read.
 */
public interface ScanCallback {
    /**
     * bundle holds the scanned picture's JPEG bytes under "barcode_bitmap" when there is one.
     */
    void onScanSuccess(Result rawResult, Bundle bundle);

    /**
     * The message of a camera failure starts with "相机".
     */
    void onScanError(Exception e);
}
