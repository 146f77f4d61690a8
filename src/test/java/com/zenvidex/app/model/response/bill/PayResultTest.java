/*
 * Checks how PayResult splits a raw pay answer of the form key={value};key={value} into its status
 * and result parts. An answer that is missing or cannot be parsed must give a null status instead
 * of throwing.
 */
package com.zenvidex.app.model.response.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The Alipay app's answer decides whether the pay screen shows success.
 */
public class PayResultTest {

    @Test
    public void statusAndResultAreReadApart() {
        // The result value holds braces of its own, so only the outer pair is stripped and the
        // inner {...} is kept whole.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={{\"code\":\"10000\"}}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("{\"code\":\"10000\"}", paid.getResult());
        // A status other than 9000 comes back as sent, and the memo text has no effect on the
        // parse.
        assertEquals("6001", new PayResult("resultStatus={6001};memo={用户取消};result={}").getResultStatus());
    }

    @Test
    public void noAnswerIsNoSuccess() {
        assertNull(new PayResult(null).getResultStatus());
        assertNull(new PayResult("garbage").getResultStatus());
    }
}
