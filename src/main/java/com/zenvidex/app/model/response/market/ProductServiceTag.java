/*
 * A product service tag: a name and its remark text.
 */
package com.zenvidex.app.model.response.market;

import java.io.Serializable;

public class ProductServiceTag implements Serializable {
    public String name;
    public String remark;
}
