/*
 * A sales entry with a name and a sales_id.
 */
package com.zenvidex.app.model.response.market;

import java.io.Serializable;

public class SaleItem implements Serializable {

    public String name;
    public String sales_id;
}
