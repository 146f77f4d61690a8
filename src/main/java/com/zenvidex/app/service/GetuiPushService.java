/*
 * Getui push service subclass that adds nothing to the SDK's behaviour.
 */
package com.zenvidex.app.service;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {
}
