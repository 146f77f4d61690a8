/*
 * Shopping-cart data for one mall or shop: nested shop entries, product and package lists, a
 * selected flag, and two filtered product lists that are built lazily and cached. clone copies the
 * whole object graph through Java serialization.
 */
package com.zenvidex.app.model.response.market;

import com.zenvidex.app.model.response.Result;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车门店数据
 */
public class MarketCarShop extends Result implements Serializable, Cloneable {

    public String mall_id;
    public String mall_name;
    public String refund;
    public int has_coupon;
    public List<MarketCarShop> shop;
    public String name;
    public String shop_id;
    public List<MarketProduct.MarketProductBean> prod;
    public List<GoodsHomePackageInfo.PackageInfo> package_info;
    public boolean selected;

    private List<MarketProduct.MarketProductBean> prodResults;
    private List<MarketProduct.MarketProductBean> prodInvalidResults;


    /**
     * Built once on the first call from prod, keeping products whose isInvalid() is false; later
     * changes to prod are not seen, because the cached list is returned from then on. A null prod
     * yields an empty list, which is cached too.
     */
    public List<MarketProduct.MarketProductBean> getProd() {
        if (prodResults == null) {
            prodResults = new ArrayList<>();
            if (prod == null) {
                return prodResults;
            }
            for (MarketProduct.MarketProductBean productBean : prod) {
                if (!productBean.isInvalid()) {
                    prodResults.add(productBean);
                }
            }
        }
        return prodResults;
    }

    /**
     * Invalid products come from the nested shop entries' prod lists, not from this object's own
     * prod; entries with a null prod are skipped, and the result is cached like getProd's.
     */
    public List<MarketProduct.MarketProductBean> getInvalidProd() {
        if (prodInvalidResults == null) {
            prodInvalidResults = new ArrayList<>();
            if (shop == null) {
                return prodInvalidResults;
            }
            for (MarketCarShop carShop : shop) {
                if (carShop.prod == null) {
                    continue;
                }
                for (MarketProduct.MarketProductBean productBean : carShop.prod) {
                    if (productBean.isInvalid()) {
                        prodInvalidResults.add(productBean);
                    }
                }
            }
        }
        return prodInvalidResults;
    }

    @Override
    public Object clone() {
        Object obj = null;

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(this);

            ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(in);
            obj = ois.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return obj;
    }
}
