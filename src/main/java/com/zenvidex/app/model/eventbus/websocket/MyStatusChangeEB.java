package com.zenvidex.app.model.eventbus.websocket;

import com.zenvidex.app.model.eventbus.BaseEB;
import com.zenvidex.app.model.response.user.PersonalInfo;
import com.zenvidex.app.util.DataUtil;

/**
 * Pushed changes of the user's counts; a field stays null when it did not change.
 */
public class MyStatusChangeEB extends BaseEB {
    public PersonalInfo.Order_num order_num;
    public String coupon;
    public String unread_num;

    public MyStatusChangeEB(boolean change) {
        super(change);
    }

    public static int getUnreadNum(String unreadNum) {
        return DataUtil.parseIntSafe(unreadNum);
    }
}
