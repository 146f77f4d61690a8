/*
 * Holds one chosen image's URL together with its integer width and height.
 */
package com.zenvidex.app.model.response;

import java.io.Serializable;

/**
 * 选择图片后返回的item
 */
public class ImageItem implements Serializable {

    public String pic_url;
    public int width;
    public int height;
}
