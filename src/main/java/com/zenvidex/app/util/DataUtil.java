/*
 * Static helpers that map JSON to objects and back through one Gson instance, render drawables
 * into bitmaps, and do decimal arithmetic through BigDecimal. They also parse numbers and colors
 * with fallbacks, read JsonObject fields, and join ids from market models. The JSON,
 * number-parsing and field-reading methods catch failures and return a default such as null, an
 * empty string, 0 or false. The BigDecimal arithmetic methods let exceptions through.
 */
package com.zenvidex.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvidex.app.MyApplication;
import com.zenvidex.app.model.response.Wrapper;
import com.zenvidex.app.model.response.market.Banner;
import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.model.response.market.JanmartBiList;
import com.zenvidex.app.model.response.market.MarketBlockItem;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DataUtil {
    /**
     * Single Gson instance with default settings, reused by every JSON helper below.
     */
    private static Gson gson = new Gson();

    /**
     * Returns null when Gson throws, for example on malformed JSON or a type mismatch, so callers
     * must null-check.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        T obj = null;
        try {
            obj = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Takes a Type instead of a Class, so generic targets can be parsed; the result is an
     * unchecked cast to T.
     */
    public static <T> T fromJsonType(String json, Type type) {
        T obj = null;
        try {
            obj = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns an empty string rather than null when serialization throws.
     */
    public static <T> String toJson(T obj) {
        String json = "";
        try {
            json = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Serializes with clazz as the declared type instead of obj's runtime class; a failure gives
     * an empty string.
     */
    public static <T> String toJsonWithType(T obj, Class clazz) {
        String json;
        try {
            json = gson.toJson(obj, clazz);
        } catch (Exception e) {
            json = "";
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The empty list is kept only when Gson throws; a successful parse replaces it with whatever
     * Gson produces.
     */
    public static <T> List<T> parseList(String json, Type listType) {
        List<T> list = new ArrayList<>();
        try {
            list = gson.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Behaves exactly like fromJsonType.
     */
    public static <T> T fromJsonGeneric(String json, Type type) {
        T obj = null;
        try {
            obj = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static <T> String toJsonList(List<T> list) {
        String json = "";
        try {
            json = gson.toJson(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * A BitmapDrawable hands back its own bitmap rather than a new one. Any other drawable is
     * rendered onto a fresh bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // 取 drawable 的长宽
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size, such as a ColorDrawable, which reports -1, give
            // null.
            if (w <= 0 || h <= 0) {
                return null;
            }
            // 取 drawable 的颜色格式
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            // 建立对应 bitmap
            Bitmap bitmap = Bitmap.createBitmap(w, h, config);
            // 建立对应 bitmap 的画布
            Canvas canvas = new Canvas(bitmap);
            // draw() paints within the drawable's bounds, so the bounds are set to fill the whole
            // bitmap.
            drawable.setBounds(0, 0, w, h);
            // 把 drawable 内容画到画布中
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Going through Double.toString keeps the decimal as printed, so 0.1 times 3 gives 0.3 instead
     * of 0.30000000000000004. No rounding is applied.
     */
    public static double multiplyDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * The result is rounded half up to two places, so 1.005 minus 0 gives 1.01.
     */
    public static double subtractDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double subtractStrings(String v1, String v2){
        // Empty input counts as zero, so "10.5" minus "" gives 10.5. Text that is not a number
        // still throws NumberFormatException.
        v1 = CheckUtil.isEmpty(v1) ? "0" : v1;
        v2 = CheckUtil.isEmpty(v2) ? "0" : v2;
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double addDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * Unlike subtractStrings, this maps no empty input to zero and does no rounding; invalid text
     * throws from the BigDecimal constructor.
     */
    public static double addString(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * ROUND_DOWN truncates toward zero at two places: 19.99 times 0.85 is 16.9915, returned as
     * 16.99.
     */
    public static double multiplyScaled(double amount, double v) {
        BigDecimal b1 = new BigDecimal(Double.toString(amount));
        BigDecimal b2 = new BigDecimal(Double.toString(v));
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * A non-empty bgColor is read as hex digits without the leading #, so "FF0000" becomes opaque
     * red. An empty one makes defColor act as a color resource id resolved through the
     * application. If either step throws, defColor itself is returned unresolved.
     */
    public static int parseColorOr(String bgColor, int defColor) {
        int result = defColor;
        try {
            if (CheckUtil.isStringNotEmpty(bgColor)) {
                result = Color.parseColor("#" + bgColor);
            } else {
                result = MyApplication.getInstance().getResources().getColor(defColor);
            }
        } catch (Exception e) {
            // falls back to defColor
        }
        return result;

    }

    /**
     * Catches every exception, so null or non-numeric input yields 0.
     */
    public static double parseDoubleValue(String valueStr) {
        double ret = 0;
        try {
            ret = Double.valueOf(valueStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Empty input skips parsing; only NumberFormatException is caught, and either case yields 0.
     */
    public static double parseDoubleSafe(String doubleStr) {
        double d = 0;
        if (CheckUtil.isStringNotEmpty(doubleStr)) {
            try {
                d = Double.parseDouble(doubleStr);
            } catch (NumberFormatException e) {
                d = 0;
                e.printStackTrace();
            }
        }
        return d;
    }

    /**
     * Decimals and out-of-range values fail Integer.parseInt, so "12.5" and "3000000000" both give
     * 0.
     */
    public static int parseIntSafe(@Nullable String intStr) {
        int i = 0;
        if (CheckUtil.isStringNotEmpty(intStr)) {
            try {
                i = Integer.parseInt(intStr);
            } catch (NumberFormatException e) {
                i = 0;
                e.printStackTrace();
            }
        }
        return i;
    }

    /**
     * Returns a boxed Long that is 0, not null, on empty or invalid input.
     */
    public static Long parseLongSafe(String longStr) {
        Long l = 0L;
        if (CheckUtil.isStringNotEmpty(longStr)) {
            try {
                l = Long.valueOf(longStr);
            } catch (NumberFormatException e) {
                l = 0L;
                e.printStackTrace();
            }
        }
        return l;
    }

    /**
     * A missing key gives false. A JSON null or an object value makes getAsBoolean throw
     * UnsupportedOperationException, which also gives false. infoJson itself must not be null,
     * since that exception is not caught.
     */
    public static boolean getBooleanSafe(JsonObject infoJson, String key) {
        boolean result = false;
        try {
            JsonElement element = infoJson.get(key);
            if (element != null)
                result = element.getAsBoolean();
        } catch (ClassCastException | UnsupportedOperationException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Same lookup as getBooleanSafe, but a missing key or a failure gives null; numbers and
     * booleans come back as their text.
     */
    public static String getStringSafe(JsonObject infoJson, String key) {
        String result = null;
        try {
            JsonElement element = infoJson.get(key);
            if (element != null)
                result = element.getAsString();
        } catch (ClassCastException | UnsupportedOperationException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies only content, content_type and sc; the other Banner fields keep their defaults.
     */
    public static Banner toBanner(MarketBlockItem.MarketBlockGridItem item) {
        Banner banner = new Banner();
        banner.content = item.content;
        banner.content_type = item.content_type;
        banner.sc = item.sc;
        return banner;
    }

    /**
     * The delimiter goes before every id except the first, so ids 3, 7, 9 with "," give "3,7,9".
     * An empty list gives an empty string.
     */
    public static String joinPackageIds(List<Wrapper<GoodsHomePackageInfo.PackageInfo>> selectedPackages, String delimiter) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (final Wrapper<GoodsHomePackageInfo.PackageInfo> wrapper : selectedPackages) {
            if (i != 0) sb.append(delimiter);
            sb.append(wrapper.getWrapper().package_id);
            i++;
        }
        return sb.toString();
    }

    /**
     * isUseJcc chooses the id field: jmtcash_id when true, jmtcoin_id otherwise. The delimiter
     * rule is the same as in joinPackageIds.
     */
    public static String joinBiIds(List<JanmartBiList.JanmartBi> janmartBis, boolean isUseJcc, String delimiter) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        if (isUseJcc) {
            for (final JanmartBiList.JanmartBi janmartBi : janmartBis) {
                if (i != 0) sb.append(delimiter);
                sb.append(janmartBi.jmtcash_id);
                i++;
            }

        } else {
            for (final JanmartBiList.JanmartBi janmartBi : janmartBis) {
                if (i != 0) sb.append(delimiter);
                sb.append(janmartBi.jmtcoin_id);
                i++;
            }
        }
        return sb.toString();
    }

}
