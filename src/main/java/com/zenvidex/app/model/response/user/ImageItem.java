/*
 * Describes one picked image: its source path, a thumbnail, an in-memory Bitmap and an isTakePhoto
 * flag.
 */
package com.zenvidex.app.model.response.user;

import android.graphics.Bitmap;

import com.zenvidex.app.model.response.Result;

import java.io.Serializable;

/**
 * 图片信息
 */

public class ImageItem extends Result implements Serializable {
    public String path;//原文件
    public String thumbnail;//缩略图URL
    public boolean isTakePhoto;
    public Bitmap bitmap;
}
