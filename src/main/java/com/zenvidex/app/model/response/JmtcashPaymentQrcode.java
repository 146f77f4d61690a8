/*
 * Response that wraps a payment QR code string inside a JmtCash object.
 */
package com.zenvidex.app.model.response;

public class JmtcashPaymentQrcode extends Result {
    public JmtCash jmtcash;

    public class JmtCash{
        public String payment_qrcode;
    }
}
