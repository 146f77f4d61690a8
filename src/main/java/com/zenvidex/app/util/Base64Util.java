/*
 * Converts between bytes, strings and Base64 text, and turns a Serializable object into Base64
 * text and back through Java serialization. Encoders emit a single unwrapped line. Conversions
 * return null on null input or on a caught failure, except objectToString, which returns an empty
 * string.
 */
package com.zenvidex.app.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * BASE64编码解码工具包
 */

public class Base64Util {
    /**
     * 二进制数据编码为BASE64字符串
     *
     * @param buffer
     * @return
     */
    public static String encodeBASE64(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        try {
            Base64.encode(buffer, Base64.DEFAULT);
            return new String(Base64.encode(buffer, Base64.NO_WRAP));

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * BASE64字符串解码为二进制数据
     *
     * @param base64
     * @return
     */
    public static byte[] decodeBASE64(byte[] base64) {
        if (base64 == null) {
            return null;
        }
        try {
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * 字符串编码为BASE64字符串
     *
     * @param buffer
     * @return
     */
    public static String encodeBASE64(String buffer) {
        if (buffer == null) {
            return null;
        }
        try {
            // getBytes uses the platform default charset, so decoding must use the same charset to
            // get the text back.
            return new String(Base64.encode(buffer.getBytes(), Base64.NO_WRAP));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * BASE64字符串解码为二进制数据
     *
     * @param base64
     * @return
     */
    public static byte[] decodeBASE64(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            // Invalid Base64 makes decode throw IllegalArgumentException, which is caught and
            // turned into null.
            return Base64.decode(base64.getBytes(), Base64.DEFAULT);
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * 将OBject对象转换成String类型
     *
     * @param obj
     * @return
     */
    public static String objectToString(Object obj) {
        // Starts as an empty string, so a serialization failure such as an object that is not
        // Serializable returns "" rather than null; stringToObject reverses a successful result.
        String str = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            str = Base64Util.encodeBASE64(baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            CheckUtil.logError("error", e.getMessage());
        }

        return str;
    }

    /***
     * 将String类型转换成Object对象
     *
     * @param string
     * @return
     */
    public static Object stringToObject(String string) {
        Object obj = null;
        try {
            // Null or empty input skips decoding and returns null; read or class-lookup failures
            // also give null after the stack trace is printed.
            if (CheckUtil.isStringNotEmpty(string)) {
                ByteArrayInputStream bais = new ByteArrayInputStream(decodeBASE64(string));
                ObjectInputStream ois = new ObjectInputStream(bais);
                obj = ois.readObject();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
