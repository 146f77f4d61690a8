/*
 * Pairs a File with a long time value in two public, mutable fields.
 */
package com.zenvidex.app.model.response;

import java.io.File;

public class VideoFile {
    public long time;
    public File file;

    public VideoFile(long time, File file) {
        this.time = time;
        this.file = file;
    }
}
