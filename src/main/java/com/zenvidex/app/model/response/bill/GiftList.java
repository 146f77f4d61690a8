/*
 * Gathers several kinds of promotion: a single union entry with a link, lottery entries with ids,
 * link and title, and gift promotions that each hold a list of Gift objects, plus market blocks
 * and a survey flag. The three promotion fields are private and read through getters, while block
 * and is_survey are public. Each part is read on its own; nothing here links the union, lottery
 * and gift entries to each other.
 */
package com.zenvidex.app.model.response.bill;

import com.zenvidex.app.model.response.Result;
import com.zenvidex.app.model.response.market.MarketBlockItem;

import java.io.Serializable;
import java.util.List;

/**
 * 礼品列表(集合各种)
 */

public class GiftList extends Result implements Serializable {

  private PromotionUnionBean promotion_union;
  private List<PromotionLotteryBean> promotion_lottery;
  private List<PromotionGiftBean> promotion_gift;

  public List<MarketBlockItem> block;

  /**
   * Kept as a raw string; no helper here interprets it.
   */
  public String is_survey;

  public List<PromotionGiftBean> getPromotion_gift() {
    return promotion_gift;
  }

  public List<PromotionLotteryBean> getPromotion_lottery() {
    return promotion_lottery;
  }

  public PromotionUnionBean getPromotion_union() {
    return promotion_union;
  }

  public void setPromotion_gift(List<PromotionGiftBean> promotion_gift) {
    this.promotion_gift = promotion_gift;
  }

  public void setPromotion_lottery(List<PromotionLotteryBean> promotion_lottery) {
    this.promotion_lottery = promotion_lottery;
  }

  public void setPromotion_union(PromotionUnionBean promotion_union) {
    this.promotion_union = promotion_union;
  }

  public static class PromotionUnionBean implements Serializable {

    public String page_url;
  }

  public static class PromotionLotteryBean implements Serializable {

    public String promotion_id;
    public String lottery_id;
    public String page_url;
    public String title;
  }

  public static class PromotionGiftBean implements Serializable {

    /**
     * Defaults to 0 when never set, since it is a primitive int.
     */
    private int limit_num;
    private String name;
    private String received;//是否已经领取  0 1
    private String remark;
    private String type;
    private String promotion_id;
    private List<Gift> gift;

    /**
     * Returns the stored list itself, not a copy, so edits made through it reach this bean.
     */
    public List<Gift> getGift() {
      return gift;
    }

    public int getLimit_num() {
      return limit_num;
    }

    public String getName() {
      return name;
    }

    public String getPromotion_id() {
      return promotion_id;
    }

    public String getRemark() {
      return remark;
    }

    public String getType() {
      return type;
    }

    /**
     * Only "1" means received; "0", null or any other value reads false.
     */
    public boolean isReceived() {
      return "1".equals(received);
    }

    public void setGift(List<Gift> gift) {
      this.gift = gift;
    }

    public void setLimit_num(int limit_num) {
      this.limit_num = limit_num;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setPromotion_id(String promotion_id) {
      this.promotion_id = promotion_id;
    }

    public void setRemark(String remark) {
      this.remark = remark;
    }

    public void setType(String type) {
      this.type = type;
    }
  }
}
