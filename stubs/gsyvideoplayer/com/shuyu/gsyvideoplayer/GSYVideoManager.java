// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): only the members the app calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

/** The app has no GSY player views, so no video is ever shown full-window. */
public class GSYVideoManager {

    private GSYVideoManager() {
    }

    /** Leaves a full-window video if one is shown and says whether it did; there never is one here. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
