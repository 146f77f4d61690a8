// Stand-in for ZlwAudioRecorder's RecordManager (com.zlw.main.recorderlib): only the members the app calls.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.MediaRecorder;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the microphone into a new file in the record directory through the platform's
 * MediaRecorder: start() begins, stop() ends and hands the file to the result listener.
 */
public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final RecordManager INSTANCE = new RecordManager();

    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.MP3;
    private String recordDir;
    private boolean showLog;
    private RecordResultListener recordResultListener;
    private MediaRecorder mediaRecorder;
    private File recordFile;
    /** The record file, opened here and handed to the MediaRecorder as a descriptor. */
    private RandomAccessFile output;
    private RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        this.showLog = showLog;
        if (recordDir == null) {
            recordDir = application.getCacheDir().getAbsolutePath();
        }
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordResultListener(RecordResultListener recordResultListener) {
        this.recordResultListener = recordResultListener;
    }

    public RecordHelper.RecordState getState() {
        return state;
    }

    public void start() {
        if (state != RecordHelper.RecordState.IDLE) {
            return;
        }
        File dir = new File(recordDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        String name = new SimpleDateFormat("'record_'yyyyMMdd_HH_mm_ss", Locale.US).format(new Date());
        recordFile = new File(dir, name + format.getExtension());
        // ZlwAudioRecorder reads raw PCM through AudioRecord and encodes MP3 itself, but this stub
        // leaves capture and encoding to the platform MediaRecorder, so the file it hands to the
        // listener holds whatever format and encoder the RecordFormat names rather than the
        // library's own MP3 output.
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(format.getOutputFormat());
            mediaRecorder.setAudioEncoder(format.getAudioEncoder());
            output = new RandomAccessFile(recordFile, "rw");
            mediaRecorder.setOutputFile(output.getFD());
            mediaRecorder.prepare();
            mediaRecorder.start();
            state = RecordHelper.RecordState.RECORDING;
            if (showLog) {
                Log.d(TAG, "recording to " + recordFile);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot record", e);
            release();
            recordFile.delete();
        }
    }

    /** Ends the recording and reports its file; a recording too short to hold any sound is deleted instead. */
    public void stop() {
        if (state != RecordHelper.RecordState.RECORDING) {
            return;
        }
        boolean recorded = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        release();
        if (!recorded) {
            recordFile.delete();
        } else if (recordResultListener != null) {
            recordResultListener.onResult(recordFile);
        }
    }

    private void release() {
        mediaRecorder.release();
        mediaRecorder = null;
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot close " + recordFile, e);
        }
        output = null;
        state = RecordHelper.RecordState.IDLE;
    }
}
