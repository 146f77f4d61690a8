/*
 * Response to a code scan that carries only a sku_id on top of the shared Result fields.
 */
package com.zenvidex.app.model.response;

public class ScanCode extends Result {

    public String sku_id;
}
