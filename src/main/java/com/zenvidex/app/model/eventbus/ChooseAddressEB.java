/*
 * An event that carries one chosen address; unlike the other events here, it does not extend
 * BaseEB and has no change flag.
 */
package com.zenvidex.app.model.eventbus;

import com.zenvidex.app.model.response.Address;

public class ChooseAddressEB {
    private final Address.AddressBean address;

    public ChooseAddressEB(Address.AddressBean address) {
        this.address = address;
    }

    public Address.AddressBean getAddress() {
        return address;
    }
}
