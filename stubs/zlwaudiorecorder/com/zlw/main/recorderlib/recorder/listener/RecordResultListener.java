// Stand-in for ZlwAudioRecorder's recorder.listener.RecordResultListener (com.zlw.main.recorderlib).
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/** Told of each finished recording. */
public interface RecordResultListener {
    void onResult(File result);
}
