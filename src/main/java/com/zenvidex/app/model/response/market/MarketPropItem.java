/*
 * One property with id, name, value and prop_value, a map from string keys to string values.
 */
package com.zenvidex.app.model.response.market;

import java.io.Serializable;
import java.util.Map;

public class MarketPropItem implements Serializable {

    public String id;
    public String name;
    public String prop_id;
    public String value;
    public Map<String,String> prop_value;

}
