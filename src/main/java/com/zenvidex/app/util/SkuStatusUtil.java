/*
 * Turns the raw flags of a ProductSku, mostly string codes such as "0", "1" and "2", into yes/no
 * answers about how an item sells and whether it can be bought. Most checks dereference productSku
 * with no null test, so callers must pass a non-null SKU; isLightingActive tests for null itself.
 */
package com.zenvidex.app.util;

import com.zenvidex.app.model.response.market.GoodsHomePackageInfo;
import com.zenvidex.app.model.response.market.ProductSku;

public class SkuStatusUtil {

    // 是否拼团有效
    public static boolean isGrouponValid(ProductSku.PinTuan groupon) {
        return groupon != null && CheckUtil.isStringNotEmpty(groupon.groupon_id);
    }

    // 是否虚拟产品
    public static boolean isVirtualProduct(ProductSku productSku) {
        return 1 == productSku.virtual_product;
    }

    // 是否拼团
    public static boolean isGroupon(ProductSku productSku) {
        return isGrouponValid(productSku.groupon);
    }

    // 是否可以加入购物车
    public static boolean isBuyQualified(ProductSku productSku) {
        // Putting the constant first keeps this null-safe: a null buy_qualified makes both
        // isBuyQualified and isNotBuyQualified false, as does any value other than "0" or "1".
        return "1".equals(productSku.buy_qualified);
    }

    // 不可以购买
    public static boolean isNotBuyQualified(ProductSku productSku) {
        return "0".equals(productSku.buy_qualified);
    }

    // 收藏状态
    public static boolean isFocused(ProductSku productSku) {
        return "1".equals(productSku.is_focus);
    }

    // 仅限专区
    public static boolean isSubscribeOnly(ProductSku productSku){
        // Tests buy_subscribe against "2", while isSubscribe tests the same field against "1", so
        // at most one of the two is true.
        return "2".equals(productSku.buy_subscribe);
    }

    // 是否可立即购买
    public static boolean isBuyInstantly(ProductSku productSku) {
        return "1".equals(productSku.buy_instantly);
    }

    // 是否拼团卖空?
    public static boolean isGrouponSoldOut(ProductSku productSku) {
        // Integer.valueOf throws NumberFormatException when amount is null or not numeric; that
        // counts as not sold out.
        try {
            // A null groupon gives false before any parsing; e.g. an amount of "0" or "-1" counts
            // as sold out, "3" does not.
            return productSku.groupon != null && Integer.valueOf(productSku.groupon.amount) <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 是否可开售提醒
    public static boolean hasOnsaleNotice(ProductSku productSku) {
        // Needs a non-empty start string and also a getOrderStartTimestamp() above 0, so a start
        // string that parses to 0 still gives false.
        return productSku.onsale_notice != null &&
                CheckUtil.isStringNotEmpty(productSku.onsale_notice.order_time_start) &&
                productSku.onsale_notice.getOrderStartTimestamp() > 0;
    }

    // 是否秒杀
    public static boolean isLightingActive(ProductSku productSku) {
        return productSku != null && productSku.lighting != null &&
                productSku.lighting.getOrderLimitTimestamp() != 0;
    }

    // 是否有销售限制
    public static boolean hasBuyLimit(ProductSku productSku) {
        // Only exactly "0" means no limit; a null or empty buy_limit counts as limited.
        return !"0".equals(productSku.buy_limit);
    }

    // 是否卖空
    public static boolean isSoldOut(ProductSku productSku) {
        // Only an amount of exactly zero counts; a negative amount does not.
        return productSku.amount == 0;
    }

    // 是否普通商品（非虚拟、拼团、秒杀、帮砍）
    public static boolean isNormalGoods(ProductSku productSku){
        // True only when none of the virtual, groupon, lighting or bargain checks holds; they run
        // in that order and stop at the first true one.
        return !(isVirtualProduct(productSku) || isGroupon(productSku) || isLightingActive(
                productSku) || isBargain(
                productSku));
    }

    // 是否能购买促销
    public static boolean isLightingQualified(ProductSku productSku) {
        return productSku.lighting != null && CheckUtil.isListNotEmpty(
                productSku.lighting.qualification_sku);
    }

    //是否订阅专区
    public static boolean isSubscribe(ProductSku productSku){
        return "1".equals(productSku.buy_subscribe);
    }

    //是否帮砍
    public static boolean isBargainActive(ProductSku.BargainBean bargain){
        return bargain!=null && bargain.getOrderLimitTimestamp()>0;
    }

    //是否是帮砍产品
    public static boolean isBargain(ProductSku productSku){
        return isBargainActive(productSku.bargain);
    }

    //是否有帮砍信息
    public static boolean hasBargain(ProductSku productSku){
        // Checks only presence, whereas isBargain also needs a positive order-limit timestamp.
        return productSku.bargain!=null;
    }

    //是否是预售
    public static boolean isPresale(GoodsHomePackageInfo.PackageInfo packageInfo){
        // Null-safe along the whole chain; a presale object with an empty phase is not a presale.
        return packageInfo!=null && packageInfo.presale!=null && CheckUtil.isStringNotEmpty(packageInfo.presale.phase);
    }

    // 是否有该活动信息
    public static boolean isNotNull(Object info) {
        return info != null;
    }
}
