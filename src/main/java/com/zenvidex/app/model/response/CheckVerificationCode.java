package com.zenvidex.app.model.response;

/**
 * Result of checking a verification code; succ comes back as a string, not a number.
 */
public class CheckVerificationCode extends Result {

    // 1表示成功，0表示失败
    public String succ;
}
