/*
 * Checks that Md5Util.md5 returns the MD5 digest as 32 lowercase hex characters, using two known
 * inputs.
 */
package com.zenvidex.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5UtilTest {

    @Test
    public void reLoginPasswordIsLowercaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        assertEquals("c4ca4238a0b923820dcc509a6f75849b", Md5Util.md5("1"));
    }
}
