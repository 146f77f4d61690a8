/*
 * Runtime exception that carries a message and an optional server result code; formatMessage
 * passes the message through unchanged.
 */
package com.zenvidex.app.core.api;

public class ApiException extends RuntimeException
{

    /**
     * Stays 0 when the message-only constructor is used.
     */
    private int code;

    public ApiException(int code, String msg)
    {
        this(formatMessage(code, msg));
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    public ApiException(String msg)
    {
        super(msg);
    }

    private static String formatMessage(int code, String msg)
    {
        return msg;
    }
}
