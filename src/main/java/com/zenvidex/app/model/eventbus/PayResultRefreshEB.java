/*
 * An event that carries two lists to subscribers, the gifts and their code entries, alongside
 * BaseEB's change flag.
 */
package com.zenvidex.app.model.eventbus;

import com.zenvidex.app.model.response.bill.Gift;
import com.zenvidex.app.model.response.bill.GiftCode;

import java.util.List;

/**
 * The gifts chosen after payment and their codes.
 */
public class PayResultRefreshEB extends BaseEB {
    private final List<Gift> gifts;
    private final List<GiftCode.CodeListBean> codes;

    /**
     * The caller's list references are kept and returned as they are, so later edits by the sender
     * are visible to subscribers.
     */
    public PayResultRefreshEB(boolean change, List<Gift> gifts, List<GiftCode.CodeListBean> codes) {
        super(change);
        this.gifts = gifts;
        this.codes = codes;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public List<GiftCode.CodeListBean> getCodes() {
        return codes;
    }
}
