package com.zenvidex.app.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Response model that holds either one address in its own public fields or a list of addresses in
 * shipping, which is read through getAddressBean.
 */
public class Address extends Result implements Serializable {
    /**
     * Reachable only through getAddressBean and setAddressBean, whose names differ from the
     * field's own name.
     */
    private List<AddressBean> shipping;
    public String address;
    public String city;
    public String county;
    public String shipping_id;
    public String contact;
    public String phone;
    public String district;
    public String province;

    public List<AddressBean> getAddressBean() {
        return shipping;
    }

    public void setAddressBean(List<AddressBean> shipping) {
        this.shipping = shipping;
    }

    public static class AddressBean implements Serializable {
        public String address;
        public String city;
        public String county;
        public String shipping_id;
        /**
         * The only numeric field here; every other value is kept as a string.
         */
        public int is_default;
        public String contact;
        public String district;
        public String phone;
        public String province;
    }
}
