// Stand-in for ZlwAudioRecorder's recorder.RecordHelper (com.zlw.main.recorderlib): only the members the app calls.
package com.zlw.main.recorderlib.recorder;

/** Holds the recorder's states. */
public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING
    }
}
