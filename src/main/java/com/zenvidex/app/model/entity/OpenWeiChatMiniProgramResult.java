package com.zenvidex.app.model.entity;

/**
 * A plain holder of four public Strings: openid, nickname, true_name and unionid.
 */
public class OpenWeiChatMiniProgramResult {
    public String openid;
    public String nickname;
    public String true_name;
    public String unionid;

}
