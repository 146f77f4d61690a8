// Stand-in for the Getui push SDK's message.GTCmdMessage (com.igexin.sdk): the app reads none of it.
package com.igexin.sdk.message;

/** The result of a command sent to the push service. */
public class GTCmdMessage {
}
