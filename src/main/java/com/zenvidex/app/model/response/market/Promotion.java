package com.zenvidex.app.model.response.market;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The gifts chosen for one promotion, as sent with an order. Two entries for the same promotion are
 * equal, so a set keeps one of them.
 */
public class Promotion implements Serializable {

    public String promotion_id;
    public List<String> gift_ids;

    @Override
    public boolean equals(Object o) {
        return o instanceof Promotion && Objects.equals(promotion_id, ((Promotion) o).promotion_id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(promotion_id);
    }
}
