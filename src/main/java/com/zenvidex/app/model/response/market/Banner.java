/*
 * Model for one banner or tile, holding its link target in content_type/content and picture data
 * that may arrive under two field names. The getters choose between those alternatives, so width,
 * height and URL should be read through getWidth, getHeight and getPicUrl rather than the private
 * fields.
 */
package com.zenvidex.app.model.response.market;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * <b>功能：</b>首页BannerList里面的model<br>
 */
public class Banner implements Serializable {
    public String content_type;
    public String content;
    public String pic;
    private int pic_width;
    private int pic_height;
    private String pic_url;
    private int width;
    private int height;
    public String display_type;

    public LightingGoods lighting;
    /**
     * Both start at -1 until assigned.
     */
    public int left = -1;
    public int right = -1;

    public String sc;

    public void setPic_width(int pic_width) {
        this.pic_width = pic_width;
    }

    public void setPic_height(int pic_height) {
        this.pic_height = pic_height;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * Prefers pic_width, then width, and returns 0 when neither is given: pic_width 0 and width
     * 375 give 375.
     */
    public int getWidth() {
        if (pic_width != 0) {
            return pic_width;
        }
        if (width != 0) {
            return width;
        }
        return 0;
    }

    /**
     * Checks in the opposite order to getWidth: height first, then pic_height.
     */
    public int getHeight() {
        if (height != 0) {
            return height;
        }
        if (pic_height != 0) {
            return pic_height;
        }
        return 0;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a blank pic falls through to pic_url, and the
     * result is never null.
     */
    public String getPicUrl() {
        if (!TextUtils.isEmpty(pic)) {
            return pic;
        } else if (!TextUtils.isEmpty(pic_url)) {
            return pic_url;
        } else {
            return "";
        }
    }

    @Override
    public String toString() {
        return "Banner{" +
                "content_type='" + content_type + '\'' +
                ", content='" + content + '\'' +
                ", pic='" + pic + '\'' +
                ", pic_width=" + pic_width +
                ", pic_height=" + pic_height +
                ", pic_url='" + pic_url + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", display_type='" + display_type + '\'' +
                ", lighting=" + lighting +
                ", sc='" + sc + '\'' +
                '}';
    }
}
