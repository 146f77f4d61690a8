/*
 * Checks whether a string is a mainland mobile number or an eight-digit Hong Kong or Macau number,
 * using anchored regular expressions that are compiled on each call.
 */
package com.zenvidex.app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 电话工具类
 */

public class PhoneUtil {
    // 判断是否为手机号
    public static boolean isMobile(String mobileNum) throws PatternSyntaxException {
        // Needs exactly 11 digits, a 1 then 3–9, e.g. 13812345678; a +86 prefix, spaces or dashes
        // make it fail.
        String telRegex = "^1[3456789]\\d{9}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher matcher = p.matcher(mobileNum);
        return matcher.matches();
    }

    // 判断是否为香港，澳门电话
    public static boolean isHkMacauPhone(String phoneNum) throws PatternSyntaxException {
        // Needs exactly 8 digits starting with 5, 6, 8 or 9.
        String telRegex = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher matcher = p.matcher(phoneNum);
        return matcher.matches();
    }

    // 判断是否为电话
    public static boolean isPhone(String phoneNum) throws PatternSyntaxException {
        return isMobile(phoneNum) || isHkMacauPhone(phoneNum);
    }
}
