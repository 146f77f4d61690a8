/*
 * Cuts a string to at most maxLength characters and returns null or empty input unchanged.
 */
package com.zenvidex.app.util;

public class StringTruncateUtil {
   public static String truncate(String str, int maxLength) {
      String result = str;
      if (CheckUtil.isStringNotEmpty(str)) {
         if(str.length() > maxLength) {
            result = str.substring(0, maxLength);
         }
      }
      return result;
   }
}
