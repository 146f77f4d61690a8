/*
 * Packs the builder's choices into intent extras for ImageSelectorActivity and starts it for a
 * result. The picked paths then reach the calling activity together with the given request code.
 */
package com.zenvidex.app.view.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.zenvidex.app.view.imageselector.ImageSelectorActivity;

/**
 * Starts the picture picker. The picked pictures come back to the activity's onActivityResult as
 * file paths in the "select_result" string list.
 */
public class ImageSelector {

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean showCamera;
        private boolean multiSelect;
        private boolean crop;
        /**
         * Read only when multiSelect is set.
         */
        private int maxCount = 1;

        public ImageSelectorBuilder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public ImageSelectorBuilder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public ImageSelectorBuilder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public ImageSelectorBuilder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
            // The picker reads a single count. Without multi-select it is 1 whatever setMaxCount
            // gave, so setMaxCount(9) on its own still returns at most one picture.
            intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, multiSelect ? maxCount : 1);
            intent.putExtra(ImageSelectorActivity.EXTRA_CROP, crop);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
