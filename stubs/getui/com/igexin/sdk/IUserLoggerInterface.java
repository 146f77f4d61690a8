// Stand-in for the Getui push SDK's IUserLoggerInterface (com.igexin.sdk).
package com.igexin.sdk;

/** Receives the SDK's log lines. */
public interface IUserLoggerInterface {
    void log(String s);
}
