/*
 * Update check result with a download url, an integer version and a remark. isForce is true only
 * when force is exactly "1", so null or "true" give false.
 */
package com.zenvidex.app.model.response.user;

import com.zenvidex.app.model.response.Result;

public class Version extends Result {
    public String url;
    public int version;
    public String remark;
    private String force;

    public boolean isForce() {
        return  ("1".equals(force));
    }
}
