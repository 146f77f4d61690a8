/*
 * Pins DataUtil's money rounding: sums and products are exact decimals, differences round half up
 * to cents, scaled products truncate, and text that does not parse counts as zero.
 */
package com.zenvidex.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The money arithmetic behind the cart, order and payment totals. */
public class DataUtilTest {

    @Test
    public void sumsAndProductsAreExactDecimals() {
        assertEquals(0.3, DataUtil.addDouble(0.1, 0.2), 0);
        assertEquals(0.3, DataUtil.multiplyDouble(0.1, 3), 0);
    }

    @Test
    public void differencesRoundHalfUpToCents() {
        // The binary double for 1.005 lies just under it, so 1.01 comes out only if the value is
        // taken as the decimal it prints as.
        assertEquals(1.01, DataUtil.subtractDouble(1.005, 0), 0);
        assertEquals(0.1, DataUtil.subtractDouble(0.3, 0.2), 0);
        assertEquals(-12.5, DataUtil.subtractStrings("", "12.5"), 0);
    }

    @Test
    public void discountsTruncateToCents() {
        // 19.99 * 0.85 = 16.9915, which is cut to 16.99.
        assertEquals(16.99, DataUtil.multiplyScaled(19.99, 0.85), 0);
    }

    @Test
    public void unparsableAmountsCountAsZero() {
        assertEquals(0, DataUtil.parseDoubleSafe("abc"), 0);
        assertEquals(0, DataUtil.parseDoubleSafe(null), 0);
        // 3000000000 is beyond int range, so it counts as zero, like text that does not parse.
        assertEquals(0, DataUtil.parseIntSafe("3000000000"));
    }
}
