// Stand-in for the Getui push SDK's message.GTNotificationMessage (com.igexin.sdk): the app reads none of it.
package com.igexin.sdk.message;

/** A notification the push service showed. */
public class GTNotificationMessage {
}
