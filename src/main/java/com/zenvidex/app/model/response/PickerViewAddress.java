package com.zenvidex.app.model.response;

public class PickerViewAddress {

    /**
     * 省市区的关键字 关键字 与认证时的 pickerview 统一
     */
    public String id;

    /**
     * 文字名称
     */
    public String name;

    public PickerViewAddress(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
