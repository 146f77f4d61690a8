/*
 * Extends Throwable directly, so it is a checked type that must be caught or declared in throws.
 */
package com.zenvidex.app.model.throwable;

public class UnableStartServiceException extends Throwable {
    public UnableStartServiceException(String message) {
        super(message);
    }
}
