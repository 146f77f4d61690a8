/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package com.zenvidex.app.view.imageselector.provider;

import androidx.core.content.FileProvider;

public class ImageSelectorProvider extends FileProvider {
}
