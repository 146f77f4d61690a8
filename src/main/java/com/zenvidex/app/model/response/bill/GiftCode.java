/*
 * Wraps a list of gift codes, each with the code, its picture, the gift and promotion ids and QR
 * data. Access goes through plain getters and setters; code_list is private and stays null until
 * set.
 */
package com.zenvidex.app.model.response.bill;

import com.zenvidex.app.model.response.Result;

import java.util.List;

public class GiftCode extends Result {

  private List<CodeListBean> code_list;

  /**
   * Returns the stored list itself, so changes made through it affect this object.
   */
  public List<CodeListBean> getCode_list() {
    return code_list;
  }

  public void setCode_list(List<CodeListBean> code_list) {
    this.code_list = code_list;
  }

  public static class CodeListBean {

    private String code;
    private String code_pic;
    private String gift_id;
    private String promotion_id;
    private String verify_qrcode;

    public String getCode() {
      return code;
    }

    public String getCode_pic() {
      return code_pic;
    }

    public String getGift_id() {
      return gift_id;
    }

    public String getPromotion_id() {
      return promotion_id;
    }

    public String getVerify_qrcode() {
      return verify_qrcode;
    }

    public void setCode(String code) {
      this.code = code;
    }

    public void setCode_pic(String code_pic) {
      this.code_pic = code_pic;
    }

    public void setGift_id(String gift_id) {
      this.gift_id = gift_id;
    }

    public void setPromotion_id(String promotion_id) {
      this.promotion_id = promotion_id;
    }
  }
}
