/*
 * Holds one coin ledger row: two log ids, an amount as text, a limit type code and two display
 * descriptions.
 */
package com.zenvidex.app.model.response.user;

/**
 * 助力币
 */

public class CoinDetail {

    public String jmtcash_log_id;
    public String jmtcoin_log_id;
    public String value;
    public int limit_type;
    public String expire_desc;
    public String limit_desc;
}
