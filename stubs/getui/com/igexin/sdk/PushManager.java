// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk): no push service is reached, so nothing is delivered.
package com.igexin.sdk;

import android.content.Context;

/**
 * The push client. Here it reaches no push server: it never registers, so it has no client id,
 * and it delivers no messages.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private IUserLoggerInterface logger;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        log("initialize: no push service here, not registering");
    }

    /** The id the push server gave this install, or null while not registered (always, here). */
    public String getClientid(Context context) {
        return null;
    }

    /** Acknowledges a delivered message to the push server; false, as there is none to reach. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        log("feedback " + actionId + " for message " + messageId + " not sent: no push service");
        return false;
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
