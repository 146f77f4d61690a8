/*
 * Serializable service staff model: id, name, phone, face image, and a remark whose string values
 * encode a rating.
 */
package com.zenvidex.app.model.response;

import java.io.Serializable;

public class ServicePerson implements Serializable{


    public String admin_id;
    public String name;
    public String phone;
    public String face;
    /**
     * 0: 中立
     * 1: 差评
     * 2: 好评
     */
    public String remark;

}
