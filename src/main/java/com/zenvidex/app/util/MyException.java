/*
 * An exception that can carry a numeric status code along with its message or cause; getStatusCode
 * returns -1 when the constructor used sets no code.
 */
package com.zenvidex.app.util;

public class MyException extends Exception {

    private int statusCode = -1;

    public int getStatusCode() {
        return statusCode;
    }

    public MyException(String message){
        super(message);
    }

    public MyException(Exception e){
        super(e);
    }

    public MyException(String message, int errCode){
        super(message);
        this.statusCode = errCode;
    }

    public MyException(String message, Exception e) {
        super(message, e);
    }

    public MyException(String message, Exception e, int statusCode) {
        super(message, e);
        this.statusCode = statusCode;
    }
}
