// Stand-in for ZlwAudioRecorder's recorder.RecordConfig (com.zlw.main.recorderlib): only the members the app calls.
package com.zlw.main.recorderlib.recorder;

import android.media.MediaRecorder;

/** Recording settings. */
public class RecordConfig {

    /** What the recorder writes. The platform's MediaRecorder has no MP3 encoder, so MP3 is recorded as AAC in an .m4a file. */
    public enum RecordFormat {
        MP3(MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, ".m4a");

        final int outputFormat;
        final int audioEncoder;
        final String extension;

        RecordFormat(int outputFormat, int audioEncoder, String extension) {
            this.outputFormat = outputFormat;
            this.audioEncoder = audioEncoder;
            this.extension = extension;
        }

        public int getOutputFormat() {
            return outputFormat;
        }

        public int getAudioEncoder() {
            return audioEncoder;
        }

        public String getExtension() {
            return extension;
        }
    }
}
