/*
 * Holds a rectangular hot spot given by x and y ranges, plus the content type and content it links
 * to. The bounds have getters and setters, the content has getters only, and toString lists every
 * field.
 */
package com.zenvidex.app.model.response;

public class PointBean {
    private int x_max;
    private int x_mix;
    private int y_min;
    private int y_max;
    /**
     * 内容类型 sku：商品 custom_url：自定义连接 item：文章
     */
    private String content_type;
    /**
     * Has no setter, so content and content_type keep the values given to the constructor.
     */
    private String content;

    /**
     * Takes x_mix before x_max, although the fields are declared with x_max first; callers must
     * follow the parameter order.
     */
    public PointBean(int x_mix, int x_max, int y_min, int y_max, String content_type, String content) {
        this.x_max = x_max;
        this.x_mix = x_mix;
        this.y_min = y_min;
        this.y_max = y_max;
        this.content_type = content_type;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getContent_type() {
        return content_type;
    }

    public int getX_max() {
        return x_max;
    }

    public int getX_mix() {
        return x_mix;
    }

    public int getY_max() {
        return y_max;
    }

    public int getY_min() {
        return y_min;
    }

    public void setX_max(int x_max) {
        this.x_max = x_max;
    }

    public void setX_mix(int x_mix) {
        this.x_mix = x_mix;
    }

    public void setY_max(int y_max) {
        this.y_max = y_max;
    }

    public void setY_min(int y_min) {
        this.y_min = y_min;
    }

    @Override
    public String toString() {
        // Prints x_max before x_mix, following field order rather than constructor order.
        return "PointBean{" +
                "x_max=" + x_max +
                ", x_mix=" + x_mix +
                ", y_min=" + y_min +
                ", y_max=" + y_max +
                ", content_type='" + content_type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
